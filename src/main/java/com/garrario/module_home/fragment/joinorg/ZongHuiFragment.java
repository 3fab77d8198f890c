/*
 * Builds a join form for an organisation: the user picks one of two identities, enters a name,
 * picks a post and, for the second identity, a department. onCreate injects parameter, and
 * lazyLoad then fills the phone text, the radio labels and the post and department lists from it.
 * Tapping the post or department text opens a bottom list dialog, whose choice is kept in
 * mSelectPostId or mSelectDeptId. The ids "001" and "002" mean a custom entry and reveal a
 * free-text box. getPostBean checks these choices and fills the shared mPostBean for the caller,
 * while the ZONG_HUI_EVENT handler fills a PostBean carried by the event.
 */
package com.garrario.module_home.fragment.joinorg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garrario.module_base.base.AbsLifecycleFragment;
import com.garrario.module_home.R;
import com.garrario.module_home.dialog.BottomListDialog;
import com.garrario.module_home.entity.CommunityDeptListBean;
import com.garrario.module_home.entity.CommunityPostListBean;
import com.garrario.module_home.entity.IdentityTypeInfoListBean;
import com.garrario.module_home.entity.OrganisationTypeInfoListBean;
import com.garrario.module_home.entity.PostBean;
import com.garrario.module_home.vm.AlumniJoinViewModel;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/joinZonHui")
public class ZongHuiFragment extends AbsLifecycleFragment<AlumniJoinViewModel> implements View.OnClickListener {
    public static final String ZONG_HUI_EVENT = "ZongHui";
    /**
     * Set by the ARouter injector in onCreate; lazyLoad dereferences it, so it must be non-null by
     * then.
     */
    OrganisationTypeInfoListBean parameter;
    private EditText mEdName, mEdDepartment;
    private EditText mEdDuties;
    private List<CommunityDeptListBean> mFunctionDeptList;
    private TextView mTvPhone;
    private CheckBox mPhonePublic;
    private PostBean mPostBean;
    private List<CommunityPostListBean> mLeadPostList;
    private List<CommunityPostListBean> mFunctionPostList;
    private TextView mTvDuties;
    private TextView mTvDepartment;
    private RadioGroup mGroupIdentity;
    private LinearLayout mLayoutDuties, mLayoutDepartment;
    /**
     * 0 for radio_one and 1 for radio_two; it picks the post list in onClick and decides whether
     * getPostBean requires a department.
     */
    private int type = 0;
    /**
     * Empty means no post is chosen yet; otherwise it holds the dialog id, either a numeric post
     * id or customPostId.
     */
    private String mSelectPostId = "";
    /**
     * Id of the custom entry, which getDialogPostList always adds last; choosing it shows
     * mEdDuties for a typed post name.
     */
    private String customPostId = "001";

    /**
     * Same scheme for departments: empty means unchosen, and customDeptId marks the custom entry
     * that shows mEdDepartment.
     */
    private String mSelectDeptId = "", customDeptId = "002";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs the injector before super.onCreate, so parameter is read from the arguments before
        // later lifecycle steps such as lazyLoad use it.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    private RadioButton mRadioOne, mRadioTwo;

