/*
 * Loads one detail item by the injected parameter and fills the title, the source line and the
 * read count. It also renders the HTML body in AgentWeb and keeps the loaded bean, which gates
 * every click action. Collect and like taps pick cancel or confirm from the view's current
 * selected state. Their UI changes wait until the matching LiveData emits. Comment submissions and
 * DELETE_RESULT events both update the count on tab 0, and comment results are also broadcast as
 * DISCUSS_RESULT. AgentWeb is told of resume, pause and destroy alongside the activity.
 */
package com.garrario.module_publish.activity.details;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.just.agentweb.AgentWeb;
import com.luck.picture.lib.entity.LocalMedia;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_base.base.SupportFragment;
import com.garrario.module_base.dialog.DialogUtils;
import com.garrario.module_base.util.CdzUtil;
import com.garrario.module_base.util.DialogBottomInputUtil;
import com.garrario.module_base.util.WebUtils;
import com.garrario.module_publish.R;
import com.garrario.module_publish.entity.ZiXuDetailsBean;
import com.garrario.module_publish.vm.DetailsViewModel;
import com.xuexiang.xui.widget.tabbar.TabSegment;

import java.util.List;

/**
 * Shows one detail item: the HTML body renders in AgentWeb, and collect, like and comment actions
 * each send a request whose result is applied by that action's own pending runnable.
 */
@Route(path = "/publishziXu/details")
public class ZinXuDetailsActivity extends AbsLifecycleActivity<DetailsViewModel> implements View.OnClickListener {

    private TextView mTvDetailsTitle;
    private TextView mTvDetailsSource;
    private TextView mDetailsRead;
    private TextView mTvCollect;
    private TextView mTvDiscuss;
    private TextView mTvLike;
    private TabSegment mTabSegment;
    /**
     * Pending UI update for the latest comment; each comment submission replaces it, so
     * any incoming comment result runs the most recently set update.
     */
    private Runnable runnable;
    /** Pending UI updates for the latest collect and like taps. */
    private Runnable collectRunnable;
    private Runnable likeRunnable;
    /**
     * Comment count as a string from the latest comment result. It stays null until one arrives,
     * which turns the delete handler into a no-op.
     */
    private String mDiscussNumber;
    /**
     * Count string from the latest collect or like result, which setDate shows on the like tab.
     */
    private String mNumber;
    private ZiXuDetailsBean mDetailsBean;
    /**
     * Index of the fragment showHide last showed; it starts at 0.
     */
    private int lastIndex;

    private AgentWeb mAgentWeb;
    /**
     * Filled from the "parameter" intent extra by the ARouter injector and passed as the detail id
     * to getZiXuDetail.
     */
    String parameter;

    @Override
    protected int titleBarLayoutId() {
        return R.layout.base_normal_img;
    }

    @Override
    public boolean isInjectParam() {
        return true;
    }

    @Override
    protected String getContentTitle() {
        return getString(R.string.zhi_xu_title);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.publish_activity_zx_detail;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        mAgentWeb = WebUtils.getAgentWeb(this, findViewById(R.id.web_root));
        // Cached resources are used whenever present, even if expired, and the network only when
        // there is no cached copy.
        mAgentWeb.getAgentWebSettings().getWebSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mTvDetailsTitle = findViewById(R.id.tv_details_title);
        mTvDetailsSource = findViewById(R.id.tv_details_source);
        mDetailsRead = findViewById(R.id.tv_details_read);
        mTvCollect = findViewById(R.id.tv_collect);
        mTvDiscuss = findViewById(R.id.tv_discuss);
        mTvLike = findViewById(R.id.tv_like);
        mTvCollect.setOnClickListener(this);
        mTvDiscuss.setOnClickListener(this);
        mTvLike.setOnClickListener(this);
        findViewById(R.id.layout_spdf).setVisibility(View.GONE);
        findViewById(R.id.tv_share).setOnClickListener(this);
        mTabSegment = findViewById(R.id.tabSegment);
        // setDate and showDiscuss rename tabs 0 and 1
        mTabSegment.addTab(new TabSegment.Tab("评论")).addTab(new TabSegment.Tab("点赞"));
        showRitImg(false);
    }

    @Override
    protected void retryData() {
        mViewModel.getZiXuDetail(parameter);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mViewModel.getZiXuDetail(parameter);
    }

    @Override
    protected void rightClickL() {
        super.rightClickL();
        // share reads mDetailsBean, so the title-bar action does nothing until the detail has
        // loaded.
        if (mDetailsBean == null) {
            return;
        }
        share();
    }

    private void showHide(SupportFragment[] mFragments,int position) {
        // Selecting the tab already shown returns early, so the same fragment is never hidden and
        // shown in one call.
        if (position == lastIndex) {
            return;
        }
        showHideFragment(mFragments[position],mFragments[lastIndex]);
        lastIndex = position;
    }


