/*
 * Lets the user rebind their phone number after entering the password. The number is checked
 * against a simple mobile-number pattern, then PersonalCenterViewModel is asked to change it. When
 * the returned LiveData emits, a success toast is shown and the screen goes back.
 */
package com.garrario.module_me.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garrario.module_base.base.AbsLifecycleFragment;
import com.garrario.module_me.R;
import com.garrario.module_me.vm.PersonalCenterViewModel;

public class ModifyPhoneFragment extends AbsLifecycleFragment<PersonalCenterViewModel> implements View.OnClickListener {
    private EditText edtPassword;
    private EditText edtNewPhone;

    public static ModifyPhoneFragment newInstance() {
        return new ModifyPhoneFragment();
    }

    @Override
    protected boolean isAddTitleView() {
        return !super.isAddTitleView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.me_fragment_modify_phone;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        edtPassword = getViewById(R.id.edt_password);
        edtNewPhone = getViewById(R.id.edt_new_phone);
        getViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            submit();
        }
    }

    private void submit() {
        String password = edtPassword.getText().toString();
        String phone = edtNewPhone.getText().toString();
        // Only the phone number is validated. The password is sent as typed, even when empty.
        if (!RegexUtils.isMobileSimple(phone)) {
            shortToast("请输入正确手机号码");
            return;
        }
        // The phone number is passed first and the password second, which is the reverse of the
        // order the fields are read.
        mViewModel.changeUserPhone(phone, password).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String result) {
                ToastUtils.showShort("修改成功");
                onBack();
            }
        });
    }

    @Override
    protected String getContentTitle() {
        return "更换绑定手机";
    }
}
