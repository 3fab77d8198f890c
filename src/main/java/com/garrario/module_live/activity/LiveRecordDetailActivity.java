/*
 * Shows one recorded live course. The intent supplies a course id; the detail fills the title,
 * times, source, hosts, guests and an HTML introduction, then plays the recording. Detail loading
 * starts in initData and in retryData. After the detail arrives, a token, private-key and
 * record-URL chain of LiveData leads to initVideo. The activity passes pause, resume and destroy
 * to both the video player and the AgentWeb view, and a back press leaves full-screen video before
 * closing.
 */
package com.garrario.module_live.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.garrario.module_base.R;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_base.dialog.DialogUtils;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_base.util.WebUtils;
import com.garrario.module_base.widget.SampleCoverVideo;
import com.garrario.module_live.entity.BroadcastDetailBean;
import com.garrario.module_live.entity.RoleUser;
import com.garrario.module_live.vm.LiveViewModel;

import java.util.List;

@Route(path = "/live/record_detail")
public class LiveRecordDetailActivity extends AbsLifecycleActivity<LiveViewModel> {

    private SampleCoverVideo mVideoPlayer;
    private AgentWeb mAgentWeb;
    private TextView mTvTitle;
    private TextView mTvWatchCount;
    private TextView mTvTime;
    private TextView mTvLiveTime;
    private TextView mTvSource;
    private TextView mTvGuests;
    private TextView mTvHost;
    private TextView mTvLiveIntroduction;
    /**
     * Course id string filled from the intent; requestDetailData uses it as the key for the detail
     * request.
     */
    String parameter;
    /**
     * Null until the first detail arrives. rightClickL returns early while it is null, and
     * initVideo reads the cover from it.
     */
    private BroadcastDetailBean mDetailBean;
    private ImageView mImageView;
    /**
     * Lifecycle owner for the nested observers, where this would be the anonymous observer.
     */
    private LiveRecordDetailActivity mActivity;


