package com.garrario.module_main.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SPUtils;
import com.garrario.module_base.base.BaseActivity;
import com.garrario.module_base.router.RouterActivityPath;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_main.R;

/**
 * 首次启动引导页: WelcomeActivity opens it while the "first" flag is unset; going on stores the
 * flag, so later launches skip this page, and opens login.
 */
@Route(path = "/main/app_slide")
public class AppSlideActivity extends BaseActivity {

    @Override
    protected int getContentLayout() {
        return R.layout.main_activity_app_slide;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        showLeftImg(false);
        findViewById(R.id.btn_start).setOnClickListener(v -> {
            SPUtils.getInstance().put("first", true);
            RouterUtil.navActivity(RouterActivityPath.Sign.PAGER_LOGIN);
            finish();
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }
}
