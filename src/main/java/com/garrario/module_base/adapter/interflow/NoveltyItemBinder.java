/*
 * Binds a NoveltyListBean row: the author header and text, then a media area that shows an image
 * grid, a video player or nothing, depending on videoState. Clicks on the text or the row layout
 * open the detail. They go through the NoveltyListener when one is set; otherwise they route with
 * the novelty id and a mode string that is "1" when type is 1 and "0" for any other type. Tapping
 * a grid image always routes directly and skips the listener. NoveltySearchItemBinder reuses
 * setDate and setImgGrid with its own layout.
 */
package com.garrario.module_base.adapter.interflow;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.GridImageViewAdapter;
import com.garrario.module_base.R;
import com.garrario.module_base.entity.ImageBean;
import com.garrario.module_base.entity.main.NoveltyListBean;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_base.widget.SampleCoverVideo;
import com.xuexiang.xui.widget.imageview.nine.NineGridImageView;

import java.util.ArrayList;
import java.util.List;

public class NoveltyItemBinder extends QuickItemBinder<NoveltyListBean> {

    private NoveltyListener mNoveltyListener;
    private int type;
    public static final String PLAY = "Play";

    public NoveltyItemBinder(Activity activity) {
        init();
    }

    public NoveltyItemBinder() {
        init();
    }

    private void init(){
        addChildClickViewIds(R.id.tv_inter_flow_content);
        addChildClickViewIds(R.id.novelty_layout);
    }

    /**
     * type only changes the mode string passed to the router. setType and setNoveltyListener
     * return this so calls can be chained.
     */
    public NoveltyItemBinder setType(int type){
        this.type = type;
        return this;
    }

    public NoveltyItemBinder setNoveltyListener(NoveltyListener listener){
        mNoveltyListener = listener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_list_item_interflow;
    }

    @Override
    public void convert(BaseViewHolder helper, NoveltyListBean data) {
        setDate(helper,data);
        setImgOrVideo(helper,data);
    }

    @Override
    public void onChildClick(BaseViewHolder helper, View view, NoveltyListBean data, int position) {
        super.onChildClick(helper, view, data, position);
        // The adapter position is written onto the bean before the hand-off, so the listener
        // receives the row position together with the data.
        data.setPosition(position);
        if(R.id.tv_inter_flow_content == view.getId() || R.id.novelty_layout == view.getId()){
            if(mNoveltyListener != null){
                mNoveltyListener.clickToDetail(data);
            }else{
                RouterUtil.navNoveltyActivity(data.getNoveltyId(),type == 1?"1":"0");
            }
        }
    }

    public void setImgOrVideo(BaseViewHolder helper, NoveltyListBean data) {
        // videoState 0 shows images, 1 shows the player and 2 hides both; any other value changes
        // neither view.
        if(data.getVideoState() == 0){
            helper.setGone(R.id.video_player,true);
            helper.setGone(R.id.iv_grid,false);
            setImgGrid(helper,data);
        }else if(data.getVideoState() == 1){//视频
            helper.setGone(R.id.iv_grid,true);
            helper.setGone(R.id.video_player,false);
            setVideoPlayer(helper.getView(R.id.video_player),data);
        }else if(data.getVideoState() == 2){
            helper.setGone(R.id.iv_grid,true);
            helper.setGone(R.id.video_player,true);
        }
    }

    public void setDate(BaseViewHolder helper, NoveltyListBean data) {
        helper.setText(R.id.tv_inter_flow_name,data.getUserName())
                .setText(R.id.tv_inter_flow_date,data.getAddTime());
        PhotoUtil.loadHeadImg((ImageView) helper.getView(R.id.iv_inter_flow_head),data.getUserImage());
        setContent(helper.getView(R.id.tv_inter_flow_content),data.getNoveltyContent());
    }


    /**
     * Null or empty content hides the view instead of showing blank text.
     */
    public void setContent(TextView tvContent, String content){
        if(TextUtils.isEmpty(content)){
            tvContent.setVisibility(View.GONE);
        }else{
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        }
    }

    /**
     * Only the first three images are shown: five images give a grid of indices 0 to 2. A null or
     * empty list hides the grid and returns.
     */
    public void setImgGrid(BaseViewHolder helper, NoveltyListBean data){
        List<ImageBean> noveltyImage = data.getNoveltyImage();
        if(noveltyImage == null || noveltyImage.isEmpty()){
            helper.setGone(R.id.iv_grid,true);
            return;
        }
        int size = noveltyImage.size();
        List<ImageBean> imgList = new ArrayList<>();
        for(int i = 0; i < size; i++){
            if(i <= 2){
                imgList.add(noveltyImage.get(i));
            }
        }
        NineGridImageView ngiv = helper.getView(R.id.iv_grid);
        // A new GridImageViewAdapter is set on each bind before the trimmed list is passed in.
        ngiv.setAdapter(new GridImageViewAdapter());
        ngiv.setImagesData(imgList);
        // The clicked index and list are ignored, so any image opens the same detail.
        ngiv.setItemImageClickListener((nineGridImageView, i, list) -> RouterUtil.navNoveltyActivity(data.getNoveltyId(),type == 1?"1":"0"));
    }

    public void setVideoPlayer(SampleCoverVideo videoPlayer, NoveltyListBean data){
        List<ImageBean> noveltyVideoBeans = data.getNoveltyImage();
        // getContext() is cast to Activity, so the adapter's context must be an Activity. The
        // video URL is the first entry of the image list, or "" when that list is null or empty,
        // and the frame image is passed alongside it.
        videoPlayer.initVideoPlayer((Activity) getContext(),false, noveltyVideoBeans == null || noveltyVideoBeans.isEmpty()?"":noveltyVideoBeans.get(0).getImageUrl(),
                data.getFrameImage(),null,false,true);
    }

    public interface NoveltyListener{
        void clickToDetail(NoveltyListBean data);
    }
}
