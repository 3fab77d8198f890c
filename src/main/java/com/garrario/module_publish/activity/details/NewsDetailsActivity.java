/*
 * Shows one news article. Its screen title and id come from the injected OrgParam's map, and the
 * id is sent to DetailsViewModel. A LiveData observer stores the returned NewsInfoBean and fills
 * the title, source line and HTML body. The right title-bar action shares the stored article once
 * it has arrived, and the AgentWeb view is passed the activity's lifecycle events.
 */
package com.garrario.module_publish.activity.details;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_base.dialog.DialogUtils;
import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_base.util.WebUtils;
import com.garrario.module_publish.R;
import com.garrario.module_publish.entity.NewsInfoBean;
import com.garrario.module_publish.vm.DetailsViewModel;

import java.util.HashMap;

@Route(path = "/publishnews/details")
public class NewsDetailsActivity extends AbsLifecycleActivity<DetailsViewModel> {

    private HashMap<String, Object> mMap;
    private String mTitle;
    private String mId;
    private TextView mTvDetailsTitle;
    private TextView mTvDetailsSource;
    private AgentWeb mAgentWeb;
    private NewsInfoBean mNewsInfoBean;

    OrgParam parameter;


    @Override
    protected int titleBarLayoutId() {
        return R.layout.base_normal_img;
    }

    @Override
    protected String getContentTitle() {
        // Reads "title" from the injected map whenever the base class asks for the title, so
        // parameter must already be set; a missing key gives a null title.
        mMap = parameter.getMapParam();
        mTitle = (String) mMap.get("title");
        return mTitle;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.publish_activity_new_details;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        mAgentWeb = WebUtils.getAgentWeb(this, (ViewGroup) findViewById(R.id.web_root));
        mTvDetailsTitle = findViewById(R.id.tv_details_title);
        mTvDetailsSource = findViewById(R.id.tv_details_source);
        showRitImg(false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mMap = parameter.getMapParam();
        // The "id" value must be a String, or the cast throws.
        mId = (String) mMap.get("id");
        mViewModel.getNewsDetail(mId);
    }

    @Override
    protected void retryData() {

    }

    @Override
    protected void rightClickL() {
        super.rightClickL();
        // Sharing does nothing until the observer has delivered an article.
        if (mNewsInfoBean == null){
            return;
        }
        // Shares the title, the body passed through WebUtils.formatHTMLTag, the image and the
        // share URL.
        DialogUtils.shareDetails(mContext,mNewsInfoBean.getTitle(),
                WebUtils.formatHTMLTag(mNewsInfoBean.getWords()),
                mNewsInfoBean.getImage(),mNewsInfoBean.getShareUrl());
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        mViewModel.getNewsDetailLiveData().observe(this, newsInfoBean -> {
            mNewsInfoBean =newsInfoBean;
            // For example, source "Daily" and add time "10:30" give "Daily 10:30".
            String sourceAndTime = newsInfoBean.getSource() + " " + newsInfoBean.getAddTime();
            mTvDetailsTitle.setText(newsInfoBean.getTitle());
            mTvDetailsSource.setText(sourceAndTime);
            WebUtils.loadHtmlContent(NewsDetailsActivity.this, mAgentWeb, newsInfoBean.getWords());
        });
    }

    @Override
    public boolean isInjectParam() {
        return true;
    }


    @Override
    protected void onResume() {
        // mAgentWeb is used here without a null check, unlike in onDestroy.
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
