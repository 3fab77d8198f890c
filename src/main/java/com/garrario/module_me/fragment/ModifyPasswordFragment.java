/*
 * Lets the user change the login password: it reads the old, new and confirm fields, checks the
 * new password on the device, and then asks PersonalCenterViewModel to change it. When the
 * LiveData returned by the view model emits, it shows a success toast and goes back. Two
 * checkboxes switch the new and confirm fields between plain and masked text. All three fields are
 * assigned in initContentView, so clicks can only be handled after it has run.
 */
package com.garrario.module_me.fragment;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ToastUtils;
import com.garrario.module_base.base.AbsLifecycleFragment;
import com.garrario.module_me.R;
import com.garrario.module_me.vm.PersonalCenterViewModel;

public class ModifyPasswordFragment extends AbsLifecycleFragment<PersonalCenterViewModel> implements View.OnClickListener {
    private EditText mEditOldPassword;
    private EditText mEditSetPassword;
    private EditText mEditConfirmPassword;

    public static ModifyPasswordFragment newInstance() {
        return new ModifyPasswordFragment();
    }

    @Override
    protected boolean isAddTitleView() {
        // Flips whatever the base class decides about adding a title view.
        return !super.isAddTitleView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.me_fragment_modify_pass;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        mEditOldPassword = getViewById(R.id.edit_old_password);
        mEditSetPassword = getViewById(R.id.edit_set_password);
        mEditConfirmPassword = getViewById(R.id.edt_confirm_password);
        // Only the new and confirm fields get a visibility toggle. The old-password field stays
        // masked.
        bindSeeEdt(R.id.check_new_see, R.id.edit_set_password);
        bindSeeEdt(R.id.check_confirm_see, R.id.edt_confirm_password);
        getViewById(R.id.btn_ok).setOnClickListener(this);
    }

    private void bindSeeEdt(int checkBoxViewId, int editTextViewId) {
        CheckBox checkBox = getViewById(checkBoxViewId);
        final EditText editText = getViewById(editTextViewId);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //显示 or 隐藏。
                if (isChecked) {
                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // The current text length is the position after the last character. For "abc" that
                // is 3.
                editText.setSelection(editText.getText().length()); //强制切换光标到尾
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            submitSet();
        }
    }

    /**
     * 提交设置新密码
     */
    private void submitSet() {
        // The old password is not checked here. It is sent exactly as typed, even when empty.
        String oldPassword = mEditOldPassword.getText().toString();
        String setPassword = mEditSetPassword.getText().toString();
        String confirmPassword = mEditConfirmPassword.getText().toString();
        if (setPassword.isEmpty()) {
            shortToast("设置密码为空");
            return;
        }
        // Lengths 6 to 18 inclusive pass, so 5 characters fail and 18 pass. An empty value was
        // already rejected above, so this toast only covers non-empty lengths.
        if (setPassword.length() < 6 || setPassword.length() > 18) {
            shortToast("请设置6到18位的密码");
            return;
        }
        // The comparison is exact and case-sensitive, and it only runs once the length check has
        // passed.
        if (!setPassword.equals(confirmPassword)) {
            shortToast("俩次输入不一致");
            return;
        }
        // The fragment is the lifecycle owner. Any emission counts as success because the result
        // string is ignored. Each click adds a new observer to whatever LiveData the view model
        // returns.
        mViewModel.changeUserPassword(oldPassword, setPassword).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String result) {
                ToastUtils.showShort("修改成功");
                onBack();
            }
        });
    }

    @Override
    protected String getContentTitle() {
        return "修改登录密码";
    }
}
