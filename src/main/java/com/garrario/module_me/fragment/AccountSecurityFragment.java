/*
 * Account-and-security screen with rows for changing the password, setting one, or changing the
 * phone, plus an account-cancellation button. Each resume asks the view model whether the user
 * already has a password and shows either the change-password row or the set-password row. Clicks
 * open the matching sub-fragment with start(). The cancellation button shows a confirm dialog
 * whose confirm action only shows a toast.
 */
package com.garrario.module_me.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ToastUtils;
import com.garrario.module_base.base.AbsLifecycleFragment;
import com.garrario.module_base.dialog.ConfirmCancelDialog;
import com.garrario.module_base.dialog.DialogUtils;
import com.garrario.module_me.R;
import com.garrario.module_me.vm.PersonalCenterViewModel;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public class AccountSecurityFragment extends AbsLifecycleFragment<PersonalCenterViewModel>implements View.OnClickListener {

    public static AccountSecurityFragment newInstance() {
        return new AccountSecurityFragment();
    }

    /**
     * Returns the opposite of the base class's default, which flips whether a title view is added.
     */
    @Override
    protected boolean isAddTitleView() {
        return !super.isAddTitleView();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.me_fragment_setting_account;
    }

    /**
     * Assigned in initContentView and toggled by the observer in onResume, which relies on the
     * views having been found first.
     */
    private SuperTextView replace,setPass;
    @Override
    public void initContentView(Bundle savedInstanceState) {
        replace = getViewById(R.id.replace_pass);
        replace.setOnClickListener(this);
        setPass=getViewById(R.id.set_pass);
        setPass.setOnClickListener(this);
        getViewById(R.id.replace_phone).setOnClickListener(this);
        getViewById(R.id.btn_clear_account).setOnClickListener(this);

    }

    /**
     * Calls checkUserPassword on every resume, so after returning from a password sub-screen the
     * visible row follows the latest answer; each call registers another observer on the returned
     * LiveData.
     */
    @Override
    public void onResume() {
        super.onResume();
        mViewModel.checkUserPassword().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Exactly one of the two rows is visible: true means a password exists and shows
                // the change row.
                if (aBoolean){
                    replace.setVisibility(View.VISIBLE);
                    setPass.setVisibility(View.GONE);
                }else {
                    replace.setVisibility(View.GONE);
                    setPass.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.replace_pass){
            start(ModifyPasswordFragment.newInstance());
        }else if (v.getId()==R.id.replace_phone){
            start(ModifyPhoneFragment.newInstance());
        }else if (v.getId()==R.id.set_pass){
            start(SetPasswordFragment.newInstance());
        }else if (v.getId()==R.id.btn_clear_account){
            DialogUtils.confirmCancelDialog(getContext(), "提示", "您正在提交注销账户申请，是否继续申请", "确定", "取消", new ConfirmCancelDialog.OnListener() {
                @Override
                public void onConfirm() {
                    ToastUtils.showShort("您已经成功提交注销账户申请，请耐心等待后台审核");
                }
            });
        }
    }

    @Override
    protected String getContentTitle() {
        return "帐号与安全";
    }

}
