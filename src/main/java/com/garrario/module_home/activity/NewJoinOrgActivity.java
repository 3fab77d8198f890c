/*
 * Collects an alumni membership application and sends it through AlumniJoinViewModel. initData
 * asks the view model for application info for the injected org id, and the results arrive through
 * the observers set up in dataObserver. The info result supplies the org list, the education
 * types, any existing applicant record and the review state, and loadCheckData then fills the form
 * and locks or unlocks it. Tapping the photo runs a permission check, single-picture selection and
 * upload, and the uploaded path becomes mUserPicIcon. Submit validates every field in order,
 * builds the request in postJoinOrgData and, on success, shows a notice whose button goes to the
 * main screen.
 */
package com.garrario.module_home.activity;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_base.dialog.DialogUtils;
import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_base.util.PictureSelectorUtils;
import com.garrario.module_base.util.XXPermissionsUtil;
import com.garrario.module_home.R;
import com.garrario.module_home.dialog.BottomListDialog;
import com.garrario.module_home.entity.CommunityInfoBean;
import com.garrario.module_home.entity.CommunityJoinBean;
import com.garrario.module_home.vm.AlumniJoinViewModel;
import com.xuexiang.xui.widget.imageview.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/home/ApplyOrgNew")
public class NewJoinOrgActivity extends AbsLifecycleActivity<AlumniJoinViewModel> implements View.OnClickListener {

    private AppCompatButton mBtSubmit;
    private EditText mEtEduSub, mEditEduTime, mEditEduClass, mEditEduUpgradeNo;
    /**
     * Org id from the chosen dialog entry or from the existing record; submit stops while it is
     * empty.
     */
    private String mCurrentChooseOrgId;
    private List<CommunityInfoBean.OrgBean> mOrgBeansList = new ArrayList<>();
    private List<String> mEduTypes = new ArrayList<>();
    private String mCurrentEduSub, mCurrentEduType, mCurrentEduTime, mCurrentEduClass, mCurrentEduUpgradeNo;
    private CommunityJoinBean mCommunityJoinBean;
    /**
     * Review state copied from the info response; only loadCheckData reads it.
     */
    private int state = 0;
    private String remark;
    private CommunityInfoBean.PersonInfo mPersonInfo;
    private EditText mEtName, mEtPhone, mEtIdentifyNo;
    private TextView mTvOrgName, mTvEduType;
    private ImageView mIvPositive;
    /**
     * Path of the uploaded photo, or the existing record's photo; submit requires a non-empty
     * value.
     */
    private String mUserPicIcon;
    private String mCurrentPhone, mCurrentName, mCurrentIdentifyNo;
    /**
     * Set by NewJoinOrgActivity$$ARouter$$Autowired from the "parameter" intent extra; initData
     * dereferences it, so it must be non-null by then.
     */
    OrgParam parameter;
    /**
     * Camera and storage permissions are checked together before the picture picker opens.
     */
    private String[] permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void retryData() {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.home_activity_apply_manager_new;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        mTvOrgName = findViewById(R.id.tv_org_name);
        mTvOrgName.setOnClickListener(this);
        mIvPositive = findViewById(R.id.iv_positive);
        mIvPositive.setOnClickListener(this);
        mEtName = findViewById(R.id.ed_name);
        mEtPhone = findViewById(R.id.ed_phone);
        mBtSubmit = findViewById(R.id.btn_submit);
        mBtSubmit.setOnClickListener(this);
        mEtIdentifyNo = findViewById(R.id.ed_identify_no);
        mTvEduType = findViewById(R.id.tv_edu_type);
        mTvEduType.setOnClickListener(this);
        mEtEduSub = findViewById(R.id.ed_edu_sub);
        mEditEduTime = findViewById(R.id.ed_edu_time);
        mEditEduClass = findViewById(R.id.ed_edu_sub_class);
        mEditEduUpgradeNo = findViewById(R.id.ed_edu_upgrade_no);
    }

    @Override
    protected String getContentTitle() {
        return "入会申请";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The org id is sent as a string; the replies come back asynchronously through the
        // observers registered in dataObserver.
        mViewModel.applyJoinOrgInfo(String.valueOf(parameter.getOrgId()), getUserId_2());
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        mViewModel.getPageDataLiveData().observe(this, communityJoinBean -> {
            mCommunityJoinBean = communityJoinBean;
            // Copies the top-level phone onto the first organisation type entry, so that list must
            // hold at least one entry.
            communityJoinBean.getOrganisationInfo().getOrganisationTypeInfoList().get(0).setPhone(communityJoinBean.getPhone());
        });
        mViewModel.getUpIdCardFileLiveDat().observe(this, list -> {
            // An empty upload result keeps any earlier photo and only shows a warning.
            if (list == null || list.isEmpty()) {
                shortToast("返回图片路径为空");
                return;
            }
            // Only the first returned path is kept and shown.
            mUserPicIcon = list.get(0);
            ImageLoader.get().loadImage(mIvPositive, mUserPicIcon);
        });
        mViewModel.getAddCommunityLiveData().observe(this, o -> {
            // The dialog has no cancel text, and its confirm action navigates to the main
            // activity.
            DialogUtils.confirmCancelDialog(
                    mContext,
                    "",
                    "您的申请正在审核中，请耐心等待",
                    "知道了",
                    "",
                    RouterUtil::navMainActivity);

        });
        mViewModel.getAddCommunityInfoLiveData().observe(this, bean -> {
            mOrgBeansList = bean.getOrgs();
            mEduTypes = bean.getEduTypes();
            mPersonInfo = bean.getPersonInfo();
            state = bean.getState();
            remark = bean.getRemark();
            // Runs after every field above is replaced, so the prefill and enable rules see the
            // new state and record.
            loadCheckData();
        });
    }


