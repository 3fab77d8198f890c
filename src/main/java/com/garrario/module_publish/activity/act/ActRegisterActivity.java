/*
 * Collects a participant's name, phone, head count and remark for the activity held in parameter,
 * then submits them through ActViewModel. The title bar's right button runs checkToPost, which
 * checks the fields in order and stops with a toast at the first failure. When
 * registerResultLiveData emits, the screen shows a toast, finishes and posts a
 * "refresh_act_detail" event. parameter is filled from the Intent by
 * ActRegisterActivity$$ARouter$$Autowired and is read in both initData and checkToPost.
 */
package com.garrario.module_publish.activity.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.RegexUtils;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_base.config.UserNManager;
import com.garrario.module_publish.R;
import com.garrario.module_publish.entity.ActivityDetailsBean;
import com.garrario.module_publish.entity.param.ActRegisterParam;
import com.garrario.module_publish.vm.ActViewModel;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

@Route(path = "/publish/act_register")
public class ActRegisterActivity extends AbsLifecycleActivity<ActViewModel> {

    private EditText edtName;
    private EditText edtPhone;
    private EditText edtRegisterNum;
    private EditText edtMark;
    /**
     * Package-private so the injector class in the same package can assign it directly; it
     * supplies the peer limit for the hint and the id used in the request.
     */
    ActivityDetailsBean parameter;

    @Override
    protected int titleBarLayoutId() {
        return R.layout.base_normal_button;
    }

    @Override
    protected void initStatusBar(View inflate) {
        super.initStatusBar(inflate);
        SuperButton btnRight = inflate.findViewById(R.id.right_button);
        btnRight.setText("确定");
        // The listener is attached here because the button belongs to the base_normal_button title
        // bar layout, not the content layout.
        btnRight.setOnClickListener(v -> checkToPost());
    }

    @Override
    public int getContentLayout() {
        return R.layout.publish_activity_act_register;
    }

    @Override
    protected void rightClickL() {
        super.rightClickL();
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        edtName = findViewById(R.id.edt_act_name);
        edtPhone = findViewById(R.id.edt_act_phone);
        edtRegisterNum = findViewById(R.id.edt_act_register_num);
        edtMark = findViewById(R.id.edt_act_register_mark);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The hint embeds parameter.getNumberPeers() as the stated maximum.
        edtRegisterNum.setHint("请输入参与人数，最多为" + parameter.getNumberPeers() + "人");
    }

    @Override
    protected void dataObserver() {
        mViewModel.registerResultLiveData().observe(this, postSuccess -> {
            shortToast("报名成功");
            // The event carries the LiveData value, so listeners of "refresh_act_detail" receive
            // the result.
            finish();
            postEventMsg("refresh_act_detail", postSuccess);
        });
    }

    private void checkToPost() {
        String name = edtName.getText().toString();
        String phone = edtPhone.getText().toString();
        String registerNum = edtRegisterNum.getText().toString();
        String mark = edtMark.getText().toString();
        // The checks run in order: name present, name length, phone, count. For example, a
        // one-character name passes the empty check, fails length < 2, and the phone is never
        // examined.
        if (TextUtils.isEmpty(name)) {
            shortToast(getString(R.string.publish_tip_name));
            return;
        }
        if (name.length() < 2) {
            shortToast(getString(R.string.base_ed_name_length_tip));
            return;
        }
        // The empty check short-circuits blank input; non-empty numbers must also match
        // RegexUtils.isMobileExact.
        if (TextUtils.isEmpty(phone) || !RegexUtils.isMobileExact(phone)) {
            shortToast(getString(R.string.publish_tip_phone));
            return;
        }
        // The remark may be empty. The count only has to be non-empty and is sent as the raw
        // string, without numeric parsing.
        if (TextUtils.isEmpty(registerNum)) {
            shortToast(getString(R.string.publish_tip_num));
            return;
        }
        ActRegisterParam param = new ActRegisterParam();
        param.setUserId(UserNManager.getUserNManager().getUserId());
        param.setEnrollment(registerNum);
        // The request targets parameter.getActId(), and the user id comes from the UserNManager
        // singleton.
        param.setId(parameter.getActId());
        param.setContacts(name);
        param.setContactsNumber(phone);
        param.setRemark(mark);
        mViewModel.requestRegister(param);
    }

    @Override
    protected String getContentTitle() {
        return "填写报名信息";
    }

    @Override
    protected void retryData() {

    }

    @Override
    protected boolean isInjectParam() {
        return true;
    }
}
