/*
 * Previews a review post described by a WonderfulParam. initData loads its background image, title
 * and HTML body into the view, and the publish button sends the same parameter through
 * PublishViewModel.postWonderfulReview. Any emission of getReleaseWonderfulLiveData opens
 * PublishSuccessActivity. The AgentWeb created in initContentView has its web lifecycle driven
 * from onResume, onPause and onDestroy.
 */
package com.garrario.module_publish.activity.act;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.just.agentweb.AgentWeb;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_base.util.WebUtils;
import com.garrario.module_publish.R;
import com.garrario.module_publish.entity.param.WonderfulParam;
import com.garrario.module_publish.vm.PublishViewModel;

@Route(path = "/publish/wonderful_preview")
public class WonderfulPreViewActivity extends AbsLifecycleActivity<PublishViewModel> {
    private ImageView mIvCoverBg;
    private TextView tvTitle;
    private AgentWeb mAgentWeb;

    /**
     * Package-private so the injector in the same package can assign it; initData reads its
     * background, title and HTML.
     */
    WonderfulParam parameter;

    @Override
    public int getContentLayout() {
        return R.layout.publish_activity_wonder_pre;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        // The AgentWeb instance must exist before initData calls WebUtils.loadHtmlContent on it.
        mAgentWeb = WebUtils.getAgentWeb(this,
                findViewById(R.id.web_root)
        );
        mIvCoverBg = findViewById(R.id.iv_cover_bg);
        tvTitle = findViewById(R.id.tv_title);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        PhotoUtil.loadImgDefault(mIvCoverBg,parameter.getBg());
        tvTitle.setText(parameter.getTitle());
        WebUtils.loadHtmlContent(this,mAgentWeb,parameter.getHtml());
        // The whole parameter object is sent unchanged, the same one that was previewed.
        findViewById(R.id.btn_publish).setOnClickListener(v -> mViewModel.postWonderfulReview(parameter));
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        // The emitted value is not read; the second argument true is passed through to the base
        // startActivity helper.
        mViewModel.getReleaseWonderfulLiveData().observe(this, postSucces -> startActivity(PublishSuccessActivity.class,true));
    }

    @Override
    protected void onResume() {
        // The web view is resumed before the activity's own onResume, and onPause likewise pauses
        // it before super.onPause.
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
        // The null check covers an activity destroyed before initContentView assigned mAgentWeb.
        if (mAgentWeb != null) mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    protected String getContentTitle() {
        return "回顾预览";
    }

    @Override
    public boolean isInjectParam() {
        return true;
    }

    @Override
    protected void retryData() {

    }
}