    @Override
    protected void dataObserver() {
        // Each emission reloads the HTML body and replaces mDetailsBean, which share and onClick
        // read from then on.
        mViewModel.getZiXuDetailLiveData().observe(this, bean -> {
            WebUtils.loadHtmlContent(this, mAgentWeb, bean.getWords());
            mDetailsBean = bean;
            // The address and add time are joined with two spaces; for example, address "A" and
            // time "T" give "A  T".
            String source = bean.getAddress() + "  " + bean.getAddTime();
            String read = bean.getViewNumber() + "阅读";
            mTvDetailsTitle.setText(bean.getTitle());
            mTvDetailsSource.setText(source);
            mDetailsRead.setText(read);
        });
        // Collect and like results share mNumber; each runs its own pending runnable.
        mViewModel.getCollectLiveData().observe(this, s -> runSdfNumber(s, collectRunnable));
        mViewModel.getLikeLiveData().observe(this, s -> runSdfNumber(s, likeRunnable));
        mViewModel.discussDetailsLiveData().observe(this, s -> {
            // Comment results that arrive before any submission in this activity are ignored and
            // leave mDiscussNumber null.
            if (runnable != null) {
                mDiscussNumber = s;
                runnable.run();
            }
        });
        getEventMsg("DELETE_RESULT", o -> {
            if (mDiscussNumber == null) {
                return;
            }
            // The tab shows one less than the last comment result, so "5" becomes "评论 （4）".
            // mDiscussNumber itself is not changed here.
            int number = Integer.valueOf(mDiscussNumber) - 1;
            mTabSegment.getTab(0).setText("评论" + " " + "（" + number + "）");
            mTabSegment.notifyDataChanged();
        });
    }

    private void runSdfNumber(String s, Runnable r) {
        // With no tap yet, r is null and the result is ignored, leaving mNumber as it was.
        if (r != null) {
            mNumber = s;
            r.run();
        }
    }

    private void setSdfRunnable(int type, Runnable r) {
        // Type 0 is collect; any other value is stored as the like runnable.
        if (type == 0) {
            collectRunnable = r;
        } else {
            likeRunnable = r;
        }
    }

    private void share() {
        DialogUtils.shareDetails(mContext, mDetailsBean.getTitle(),
                WebUtils.formatHTMLTag(mDetailsBean.getWords()), getSharePicUrl(), mDetailsBean.getShareUrl());
    }

    private String getSharePicUrl() {
        // The share image is the first image found in the HTML body, then the cover, then an empty
        // string.
        List<LocalMedia> list = WebUtils.getHtmlStringImgList(mDetailsBean.getWords());
        if (list != null && list.size() > 0) {
            return list.get(0).getPath();
        } else if (mDetailsBean.getCover() != null) {
            return mDetailsBean.getCover();
        } else {
            return "";
        }
    }


    @Override
    public void onClick(View v) {
        // Every action reads mDetailsBean, so all taps are ignored until the detail has loaded.
        if (mDetailsBean == null) {
            return;
        }
        if (v.getId() == R.id.tv_discuss) {
            showDiscuss();
        } else if (v.getId() == R.id.tv_collect) {
            requestDetailsSDF(v, 0);
        } else if (v.getId() == R.id.tv_like) {
            requestDetailsSDF(v, 1);
        } else if (v.getId() == R.id.tv_share) {
            share();
        }
    }

    private void requestDetailsSDF(View v, int type) {
        // The selected state is not changed here. It flips only when the result arrives and the
        // runnable calls setDate: flag "1" after a cancel and "0" after a confirm.
        if (v.isSelected()) {
            mViewModel.cancelSDFDetails(mDetailsBean.getId(), "8", type);
            setSdfRunnable(type, () -> setDate(type, "1"));
        } else {
            mViewModel.confirmSDFDetails(mDetailsBean.getId(), "8", type);
            setSdfRunnable(type, () -> setDate(type, "0"));
        }
    }

    public void showDiscuss() {
        DialogBottomInputUtil.showInputDiscussDialog(this, s -> {
            // The request is sent first, and then the runnable is replaced. It runs when
            // discussDetailsLiveData emits, shows the new count on tab 0 and posts it as
            // DISCUSS_RESULT.
            mViewModel.requestAddCommentDetails(mDetailsBean.getId(), s, "8");
            runnable = () -> {
                mTabSegment.getTab(0).setText("评论" + " " + "（" + mDiscussNumber + "）");
                mTabSegment.notifyDataChanged();
                postEventMsg("DISCUSS_RESULT", mDiscussNumber);
            };
        });
    }

    private void setDate(int type, String flag) {
        // A like updates both the count on tab 1 (from mNumber) and the selected state. A collect
        // only changes the selected state, so no collect count is shown. CdzUtil maps the flag to
        // selected or not.
        if (type == 1) {
            mTabSegment.getTab(1).setText("点赞" + " " + "（" + mNumber + "）"
            );
            mTabSegment.notifyDataChanged();
            mTvLike.setSelected(CdzUtil.getZanSelect(flag));
        } else if (type == 0) {
            mTvCollect.setSelected(CdzUtil.getCollectSelect(flag));
        }
    }

    @Override
    protected void onResume() {
        // AgentWeb is resumed before super and paused before super; onDestroy checks for null
        // before forwarding.
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();

    }
}
