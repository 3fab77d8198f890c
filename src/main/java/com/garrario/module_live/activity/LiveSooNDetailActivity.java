/*
 * Shows a live broadcast that has not yet started and lets the user open its stream. requestDetail
 * fetches a BroadcastDetailBean for the injected id, fills the text and image views, and loads the
 * HTML introduction into an AgentWeb view. It also starts a countdown that a Handler refreshes
 * every second until the start time has passed. Tapping play chains three requests: a live token,
 * a private key for the live id and org, and the stream URL, then opens a video web view. The
 * share icon works only once detail has loaded. AgentWeb is driven through onPause, onResume and
 * onDestroy, and onDestroy also cancels the pending countdown tick.
 */
package com.garrario.module_live.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.TimeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_base.dialog.DialogUtils;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_base.util.DataUtil;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_base.util.WebUtils;
import com.garrario.module_live.R;
import com.garrario.module_live.entity.BroadcastDetailBean;
import com.garrario.module_live.entity.RoleUser;
import com.garrario.module_live.vm.LiveViewModel;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

import java.util.List;

@Route(path = "/live/soon_detail")
public class LiveSooNDetailActivity extends AbsLifecycleActivity<LiveViewModel> implements View.OnClickListener {

    /**
     * Set from the Intent extra by LiveSooNDetailActivity$$ARouter$$Autowired and passed to
     * liveBroadcastDetail as the id.
     */
    String parameter;//直播id

    private ImageView mIvCover, mIvPlay;
    private TextView mTvTitle, mTvLiveTime, mTvTime, mTvSource, mTvGuests, mTvHost, mTvLiveIntroduction;
    private Runnable runnable;
    private SuperButton btnCountdown;
    private Handler handler;
    private AgentWeb mAgentWeb;
    private int mStatusId;
    private BroadcastDetailBean mDetailBean;
    /**
     * Refers back to this activity from inside the anonymous Observer and lambdas, where it serves
     * as context and lifecycle owner.
     */
    private LiveSooNDetailActivity mActivity;

