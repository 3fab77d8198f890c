/*
 * Edit form for the signed-in user's profile. initData fills the fields from the UserInfoBean held
 * by UserNManager. Clicks open address or education pickers, ask for permissions before picking an
 * avatar, or submit the form. Picked education and avatar values are stored in educationId and
 * headPath, and getMap sends each only when set. A successful change shows a toast, posts a
 * "user_info" event and closes the screen.
 */
package com.garrario.module_me.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.garrario.module_base.DemoDataProvider;
import com.garrario.module_base.ProvinceInfo;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_base.config.UserNManager;
import com.garrario.module_base.dialog.DialogUtils;
import com.garrario.module_base.entity.UserInfoBean;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_base.util.PictureSelectorUtils;
import com.garrario.module_base.util.XXPermissionsUtil;
import com.garrario.module_me.R;
import com.garrario.module_me.dialog.BottomListDialog;
import com.garrario.module_me.vm.PersonalCenterViewModel;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class UserInfoActivity extends AbsLifecycleActivity<PersonalCenterViewModel> implements View.OnClickListener {

    private RadiusImageView mIvHead;
    private EditText mEdNickname;
    private EditText mEdName;
    private RadioGroup mGroup;
    private TextView mEdPhone;
    private TextView mOccupancy;
    private TextView mTvBirthplace;
    private TextView mEducation;
    private boolean mHasLoaded;
    private List<ProvinceInfo> options1Items = new ArrayList<>();
    private List<List<String>> options2Items = new ArrayList<>();
    /**
     * Camera and external storage read/write permissions, all required before the avatar picker is
     * opened.
     */
    private String[] permiss = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected int getContentLayout() {
        return R.layout.me_activity_user_info;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        mGroup = findViewById(R.id.group);
        mIvHead = findViewById(R.id.iv_head);
        mEdNickname = findViewById(R.id.ed_nickname);
        mEdName = findViewById(R.id.ed_name);
        mEdPhone = findViewById(R.id.ed_phone);
        mOccupancy = findViewById(R.id.tv_occupancy);
        mTvBirthplace = findViewById(R.id.tv_birthplace);
        mEducation = findViewById(R.id.tv_education);

        mOccupancy.setOnClickListener(this);
        mTvBirthplace.setOnClickListener(this);
        mEducation.setOnClickListener(this);
        mIvHead.setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        // The address lists are built synchronously here, so mHasLoaded is already true before any
        // picker click. The audit check's result arrives on getIsAuditHeadPicLiveData, which
        // dataObserver watches.
        loadAddressData();
        mViewModel.isAuditHeadPicture();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        UserInfoBean mUserInfoBean = UserNManager.getUserNManager().getUserInfoBean();
        PhotoUtil.loadHeadImg(mIvHead, mUserInfoBean.getHeadPicture());
        mEdNickname.setText(mUserInfoBean.getUsername());
        mEdName.setText(mUserInfoBean.getRealName());
        mEdPhone.setText(mUserInfoBean.getTelephone());
        mOccupancy.setText(mUserInfoBean.getAddress());
        // A sex value of 0 selects the male radio, and any other value selects female. getMap maps
        // the choice back as 0 or 1.
        mGroup.check(mUserInfoBean.getSex() == 0 ? R.id.radio_male : R.id.radio_female);
        mTvBirthplace.setText(mUserInfoBean.getBirthAddress());
        // The stored education value is shown through DemoDataProvider's display text. educationId
        // stays unset until the user picks again.
        mEducation.setText(DemoDataProvider.getEducation(mUserInfoBean.getEducation()));
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        mViewModel.getChangeUserLiveData().observe(this, s -> {
            shortToast("保存成功");
            postEventMsg("user_info", null);
            finish();
        });
        mViewModel.getUpLoadFileLiveData().observe(this, url -> {
            // headPath keeps the value returned by the upload, not the local file path, and getMap
            // later sends it as "headPicture".
            headPath = url;
            PhotoUtil.loadHeadImg(mIvHead, headPath);
        });
        mViewModel.getIsAuditHeadPicLiveData().observe(this, isShow -> findViewById(R.id.head_pic_status).setVisibility(isShow ? View.VISIBLE : View.GONE));
    }

    private String getEdText(EditText editText) {
        return editText.getText().toString().trim();
    }

    private String getText(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * Builds options2Items in parallel with options1Items: entry i holds the city names of
     * province i. The picker indexes both lists with the same province position.
     */
    private void loadAddressData() {
        //解析数据
        options1Items = DemoDataProvider.getProvinceInfo();
        for (ProvinceInfo pro : options1Items) {//遍历省份
            List<String> list = new ArrayList<>();
            for (ProvinceInfo.City cit : pro.getCityList()) {//遍历该省份的所有城市
                list.add(cit.getName());//添加城市
            }
            options2Items.add(list);//添加城市列表
        }
        mHasLoaded = true;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Both address fields share one province-city picker, and viewId decides which field
        // receives the result.
        if (viewId == R.id.tv_occupancy || viewId == R.id.tv_birthplace) {
            showAddressDialog(viewId);
        } else if (viewId == R.id.tv_education) {
            new BottomListDialog.Builder(mContext)
                    .setList(DemoDataProvider.getEducationData())
                    .setListener((position, data, educationId) -> {
                        mEducation.setText(data);
                        // The only place educationId is set, so the map carries "education" only
                        // after a pick in this session.
                        this.educationId = educationId;
                    })
                    .show();
        } else if (viewId == R.id.iv_head) {
            // With all permissions granted the picker opens directly. Otherwise a dialog explains
            // the need, and confirming it requests the permissions, opening the picker on success.
            if (checkXXPermissions(permiss)) {
                openPicture();
            } else {
                DialogUtils.confirmCancelDialog(mContext, "", "系统需要使用相机以及存储权限进行修改头像", "确认", "取消", () ->
                        requestXXPermissions(new XXPermissionsUtil.PermissionsCallback() {
                            @Override
                            public void successPermissions() {
                                openPicture();
                            }

                            @Override
                            public void failPermissions() {

                            }
                        }, permiss));
            }
        } else if (viewId == R.id.btn_ok) { //保存信息
            // The nickname is the only required field. Other fields may go out as empty strings.
            if (TextUtils.isEmpty(getEdText(mEdNickname))) {
                shortToast("输入昵称");
                return;
            }
            mViewModel.postChangeUser(getMap());
        }
    }

    private String educationId;
    private String headPath;

    private HashMap<String, Object> getMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("realName", getEdText(mEdName));
        map.put("username", getEdText(mEdNickname));
        map.put("sex", mGroup.getCheckedRadioButtonId() == R.id.radio_male ? 0 : 1);
        map.put("address", getText(mOccupancy));
        map.put("birthAddress", getText(mTvBirthplace));
        // Education and head picture are added only when set, so unchanged values are left out of
        // the request.
        if (!TextUtils.isEmpty(educationId)) {
            map.put("education", educationId);
        }
        if (!TextUtils.isEmpty(headPath)) {
            map.put("headPicture", headPath);
        }
        return map;
    }

    private void showAddressDialog(final int viewId) {
        // Clicks are ignored until loadAddressData has filled the lists.
        if (mHasLoaded) {
            DialogUtils.showPickerAddress(mContext, options1Items, options2Items,
                    (v, options1, option2, options3) -> {
                        //返回的分别是三个级别的选中位置
                        String opt1tx = options1Items.get(options1).getPickerViewText();
                        // Province and city are joined with "-". Example: options1 = 1 and option2
                        // = 0 give the second province's name, a dash, then that province's first
                        // city.
                        String opt2tx = options2Items.get(options1).get(option2);
                        String tx = opt1tx + "-" + opt2tx;
                        if (viewId == R.id.tv_occupancy) {
                            mOccupancy.setText(tx);
                        } else if (viewId == R.id.tv_birthplace) {
                            mTvBirthplace.setText(tx);
                        }
                        return false;
                    });
        }
    }

    final void openPicture() {
        PictureSelectorUtils.openSinglePicture(this, new MyResultCallback());
    }

    private class MyResultCallback implements OnResultCallbackListener<LocalMedia> {

        @Override
        public void onResult(List<LocalMedia> result) {
            // An empty or null result is ignored. Otherwise only the first item is uploaded, and
            // the value comes back on the upload LiveData.
            if (result != null && !result.isEmpty()) {
                mViewModel.upIdCardFile(PictureSelectorUtils.getFilePath(result.get(0)));
            }
        }

        @Override
        public void onCancel() {

        }
    }

    @Override
    protected String getContentTitle() {
        return "基础信息";
    }


    @Override
    protected void retryData() {

    }
}
