/*
 * Binds one comment in a multi-type list with the avatar, name, content, update time, reply and
 * like counts, a delete button for the current user's own comments, and a preview of its replies.
 * Each reply is inflated as its own text view into a container and formatted as HTML by
 * convertTextView. Child clicks on the reply area, the more-replies link, delete, discuss and like
 * are forwarded to a CommentClick set through setCommentClick. removeItem and notifyItem act on
 * the owning adapter, so they work only after the binder is attached to one.
 */
package com.garrario.module_publish.adapter.itemBinder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.config.UserNManager;
import com.garrario.module_base.util.CdzUtil;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_publish.R;
import com.garrario.module_publish.entity.comment.CommentBean;
import com.garrario.module_publish.entity.comment.ReplyBean;

import java.util.List;

/**
 * CommentItemBinder
 * <p>
 * 评论列表item
 */
public class CommentItemBinder extends QuickItemBinder<CommentBean> {

    /**
     * Created once from the constructor's context and reused for every reply view inflated in
     * convert.
     */
    private final LayoutInflater mInflater;

    /**
     * Receives forwarded child clicks; while it is null, clicks still reach the base binder but go
     * nowhere else.
     */
    public CommentClick mCommentClick;

    public CommentItemBinder(Context context) {
        addChildClickViewIds(R.id.rl_layout);
        addChildClickViewIds(R.id.tv_more_reply);
        addChildClickViewIds(R.id.tv_delete);
        addChildClickViewIds(R.id.tv_discuss);
        addChildClickViewIds(R.id.tv_like);
        mInflater = LayoutInflater.from(context);
    }

    public CommentItemBinder setCommentClick(CommentClick click) {
        mCommentClick = click;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.publish_item_novelty_comment;
    }

    @Override
    public void onChildClick(BaseViewHolder holder, View view, CommentBean data, int position) {
        super.onChildClick(holder, view, data, position);
        if (mCommentClick != null) {
            // The reply area and the more-replies link both lead to clickOrAllReply, so the host
            // treats the two taps alike.
            if (view.getId() == R.id.rl_layout || view.getId() == R.id.tv_more_reply) {
                mCommentClick.clickOrAllReply(data, position);
            } else if (view.getId() == R.id.tv_delete) {
                mCommentClick.delete(data, position);
            } else if (view.getId() == R.id.tv_discuss) {
                mCommentClick.reply(data, position);
            } else if (view.getId() == R.id.tv_like) {
                mCommentClick.like(data, position);
            }
        }
    }


    @Override
    public void convert(BaseViewHolder helper, CommentBean item) {
        boolean self = item.getUserId().equals(UserNManager.getUserNManager().getUserId());
        String name = item.getUserName();
        boolean zan = CdzUtil.getZanSelect(item.getZan());
        PhotoUtil.loadHeadImg((ImageView) helper.getView(R.id.iv_head), item.getUserImage());
        helper.setText(R.id.tv_name, name)
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_time, item.getUpdateTime())
                .setText(R.id.tv_discuss, CdzUtil.getReplyNumber(item.getDiscussNumber()))
                .setText(R.id.tv_like, CdzUtil.getZanNumber(item.getZanNumber()))
                .setVisible(R.id.tv_delete, self);
        helper.getView(R.id.tv_like).setSelected(zan);
        // getCommentReplies is used without a null check, so each comment must carry a replies
        // object even when its list is empty.
        CommentBean.CommentRepliesBean replyBeans = item.getCommentReplies();
        List<ReplyBean> replyBeanList = replyBeans.getList();
        if (replyBeanList != null && !replyBeanList.isEmpty()) {
            helper.setGone(R.id.rl_layout, false);
            // The more link is hidden when the total count is three or fewer; with a count of 5,
            // it shows so the remaining replies can be opened.
            helper.setGone(R.id.tv_more_reply, replyBeans.getCount() <= 3);
            LinearLayout viewGroup = helper.getView(R.id.ll_container_tv);
            // Clearing first is required because the row is recycled; without it, replies from a
            // previously bound comment would stay above the new ones.
            viewGroup.removeAllViews();
            for (ReplyBean reply : replyBeanList) {
                // Inflating with attachToRoot false applies the container's layout params, while
                // the explicit addView keeps the replies in list order.
                TextView contentView = (TextView) mInflater.inflate(R.layout.discuss_textview, viewGroup, false);
                convertTextView(contentView, reply);
                viewGroup.addView(contentView);
            }
        } else {
            // With no replies, the whole reply area is hidden.
            helper.setGone(R.id.rl_layout, true);
        }
    }

    private void convertTextView(TextView contentView, ReplyBean comment) {
        // Names and text are escaped before the author and any @-target are wrapped in gray font
        // tags; a non-empty cover adds "//@name：cover" after the content.
        String name = TextUtils.htmlEncode(String.valueOf(comment.getUserName()));
        String replayName = TextUtils.htmlEncode(String.valueOf(comment.getReplyuserName()));
        String text = TextUtils.htmlEncode(String.valueOf(comment.getContent()));
        String cover = comment.getCoverContent();

        String gray = "#999999";
        String textName = "<font color='" + gray + "'>" + name + "：" + "</font>";
        boolean hasCover = !TextUtils.isEmpty(cover);
        String atName = hasCover ? "@" + replayName : "";
        String textAT = hasCover ? "<font color='" + gray + "'>" + atName + "</font>" : "";
        text = hasCover ? text + "//" + textAT + "：" + TextUtils.htmlEncode(cover) : text;
        text = textName + text;
        contentView.setText(Html.fromHtml(text));
    }

    public void removeItem(int position) {
        // Removing through the adapter updates both its data list and the displayed rows at that
        // position.
        getAdapter().removeAt(position);
    }

    public void notifyItem(int position, CommentBean commentBean) {
        // setData replaces the comment at that position and refreshes only that row.
        getAdapter().setData(position, commentBean);
    }

    /**
     * Each callback gets the bound comment and its position so the host can update or remove that
     * exact row.
     */
    public interface CommentClick {
        void delete(CommentBean comment, int pos);

        void reply(CommentBean comment, int pos);

        void like(CommentBean comment, int pos);

        void clickOrAllReply(CommentBean comment, int pos);
    }
}
