/*
 * Fills each reply row of a thread with the avatar, name, time, reply and like counts, a delete
 * button, and a rich-text body. The delete button is visible only on the current user's own
 * replies. The body is built as HTML by convertTextView, which escapes every user string before
 * wrapping names in gray font tags. Like, delete and reply are registered as child clicks, so the
 * hosting screen handles them through the adapter's child-click listener.
 */
package com.garrario.module_publish.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.config.UserNManager;
import com.garrario.module_base.util.CdzUtil;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_publish.R;
import com.garrario.module_publish.entity.comment.ReplyBean;

/**
 * ReplyAdapter
 * <p>
 * 回复列表适配器
 */
public class ReplyAdapter extends BaseQuickAdapter<ReplyBean, BaseViewHolder> {

    public ReplyAdapter() {
        super(R.layout.publish_list_item_reply);
        addChildClickViewIds(R.id.tv_like);
        addChildClickViewIds(R.id.tv_delete);
        addChildClickViewIds(R.id.tv_reply);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReplyBean item) {

        // Ownership compares the reply's user id with the logged-in id; getUserId must not return
        // null here, or equals throws.
        boolean self = item.getUserId().equals(UserNManager.getUserNManager().getUserId());
        String name = item.getUserName();
        PhotoUtil.loadHeadImg((ImageView) helper.getView(R.id.iv_head), item.getUserImage());
        helper.setText(R.id.tv_name, name)
                .setText(R.id.tv_time, item.getAddTime())
                .setText(R.id.tv_reply, CdzUtil.getReplyNumber(item.getDiscussNumber()))
                .setText(R.id.tv_like, CdzUtil.getZanNumber(item.getZanNumber()))
                .setVisible(R.id.tv_delete, self);
        TextView textView = helper.getView(R.id.tv_content);
        convertTextView(textView, item);
        // The like view's selected state follows the flag that CdzUtil derives from the reply's
        // zan value.
        helper.getView(R.id.tv_like).setSelected(CdzUtil.getZanSelect(item.getZan()));
    }

    protected void convertTextView(TextView contentView, ReplyBean comment) {
        // String.valueOf turns a null name or content into the text null instead of failing, and
        // htmlEncode escapes markup so user text cannot add tags to the HTML given to fromHtml.
        String name = TextUtils.htmlEncode(String.valueOf(comment.getUserName()));
        String replayName = TextUtils.htmlEncode(String.valueOf(comment.getReplyuserName()));
        String text = TextUtils.htmlEncode(String.valueOf(comment.getContent()));
        String cover = comment.getCoverContent();

        String gray = "#999999";
        String textName = "<font color='" + gray + "'>" + name + "：" + "</font>";
        boolean hasCover = !TextUtils.isEmpty(cover);
        // Example: for author A replying to B with content hi and cover quoted, the result is gray
        // "A：" then "hi//", gray "@B", then "：quoted". Without cover text, only the gray name and
        // the content appear.
        String atName = hasCover ? "@" + replayName : "";
        String textAT = hasCover ? "<font color='" + gray + "'>" + atName + "</font>" : "";
        text = hasCover ? text + "//" + textAT + "：" + TextUtils.htmlEncode(cover) : text;
        text = textName + text;
        contentView.setText(Html.fromHtml(text));
    }
}
