/*
 * Shows one novelty post. Its id and type arrive as intent extras, initData asks the view model
 * for the post, and setData fills in the author, time, location and text, either an image grid or
 * a video player, two count tabs, and comment and like fragments. Tapping collect or like sends a
 * confirm or cancel request and parks a runnable that applies the new count and selection once the
 * view model reports it; sending a comment works the same way through runnable. Those updates, and
 * each DELETE_RESULT event, write into mCdzBean and set isCdzUpdate. On a back press or the left
 * title action, a changed mCdzBean is posted as a "CDZ" event. The right title action opens a
 * one-item report sheet.
 */
package com.garrario.module_publish.activity.details;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.garrario.module_base.GridImageViewAdapter;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_base.base.SupportFragment;
import com.garrario.module_base.dialog.BottomItemListDialog;
import com.garrario.module_base.dialog.DialogUtils;
import com.garrario.module_base.entity.CdzBean;
import com.garrario.module_base.entity.ImageBean;
import com.garrario.module_base.entity.main.NoveltyListBean;
import com.garrario.module_base.util.CdzUtil;
import com.garrario.module_base.util.DialogBottomInputUtil;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_base.util.WidgetUtil;
import com.garrario.module_base.widget.SampleCoverVideo;
import com.garrario.module_publish.R;
import com.garrario.module_publish.fragment.details.DiscussFragment;
import com.garrario.module_publish.fragment.details.ZanFragment;
import com.garrario.module_publish.vm.DetailsViewModel;
import com.xuexiang.xui.widget.imageview.nine.NineGridImageView;
import com.xuexiang.xui.widget.tabbar.TabSegment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/publish/novelty_detail")
public class NoveltyDetailActivity extends AbsLifecycleActivity<DetailsViewModel> implements View.OnClickListener {

    /**
     * Post id from the "id" extra; it is the id sent in the detail, collect, like and comment
     * requests.
     */
    String id_2;
    /**
     * A value of "1" picks the alumni_titles title string; any other value, null included, picks
     * alumni_title.
     */
    String type;

    private TextView tvName,
        tvTime,
        tvContent;
    private ImageView ivHead;
    private SampleCoverVideo video_player;
    private NineGridImageView<ImageBean> nineGridImageView;
    private GridImageViewAdapter mAdapter = new GridImageViewAdapter(true);

    private TextView mTvLocation;
    private TextView mTvCollect;
    private TextView mTvDiscuss;
    private TextView mTvLike;
    private TextView mTvShare;
    private View mSpdf;
    /**
     * 评论、点赞数标签
     */
    private TabSegment mTabSegment;

    /**
     * Index of the fragment now shown; it starts at 0, the index passed to
     * loadMultipleRootFragment.
     */
    private int lastIndex;
    /**
     * The three counts arrive from the view model as strings and reach mCdzBean only through
     * setDate and the comment runnable.
     */
    private String mCollectNumber;
    private String mLikeNumber;
    private String mDiscussNumber;
    /**
     * Pending comment update, set by showDiscuss once a comment has been sent.
     */
    private Runnable runnable;
    private Runnable collectRunnable;
    private Runnable likeRunnable;


    /**
     * Post last given to setData; null until the detail arrives, which the share branch checks.
     */
    private NoveltyListBean mNoveltyListBean;

    @Override
    protected int titleBarLayoutId() {
        return R.layout.base_normal_img;
    }

    @Override
    protected int getRightImgId() {
        return R.mipmap.toolbar_more;
    }

    @Override
    protected void rightClickL() {
        super.rightClickL();
        showDialog();
    }

    @Override
    protected String getContentTitle() {
        return getString("1".equals(type) ? R.string.alumni_titles : R.string.alumni_title);
    }

    @Override
    public int getContentLayout() {
        return R.layout.publish_activity_novelty_detail;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        tvName = findViewById(R.id.tv_name);
        video_player = findViewById(R.id.video_player);
        tvTime = findViewById(R.id.tv_novelty_time);
        tvContent = findViewById(R.id.tv_novelty_content);
        ivHead = findViewById(R.id.iv_head);
        nineGridImageView = findViewById(R.id.iv_grid);

        mTvCollect = findViewById(R.id.tv_collect);
        mTvDiscuss = findViewById(R.id.tv_discuss);
        mTvLike = findViewById(R.id.tv_like);
        mTvShare = findViewById(R.id.tv_share);
        mTvLocation = findViewById(R.id.tv_location);
        mSpdf = findViewById(R.id.layout_spdf);
        mSpdf.setVisibility(View.GONE);
        mTvCollect.setOnClickListener(this);
        mTvDiscuss.setOnClickListener(this);
        mTvLike.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);

        mTabSegment = findViewById(R.id.tabSegment);
        mTabSegment.setVisibility(View.GONE);
        WidgetUtil.intTabSegment(mTabSegment, 15, false);

