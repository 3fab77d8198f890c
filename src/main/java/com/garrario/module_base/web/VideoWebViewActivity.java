package com.garrario.module_base.web;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 直播视频: shows the play page at the "url" extra (RouterUtil.navigationVideoWebView) and hands
 * the "tempParam" extra (the live token) to the page's JS bridge.
 */
@Route(path = "/base/video")
public class VideoWebViewActivity extends WebViewActivity {

    @Override
    protected String getTempParam() {
        return getIntent().getStringExtra("tempParam");
    }
}
