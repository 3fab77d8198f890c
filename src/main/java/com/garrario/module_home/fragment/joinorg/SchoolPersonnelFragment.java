/*
 * A form for school participants (学校参会). Three radio buttons choose an identity type from 0 to 2,
 * and only type 0 shows the duty row and requires a post. lazyLoad labels the radios from up to
 * three identity entries in parameter and creates the PostBean. The duty dialog lists the first
 * identity's posts plus a custom entry. getPostBean checks the name and, for type 0, the post,
 * then fills the PostBean with name, identity type, phone and the phone-visibility flag.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garrario.module_base.base.BaseFragment;
import com.garrario.module_home.R;
import com.garrario.module_home.dialog.BottomListDialog;
import com.garrario.module_home.entity.CommunityPostListBean;
import com.garrario.module_home.entity.OrganisationTypeInfoListBean;
import com.garrario.module_home.entity.PostBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校参会
 */
@Route(path = "/home/joinSchoolPersonnel")
public class SchoolPersonnelFragment extends BaseFragment implements View.OnClickListener {

    private RadioGroup mGroupIdentity;
    private EditText mEdName;
    private EditText mEdDuties;
    private TextView mTvPhone;
    private CheckBox mPhonePublic;
    /**
     * Null until a post is chosen. TextUtils.isEmpty treats both null and "" as "no post".
     */
    private String mSelectPostId;
    private TextView mTvDuties;
    private LinearLayout mLayoutDuties;
    private RadioButton mRadioOne;
    private RadioButton mRadioTwo;
    private RadioButton mRadioThree;
    @Autowired(name = "parameter")
    OrganisationTypeInfoListBean parameter;
    /**
     * Sent as identityType. It starts at 0, so the duty rules of the first identity apply until
     * another radio is checked.
     */
    private int type = 0;
    private PostBean mPostBean;
    private String customPostId = "O";
    private String customName = "自定义";
    private LinearLayout mLayoutBottom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.home_fragment_school_personnel;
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
        mRadioOne = getViewById(R.id.radio_one);
        mRadioTwo = getViewById(R.id.radio_two);
        mRadioThree = getViewById(R.id.radio_three);
        initListener();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        mPostBean = new PostBean();
        mTvPhone.setText(parameter.getPhone());
        // Each radio gets a label only if the identity list has that many entries; the others keep
        // the layout's text.
        if (parameter.getIdentityTypeInfoList() != null && parameter.getIdentityTypeInfoList().size() > 0) {
            mRadioOne.setText(parameter.getIdentityTypeInfoList().get(0).getName());
        }
        if (parameter.getIdentityTypeInfoList() != null && parameter.getIdentityTypeInfoList().size() > 1) {
            mRadioTwo.setText(parameter.getIdentityTypeInfoList().get(1).getName());
        }
        if (parameter.getIdentityTypeInfoList() != null && parameter.getIdentityTypeInfoList().size() > 2) {
            mRadioThree.setText(parameter.getIdentityTypeInfoList().get(2).getName());
        }
    }

    private void initListener() {
        mTvDuties.setOnClickListener(this);
        // Maps the checked radio to types 0, 1 and 2, and shows the duty row only for type 0.
        mGroupIdentity.setOnCheckedChangeListener((group, checkedId) -> {
            if (R.id.radio_one == checkedId) {
                type = 0;
                mLayoutDuties.setVisibility(View.VISIBLE);

            } else if (R.id.radio_two == checkedId) {
                type = 1;
                mLayoutDuties.setVisibility(View.GONE);

            } else if (R.id.radio_three == checkedId) {
                type = 2;
                mLayoutDuties.setVisibility(View.GONE);
            }
        });
    }

    @NonNull
    private String getEdName() {
        return mEdName.getText().toString().trim();
    }

    @NonNull
    private String getEdDuties() {
        return mEdDuties.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        // The duty dialog opens only for type 0, the type whose row is visible.
        if (type == 0) {
            showBottomDialog();
        }
    }

    /**
     * Takes posts from identity entry 0 only, as "postName-postId" plus "自定义-O". A null or empty
     * identity list gives an empty list with no custom entry.
     */
    private List<String> getDialogList() {
        List<String> list = new ArrayList<>();
        if (parameter.getIdentityTypeInfoList() != null && parameter.getIdentityTypeInfoList().size() > 0) {
            List<CommunityPostListBean> communityPostList = parameter.getIdentityTypeInfoList().get(0).getCommunityPostList();
            for (CommunityPostListBean communityPostListBean : communityPostList) {
                list.add(communityPostListBean.getPostName() + "-" + communityPostListBean.getPostId());
            }
            list.add(customName + "-" + customPostId);
        }
        return list;
    }

    private void showBottomDialog() {
        new BottomListDialog.Builder(mContext)
                .setList(getDialogList())
                .setListener(((position, text, id) -> {
                    mSelectPostId = id;
                    mTvDuties.setText(text);
                    // A choice is custom when its id equals the sentinel; the box is hidden again
                    // for regular choices.
                    boolean isCustom = customPostId.equals(id);
                    //输入职务名称
                    mEdDuties.setVisibility(isCustom ? View.VISIBLE : View.GONE);
                    if (isCustom) {
                        mEdDuties.requestFocus();
                    }
                }))
                .show();
    }

    @Nullable
    public PostBean getPostBean() {
        String name = getEdName();
        if (TextUtils.isEmpty(name)) {
            shortToast("请输入姓名");
            return null;
        }
        // Types 1 and 2 skip this block, so post fields on mPostBean keep any values an earlier
        // call set.
        if (type == 0) {
            if (TextUtils.isEmpty(mSelectPostId)) {
                shortToast("请选择一种职务");
                return null;
            }
            if (mSelectPostId.equals(customPostId)) {
                mPostBean.setCustomPostName(getEdDuties());
            } else {
                // Clears a custom name from an earlier call before setting the numeric id.
                mPostBean.setCustomPostName(null);
                // The chosen id string is parsed as an integer, so "12" becomes 12, and a
                // non-numeric id throws NumberFormatException.
                mPostBean.setPostId(Integer.valueOf(mSelectPostId));
            }
        }
        // Refills the mPostBean created in lazyLoad, so lazyLoad must have run first.
        mPostBean
                .setUserName(name)
                .setIdentityType(type).setLinkPhone(parameter.getPhone())
                .setIsPublicPhone(mPhonePublic.isChecked() ? 1 : 0);
        return mPostBean;
    }
}
