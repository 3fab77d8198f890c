/*
 * Shows the user's posts in search results with the same row layout and binding steps as the
 * parent, but replaces the tap handling. Every registered child tap, including the more icon the
 * parent registered, opens the post's screen by its novelty id with an empty second argument, so
 * the more listener is never called from this binder.
 */
package com.garrario.module_me.adapter.binder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.entity.main.NoveltyListBean;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_me.R;

/**
 * desc   : 搜索页面我发布列表
 */
public class NoveltySearchReleaseItemBinder extends NoveltyReleaseItemBinder {

    public NoveltySearchReleaseItemBinder(Activity activity) {
        super(activity);
        // The parent constructor already registered novelty_layout, so this call adds nothing new
        // to the clickable set.
        addChildClickViewIds(R.id.novelty_layout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.me_item_novelty_mine;
    }

    @Override
    public void convert(BaseViewHolder holder, NoveltyListBean novelty) {
        releaseType(holder, novelty);
        setContent((TextView) holder.getView(R.id.tv_inter_flow_content), novelty.getNoveltyContent());
        setImgOrVideo(holder, novelty);
        address(holder,novelty);
    }

    @Override
    public void onChildClick(BaseViewHolder holder, View view, NoveltyListBean data, int position) {
       // Ignores which view was tapped; any registered child leads to the same navigation.
       RouterUtil.navNoveltyActivity(data.getNoveltyId(),"");
    }
}
