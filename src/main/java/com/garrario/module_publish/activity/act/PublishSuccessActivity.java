/*
 * Confirmation screen shown after a submission. It hides the left image and offers one button that
 * goes to the main activity through RouterUtil. There is nothing to load, so initData is empty.
 */
package com.garrario.module_publish.activity.act;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garrario.module_base.base.BaseActivity;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_publish.R;

@Route(path = "/publish/success")
public class PublishSuccessActivity extends BaseActivity {


    @Override
    protected int getContentLayout() {
        return R.layout.pubilsh_activity_success;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        showLeftImg(false);
        findViewById(R.id.btn_ok).setOnClickListener(v -> RouterUtil.navMainActivity());
    }

    @Override
    protected String getContentTitle() {
        return "提交审核";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