    @Override
    protected void initStatusBar(View mTitleBar) {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.navBarColor)
                .titleBar(mTitleBar)
                .init();
        setTitleBg(R.drawable.live_toolbar_gradual_color);
        setLeftResImg(R.drawable.xui_ic_navigation_back_white);
        setContentColor(R.color.color_text_FFFFFF);
        showTitleLine(false);
        // The no-argument Handler binds to the looper of the thread running this method, and the
        // countdown runnable posts to it.
        handler = new Handler();
    }

    @Override
    protected int titleBarLayoutId() {
        return R.layout.base_normal_img;
    }

    @Override
    protected String getContentTitle() {
        return getString(R.string.live_title);
    }

    @Override
    protected int getRightImgId() {
        return R.mipmap.ic_right_white_share;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.live_activity_soon_detail;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        mActivity = this;
        // The AgentWeb instance is created here and dereferenced unguarded in onPause, onResume
        // and onDestroy.
        mAgentWeb = WebUtils.getAgentWeb(this, (ViewGroup) findViewById(R.id.web_root));
        btnCountdown = findViewById(R.id.btn_countdown);
        mTvLiveTime = findViewById(R.id.tv_live_time);
        mIvCover = findViewById(R.id.iv_cover);
        mIvPlay = findViewById(R.id.iv_play);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTime = findViewById(R.id.tv_time);
        mTvSource = findViewById(R.id.tv_source);
        mTvGuests = findViewById(R.id.tv_guests);
        mTvHost = findViewById(R.id.tv_host);
        mTvLiveIntroduction = findViewById(R.id.tv_live_introduction);
        mIvPlay.setOnClickListener(this);
    }

    @Override
    protected void rightClickL() {
        super.rightClickL();
        // Sharing is ignored until a detail has arrived. The shared link is getExtra() followed
        // directly by the live id.
        if (mDetailBean == null) return;
        mViewModel.shareLive(mDetailBean.getId());
        DialogUtils.shareDetails(mContext, mDetailBean.getCourseName(), mDetailBean.getSummary(), mDetailBean.getCourseLogo(), mDetailBean.getExtra() + mDetailBean.getId());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        requestDetail();
    }

    @Override
    protected void retryData() {
        requestDetail();
    }

    private void requestDetail() {
        mViewModel.liveBroadcastDetail(parameter).observe(this, new Observer<BroadcastDetailBean>() {
            @Override
            public void onChanged(BroadcastDetailBean detailBean) {
                mDetailBean = detailBean;
                WebUtils.loadHtmlContent(mActivity, mAgentWeb, detailBean.getIntroduce());
                PhotoUtil.loadImg(mIvCover, detailBean.getCourseLogo());
                mStatusId = detailBean.getStatusId();
                mTvTitle.setText(detailBean.getCourseName());
                mTvSource.setText("来源：" + detailBean.getOwner());
                if (!TextUtils.isEmpty(detailBean.getGmtCreate())) {
                    // Only the text before the first "T" is shown, so a timestamp written as
                    // dateTtime shows just its date.
                    mTvTime.setText("发布时间：" + detailBean.getGmtCreate().split("T")[0]);
                }
                String startTime = detailBean.getStartTime();
                // Sets the countdown text at once; the precision of 4 limits the span text to four
                // time units.
                btnCountdown.setText("倒计时：" + TimeUtils.getFitTimeSpanByNow(startTime, 4));
                // On each tick the runnable removes itself and checks DataUtil.getDeltaTime. A
                // negative value clears the text and posts nothing more. Any other value reposts
                // the runnable one second later and refreshes the text.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        Log.d("TAG", "run: -----------");
                        // Removing any pending copy before reposting keeps one tick of this
                        // runnable queued at a time.
                        handler.removeCallbacks(this);
                        long deltaTime = DataUtil.getDeltaTime(startTime);
                        if (deltaTime < 0) {
                            btnCountdown.setText("");
                        } else {
                            handler.postDelayed(this, 1000);
                            btnCountdown.setText("倒计时：" + TimeUtils.getFitTimeSpanByNow(startTime, 4));
                        }
                    }
                };
                // The first tick runs one second after the initial text set above.
                handler.postDelayed(runnable, 1000);
                mTvLiveIntroduction.setText("【直播简介】" + detailBean.getSummary());
                mTvLiveTime.setText(detailBean.getStartTime() + "至\n" + detailBean.getEndTime());
                List<RoleUser> roleUsers = detailBean.getRoleUsers();
                StringBuilder mGuest = new StringBuilder();
                StringBuilder mHost = new StringBuilder();
                // With no role users, both builders stay empty, so the guest text is blank and the
                // host text shows only its label.
                if (roleUsers == null || roleUsers.isEmpty()) {
                } else {
                    for (RoleUser roleUser : roleUsers) {
                        // Role "1" adds to hosts and "2" to guests; other roles are ignored. For
                        // example, roles 1:A, 2:B and 2:C give host "A " and guests "B C ".
                        if (roleUser.getRole().equals("1")) {
                            mHost.append(roleUser.getName()).append(" ");
                        } else if (roleUser.getRole().equals("2")) {
                            mGuest.append(roleUser.getName()).append(" ");
                        }
                    }
                }
                mTvGuests.setText(mGuest.toString());
                mTvHost.setText("主持人：" + mHost.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A tap does nothing until a detail has arrived.
        if (mDetailBean == null) return;
        String liveId = mDetailBean.getId();
        // Nothing happens when the token is empty. An empty private key shows a no-access toast.
        // Otherwise the stream URL is requested with the key and token, and both are passed on to
        // the video web view.
        mViewModel.getLiveToken().observe(mActivity, token -> {
            if (!TextUtils.isEmpty(token)) {
                mViewModel.getPrivateKey(liveId, mDetailBean.getOrg()).observe(mActivity, privateKey -> {
                    if (TextUtils.isEmpty(privateKey)) {
                        shortToast("无权访问");
                    } else {
                        mViewModel.getLiveBroadcastUrl(liveId, privateKey, token).observe(mActivity, url -> RouterUtil.navigationVideoWebView(url, token));
                    }
                });
            }
        });
    }

    @Override
    public boolean isInjectParam() {
        return true;
    }


    @Override
    protected void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancels the queued countdown tick so it cannot update the button after the screen is
        // destroyed.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }
}