    @Override
    protected int getLayoutResId() {
        return R.layout.home_fragment_zong_hui;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        mGroupIdentity = getViewById(R.id.group_identity);
        mEdName = getViewById(R.id.ed_name);
        mEdDuties = getViewById(R.id.ed_duties);
        mTvPhone = getViewById(R.id.tv_phone);
        mPhonePublic = getViewById(R.id.box_public);
        mTvDuties = getViewById(R.id.tv_duties);
        mLayoutDuties = getViewById(R.id.layout_duties);
        mLayoutDepartment = getViewById(R.id.layout_department);
        mTvDepartment = getViewById(R.id.tv_department);
        mEdDepartment = getViewById(R.id.ed_department);
        mRadioOne = getViewById(R.id.radio_one);
        mRadioTwo = getViewById(R.id.radio_two);
        mTvDuties.setOnClickListener(this);
        mTvDepartment.setOnClickListener(this);
        initListener();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // getPostBean fills and returns this one instance, so fields set by an earlier call stay
        // on it.
        mPostBean = new PostBean();
        mTvPhone.setText(parameter.getPhone());
        List<IdentityTypeInfoListBean> identityTypeInfoList = parameter.getIdentityTypeInfoList();
        // With a null or empty identity list, both post lists stay null and the duties dialog
        // offers only the custom entry.
        if (identityTypeInfoList != null && identityTypeInfoList.size() > 0) {
            // Entry 0 is the lead identity and entry 1, when present, the function identity, which
            // alone carries departments.
            mLeadPostList = identityTypeInfoList.get(0).getCommunityPostList();
            mRadioOne.setText(parameter.getIdentityTypeInfoList().get(0).getName());
            if (identityTypeInfoList.size() > 1) {
                IdentityTypeInfoListBean infoListBean = identityTypeInfoList.get(1);
                mFunctionPostList = infoListBean.getCommunityPostList();
                mFunctionDeptList = infoListBean.getCommunityDeptList();
                mRadioTwo.setText(parameter.getIdentityTypeInfoList().get(1).getName());
            }
        }
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        // Validates name, then post; on the first gap it toasts and returns without touching the
        // event's bean. The local mPostBean shadows the field, so this handler never fills the
        // fragment's own bean. Unlike getPostBean, it skips the department and the link phone.
        getEventMsg(ZONG_HUI_EVENT, data -> {
            PostBean mPostBean = (PostBean) data;
            String name = getEdName();
            if (TextUtils.isEmpty(name)) {
                shortToast("请输入姓名");
                return;
            }
            if (TextUtils.isEmpty(mSelectPostId)) {
                shortToast("请选择一种职务");
                return;
            }
            if (mSelectPostId.equals(customPostId)) {
                mPostBean.setCustomPostName(getEdDuties());
            } else {
                // A non-custom id came from getPostId in the dialog list, so for example "5"
                // parses to 5.
                mPostBean.setPostId(Integer.valueOf(mSelectPostId));
            }
            mPostBean.setUserName(name)
                    .setIsPublicPhone(mPhonePublic.isChecked() ? 1 : 0)
                    .setIdentityType(type);
        });
    }

    private void initListener() {
        // The two identities have different post lists, so a change clears the chosen post and
        // hides the custom box. The department choice in mSelectDeptId is kept.
        mGroupIdentity.setOnCheckedChangeListener((group, checkedId) -> {
            mTvDuties.setText("");
            mTvDuties.setHint("选择职务");
            mSelectPostId = "";
            mEdDuties.setText("");
            mEdDuties.setVisibility(View.GONE);
            if (R.id.radio_one == checkedId) {
                type = 0;
                mLayoutDepartment.setVisibility(View.GONE);
                mTvDepartment.setVisibility(View.GONE);
            } else if (R.id.radio_two == checkedId) {
                type = 1;
                mLayoutDepartment.setVisibility(View.VISIBLE);
                mTvDepartment.setVisibility(View.VISIBLE);
            }
        });
    }

    private String getEdName() {
        return mEdName.getText().toString().trim();
    }

    private String getEdDuties() {
        return mEdDuties.getText().toString().trim();
    }

