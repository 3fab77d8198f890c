/*
 * Lists replies as plain text. The name view gets the author's name with a colon, and the content
 * view gets the reply text. When the reply quotes another one, the content view instead gets the
 * reply text followed by //@, the quoted author, a colon and the quoted text. Unlike
 * CommentAdapter's reply lines, nothing here is HTML-encoded or coloured.
 */
package com.garrario.module_publish.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_publish.R;
import com.garrario.module_publish.entity.comment.ReplyBean;

public class CommentReplyAdapter extends BaseQuickAdapter<ReplyBean,BaseViewHolder> {

    private String commentName;
    public CommentReplyAdapter(String commentName) {
        super(R.layout.publish_item_novelty_reply);
        this.commentName = commentName+":";
    }

    @Override
    protected void convert(BaseViewHolder helper, ReplyBean item) {
        item.getUserName();
        String rName = item.getReplyuserName(); //获取回复人的名字
        String replyContent = item.getContent(); //获取评论的内容
        String qouteReplyContent = item.getCoverContent(); //获取被回复的评论的内容
        // Example: content "ok", name "Bo" and quoted text "hi" give "ok//@Bo:hi". An empty or
        // null quote gives just "ok".
        String replayDetailStr = ""; //默认评论内容为空
        //当被回复的评论内容不为空时
        if (!TextUtils.isEmpty(qouteReplyContent)) {
            // @人名字+内容
            replayDetailStr = replyContent + "//" + "@"+rName + ":" + qouteReplyContent;
        } //设置tv的文字内容，当没有回复的评论时显示原评论，当有回复的评论时，复写这条评论
        else {
            replayDetailStr = replyContent;
        }
        helper
                .setText(R.id.tv_name,item.getUserName() + ":")
                .setText(R.id.tv_content,replayDetailStr);
    }
}