    @Override
    protected void initStatusBar(View rootView) {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.navBarColor)
                .titleBar(rootView)
                .init();
        setTitleBg(com.garrario.module_live.R.drawable.live_toolbar_gradual_color);
        setLeftResImg(com.garrario.module_live.R.drawable.xui_ic_navigation_back_white);
        setContentColor(com.garrario.module_live.R.color.color_text_FFFFFF);
        showTitleLine(false);
    }

    @Override
    protected int titleBarLayoutId() {
        return com.garrario.module_live.R.layout.base_normal_img;
    }

    @Override
    protected int getRightImgId() {
        return com.garrario.module_live.R.mipmap.ic_right_white_share;
    }

    @Override
    protected String getContentTitle() {
        return getString(com.garrario.module_live.R.string.live_record_title);
    }

    @Override
    protected int getContentLayout() {
        return com.garrario.module_live.R.layout.live_activity_record_detail;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        mActivity = this;
        // The course introduction HTML is rendered into the web_root container through AgentWeb.
        mAgentWeb = WebUtils.getAgentWeb(this, ((ViewGroup) findViewById(com.garrario.module_live.R.id.web_root)));
        mTvWatchCount = findViewById(com.garrario.module_live.R.id.tv_watchCount);
        mTvTitle = findViewById(com.garrario.module_live.R.id.tv_title);
        mTvTime = findViewById(com.garrario.module_live.R.id.tv_time);
        mTvLiveTime = findViewById(com.garrario.module_live.R.id.tv_live_time);
        mTvSource = findViewById(com.garrario.module_live.R.id.tv_source);
        mTvGuests = findViewById(com.garrario.module_live.R.id.tv_guests);
        mTvHost = findViewById(com.garrario.module_live.R.id.tv_host);
        mTvLiveIntroduction = findViewById(com.garrario.module_live.R.id.tv_live_introduction);
        mVideoPlayer = findViewById(com.garrario.module_live.R.id.player);
        mImageView = new ImageView(this);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Sharing waits for the detail. The link is the detail's extra with the course id appended.
     */
    @Override
    protected void rightClickL() {
        super.rightClickL();
        if (mDetailBean == null) {
            return;
        }
        mViewModel.shareLive(mDetailBean.getId());
        DialogUtils.shareDetails(mContext, mDetailBean.getCourseName(),
                mDetailBean.getSummary(), mDetailBean.getCourseLogo(), mDetailBean.getExtra() + mDetailBean.getId());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        requestDetailData();
    }

    @Override
    protected void retryData() {
        requestDetailData();
    }

    /**
     * Each detail delivery replaces mDetailBean, repopulates every text view and restarts the
     * playback chain.
     */
    private void requestDetailData() {
        ((LiveViewModel) mViewModel).liveBroadcastDetail(parameter).observe(this, new Observer<BroadcastDetailBean>() {
            @Override
            public void onChanged(BroadcastDetailBean detailBean) {
                mDetailBean = detailBean;
                String courseId = mDetailBean.getId();
                // An empty token or an empty private key ends the chain silently, so no video is
                // set up.
                mViewModel.getLiveToken().observe(mActivity, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            mViewModel.getPrivateKey(courseId, detailBean.getOrg()).observe(mActivity, new Observer<String>() {
                                @Override
                                public void onChanged(String key) {
                                    if (TextUtils.isEmpty(key)) {
                                        return;
                                    }

                                    mViewModel.getLiveBroadcastRecordUrl(courseId, key, s).observe(LiveRecordDetailActivity.this, new Observer<String>() {
                                        @Override
                                        public void onChanged(String s1) {
                                            // The token is appended straight onto the record URL
                                            // with no separator.
                                            initVideo(s1 + s);
                                        }
                                    });

                                }
                            });
                        }
                    }
                });
                //课程详情
                WebUtils.loadHtmlContent(LiveRecordDetailActivity.this, mAgentWeb, mDetailBean.getIntroduce());
                PhotoUtil.loadImg(mImageView, mDetailBean.getCourseLogo());
                mTvWatchCount.setText(mDetailBean.getWatchCount() + "观看人数");
                mTvTitle.setText(mDetailBean.getCourseName());
                mTvSource.setText("来源：" + mDetailBean.getOwner());
                if (!TextUtils.isEmpty(mDetailBean.getGmtCreate())) {
                    // Keeps the text before the first 'T', so a timestamp with a time part shows
                    // only its date part.
                    mTvTime.setText("发布时间：" + mDetailBean.getGmtCreate().split("T")[0]);
                }
                mTvLiveIntroduction.setText("【直播简介】" + mDetailBean.getSummary());
                // Start and end times are joined with a line break between them.
                mTvLiveTime.setText(mDetailBean.getStartTime() + "至\n" + mDetailBean.getEndTime());
                List<RoleUser> roleUsers = mDetailBean.getRoleUsers();
                StringBuilder sbGuests = new StringBuilder();
                StringBuilder sbHost = new StringBuilder();

                // Role "1" names go to the host line and role "2" names go to the guests line;
                // other roles are skipped. For example, A as 1 and B and C as 2 give a host of "A
                // " and guests of "B C ".
                if (roleUsers != null && !roleUsers.isEmpty()) {
                    for (RoleUser user : roleUsers) {
                        if (user.getRole().equals("1")) {
                            //主持人
                            sbHost.append(user.getName());
                            sbHost.append(" ");
                        } else if (user.getRole().equals("2")) {
                            //嘉宾
                            sbGuests.append(user.getName());
                            sbGuests.append(" ");
                        }
                    }
                }
                mTvGuests.setText(sbGuests.toString());
                mTvHost.setText("主持人：" + sbHost.toString());
            }
        });
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
    }

    /**
     * Caching is turned off before the player is set up with the URL and course cover, then
     * playback starts at once.
     */
    private void initVideo(String s) {
        mVideoPlayer.setNoCached();
        //增加封面
        mVideoPlayer.initVideoPlayer(this, true, s, mDetailBean.getCourseLogo(), null, false, true);
        //进入直接播放
        mVideoPlayer.startPlayLogic();
    }

    @Override
    public void onBackPressedSupport() {
        // If a full-screen video was showing, the back press only leaves full-screen and the
        // activity stays.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onPause() {
        // The video and web view pause before super.onPause runs, and they resume in the same
        // order in onResume.
        mVideoPlayer.getCurrentPlayer().onVideoPause();
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mVideoPlayer.getCurrentPlayer().onVideoResume(false);
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        // All GSY videos are released when this activity is destroyed, not just this player.
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public boolean isInjectParam() {
        return true;
    }

}
