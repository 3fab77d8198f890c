/*
 * Screen for applying to become an organisation's system administrator. It loads the page data for
 * the orgId in parameter and hosts a form fragment built from the first organisation type entry.
 * It collects three uploaded images (ID card front, ID card back, certificate) and offers a face
 * check against the uploaded front. imgId records which image view was tapped, so the shared
 * picker callback and the upload observer know which slot a result belongs to. Submitting checks
 * the form and images, then sends one apply request; its success shows a dialog that leads to the
 * main activity.
 */
package com.garrario.module_home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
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
import com.garrario.module_home.entity.CommunityJoinBean;
import com.garrario.module_home.entity.OrganisationTypeInfoListBean;
import com.garrario.module_home.entity.PostBean;
import com.garrario.module_home.fragment.joinorg.ZongHuiFragment;
import com.garrario.module_home.vm.AlumniJoinViewModel;
import com.xuexiang.xui.widget.imageview.ImageLoader;

import java.util.HashMap;
import java.util.List;

@Route(path = "/home/ApplyManager")
public class ApplyManagerActivity extends AbsLifecycleActivity<AlumniJoinViewModel> implements View.OnClickListener {
    /**
     * Server URL of the uploaded ID card back. It is set by the upload observer and is required
     * before submit.
     */
    private String mIdentityCardReverse;
    /**
     * Parsed from the "parameter" intent extra by the companion injector. requestData reads its
     * orgId and postJoinOrgData its communityId, so it must be filled before either runs.
     */
    @Autowired(name = "parameter")
    OrgParam parameter;
    private CheckBox mBoxProtocol;
    private TextView mTvProtocol;
    /**
     * Page data from the last load. It is null until the first load arrives; until then the
     * protocol link does nothing, and submit stops because no form fragment exists yet.
     */
    private CommunityJoinBean mCommunityJoinBean;
    private String mSchoolCertificate;
    private String mIdentityCardFront;
    /**
     * Id of the image view last tapped. It is set before any picker opens and decides where the
     * next picked image and upload result go.
     */
    private Integer imgId;
    private ImageView mIvPositive;
    private ImageView mIvAnti;
    private ImageView mIvProve;
    private ImageView mIvFace;
    private String mFace;
    private TextView mTvPass;
    private boolean isFacePass = false;
    private ZongHuiFragment mZongHuiFragment;

    /**
     * Camera and storage permissions, checked and requested together before any picker opens.
     */
    private String[] permission = new String[]{
            "android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    @Override
    protected int getContentLayout() {
        return R.layout.home_activity_apply_manager;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        mIvPositive = findViewById(R.id.iv_positive);
        mIvAnti = findViewById(R.id.iv_anti);
        mIvProve = findViewById(R.id.iv_prove);
        mIvFace = findViewById(R.id.iv_face);

        mTvPass = findViewById(R.id.tv_pass);

        mIvPositive.setOnClickListener(this);
        mIvAnti.setOnClickListener(this);
        mIvProve.setOnClickListener(this);
        mIvFace.setOnClickListener(this);

        mBoxProtocol = findViewById(R.id.box_protocol);
        mTvProtocol = findViewById(R.id.tv_protocol);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        mTvProtocol.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        requestData();
    }

    @Override
    protected void retryData() {
        requestData();
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        // Every page load rebuilds the form fragment and loads it into the content container. The
        // first organisation type entry is copied with the page's phone, and get(0) needs at least
        // one entry.
        mViewModel.getPageDataLiveData().observe(this, communityJoinBean -> {

            mCommunityJoinBean = communityJoinBean;
            OrganisationTypeInfoListBean organisationTypeInfoListBean = communityJoinBean.getOrganisationInfo().getOrganisationTypeInfoList().get(0);
            organisationTypeInfoListBean.setPhone(communityJoinBean.getPhone());
            mZongHuiFragment = (ZongHuiFragment) RouterUtil.navFragment("/home/joinZonHui", organisationTypeInfoListBean);
            loadRootFragment(R.id.content, mZongHuiFragment);

        });

        // Only the first returned URL is kept. It is stored and shown in whichever of the three
        // card slots imgId names when the result arrives.
        mViewModel.getUpIdCardFileLiveDat().observe(this, imgs -> {
            if (imgs == null || imgs.isEmpty()) {
                shortToast("返回图片路径为空");
                return;
            }
            String imgUrl = imgs.get(0);

            if (imgId == R.id.iv_positive) {
                mIdentityCardFront = imgUrl;
                ImageLoader.get().loadImage(mIvPositive, imgUrl);
            } else if (imgId == R.id.iv_anti) {
                mIdentityCardReverse = imgUrl;
                ImageLoader.get().loadImage(mIvAnti, imgUrl);
            } else if (imgId == R.id.iv_prove) {
                mSchoolCertificate = imgUrl;
                ImageLoader.get().loadImage(mIvProve, imgUrl);
            }
        });

        // A successful face match hides the failure hint and shows the returned face image. A
        // failure shows the hint again and restores the placeholder icon.
        mViewModel.getAddFacePassLiveData().observe(this, face -> {
            mTvPass.setVisibility(View.INVISIBLE);
            isFacePass = true;
            mFace = face;
            ImageLoader.get().loadImage(mIvFace, face);
            shortToast("人脸比对成功");
        });
        mViewModel.getAddFaceFailureLiveData().observe(this, s -> {
            mTvPass.setVisibility(View.VISIBLE);
            isFacePass = false;
            mIvFace.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_face));
        });