    private void selectFileCard() {
        // Without all three permissions, explain and then request them. The picker opens only from
        // the grant callback, and the return below keeps it from also opening right away.
        if (!checkXXPermissions(permission)) {
            DialogUtils.confirmCancelDialog(mContext, "", "系统需要使用相机以及存储权限进行修改头像", "确认", "取消", () -> {
                requestXXPermissions(new XXPermissionsUtil.PermissionsCallback() {
                    @Override
                    public void successPermissions() {
                        selectType();
                    }

                    @Override
                    public void failPermissions() {
                        // a refusal opens nothing
                    }
                }, permission);
            });

            return;
        }
        selectType();

    }

    private void selectType() {

        // The picked result goes to MyResultCallback, which starts the upload.
        PictureSelectorUtils.openSinglePicture(this, new MyResultCallback());
    }

    @Override
    public boolean isInjectParam() {
        // Reports that this screen takes injected route arguments; parameter is filled by the
        // Autowired injector for this class.
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_protocol) {
            RouterUtil.navigationWebView("file:///android_asset/h5/index.html#/" + mCommunityJoinBean.getAdminExplainWebUrl());
        } else if (id == R.id.tv_org_name) {
            showOrgBottomDialog();
        } else if (id == R.id.tv_edu_type) {
            showEduTypeBottomDialog();
        } else if (id == R.id.iv_positive) {
            selectFileCard();
        } else if (id == R.id.btn_submit) {
            // Checks run in form order and stop at the first empty value, so each tap shows at
            // most one toast; the photo check comes last.
            if (TextUtils.isEmpty(mCurrentChooseOrgId)) {
                shortToast("请选择组织");
                return;
            }
            mCurrentName = mEtName.getText().toString().trim();
            if (TextUtils.isEmpty(mCurrentName)) {
                shortToast("请输入名字");
                return;
            }
            mCurrentPhone = mEtPhone.getText().toString().trim();
            if (TextUtils.isEmpty(mCurrentPhone)) {
                shortToast("请输入联系电话");
                return;
            }
            mCurrentIdentifyNo = mEtIdentifyNo.getText().toString().trim();
            if (TextUtils.isEmpty(mCurrentIdentifyNo)) {
                shortToast("请输入身份证号");
                return;
            }
            // The education type is re-read from the label, so a prefilled record value counts as
            // chosen even if the dialog was never opened.
            mCurrentEduType = mTvEduType.getText().toString().trim();
            if (TextUtils.isEmpty(mCurrentEduType)) {
                shortToast("请选择学历类型");
                return;
            }
            mCurrentEduSub = mEtEduSub.getText().toString().trim();
            if (TextUtils.isEmpty(mCurrentEduSub)) {
                shortToast("请输入专业院校");
                return;
            }
            mCurrentEduTime = mEditEduTime.getText().toString().trim();
            if (TextUtils.isEmpty(mCurrentEduTime)) {
                shortToast("请输入入学时间");
                return;
            }
            mCurrentEduClass = mEditEduClass.getText().toString().trim();
            if (TextUtils.isEmpty(mCurrentEduClass)) {
                shortToast("请输入班级");
                return;
            }
            mCurrentEduUpgradeNo = mEditEduUpgradeNo.getText().toString().trim();
            if (TextUtils.isEmpty(mCurrentEduUpgradeNo)) {
                shortToast("请输入毕业证号");
                return;
            }
            if (TextUtils.isEmpty(mUserPicIcon)) {
                shortToast("请上传头像");
                return;
            }
            postJoinOrgData();
        }
    }

    private void postJoinOrgData() {
        // Values are the trimmed strings captured during validation, so this must only run after
        // every check in onClick has passed.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", getUserId_2());
        map.put("name", mCurrentName);
        map.put("orgId", mCurrentChooseOrgId);
        map.put("phone", mCurrentPhone);
        map.put("photo", mUserPicIcon);
        map.put("idcard", mCurrentIdentifyNo);
        map.put("eduType", mCurrentEduType);
        map.put("major", mCurrentEduSub);
        map.put("admissionDate", mCurrentEduTime);
        map.put("clazz", mCurrentEduClass);
        map.put("graduationCertificate", mCurrentEduUpgradeNo);
        mViewModel.applyJoinOrg(map);
    }

    private void showEduTypeBottomDialog() {
        // The list stays empty until the info response arrives, and the response may also set it
        // to null.
        if (mEduTypes == null || mEduTypes.size() == 0) {
            shortToast("暂无学历类型列表");
            return;
        }
        new BottomListDialog.Builder(mContext)
                .setList(getDialogEduTypeList())
                .setListener((position, data, extraData) -> {
                    // Both the label and the field take the chosen type; the extra data is ignored
                    // here.
                    mTvEduType.setText(data);
                    mCurrentEduType = data;
                }).show();
    }

    /**
     * 用 "-" 分隔显示文字和附加数据
     */
    private List<String> getDialogEduTypeList() {
        List<String> list = new ArrayList<>();
        for (String eduType : mEduTypes) {
            // Every type gets the placeholder extra value 0; for example, "Bachelor" becomes
            // "Bachelor-0".
            list.add(eduType + "-" + 0);
        }
        return list;
    }


    private void showOrgBottomDialog() {
        if (mOrgBeansList == null || mOrgBeansList.size() == 0) {
            shortToast("暂无可选组织列表");
            return;
        }
        new BottomListDialog.Builder(mContext)
                .setList(getDialogOrgList())
                .setListener((position, data, extraData) -> {

                    mTvOrgName.setText(data);
                    // The org id travels as the dialog's extra data, so the id, not the shown
                    // name, is what gets submitted.
                    mCurrentChooseOrgId = extraData;
                }).show();
    }

    /**
     * 用 "-" 分隔组织名称和组织 id
     */
    private List<String> getDialogOrgList() {
        List<String> list = new ArrayList<>();
        for (CommunityInfoBean.OrgBean orgBean : mOrgBeansList) {
            // An org named Alpha with id 7 gives "Alpha-7", and the part after the dash is what
            // the listener above stores as the org id.
            list.add(orgBean.getOrgName() + "-" + orgBean.getOrgId());
        }
        return list;
    }

    private void loadCheckData() {
        // 0：未申请；已有申请时回填资料
        if (state != 0) {
            // Prefilling needs an existing record; without one, the form keeps whatever it already
            // shows.
            if (mPersonInfo != null) {
                mCurrentChooseOrgId = mPersonInfo.getOrgId();
                mTvOrgName.setText(mPersonInfo.getOrgName());
                mEtName.setText(mPersonInfo.getName());
                mEtPhone.setText(mPersonInfo.getPhone());
                // Taking the stored photo lets a resubmission pass the photo check without a new
                // upload.
                mUserPicIcon = mPersonInfo.getPhoto();
                mEtIdentifyNo.setText(mPersonInfo.getIdcard());
                mTvEduType.setText(mPersonInfo.getEduType());
                mEtEduSub.setText(mPersonInfo.getMajor());
                mEditEduTime.setText(mPersonInfo.getAdmissionDate());
                mEditEduClass.setText(mPersonInfo.getClazz());
                mEditEduUpgradeNo.setText(mPersonInfo.getGraduationCertificate());
                ImageLoader.get().loadImage(mIvPositive, mPersonInfo.getPhoto());
            }
        }
        // 2：审核中，禁止修改
        if (state == 2) {
            mTvOrgName.setEnabled(false);
            mEtName.setEnabled(false);
            mEtPhone.setEnabled(false);
            mIvPositive.setEnabled(false);
            mBtSubmit.setText("审核中");
            mBtSubmit.setEnabled(false);
            mEtIdentifyNo.setEnabled(false);
            mTvEduType.setEnabled(false);
            mEtEduSub.setEnabled(false);
            mEditEduTime.setEnabled(false);
            mEditEduClass.setEnabled(false);
            mEditEduUpgradeNo.setEnabled(false);
        } else {
            // Every other state, including 0, re-enables each control and restores the submit
            // label, undoing a lock left by an earlier response.
            mTvOrgName.setEnabled(true);
            mEtName.setEnabled(true);
            mEtPhone.setEnabled(true);
            mIvPositive.setEnabled(true);
            mBtSubmit.setText("提交");
            mBtSubmit.setEnabled(true);
            mEtIdentifyNo.setEnabled(true);
            mTvEduType.setEnabled(true);
            mEtEduSub.setEnabled(true);
            mEditEduTime.setEnabled(true);
            mEditEduClass.setEnabled(true);
            mEditEduUpgradeNo.setEnabled(true);
        }
    }

    private class MyResultCallback implements OnResultCallbackListener<LocalMedia> {

        @Override
        public void onResult(List<LocalMedia> result) {

            // A cancelled or empty selection uploads nothing.
            if (result == null || result.isEmpty()) {
                return;
            }
            // Only the first picked item is used. Its local path goes to the view model for
            // upload, and the result returns through the upload LiveData observed in dataObserver.
            String filePath = PictureSelectorUtils.getFilePath(result.get(0));
            mViewModel.upIdCardFile(filePath);
        }

        @Override
        public void onCancel() {

        }
    }
}
