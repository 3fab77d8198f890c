/*
 * A form for joining a local branch (分会) and, optionally, its chamber of commerce (商会). onCreate
 * injects parameter, initContentView binds the views and loads province and city names, and
 * lazyLoad takes the first two entries of the organisation's branch list as the branch and
 * business targets. Tapping a duty row opens a bottom list of posts plus a custom entry. The
 * chosen id goes into one of three post-id fields, and a custom choice reveals a text box.
 * getPostBean then checks the form and fills the PostBean created in lazyLoad, so lazyLoad must
 * run before duty clicks or getPostBean.
 */
package com.garrario.module_home.fragment.joinorg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garrario.module_base.DemoDataProvider;
import com.garrario.module_base.ProvinceInfo;
import com.garrario.module_base.base.BaseFragment;
import com.garrario.module_base.dialog.DialogUtils;
import com.garrario.module_home.R;
import com.garrario.module_home.dialog.BottomListDialog;
import com.garrario.module_home.entity.CommunityBranchListBean;
import com.garrario.module_home.entity.CommunityJoinBean;
import com.garrario.module_home.entity.CommunityPostListBean;
import com.garrario.module_home.entity.PostBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地分会及商会
 */
@Route(path = "/home/joinLocalOrg")
public class LocalOrgFragment extends BaseFragment implements View.OnClickListener {

