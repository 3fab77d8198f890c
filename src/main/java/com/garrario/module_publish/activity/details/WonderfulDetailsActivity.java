/*
 * Shows one review item. The injected parameter supplies an "actId" that initData sends to the
 * view model, and when the review LiveData delivers the result, the title, creation time and HTML
 * body are filled in. The body is rendered in an AgentWeb view built in initContentView. The
 * loaded bean is kept so the right-click handler can share its title, tag-stripped content, cover
 * and share URL, and the web view's pause, resume and destroy follow the activity's lifecycle.
 */
package com.garrario.module_publish.activity.details;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.just.agentweb.AgentWeb;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_base.dialog.DialogUtils;
import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_base.util.WebUtils;
import com.garrario.module_publish.R;
import com.garrario.module_publish.entity.WonderReviewBean;
import com.garrario.module_publish.vm.DetailsViewModel;

/**
 * 精彩回顾详情
 */
@Route(path = "/publish/wonderful_review_detail")
public class WonderfulDetailsActivity extends AbsLifecycleActivity<DetailsViewModel> {

    private String mActId;
    private WonderReviewBean mReviewBean1;
    private TextView mTvDetailsTitle;
    private TextView mTvDetailsSource;
    private AgentWeb mAgentWeb;


    OrgParam parameter;

    @Override
    protected int titleBarLayoutId() {
        return R.layout.base_normal_img;
    }

    @Override
    protected String getContentTitle() {
        return getString(R.string.review_title);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pubilsh_activity_pretty_review;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        mAgentWeb = WebUtils.getAgentWeb(this, (ViewGroup) findViewById(R.id.web_root));
        mTvDetailsTitle = findViewById(R.id.tv_details_title);
        mTvDetailsSource = findViewById(R.id.tv_details_source);
    }

    @Override
    protected void retryData() {
        mViewModel.postWonderfulReviewInfo(Long.valueOf(mActId));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mActId = (String) parameter.getMapParam().get("actId");
        // An absent or empty actId shows the empty state and sends no request; any other value
        // must parse as a long, so "42" requests id 42.
        if (TextUtils.isEmpty(mActId)){
            getStatusView().showEmpty();
            return;
        }
        mViewModel.postWonderfulReviewInfo(Long.valueOf(mActId));
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        // Each new result replaces mReviewBean1, so a later share uses the latest review.
        mViewModel.getReviewInfoLiveData().observe(this, reviewBean -> {
            mReviewBean1 = reviewBean;
            showRitImg(false);
            mTvDetailsTitle.setText(reviewBean.getTitle());
            mTvDetailsSource.setText(reviewBean.getCreateTime());
            WebUtils.loadHtmlContent(this, mAgentWeb, reviewBean.getContent());
        });
    }

    @Override
    protected void rightClickL() {
        super.rightClickL();
        // Sharing is ignored until a review has loaded.
        if (mReviewBean1 == null) {
            return;
        }
        DialogUtils.shareDetails(mContext, mReviewBean1.getTitle()
                , WebUtils.formatHTMLTag(mReviewBean1.getContent())
                , mReviewBean1.getCover()
                , mReviewBean1.getShareUrl());
    }


    @Override
    protected void onPause() {
        // The web view is paused before the activity's own pause, and in onResume it is resumed
        // before the activity's own resume.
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
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean isInjectParam() {
        return true;
    }
}