        showRitImg(false);
    }

    @Override
    protected void retryData() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only starts the request; the post reaches setData through the observer registered in
        // dataObserver.
        mViewModel.getNoveltyDetail(id_2);
    }

    /**
     * Shows fragment hide and hides the one at lastIndex, and a tap on the current tab does
     * nothing. For example, lastIndex 0 and hide 1 shows ZanFragment, hides DiscussFragment and
     * sets lastIndex to 1.
     */
    private void showHide(SupportFragment[] mFragments, int hide) {
        if (hide == lastIndex) {
            return;
        }
        showHideFragment(mFragments[hide], mFragments[lastIndex]);
        lastIndex = hide;
    }

    @Override
    protected void dataObserver() {
        // A count result only applies after its action has set collectRunnable or likeRunnable.
        // The count is stored first because the runnable reads it. The runnables are never
        // cleared, so a later collect or like result reruns that action's last update.
        mViewModel.getCollectLiveData().observe(this, s -> {
            if (collectRunnable != null) {
                mCollectNumber = s;
                collectRunnable.run();
            }
        });
        mViewModel.getLikeLiveData().observe(this, s -> {
            if (likeRunnable != null) {
                mLikeNumber = s;
                likeRunnable.run();
            }
        });
        mViewModel.getNoveltyDetailLiveData().observe(this, this::setData);
        mViewModel.discussDetailsLiveData().observe(this, s -> {
            if (runnable != null) {
                mDiscussNumber = s;
                runnable.run();
            }
        });

        getEventMsg("DELETE_RESULT", s -> {
            // Lowers the comment count by one, so "7" becomes "6". This needs mCdzBean from
            // setData and a count that Integer.valueOf can parse.
            int i = Integer.valueOf(mCdzBean.getDiscussNumber()) - 1;
            mCdzBean.setDiscussNumber(String.valueOf(i));
            upDiscussNumber();
        });
    }

    private void setData(NoveltyListBean noveltyListBean) {
        mNoveltyListBean = noveltyListBean;
        tvName.setText(noveltyListBean.getUserName());
        tvTime.setText(noveltyListBean.getAddTime());
        PhotoUtil.loadHeadImg(ivHead, noveltyListBean.getUserImage());
        String content = noveltyListBean.getNoveltyContent();
        // A null or empty address hides the location line; the content text below follows the same
        // rule.
        if (TextUtils.isEmpty(noveltyListBean.getAddress())) {
            mTvLocation.setVisibility(View.GONE);
        } else {
            mTvLocation.setVisibility(View.VISIBLE);
            mTvLocation.setText(noveltyListBean.getAddress());
        }

        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        }
        // A videoState of 0 shows the image grid and 1 shows the video player; any other value
        // leaves both views as the layout set them.
        if (noveltyListBean.getVideoState() == 0) {
            video_player.setVisibility(View.GONE);
            nineGridImageView.setVisibility(View.VISIBLE);
            nineGridImageView.setAdapter(mAdapter);
            nineGridImageView.setImagesData(noveltyListBean.getNoveltyImage());
        } else if (noveltyListBean.getVideoState() == 1) {
            video_player.setVisibility(View.VISIBLE);
            nineGridImageView.setVisibility(View.GONE);
            videoPlayer(noveltyListBean, video_player, 0);
        }

        // Tab 0 holds the comment count and tab 1 the like count; upDiscussNumber and setDate
        // later rewrite them by these indexes.
        mTabSegment.addTab(new TabSegment.Tab("评论（" + noveltyListBean.getDiscussNumber() + "）"));
        mTabSegment.addTab(new TabSegment.Tab("点赞（" + noveltyListBean.getZanNumber() + "）"));

        mTabSegment.notifyDataChanged();
        mTabSegment.selectTab(0);

        SupportFragment[] mFragments = new SupportFragment[2];
        // Both fragments get the post's id with the same "5" code that this activity's requests
        // use.
        mFragments[0] = DiscussFragment.getInstance(noveltyListBean.getNoveltyId(), "5");
        mFragments[1] = ZanFragment.getInstance(noveltyListBean.getNoveltyId(), "5");

        loadMultipleRootFragment(R.id.fragment, 0,
                mFragments);
        findViewById(R.id.fragment).setVisibility(View.GONE);
        mTabSegment.setOnTabClickListener(index -> {
            showHide(mFragments, index);
        });

        // The raw collection and zan flags set each button's starting selection, which
        // requestDetailsSDF later reads to choose cancel or confirm.
        String collection = noveltyListBean.getCollection();
        String zan = noveltyListBean.getZan();
        mTvCollect.setSelected(CdzUtil.getCollectSelect(collection));
        mTvLike.setSelected(CdzUtil.getZanSelect(zan));
        // mCdzBean is built only here, so the count updates and DELETE_RESULT need the detail to
        // have loaded first.
        mCdzBean = CdzUtil.getCdz(noveltyListBean);
    }

    @Override
    protected void LeftClickL() {
        // The CDZ event is posted before the base class handles leaving.
        postCdz();
        super.LeftClickL();
    }

    @Override
    public void onBackPressedSupport() {
        postCdz();
        super.onBackPressedSupport();
    }

    private void postCdz() {
        // Posts only when a count or status changed after the screen opened and the detail has
        // loaded.
        if (isCdzUpdate) {
            if (mCdzBean != null) {
                postEventMsg("CDZ", mCdzBean);
            }
        }
    }

    private CdzBean mCdzBean;

    /**
     * Set by upDiscussNumber and setDate, and never cleared in this class.
     */
    private boolean isCdzUpdate = false;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_discuss) {
            showDiscuss();
        } else if (view.getId() == R.id.tv_collect) {
            requestDetailsSDF(view, 0);
        } else if (view.getId() == R.id.tv_like) {
            requestDetailsSDF(view, 1);
        } else if (view.getId() == R.id.tv_share) {
            // Share does nothing until the detail has loaded; after that, the request uses the
            // loaded post's id rather than id_2.
            if (mNoveltyListBean == null) {
                return;
            }
            mViewModel.shareDetails(mNoveltyListBean.getNoveltyId(), "5", 3);
            CdzUtil.shareNovelty(mContext, mCdzBean);
        }
    }

    /**
     * 点赞收藏
     */
    private void requestDetailsSDF(View view, int type) {
        // A selected view means the item is already collected or liked, so the tap cancels it.
        // Type 0 is collect and 1 is like. The view update waits in collectRunnable or
        // likeRunnable until the matching count arrives.
        Runnable r;
        if (view.isSelected()) {
            mViewModel.cancelSDFDetails(id_2, "5", type);
            // Cancelling passes status "1" and confirming passes "0" to setDate, which stores it
            // in mCdzBean and derives the selection from it.
            r = () -> setDate(type, "1");
        } else {
            mViewModel.confirmSDFDetails(id_2, "5", type);
            r = () -> setDate(type, "0");
        }
        // A newer tap replaces any runnable still waiting, so only the last request's update is
        // applied.
        if (type == 0) {
            collectRunnable = r;
        } else {
            likeRunnable = r;
        }
    }

    public void showDiscuss() {
        DialogBottomInputUtil.showInputDiscussDialog(this, s -> {
            ((DetailsViewModel) mViewModel).requestAddCommentDetails(id_2, s, "5");
            // Replaces any earlier pending comment update; it needs mCdzBean from setData.
            runnable = () -> {
                mCdzBean.setDiscussNumber(mDiscussNumber);
                upDiscussNumber();
                postEventMsg("DISCUSS_RESULT", mDiscussNumber);
            };
        });
    }

    private void upDiscussNumber() {
        // Marks the bean as changed so that leaving posts it, then rewrites tab 0 from the bean's
        // count.
        isCdzUpdate = true;
        mTabSegment.getTab(0).setText("评论 （" + mCdzBean.getDiscussNumber() + "）");
        mTabSegment.notifyDataChanged();
    }

    private void setDate(int type, String status) {
        // Type 1 updates the like status, count, tab 1 and button; type 0 updates the collect
        // status, count and button, as collect has no tab here. Both types post zan_change_event.
        isCdzUpdate = true;
        if (type == 1) {
            mCdzBean.setZan(status);
            mCdzBean.setZanNumber(mLikeNumber);
            mTabSegment.getTab(1).setText("点赞 （" + mLikeNumber + "）");
            mTabSegment.notifyDataChanged();
            mTvLike.setSelected(CdzUtil.getZanSelect(status));
        } else if (type == 0) {
            mCdzBean.setCollection(status);
            mCdzBean.setCollectionNumber(mCollectNumber);
            mTvCollect.setSelected(CdzUtil.getCollectSelect(status));
        }
        postEventMsg("zan_change_event", "change");
    }

    private void videoPlayer(NoveltyListBean noveltyListDetailBean, SampleCoverVideo mDetailPlayer, int i) {
        List<ImageBean> imageUrl = noveltyListDetailBean.getNoveltyImage();
        // The first image's URL, or "" when there are no images, goes to the player along with the
        // frame image, and playback starts as soon as the detail is shown.
        mDetailPlayer.initVideoPlayer(NoveltyDetailActivity.this, true,
                imageUrl == null || imageUrl.isEmpty() ? "" : imageUrl.get(0).getImageUrl(),
                noveltyListDetailBean.getFrameImage(),
                null, false, true);
        mDetailPlayer.startPlayLogic();
    }

    private void showDialog() {
        List<String> data = new ArrayList<>();
        data.add("举报");
        // The sheet has a single entry at index 0; choosing it opens /im/report with the post
        // author's user id.
        DialogUtils.showCancelBottomDialog(mContext, data, new BottomItemListDialog.OnListener() {
            @Override
            public void onSelected(int index, String object) {
                if (index == 0) {
                    ARouter.getInstance().build("/im/report")
                            .withObject("userId",mNoveltyListBean.getUserId())
                            .navigation();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared video manager along with the activity; onDestroy releases all of its
        // videos.
        GSYVideoManager.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * 是否显示下方模块
     */
    private boolean isVisibleBottom() {
        if ("0".equals(mNoveltyListBean.getExamine())) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isInjectParam() {
        return true;
    }
}
