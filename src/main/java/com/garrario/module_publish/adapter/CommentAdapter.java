/*
 * Renders top-level comments with author, time, reply and like counts, and a delete control shown
 * only to the comment's author, plus an inline preview of its replies. For each comment, convert
 * inflates one discuss_textview per listed reply into the reply container and fills it through
 * convertTextView. convertTextView builds an HTML string with the replier's name in grey and, when
 * the reply quotes another one, a grey @name and the quoted text. Taps on any reply line are
 * forwarded to the container, so they reach the same child-click handler as the container itself.
 */
package com.garrario.module_publish.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.config.UserNManager;
import com.garrario.module_base.util.CdzUtil;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_publish.R;
import com.garrario.module_publish.entity.comment.CommentBean;
import com.garrario.module_publish.entity.comment.ReplyBean;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentBean,BaseViewHolder> {
    /**
     * Kept from the constructor's context so that convert can inflate reply rows without looking
     * up an inflater on every bind.
     */
    private LayoutInflater layoutInflater;//LayoutInflater 布局装载器:从res文件夹下的布局文件中获取布局文件
    private final String state;

    public CommentAdapter(Context context,String state) {
        super(R.layout.publish_item_novelty_comment);
        // These ids are reported through the adapter's child-click listener; ll_container_tv also
        // receives the clicks forwarded from each reply line.
        addChildClickViewIds(R.id.tv_more_reply);
        addChildClickViewIds(R.id.tv_delete);
        addChildClickViewIds(R.id.tv_discuss);
        addChildClickViewIds(R.id.tv_like);
        addChildClickViewIds(R.id.rl_layout);
        addChildClickViewIds(R.id.ll_container_tv);
        this.state =state;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        PhotoUtil.loadHeadImg((ImageView) helper.getView(R.id.iv_head),item.getUserImage());
        // Compares the comment's author id with the logged-in user's id, and only on a match is
        // the delete view made visible.
        boolean isDelete = item.getUserId().equals(UserNManager.getUserNManager().getUserId());
        helper.setText(R.id.tv_name, item.getUserName())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_time, item.getAddTime())
                .setText(R.id.tv_discuss, CdzUtil.getDiscussNumber(item.getDiscussNumber()))
                .setText(R.id.tv_like, CdzUtil.getZanNumber(item.getZanNumber()))
                .setVisible(R.id.tv_delete, isDelete);
        helper.getView(R.id.tv_like).setSelected(CdzUtil.getZanSelect(item.getZan()));

        CommentBean.CommentRepliesBean replies = item.getCommentReplies();
        List<ReplyBean> list = replies.getList();
        if (list != null && !list.isEmpty()){
            // Replies exist, so the block is shown. The more-replies button stays hidden while the
            // server's total count is 3 or less: a count of 5 with 3 listed shows it, and a count
            // of 2 hides it.
            helper.setGone(R.id.rl_layout, false);
            //判断是否需要显示更多评论
            helper.setGone(R.id.tv_more_reply, replies.getCount() <= 3);
            LinearLayout linearLayout = helper.getView(R.id.ll_container_tv);
            // Rows are recycled, so the previous comment's reply lines must be cleared first, or
            // they would pile up on each rebind.
            linearLayout.removeAllViews();
            for(ReplyBean element:list){
                layoutInflater.inflate(R.layout.discuss_textview, linearLayout, true);//加载并生成子view
                // inflate with attachToRoot true returns the parent rather than the new view, so
                // the TextView is fetched as the container's last child.
                TextView textView = (TextView) linearLayout.getChildAt(linearLayout.getChildCount() - 1);//获得子view
                convertTextView(textView,element);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // performClick on the container fires the child click registered for
                        // ll_container_tv.
                        linearLayout.performClick();
                    }
                });
            }
        }else {
            // With a null or empty reply list, the whole reply block is hidden.
            helper.setGone(R.id.rl_layout,true);
        }
    }
    protected void convertTextView(TextView tv, ReplyBean item){
        String uName = item.getUserName(); //获取评论人名字
        String rName = item.getReplyuserName(); //获取回复人的名字
        String replyContent = item.getContent(); //获取评论的内容
        String qouteReplyContent = item.getCoverContent(); //获取被回复的评论的内容
        // Each user-supplied value is HTML-encoded before it goes inside font tags, so text such
        // as <b> is shown literally. String.valueOf turns a null name into the text "null".
        String uNameStr = "<font color='#999999'>" + TextUtils.htmlEncode(String.valueOf(uName)) + "：" + "</font>"; //评论人名字字体颜色修改
        String QuoteStr = "";
        //当被回复的评论内容不为空时
        if (!TextUtils.isEmpty(qouteReplyContent)) {
            QuoteStr = "@"+TextUtils.htmlEncode(String.valueOf(rName)); //拼接@符号到人名字前面
            QuoteStr = "<font color='#999999'>" + QuoteStr + "</font>"; //人名字字体颜色修改
        }
        String replayDetailStr = ""; //默认评论内容为空
        //当被回复的评论内容不为空时
        if (!TextUtils.isEmpty(qouteReplyContent)) {
             // @人名字+内容
            replayDetailStr = TextUtils.htmlEncode(String.valueOf(replyContent)) + "//" + QuoteStr + "：" + TextUtils.htmlEncode(qouteReplyContent);
        } //设置tv的文字内容，当没有回复的评论时显示原评论，当有回复的评论时，复写这条评论
     else {
            replayDetailStr = TextUtils.htmlEncode(String.valueOf(replyContent));
        }
        // Example: content "ok", replied name "Bo" and quoted text "hi" produce "ok//@Bo：hi" after
        // the grey name prefix. Html.fromHtml turns the font tags into colour spans.
        tv.setText(Html.fromHtml(uNameStr + replayDetailStr));

    }
}