    private EditText mEdName;
    private CheckBox mBoxBusiness;
    private TextView mTvAddress;
    private TextView mTvBranch;
    private TextView mTvBranchDuties;
    private TextView mTvEnterpriseDuties;
    private TextView mTvBusinessDuties;
    private EditText mEdEnterpriseName;
    private LinearLayout mLayoutEnterprise;
    private EditText mEdEnterpriseDuties;
    private EditText mEdBusinessDuties;
    private EditText mEdBranchDuties;
    @Autowired(name = "parameter")
    CommunityJoinBean parameter;
    private TextView mTvPhone;
    private CheckBox mPhonePublic;
    /**
     * Each post id stays "" until a choice is made; it holds customPostId when the user picked the
     * custom entry.
     */
    private String mBranchSelectPostId = "";//分会职务id
    private String mBusinessSelectPostId = "";//商会职务id
    private String mEnterprisePostId = "";//企业高管
    /**
     * options1Items holds provinces, and options2Items holds each province's city names at the
     * same index, so the picker's two indices address both lists.
     */
    private List<ProvinceInfo> options1Items = new ArrayList<>();
    private List<List<String>> options2Items = new ArrayList<>();
    /**
     * Guards showAddressDialog so the picker opens only after both lists are built.
     */
    private boolean mHasLoaded;
    private PostBean mPostBean;
    private CommunityBranchListBean mBranchListBean;
    private CommunityBranchListBean mBusinessListBean;
    /**
     * A sentinel id added as the last entry of every post list. When it is chosen, the typed post
     * name is sent instead of an id.
     */
    private String customPostId = "O";
    private String customName = "自定义";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fills parameter from the arguments before the rest of creation; lazyLoad and getPostBean
        // read it.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.home_join_business;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        mBoxBusiness = getViewById(R.id.box_business);
        mTvAddress = getViewById(R.id.tv_address);
        mTvBranch = getViewById(R.id.tv_branch);
        mTvBranchDuties = getViewById(R.id.tv_branch_duties);
        mTvEnterpriseDuties = getViewById(R.id.tv_enterprise_duties);
        mTvBusinessDuties = getViewById(R.id.tv_business_duties);
        mEdEnterpriseName = getViewById(R.id.ed_enterprise_name);
        mEdEnterpriseDuties = getViewById(R.id.ed_enterprise_duties);
        mEdBusinessDuties = getViewById(R.id.ed_business_duties);
        mEdBranchDuties = getViewById(R.id.ed_branch_duties);
        mLayoutEnterprise = getViewById(R.id.layout_enterprise);
        mEdName = getViewById(R.id.ed_name);
        mTvPhone = getViewById(R.id.tv_phone);
        mPhonePublic = getViewById(R.id.box_public);
        initListener();
        loadAddressData();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Index 0 is the branch and index 1 the business entry, so the list needs at least two
        // items or get(1) throws IndexOutOfBoundsException.
        List<CommunityBranchListBean> communityBranchList = parameter.getOrganisationInfo().getCommunityBranchList();
        mPostBean = new PostBean();
        mBranchListBean = communityBranchList.get(0);
        mBusinessListBean = communityBranchList.get(1);
        mTvPhone.setText(parameter.getPhone());
    }

    private void initListener() {
        mTvAddress.setOnClickListener(this);
        mTvBranchDuties.setOnClickListener(this);
        mTvBusinessDuties.setOnClickListener(this);
        mTvEnterpriseDuties.setOnClickListener(this);
        // The checkbox shows or hides the enterprise section. getPostBean adds the business entry
        // only while it is checked.
        mBoxBusiness.setOnCheckedChangeListener((buttonView, isChecked) -> mLayoutEnterprise.setVisibility(isChecked ? View.VISIBLE : View.GONE));
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_address) {
            showAddressDialog();

        } else if (i == R.id.tv_branch_duties) {
            // Passes the clicked view id as the dialog type, so the listener knows which post
            // field to set. Enterprise and business posts both come from the second branch entry.
            showBottomDialog(v.getId(), getDialogList(mBranchListBean.getFenhuiCommunityPostList()));

        } else if (i == R.id.tv_enterprise_duties) {
            showBottomDialog(v.getId(), getDialogList(mBusinessListBean.getQiyeCommunityPostList()));

        } else if (i == R.id.tv_business_duties) {
            showBottomDialog(v.getId(), getDialogList(mBusinessListBean.getShanghuiCommunityPostList()));

        }
    }

    /**
     * Builds the business entry. The company name is always set. For the enterprise and business
     * posts it sends the typed name when the stored id is the custom sentinel, otherwise the
     * stored id, which is "" if nothing was picked. The entry's id comes from mBusinessListBean.
     */
    private PostBean.CommunityBranchIdsBean getBranchList() {
        PostBean.CommunityBranchIdsBean branch2Bean = new PostBean.CommunityBranchIdsBean();
        branch2Bean.setCompanyName(getEdText(mEdEnterpriseName));
        if (mEnterprisePostId.equals(customPostId)) {
            branch2Bean.setCustomCompanyPostName(getEdText(mEdEnterpriseDuties));
        } else {
            branch2Bean.setCompanyPostId(mEnterprisePostId);
        }
        if (mBusinessSelectPostId.equals(customPostId)) {
            branch2Bean.setCustomCommercePostName(getEdText(mEdBusinessDuties));
        } else {
            branch2Bean.setCommercePostId(mBusinessSelectPostId);
        }
        branch2Bean.setId(mBusinessListBean.getId());
        return branch2Bean;
    }

    /**
     * Walks the provinces in order and collects each one's city names, so
     * options2Items.get(p).get(c) is city c of province p. For example, province 3's second city
     * is options2Items.get(3).get(1).
     */
    private void loadAddressData() {
        options1Items = DemoDataProvider.getProvinceInfo();
        options2Items = new ArrayList<>();
        for (ProvinceInfo provinceInfo : options1Items) {
            List<String> arr = new ArrayList<>();
            for (ProvinceInfo.City city : provinceInfo.getCityList()) {
                arr.add(city.getName());
            }
            options2Items.add(arr);
        }
        mHasLoaded = true;
    }

    private void showAddressDialog() {
        if (mHasLoaded) {
            // The callback receives the picker indices. Address text becomes "province-city",
            // which getPostBean later splits, and the branch and chamber labels take the city
            // name.
            DialogUtils.showPickerAddress(mContext, options1Items, options2Items, (v, options1, option2, options3) -> {
                String provinceName = options1Items.get(options1).getPickerViewText();
                String cityName = options2Items.get(options1).get(option2);
                mTvAddress.setText(provinceName + "-" + cityName);
                mTvBranch.setText(cityName + "分会");
                mBoxBusiness.setText(cityName + "商会");
                return false;
            });
        }
    }

    /**
     * Formats each post as "postName-postId" and always appends "自定义-O". An empty post list gives
     * a single custom entry.
     */
    private List<String> getDialogList(List<CommunityPostListBean> communityPostList) {
        List<String> list = new ArrayList<>();
        for (CommunityPostListBean communityPostListBean : communityPostList) {
            list.add(communityPostListBean.getPostName() + "-" + communityPostListBean.getPostId());
        }
        list.add(customName + "-" + customPostId);
        return list;
    }

    @NonNull
    private String getEdText(EditText edBusinessDuties1) {
        return edBusinessDuties1.getText().toString().trim();
    }

    private void showBottomDialog(int type, List<String> list) {
        new BottomListDialog.Builder(mContext)
                .setList(list)
                .setListener(((position, text, id) -> {
                    // A choice is custom only when its id equals the sentinel.
                    boolean isCustom = customPostId.equals(id);
                    //设置职务
                    EditText editText = mEdBusinessDuties;
                    if (type == R.id.tv_branch_duties) {
                        mBranchSelectPostId = id;
                        mTvBranchDuties.setText(text);
                        editText = mEdBranchDuties;
                    } else if (type == R.id.tv_enterprise_duties) {
                        mEnterprisePostId = id;
                        mTvEnterpriseDuties.setText(text);
                        editText = mEdEnterpriseDuties;
                    } else if (type == R.id.tv_business_duties) {
                        mBusinessSelectPostId = id;
                        mTvBusinessDuties.setText(text);
                        editText = mEdBusinessDuties;
                    }
                    //输入职务名称
                    editText.setVisibility(isCustom ? View.VISIBLE : View.GONE);
                    if (isCustom) {
                        editText.requestFocus();
                    }
                }))
                .show();
    }

    @Nullable
    public PostBean getPostBean() {
        // Checks address, then name, then branch post. The first failure shows a toast and returns
        // null, so callers must treat null as an incomplete form.
        String name = getEdText(mEdName);
        String address = mTvAddress.getText().toString();
        if (TextUtils.isEmpty(address)) {
            shortToast("请选择地址");
            return null;
        }
        if (TextUtils.isEmpty(name)) {
            shortToast("请输入姓名");
            return null;
        }
        if (TextUtils.isEmpty(mBranchSelectPostId)) {
            shortToast("请选择分会职务职务");
            return null;
        }
        List<PostBean.CommunityBranchIdsBean> communityBranchIds = new ArrayList<>();
        PostBean.CommunityBranchIdsBean branch1Bean = new PostBean.CommunityBranchIdsBean();
        // A custom branch post sends the typed name, which may be empty, instead of an id.
        if (mBranchSelectPostId.equals(customPostId)) {
            branch1Bean.setCustomBrandPostName(getEdText(mEdBranchDuties));
        } else {
            branch1Bean.setBrandPostId(mBranchSelectPostId);
        }
        branch1Bean.setId(mBranchListBean.getId());
        communityBranchIds.add(branch1Bean);
        // The branch entry is always first. The business entry follows only when the chamber box
        // is checked.
        if (mBoxBusiness.isChecked()) {
            communityBranchIds.add(getBranchList());
        }
        // For address text "P-C", split[0] is "P" and split[1] is "C", and these are sent as
        // province and city. Only the first two parts are used.
        String[] split = address.split("-");
        // Refills the same mPostBean on every call through chained setters, so fields from an
        // earlier call stay unless overwritten here.
        mPostBean.setProvinceId(split[0]).setCityId(split[1])
                .setCommunityBranchIds(communityBranchIds)
                .setUserName(name).setLinkPhone(parameter.getPhone())
                .setIsPublicPhone(mPhonePublic.isChecked() ? 1 : 0);
        return mPostBean;
    }

    @Override
    public void onDestroyView() {
        // Releases the address lists along with the view. initContentView rebuilds them when the
        // view is created again.
        options1Items.clear();
        options2Items.clear();
        options1Items = null;
        options2Items = null;
        super.onDestroyView();
    }
}
