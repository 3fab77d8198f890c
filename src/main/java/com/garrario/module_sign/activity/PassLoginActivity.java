/*
 * Signs a user in with a phone number and password. Two text watchers keep the login button
 * enabled only while both trimmed fields hold text. A tap on login checks the phone format, a 6 to
 * 18 character password and the agreement checkbox before asking UserViewModel to log in. The
 * outcome comes through the org-list LiveData watched in dataObserver: an empty list opens the
 * guide screen, otherwise the first org's private domain is registered and the main screen opens
 * for that org. Other buttons open password reset, code login, or the protocol and privacy pages
 * in a web view.
 */
package com.garrario.module_sign.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import com.blankj.utilcode.util.RegexUtils;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_base.dialog.ProtocolDialog;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_sign.R;
import com.garrario.module_sign.vm.UserViewModel;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * 密码登录界面
 */
public class PassLoginActivity extends AbsLifecycleActivity<UserViewModel> implements View.OnClickListener {

    private EditText mEditPhone;
    private EditText mEditPassWord;
    /**
     * setEnable turns this button on and off on every edit, but onClick still re-checks format and
     * length, because non-empty text can still be invalid.
     */
    private AppCompatButton mBtnLogin;
    private CheckBox mCheckBox;

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void retryData() {
    }

    @Override
    protected void initStatusBar(View statusBarView) {
        super.initStatusBar(statusBarView);
        // INVISIBLE hides the status bar view but keeps its space in the layout, unlike GONE.
        statusBarView.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getContentLayout() {
        return R.layout.sign_activity_pass_login;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);

        mEditPhone = findViewById(R.id.edit_phone);
        mEditPassWord = findViewById(R.id.edit_pass_word);

        mBtnLogin = findViewById(R.id.btn_login);
        mBtnLogin.setOnClickListener(this);
        findViewById(R.id.btn_recover_ps).setOnClickListener(this);
        findViewById(R.id.btn_verifyCode_login).setOnClickListener(this);
        findViewById(R.id.tv_protocol).setOnClickListener(this);
        findViewById(R.id.tv_privacy).setOnClickListener(this);
        // The watchers are instance fields, so they already exist here. The same instances must be
        // passed to removeTextChangedListener in onDestroy.
        mEditPhone.addTextChangedListener(phoneWatcher);
        mEditPassWord.addTextChangedListener(passWordWatcher);

        mCheckBox = findViewById(R.id.checkbox);
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        // Each emitted org list picks the next screen. finish runs in both branches, so the login
        // screen is not left on the back stack.
        mViewModel.getSearchOrgLiveData().observe(this, searchOrgModels -> {
            if (searchOrgModels.isEmpty()) {
                RouterUtil.navGuideActivity();
            } else {
                // Only the first org is used. Its private domain is stored with RetrofitUrlManager
                // under the name "private_domain" before the main screen opens, so requests tagged
                // with that name can reach it.
                RetrofitUrlManager.getInstance().putDomain("private_domain", searchOrgModels.get(0).getPrivateDomain());
                RouterUtil.navMainActivity(searchOrgModels.get(0).getOrgId(), searchOrgModels.get(0).getType());
            }
            finish();
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_recover_ps) {
            //忘记密码
            startActivity(ResetPasswordActivity.class);
        } else if (id == R.id.btn_login) {
            //密码登录
            String phone = getPhone();
            String passWord = getPassWord();
            // An empty or badly formed number stops here with a toast. This screen uses
            // RegexUtils.isMobileSimple, while the other two sign screens use isMobileExact.
            if (TextUtils.isEmpty(phone) || !RegexUtils.isMobileSimple(phone)) {
                shortToast(getString(R.string.base_ed_phone_tip));
                return;
            }
            // The length is measured after trimming. A 5-character password is rejected, 6 through
            // 18 pass, and 19 is rejected.
            if (passWord.length() < 6 || passWord.length() > 18) {
                shortToast(R.string.sign_toast_pass);
                return;
            }

            // If the agreement is not ticked, the dialog is shown and no login is sent. Confirming
            // only ticks the box, so the user has to tap login again.
            if (!mCheckBox.isChecked()) {
                showProtocolDialog();
                return;
            }

            // Nothing is awaited here. Navigation happens only when the org-list LiveData observed
            // in dataObserver emits.
            mViewModel.phoneCodeLoginWithIM(phone, passWord);
        } else if (id == R.id.btn_verifyCode_login) {
            // 验证码登录
            startActivity(VerifyCodeLoginActivity.class);
        }else if(id == R.id.tv_protocol) {
            RouterUtil.navigationWebView("https://res.example/pages/index/protocol");
        }else if(id == R.id.tv_privacy) {
            RouterUtil.navigationWebView("https://res.example/pages/index/privacy");
        }
    }

    private void showProtocolDialog(){
        // The dialog is built with setCancelable(false). Its confirm callback ticks mCheckBox, and
        // cancel leaves it unticked.
        new ProtocolDialog.Builder(mContext)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setListener(new ProtocolDialog.Listener() {
                    @Override
                    public void confirm() {
                        mCheckBox.setChecked(true);
                    }

                    @Override
                    public void cancel() {

                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        // The null checks cover an activity destroyed before initContentView assigned the fields.
        if (mEditPhone!=null){
            mEditPhone.removeTextChangedListener(phoneWatcher);
        }
        if (mEditPassWord !=null){
            mEditPassWord.removeTextChangedListener(passWordWatcher);
        }
        super.onDestroy();
    }

    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every finished edit re-evaluates the login button.
            setEnable();
        }
    };

    private TextWatcher passWordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            setEnable();
        }
    };

    /**
     * 获取手机号
     */
    private String getPhone() {
        // The value is trimmed, so a field holding only spaces counts as empty both in setEnable
        // and in onClick.
        return mEditPhone.getText().toString().trim();
    }
    /**
     * 取密码
     */
    private String getPassWord() {
        return mEditPassWord.getText().toString().trim();
    }
    /**
     * 设置登录按钮是否可用
     */
    private void setEnable() {
        // The result is true only when both the trimmed phone and the password have text. For
        // example, phone "138..." with a blank password gives false.
        boolean notEmpty = !TextUtils.isEmpty(getPhone()) && !TextUtils.isEmpty(getPhone()) && !TextUtils.isEmpty(getPassWord());
        mBtnLogin.setEnabled(notEmpty);
    }
}
