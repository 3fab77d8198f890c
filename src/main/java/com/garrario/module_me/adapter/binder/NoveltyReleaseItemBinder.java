/*
 * Renders one of the user's own posts: a month/day block, a review badge with an optional reason,
 * the organization name, the text, images or video and the location. Taps on the more icon and on
 * the post body go to an optional listener. releaseType and address are public so a subclass can
 * reuse them in its own convert.
 */
package com.garrario.module_me.adapter.binder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.adapter.interflow.NoveltyItemBinder;
import com.garrario.module_base.entity.main.NoveltyListBean;
import com.garrario.module_me.R;

/**
 * desc   : 我发布的动态item布局
 */
public class NoveltyReleaseItemBinder   extends NoveltyItemBinder {

    /**
     * Null until setMoreListener is called; each tap checks it before forwarding.
     */
    private ReleaseMoreListener mMoreListener;

    public NoveltyReleaseItemBinder(Activity activity) {
        super(activity);
        addChildClickViewIds(R.id.iv_item_more);
        addChildClickViewIds(R.id.novelty_layout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.me_item_novelty_mine;
    }

    @Override
    public void convert(BaseViewHolder holder, NoveltyListBean novelty) {
        // releaseType sets the header and the more-icon visibility first, then the shared parent
        // helpers fill the text and media, and address runs last to show or hide the location
        // line.
        releaseType(holder, novelty);
        setContent((TextView) holder.getView(R.id.tv_inter_flow_content), novelty.getNoveltyContent());
        setImgOrVideo(holder, novelty);
        address(holder,novelty);
    }

    public void address(BaseViewHolder holder,NoveltyListBean novelty){
        String address = novelty.getAddress();
        // An empty or null address removes tv_location from layout rather than showing blank text.
        if(TextUtils.isEmpty(address)){
            holder.setGone(R.id.tv_location,true);
        }else {
            holder.setGone(R.id.tv_location,false).setText(R.id.tv_location,address);
        }
    }

    /**
     * Review code "1" shows the ic_no_examine badge with the reason from getLoserContent and shows
     * the more icon. "2" shows ic_in_examine, hides the reason and keeps the more icon hidden. An
     * empty value or "0" hides both badge and reason and shows the more icon.
     */
    public void releaseType(BaseViewHolder holder, NoveltyListBean novelty) {
        String examine = novelty.getExamine();
        holder.setText(R.id.tv_month, novelty.getMonth())
                .setText(R.id.tv_day, novelty.getDay() + "日");
        // Hidden by default before the branches, so any review code other than the ones handled
        // leaves the more icon hidden.
        holder.setVisible(R.id.iv_item_more, false);
        if (!TextUtils.isEmpty(examine) && !examine.equals("0")) {
            if (examine.equals("1")) {
                holder.setGone(R.id.iv_examine, false)
                        .setImageResource(R.id.iv_examine, R.mipmap.ic_no_examine)
                        .setGone(R.id.tv_examine, false);
                holder.setText(R.id.tv_examine,novelty.getLoserContent());
                holder.setVisible(R.id.iv_item_more, true);
            } else if (examine.equals("2")) {
                holder.setGone(R.id.iv_examine, false)
                        .setImageResource(R.id.iv_examine, R.mipmap.ic_in_examine)
                        .setGone(R.id.tv_examine, true);
                holder.setVisible(R.id.iv_item_more, false);
            }
        } else {
            holder.setGone(R.id.tv_examine, true)
                    .setGone(R.id.iv_examine,true);
            holder.setVisible(R.id.iv_item_more,true);
        }
        String orgName = novelty.getOrgName();
        // tv_org_name and the space view swap, so exactly one of them takes up the slot in each
        // row.
        if (TextUtils.isEmpty(orgName)) {
            holder.setGone(R.id.tv_org_name, true)
                    .setGone(R.id.space, false);
        } else {
            holder.setGone(R.id.space, true)
                    .setGone(R.id.tv_org_name, false)
                    .setText(R.id.tv_org_name, orgName);
        }
    }

    @Override
    public void onChildClick(BaseViewHolder holder, View view, NoveltyListBean data, int position) {
        // Clicks are told apart by view id; an id registered but not matched here is ignored.
        if (view.getId() == R.id.iv_item_more) {
            if (mMoreListener != null) {
                mMoreListener.releaseClickMore(data, position);
            }
        } else if (view.getId() == R.id.novelty_layout) {
            if(mMoreListener != null){
                mMoreListener.releaseLayout(data,position);
            }
        }
    }


    public interface ReleaseMoreListener {
        public void releaseClickMore(NoveltyListBean data, int position);
        public void releaseLayout(NoveltyListBean data, int position);
    }

    /**
     * Returns this for chaining onto the constructor.
     */
    public NoveltyReleaseItemBinder setMoreListener(ReleaseMoreListener moreListener) {
        mMoreListener = moreListener;
        return this;
    }
}
