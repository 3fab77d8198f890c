/*
 * Search result variant of the novelty row: it reuses the header and image grid from
 * NoveltyItemBinder with its own layout. For videos it shows only the frame image over a play
 * layout instead of a player.
 */
package com.garrario.module_base.adapter.interflow;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.R;
import com.garrario.module_base.entity.main.NoveltyListBean;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_base.util.PhotoUtil;

public class NoveltySearchItemBinder extends NoveltyItemBinder {

    public NoveltySearchItemBinder(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_item_novelty_search;
    }

    @Override
    public void convert(BaseViewHolder helper, NoveltyListBean data) {
        setDate(helper,data);
        // Same videoState cases as setImgOrVideo, with layout_play in place of video_player.
        if(data.getVideoState() == 0){
            helper.setGone(R.id.layout_play,true);
            helper.setGone(R.id.iv_grid,false);
            setImgGrid(helper,data);
        }else if(data.getVideoState() == 1){//视频
            helper.setGone(R.id.iv_grid,true);
            helper.setGone(R.id.layout_play,false);
            PhotoUtil.loadImgDefault((ImageView) helper.getView(R.id.frameImage),data.getFrameImage());
        }else if(data.getVideoState() == 2){
            helper.setGone(R.id.iv_grid,true);
            helper.setGone(R.id.layout_play,true);
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, NoveltyListBean data, int position) {
        super.onClick(helper, view, data, position);
        RouterUtil.navNoveltyActivity(data.getNoveltyId(),"");
    }
}