        //申请成功
        mViewModel.getApplyManagerLiveData().observe(this, bit -> DialogUtils.confirmCancelDialog(mContext,
                "", "您的申请正在审核中，请留意系统消息", "知道了", "", RouterUtil::navMainActivity));
    }


    /**
     * pageType is fixed at 1. The result comes back through the page-data observer, which builds
     * the form.
     */
    private void requestData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", getUserId_2());
        map.put("type", getType());
        map.put("orgId", parameter.getOrgId());
        map.put("pageType", 1);
        mViewModel.getOrganizationPageData(map);
    }

    /**
     * 上传身份证/学生证
     *
     * @param action 1 相册，其他 拍照
     */
    private void selectFileCard(int action) {
        // If the permissions are already granted, the picker opens at once. Otherwise it opens
        // only from the grant callback, and a denial does nothing.
        if (checkXXPermissions(permission)) {
            selectType(action);

        } else {
            requestXXPermissions(new XXPermissionsUtil.PermissionsCallback() {
                @Override
                public void successPermissions() {
                    selectType(action);
                }

                @Override
                public void failPermissions() {

                }
            }, permission);
        }
    }

    private void selectType(int i) {
        if (i == 1) {
            PictureSelectorUtils.openSinglePicture(ApplyManagerActivity.this, new MyResultCallback());
        } else {
            PictureSelectorUtils.openCameraPicture(ApplyManagerActivity.this, true, new MyResultCallback());
        }
    }

    private class MyResultCallback implements OnResultCallbackListener<LocalMedia> {

        @Override
        public void onResult(List<LocalMedia> result) {
            // An empty pick does nothing. For the face slot, the picked path is compared with the
            // uploaded ID front URL, and isFacePass is cleared until a result arrives. Every other
            // slot is uploaded, and its URL returns through the upload observer.
            if (result == null || result.isEmpty()) return;
            String cutPath = PictureSelectorUtils.getFilePath(result.get(0));
            //人脸识别
            if (imgId == R.id.iv_face) { //人脸
                isFacePass = false;
                mViewModel.addFaceRecognition(cutPath, mIdentityCardFront);
            } else {
                mViewModel.upIdCardFile(cutPath);
            }
        }

        @Override
        public void onCancel() {

        }
    }

    @Override
    public void onClick(View v) {
        // Each image branch sets imgId before opening the picker. ID front and face use the camera
        // (action 0); back and certificate use the album (action 1).
        int viewId = v.getId();
        if (viewId == R.id.tv_protocol) {//协议
            if (mCommunityJoinBean == null) return;
            // The protocol page is a local web bundle, with its route taken from the loaded page
            // data.
            RouterUtil.navigationWebView("file:///android_asset/h5/index.html#/" + mCommunityJoinBean.getAdminExplainWebUrl());
            return;
        }
        if (viewId == R.id.iv_positive) { //正面
            imgId = viewId;
            selectFileCard(0);
            return;
        }
        if (viewId == R.id.iv_face) { //人脸
            imgId = viewId;
            // Face recognition needs the uploaded front URL to compare against, so it is refused
            // until that upload has finished.
            if (TextUtils.isEmpty(mIdentityCardFront)) { //先上传身份证正面
                shortToast("请先上身份证正面");
                return;
            }
            selectFileCard(0);
            return;
        }
        if (viewId == R.id.iv_anti) { //反面
            imgId = viewId;
            selectFileCard(1);
            return;
        }
        if (viewId == R.id.iv_prove) { //证明
            imgId = viewId;
            selectFileCard(1);
            return;
        }

        if (viewId == R.id.btn_submit) {//申请提交
            // Checks run in order: the fragment exists, it returns a PostBean (null stops
            // silently), the protocol box is ticked, then the three image URLs are present. The
            // first failing check shows its toast and stops.
            if (mZongHuiFragment == null) return;
            PostBean postBean = mZongHuiFragment.getPostBean();

            if (postBean == null) return;
            if (!mBoxProtocol.isChecked()) {
                shortToast("请勾选协议");
                return;
            }
            if (TextUtils.isEmpty(mIdentityCardFront)) {
                shortToast("请上传身份证正面");
                return;
            }
            if (TextUtils.isEmpty(mIdentityCardReverse)) {
                shortToast("请上传身份证反面");
                return;
            }
            if (TextUtils.isEmpty(mSchoolCertificate)) {
                shortToast("请上传公司证明");
                return;
            }
            postJoinOrgData(postBean);
        }

    }


    /**
     * 申请成为管理员
     */
    private void postJoinOrgData(PostBean postBean) {
        // Post and department are each sent either as a picked id or as a typed custom name, never
        // both; a non-empty custom name wins. Department fields are added only when identityType
        // is 1.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", getType());
        map.put("userId", getUserId_2());
        map.put("communityId", parameter.getCommunityId());
        map.put("linkPhone", mCommunityJoinBean.getPhone());
        map.put("userName", postBean.getUserName());
        map.put("identityCardFront", mIdentityCardFront);
        map.put("identityCardReverse", mIdentityCardReverse);
        map.put("schoolCertificate", mSchoolCertificate);
        map.put("identityType", postBean.getIdentityType());

        if (TextUtils.isEmpty(postBean.getCustomPostName())) {//非录入
            map.put("postId", postBean.getPostId());
        } else {
            map.put("customPostName", postBean.getCustomPostName());
        }
        if (postBean.getIdentityType() == 1) {//部门
            if (TextUtils.isEmpty(postBean.getCustomDeptName())) {//非录入
                map.put("deptId", postBean.getDeptId());
            } else {
                map.put("customDeptName", postBean.getCustomDeptName());//部门录入
            }
        }
        mViewModel.applyManager(map);
    }

    @Override
    protected String getContentTitle() {
        return "申请系统管理员";
    }

    @Override
    public boolean isInjectParam() {
        return true;
    }
}