    private String getEdDepart() {
        return mEdDepartment.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_department) {
            showDeptBottomDialog();
        } else if (v.getId() == R.id.tv_duties) {
            List<String> dialogPostList;
            // Identity 0 shows the lead posts and any other type shows the function posts.
            if (type == 0) {
                dialogPostList = getDialogPostList(mLeadPostList);
            } else {
                dialogPostList = getDialogPostList(mFunctionPostList);
            }
            showPostBottomDialog(dialogPostList);
        }
    }

    /**
     * Each entry reads "name-id", for example "X-5" for post X with id 5. The custom entry always
     * comes last. A null list yields only the custom entry.
     */
    private List<String> getDialogPostList(List<CommunityPostListBean> posts) {
        List<String> strings = new ArrayList<>();
        if (posts != null) {
            for (CommunityPostListBean post : posts) {
                strings.add(post.getPostName() + "-" + post.getPostId());
            }
        }
        strings.add("自定义" + "-" + customPostId);
        return strings;
    }

    /**
     * Uses the same "name-id" format with the custom "002" entry last, but iterates
     * mFunctionDeptList directly. That list is set by lazyLoad only when a second identity exists.
     */
    private List<String> getDialogDeptList() {
        List<String> strings = new ArrayList<>();
        for (CommunityDeptListBean dept : mFunctionDeptList) {
            strings.add(dept.getDeptName() + "-" + dept.getDeptId());
        }
        strings.add("自定义" + "-" + customDeptId);
        return strings;
    }

    private void showPostBottomDialog(List<String> list) {
        new BottomListDialog.Builder(mContext)
                .setList(list)
                .setListener((position, text, id) -> {
                    // The id reported by the dialog becomes the selection; comparing it with
                    // customPostId decides whether the free-text box shows and takes focus.
                    mSelectPostId = id;
                    mTvDuties.setText(text);
                    if (customPostId.equals(mSelectPostId)) {
                        mEdDuties.setVisibility(View.VISIBLE);
                        mEdDuties.requestFocus();
                    } else {
                        mEdDuties.clearFocus();
                        mEdDuties.setVisibility(View.GONE);
                    }
                }).show();
    }

    private void showDeptBottomDialog() {
        new BottomListDialog.Builder(mContext)
                .setList(getDialogDeptList())
                .setListener((position, text, id) -> {
                    // The department choice mirrors the post choice; only the custom id shows
                    // mEdDepartment.
                    mSelectDeptId = id;
                    mTvDepartment.setText(text);
                    if (customDeptId.equals(mSelectDeptId)) {
                        mEdDepartment.setVisibility(View.VISIBLE);
                    } else {
                        mEdDepartment.setVisibility(View.GONE);
                    }
                }).show();
    }

    /**
     * Returns the filled bean, or null after a toast. Checks run in order: name, then the
     * department only when type is 1, then the post. For example, with type 1, a name given and no
     * department, it toasts "请选择部门" before ever checking the post.
     */
    public PostBean getPostBean() {
        String name = getEdName();
        if (TextUtils.isEmpty(name)) {
            shortToast("请输入姓名");
            return null;
        }
        if (type == 1) {
            if (TextUtils.isEmpty(mSelectDeptId)) {
                shortToast("请选择部门");
                return null;
            }
            // A custom department stores the typed name and leaves any earlier deptId on the bean
            // as it was.
            if (mSelectDeptId.equals(customDeptId)) {
                mPostBean.setCustomDeptName(getEdDepart());
            } else {
                // Clears a custom name left from an earlier custom choice, so only the numeric id
                // applies.
                mPostBean.setCustomDeptName(null);
                mPostBean.setDeptId(Integer.valueOf(mSelectDeptId));
            }
        }
        if (TextUtils.isEmpty(mSelectPostId)) {
            shortToast("请选择职务");
            return null;
        }
        if (mSelectPostId.equals(customPostId)) {
            mPostBean.setCustomPostName(getEdDuties());
        } else {
            // As with departments, an earlier custom post name is cleared when a listed post is
            // chosen.
            mPostBean.setCustomPostName(null);
            mPostBean.setPostId(Integer.valueOf(mSelectPostId));
        }
        mPostBean.setUserName(name)
                .setIdentityType(type)
                .setLinkPhone(parameter.getPhone())
                .setIsPublicPhone(mPhonePublic.isChecked() ? 1 : 0);
        return mPostBean;
    }
}
