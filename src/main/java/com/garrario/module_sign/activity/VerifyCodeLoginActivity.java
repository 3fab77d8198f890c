/*
 * Signs a user in with a phone number and SMS code, and registers with the router at path
 * "/sign/Login". The countdown button requests a code after an exact phone check, and its
 * 60-second countdown starts only when the send-code LiveData emits. Login checks the phone, a
 * 6-character code and the agreement checkbox before calling verifyCodeLoginWithIM. The org-list
 * LiveData then picks the next screen the same way as in PassLoginActivity. Two watchers keep
 * login enabled only while both trimmed fields have text.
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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.RegexUtils;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_base.dialog.ProtocolDialog;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_sign.R;
import com.garrario.module_sign.vm.UserViewModel;
import com.xuexiang.xui.utils.CountDownButtonHelper;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * 验证码登录界面
 */
@Route(path = "/sign/Login")
public class VerifyCodeLoginActivity extends AbsLifecycleActivity<UserViewModel> implements View.OnClickListener {

    private EditText mEditPhone;
    private EditText mEditVerifyCode;
    /**
     * Wraps the countdown button, which is otherwise held only as a local in initContentView. It
     * is started by the send-code observer and recycled in onDestroy.
     */
    private CountDownButtonHelper mCountDownButtonHelper;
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
        // INVISIBLE hides the status bar view while keeping its layout space.
        statusBarView.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getContentLayout() {
        return R.layout.sign_activity_verifiy;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);

        mEditPhone = findViewById(R.id.edit_phone);
        mEditVerifyCode = findViewById(R.id.edit_verifyCode);
        // This is a local variable. After setup, only the click listener and
        // mCountDownButtonHelper refer to this button.
        RoundButton countDownButton = findViewById(R.id.bt_countdown);
        mBtnLogin = findViewById(R.id.btn_login);

        countDownButton.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        findViewById(R.id.tv_ps_login).setOnClickListener(this);
        findViewById(R.id.tv_protocol).setOnClickListener(this);
        findViewById(R.id.tv_privacy).setOnClickListener(this);

        mEditPhone.addTextChangedListener(phoneWatcher);
        mEditVerifyCode.addTextChangedListener(verifyCodeWatcher);

        // The countdown lasts 60 seconds here, against 40 on the reset screen.
        mCountDownButtonHelper = new CountDownButtonHelper(countDownButton, 60);

        mCheckBox = findViewById(R.id.checkbox);
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        mViewModel.getSendVerifyCodeLiveData().observe(this, s -> {
            shortToast("已发送");
            // The countdown starts on the reported send, not on the click.
            mCountDownButtonHelper.start();
        });
        mViewModel.getSearchOrgLiveData().observe(this, searchOrgModels -> {
            if (searchOrgModels.isEmpty()) {
                RouterUtil.navGuideActivity();
            } else {
                // Only the first org is used. Its private domain is stored under the name
                // "private_domain" before the main screen opens with that org's id and type.
                RetrofitUrlManager.getInstance().putDomain("private_domain", searchOrgModels.get(0).getPrivateDomain());
                RouterUtil.navMainActivity(searchOrgModels.get(0).getOrgId(), searchOrgModels.get(0).getType());
            }
            // finish runs whether the list was empty or not, so this screen leaves the back stack.
            finish();
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The phone is read before branching, since both the code request and login need it.
        String phone = getPhone();
        if (id == R.id.bt_countdown) {
            //获取验证码
            if (TextUtils.isEmpty(phone) || !RegexUtils.isMobileExact(phone)) {
                shortToast(getString(R.string.base_ed_phone_tip));
                return;
            }
            // The countdown is not started here. An invalid phone returns above, leaving the
            // button tappable.
            mViewModel.getVerifyCode(phone);
        } else if (id == R.id.btn_login) {
            //验证码登录
            String verifyCode = getVerifyCode();
            if (TextUtils.isEmpty(phone) || !RegexUtils.isMobileExact(phone)) {
                shortToast(getString(R.string.base_ed_phone_tip));
                return;
            }
            // The trimmed code must be exactly 6 characters, for example "12345" fails and
            // "123456" passes.
            if (verifyCode.length() != 6) {
                shortToast(R.string.sign_verifyCode_length);
                return;
            }

            // An unticked agreement shows the dialog and sends nothing. Confirming only ticks the
            // box, so login must be tapped again.
            if (!mCheckBox.isChecked()){
                showProtocolDialog();
                return;
            }
            // Navigation is left to the org-list observer in dataObserver.
            mViewModel.verifyCodeLoginWithIM(phone, verifyCode);
        } else if (id == R.id.tv_ps_login) {
            //密码登录
            startActivity(PassLoginActivity.class);
        } else if(id == R.id.tv_protocol) {
            // The protocol and privacy pages open through dedicated RouterUtil helpers instead of
            // explicit URLs.
            RouterUtil.navProtocolWebView();
        }else if(id == R.id.tv_privacy) {
            RouterUtil.navPolicyWebView();
        }
    }

    private void showProtocolDialog(){
        // The dialog is built with setCancelable(false). Confirm ticks mCheckBox, and cancel
        // changes nothing.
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
        // Watchers are detached and the countdown helper recycled before super.onDestroy. The null
        // checks cover a destroy that happens before initContentView.
        if (mEditPhone != null) {
            mEditPhone.removeTextChangedListener(phoneWatcher);
        }
        if (mEditVerifyCode != null) {
            mEditVerifyCode.removeTextChangedListener(verifyCodeWatcher);
        }
        if (mCountDownButtonHelper != null) {
            mCountDownButtonHelper.recycle();
        }

        super.onDestroy();
    }

    //监听输入手机号情况
    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            setBtnLoginEnabled();
        }
    };

    //监听验证码输入情况
    private TextWatcher verifyCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            setBtnLoginEnabled();
        }
    };

    /**
     * 设置验证码登录按钮是否可用
     */
    private void setBtnLoginEnabled() {
        // Login is enabled only if both trimmed fields have text. For example, a filled phone with
        // an empty code gives disabled.
        if (!TextUtils.isEmpty(getPhone()) && !TextUtils.isEmpty(getVerifyCode())) {
            mBtnLogin.setEnabled(true);
        } else {
            mBtnLogin.setEnabled(false);
        }
    }

    /**
     * 获取手机号
     */
    private String getPhone() {
        // The value is trimmed, so spaces alone count as empty in both setBtnLoginEnabled and
        // onClick.
        return mEditPhone.getText().toString().trim();
    }

    /**
     * 获取验证码
     */
    private String getVerifyCode() {
        return mEditVerifyCode.getText().toString().trim();
    }
}
