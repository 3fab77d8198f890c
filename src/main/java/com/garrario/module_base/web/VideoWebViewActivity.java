package com.garrario.module_base.web;

import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garrario.module_base.R;

/**
 * 直播视频: shows the play page at the "url" extra (RouterUtil.navigationVideoWebView) and hands
 * the "tempParam" extra (the live token) to the page's JS bridge.
 */
@Route(path = "/base/video")
public class VideoWebViewActivity extends BaseAgentWebViewActivity {

    @Override
    protected int getContentLayout() {
        return R.layout.base_web;
    }

    @Override
    protected ViewGroup getAgentWebParent() {
        return findViewById(R.id.web_container);
    }

    @Override
    protected String getUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    protected String getTempParam() {
        return getIntent().getStringExtra("tempParam");
    }
}
