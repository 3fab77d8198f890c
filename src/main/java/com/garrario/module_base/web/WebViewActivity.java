package com.garrario.module_base.web;

import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garrario.module_base.R;

/**
 * 网页: shows the page at the "url" extra (RouterUtil.navigationWebView and the protocol/policy
 * links); the title follows the page's title.
 */
@Route(path = "/base/WebView")
public class WebViewActivity extends BaseAgentWebViewActivity {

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
}
