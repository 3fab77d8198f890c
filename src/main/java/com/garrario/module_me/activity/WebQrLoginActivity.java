/*
 * Confirmation screen for a QR web login. The scanned code arrives through ARouter injection of
 * the "code" extra. The two buttons confirm or cancel the login through
 * PersonalCenterViewModel.webLoginConfirm. Any reply closes the screen, and only a confirmation
 * shows the success toast.
 */
package com.garrario.module_me.activity;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_me.R;
import com.garrario.module_me.vm.PersonalCenterViewModel;

@Route(path = "/me/web_login")
public class WebQrLoginActivity extends AbsLifecycleActivity<PersonalCenterViewModel> implements View.OnClickListener {
    /**
     * Package-private so ARouter's generated injector can assign it directly.
     */
    String code;

    @Override
    protected int getContentLayout() {
        return R.layout.me_activity_web_qr_login;
    }

    @Override
    protected String getContentTitle() {
        return "扫码登录";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        findViewById(R.id.surePCButton).setOnClickListener(this);
        findViewById(R.id.cancelOffPCButton).setOnClickListener(this);
    }

    @Override
    protected void dataObserver() {
        // Fills code from the intent before the base observers are set up. Both buttons send code,
        // so injection must happen before a click.
        ARouter.getInstance().inject(this);
        super.dataObserver();
    }

    @Override
    protected void retryData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.surePCButton) {
            configLogin(true);
        } else if (v.getId() == R.id.cancelOffPCButton) {
            configLogin(false);
        }
    }

    private void configLogin(final boolean isLogin) {
        // "0" confirms the login and "1" cancels it. Each click observes a fresh LiveData, and its
        // first reply closes the activity.
        mViewModel.webLoginConfirm(code, isLogin ? "0" : "1")
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        if (isLogin) {
                            ToastUtils.showShort("登录成功");
                        }
                        finish();
                    }
                });
    }

}
