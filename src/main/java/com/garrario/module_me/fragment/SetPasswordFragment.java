/*
 * Lets the user choose a new login password with a confirmation field and submits it through the
 * view model. Input is checked locally first; when the returned LiveData posts a value, a toast is
 * shown and the page goes back. Each field has a checkbox that toggles between masked and plain
 * text.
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

/**
 * <pre>
 *
 *      desc   : 设置登录密码
 *
 * </pre>
 */
public class SetPasswordFragment extends AbsLifecycleFragment<PersonalCenterViewModel> implements View.OnClickListener {
    private EditText mEditSetPassword;
    private EditText mEditConfirmPassword;

    public static SetPasswordFragment newInstance(){
        return new SetPasswordFragment();
    }

    @Override
    protected boolean isAddTitleView() {
        // Inverts the base class default for adding a title view; the title text comes from
        // getContentTitle.
        return !super.isAddTitleView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.me_fragment_set_pass;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        mEditSetPassword = getViewById(R.id.edit_set_password);
        mEditConfirmPassword = getViewById(R.id.edt_confirm_password);
        // Each checkbox is tied to one field, and checking it reveals that field's text.
        bindSeeEdt(R.id.check_new_see,R.id.edit_set_password);
        bindSeeEdt(R.id.check_confirm_see,R.id.edt_confirm_password);
        getViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_ok) {
            submitSet();
        }
    }

    private void submitSet() {
        String setPassword = mEditSetPassword.getText().toString();
        String confirmPassword = mEditConfirmPassword.getText().toString();
        // Checks run in order and stop at the first failure: empty, then length, then match with
        // the confirmation.
        if(setPassword.isEmpty()){
            shortToast("设置密码为空");
            return;
        }
        // Length must be 6 to 18 inclusive: 5 characters are rejected, 6 and 18 pass, and 19 is
        // rejected.
        if(setPassword.length()<6||setPassword.length()>18){
            shortToast("请设置6到18位的密码");
            return;
        }
        // Compared exactly, so a trailing space in one field makes the two differ.
        if(!setPassword.equals(confirmPassword)){
            shortToast("俩次输入不一致");
            return;
        }

        // The observer fires on each value the returned LiveData posts, and each one shows the
        // success toast and leaves the page.
        mViewModel.changeUserPassword("",setPassword).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                ToastUtils.showShort("修改成功");
                onBack();
            }
        });

    }

    /**
     * 查看密色码可见
     * @param checkId
     */
    private void bindSeeEdt(int checkId,int editId){
        CheckBox checkBox=getViewById(checkId);
        EditText editText=getViewById(editId);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Switching the transformation method redraws the text, so afterwards the cursor
                // is moved to the end of what was typed.
                if (b) {
                    //显示文本
                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    //隐藏密码
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                //将光标置于末尾
                editText.setSelection(editText.getText().length());
            }
        });
    }

    @Override
    protected String getContentTitle() {
        return "设置登录密码";
    }
}
