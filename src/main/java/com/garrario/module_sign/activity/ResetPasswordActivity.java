/*
 * Resets a password using a phone number, an SMS code and a new password. The countdown button
 * validates the phone and asks the view model for a code. Its 40-second countdown starts only when
 * the send-code LiveData emits. The complete button checks the phone, a 6-character code and a 6
 * to 18 character password, then calls revisePassWord. The screen closes when the revise LiveData
 * emits. Three watchers keep the complete button enabled only while all three trimmed fields have
 * text, and an eye icon toggles whether the password is visible.
 */
package com.garrario.module_sign.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import com.blankj.utilcode.util.RegexUtils;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_sign.R;
import com.garrario.module_sign.vm.UserViewModel;
import com.xuexiang.xui.utils.CountDownButtonHelper;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;

/**
 * 重置密码界面
 */
public class ResetPasswordActivity extends AbsLifecycleActivity<UserViewModel> implements View.OnClickListener {

    /**
     * Created in initContentView around mCountDownButton with a 40-second count. It is started
     * from the send-code observer and recycled in onDestroy.
     */
    private CountDownButtonHelper mCountDownButtonHelper;
    private RoundButton mCountDownButton;
    private EditText mEditPhone;
    private EditText mEditVerifyCode;
    private EditText mEditPs;
    /**
     * The eye icon's selected state is the only record of whether the password is currently
     * visible.
     */
    private ImageView mIvSee;
    private AppCompatButton mBtnComplete;

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void retryData() {
    }

    @Override
    protected void initStatusBar(View statusBarView) {
        super.initStatusBar(statusBarView);
        statusBarView.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getContentLayout() {
        return R.layout.sign_activity_reset_ps;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        mEditPhone = findViewById(R.id.edit_phone);
        mEditVerifyCode = findViewById(R.id.edit_verifyCode);
        mEditPs = findViewById(R.id.edit_ps);

        mIvSee = findViewById(R.id.iv_see);
        mBtnComplete = findViewById(R.id.btn_complete);
        mCountDownButton = findViewById(R.id.bt_countdown);

        mIvSee.setOnClickListener(this);
        mBtnComplete.setOnClickListener(this);
        mCountDownButton.setOnClickListener(this);

        mEditPhone.addTextChangedListener(phoneWatcher);
        mEditVerifyCode.addTextChangedListener(verifyCodeWatcher);
        mEditPs.addTextChangedListener(newPassWatcher);

        // The helper is built here but not started. Starting it in the send-code observer ties the
        // countdown to the view model reporting a send, not to the click itself.
        mCountDownButtonHelper = new CountDownButtonHelper(mCountDownButton, 40);
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        mViewModel.getSendVerifyCodeLiveData().observe(this, s -> {
            shortToast("已发送");
            // The countdown starts only after the send is reported, so the button stays tappable
            // until then.
            mCountDownButtonHelper.start();
        });

        mViewModel.getRevisePassLiveData().observe(this, s -> {
            shortToast("操作成功");
            // A successful revise shows a toast and closes this screen. No navigation happens
            // here.
            finish();
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The phone is read once up front because both the complete branch and the countdown
        // branch validate it. The eye branch ignores it.
        String phone = getPhone();
        if (id == R.id.iv_see) {
            // The icon's selected state flips, and the password field shows its text while selected.
            if (v.isSelected()) {
                v.setSelected(false);
            } else {
                v.setSelected(true);
            }
            // The input type is rebuilt as TYPE_CLASS_TEXT plus a variation. This keeps the text
            // class while switching between hidden and visible password display, based on the
            // icon's new selected state.
            mEditPs.setInputType(InputType.TYPE_CLASS_TEXT | (v.isSelected()
                    ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        } else if (id == R.id.btn_complete) {
            String verifyCode = getVerifyCode();
            String newPass = getNewPass();
            // The phone must pass RegexUtils.isMobileExact, not just be non-empty.
            if (TextUtils.isEmpty(phone) || !RegexUtils.isMobileExact(phone)) {
                shortToast(getString(R.string.base_ed_phone_tip));
                return;
            }
            // The code must be exactly 6 characters after trimming. "12345" and "1234567" are both
            // rejected, and the characters themselves are not checked here.
            if (verifyCode.length() != 6) {
                shortToast(R.string.sign_verifyCode_length);
                return;
            }
            // The same 6 to 18 rule applies as on the password login screen, for example 5 fails,
            // 18 passes and 19 fails.
            if (newPass.length() < 6 || newPass.length() > 18) {
                shortToast(R.string.sign_toast_pass);
                return;
            }
            // Completion is reported through getRevisePassLiveData, observed in dataObserver.
            mViewModel.revisePassWord(phone, newPass, verifyCode);
        } else if (id == R.id.bt_countdown) {
            // An invalid phone only shows a toast. No request is made and the countdown stays
            // idle.
            if (TextUtils.isEmpty(phone) || !RegexUtils.isMobileExact(phone)) {
                shortToast(getString(R.string.base_ed_phone_tip));
            } else {
                mViewModel.getVerifyCode(phone);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown helper is recycled and the watchers are detached before super.onDestroy.
        // The null checks cover a destroy that happens before initContentView ran.
        if (mCountDownButtonHelper != null) {
            mCountDownButtonHelper.recycle();
        }
        if (mEditPhone != null) {
            mEditPhone.removeTextChangedListener(phoneWatcher);
        }
        if (mEditVerifyCode != null) {
            mEditVerifyCode.removeTextChangedListener(verifyCodeWatcher);
        }
        if (mEditPs != null) {
            mEditPs.removeTextChangedListener(newPassWatcher);
        }
        super.onDestroy();
    }

    //监听输入框输入情况，设置按钮状态
    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit to the phone re-evaluates whether all three fields have text.
            setEnable();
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
            setEnable();
        }
    };

    //新密码输入监听
    private TextWatcher newPassWatcher = new TextWatcher() {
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
        // The value is trimmed, so whitespace-only input counts as empty in setEnable and fails
        // validation in onClick.
        return mEditPhone.getText().toString().trim();
    }

    /**
     * 验证码
     */
    private String getVerifyCode() {
        return mEditVerifyCode.getText().toString().trim();
    }

    /**
     * 新密码
     */
    private String getNewPass() {
        return mEditPs.getText().toString().trim();
    }

    /**
     * 根据数据设置完成按钮的状态
     */
    private void setEnable() {
        // The button is enabled only when phone, code and new password all have trimmed text. One
        // blank field turns it off. Length and format checks stay in onClick.
        boolean notEmpty =!TextUtils.isEmpty(getPhone()) && !TextUtils.isEmpty(getVerifyCode()) && !TextUtils.isEmpty(getNewPass());
        mBtnComplete.setEnabled(notEmpty);
    }
}
