/*
 * Screen for joining an organisation, opened through ARouter with an injected OrgParam. On start
 * it requests the organisation's page data using user, type and orgId. The observer then labels
 * the radio buttons from the organisation's type list, builds one form fragment per type and loads
 * them into the content container. Choosing a radio sets orgType and shows the matching fragment.
 * Submit takes the PostBean from the fragment for orgType, adds the user, community and type, and
 * sends it through the view model. When the add succeeds, the enter value decides where the screen
 * goes next.
 */
package com.garrario.module_home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_base.base.SupportFragment;
import com.garrario.module_base.entity.EnterHomeParam;
import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_home.R;
import com.garrario.module_home.entity.OrganisationInfoBean;
import com.garrario.module_home.entity.OrganisationTypeInfoListBean;
import com.garrario.module_home.entity.PostBean;
import com.garrario.module_home.fragment.joinorg.LocalOrgFragment;
import com.garrario.module_home.fragment.joinorg.SchoolPersonnelFragment;
import com.garrario.module_home.fragment.joinorg.ZongHuiFragment;
import com.garrario.module_home.vm.AlumniJoinViewModel;

import java.util.HashMap;
import java.util.List;

@Route(path = "/home/JoinOrg")
public class JoinOrganizationActivity extends AbsLifecycleActivity<AlumniJoinViewModel> implements View.OnClickListener {

    /**
     * Set by the generated autowired injector from the "parameter" intent extra; initData,
     * requestData, postJoinOrgData and the add observer all read it.
     */
    OrgParam parameter;

    private RadioButton mRadio1, mRadio2, mRadio3;
    private TextView tvOrgName;
    private SchoolPersonnelFragment mSchoolFragment;
    private ZongHuiFragment mZongHuiFragment;
    private LocalOrgFragment mLocalOrgFragment;

    /**
     * Stays null until page data arrives with at least two types; it holds 2 or 3 fragments
     * depending on how many types came back.
     */
    private SupportFragment[] mFragments;

    /**
     * Index of the chosen type: 0 school, 1 second entry, 2 third entry, counted as if all three
     * radios were shown, even when the first is hidden.
     */
    private int orgType = 0;
    /**
     * Read from the parameter's map in initData; it picks what happens after a successful join
     * ("0", "1" or "2").
     */
    private String enter = "0";

    @Override
    protected String getContentTitle() {
        return getString(R.string.home_join);
    }

    @Override
    public int getContentLayout() {
        return R.layout.home_activity_community_join;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        RadioGroup radioGroup = findViewById(R.id.group);
        mRadio1 = findViewById(R.id.radio_1);
        mRadio2 = findViewById(R.id.radio_2);
        mRadio3 = findViewById(R.id.radio_3);
        tvOrgName = findViewById(R.id.tv_org_name);

        findViewById(R.id.layout_protocol).setVisibility(View.GONE);

        findViewById(R.id.btn_submit).setOnClickListener(this);

        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Checks made before the fragments exist are ignored, so orgType only changes once the
            // forms are loaded.
            if (mFragments == null) return;
            if (checkedId == R.id.radio_1) {
                orgType = 0;
                showHideFragment(mFragments[0]);
            } else if (checkedId == R.id.radio_2) {
                orgType = 1;
                // When the first option is hidden, the fragment array starts at the second option
                if (mRadio1.getVisibility() == View.VISIBLE) {
                    showHideFragment(mFragments[1]);
                } else {
                    showHideFragment(mFragments[0]);
                }
            } else if (checkedId == R.id.radio_3) {
                orgType = 2;
                if (mRadio1.getVisibility() == View.VISIBLE) {
                    showHideFragment(mFragments[2]);
                } else {
                    showHideFragment(mFragments[1]);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        enter = (String) parameter.getMapParam().get("enter");
        requestData();
    }

    @Override
    protected void retryData() {
        requestData();
    }

    @Override
    protected void dataObserver() {
        // Each emission rebuilds the fragment array and the radio labels from the returned
        // organisation info.
        mViewModel.getPageDataLiveData().observe(this, result -> {
            OrganisationInfoBean mOrganisationInfoBean = result.getOrganisationInfo();
            tvOrgName.setText("组织名称 : " + result.getOrganisationName());

            String phone = result.getPhone();

            List<OrganisationTypeInfoListBean> mTypeList = mOrganisationInfoBean.getOrganisationTypeInfoList();
            // With fewer than two type entries, no fragments are loaded and the radios keep their layout text.
            if (null == mTypeList || mTypeList.size() < 2) {
                return;
            }
            // With exactly two types, the school option is dropped: radio 1 is hidden and its
            // label cleared, so the array is shifted by one (e.g. radio_2 maps to mFragments[0]).
            if (mTypeList.size() == 2) {
                OrganisationTypeInfoListBean zoneHui = mTypeList.get(0);
                // The page-level phone is copied into each type entry before that entry is handed
                // to its fragment.
                zoneHui.setPhone(phone);

                OrganisationTypeInfoListBean localOrg = mTypeList.get(1);
                localOrg.setPhone(phone);

                setIdentityGroupText("", zoneHui.getName(), localOrg.getName());
                mRadio1.setVisibility(View.GONE);

                mFragments = new SupportFragment[2];
                mZongHuiFragment = (ZongHuiFragment) RouterUtil.navFragment("/home/joinZonHui", zoneHui);
                // Unlike the other forms, the local-organisation fragment gets the whole page
                // result, not just its type entry.
                mLocalOrgFragment = (LocalOrgFragment) RouterUtil.navFragment("/home/joinLocalOrg", result);
                mFragments[0] = mZongHuiFragment;
                mFragments[1] = mLocalOrgFragment;

                loadMultipleRootFragment(R.id.content, 0, mFragments);

                // Clicking radio 2 fires the check listener, which sets orgType to 1 and shows
                // mFragments[0], the only valid starting choice once radio 1 is hidden.
                mRadio2.performClick();
            } else {
                // Three or more types: only the first three entries are used, each in radio order,
                // and orgType keeps its current value.
                OrganisationTypeInfoListBean schoolInfo = mTypeList.get(0);
                schoolInfo.setPhone(phone);

                OrganisationTypeInfoListBean zoneHui = mTypeList.get(1);
                zoneHui.setPhone(phone);

                OrganisationTypeInfoListBean localOrg = mTypeList.get(2);
                localOrg.setPhone(phone);

                setIdentityGroupText(schoolInfo.getName(), zoneHui.getName(), localOrg.getName());

                mFragments = new SupportFragment[3];

                mSchoolFragment = (SchoolPersonnelFragment) RouterUtil.navFragment("/home/joinSchoolPersonnel", schoolInfo);
                mZongHuiFragment = (ZongHuiFragment) RouterUtil.navFragment("/home/joinZonHui", zoneHui);
                mLocalOrgFragment = (LocalOrgFragment) RouterUtil.navFragment("/home/joinLocalOrg", result);
                mFragments[0] = mSchoolFragment;
                mFragments[1] = mZongHuiFragment;
                mFragments[2] = mLocalOrgFragment;

                // The 0 argument shows the first fragment at start, which matches the default
                // orgType of 0 (school).
                loadMultipleRootFragment(R.id.content, 0, mFragments);
            }
        });
        // enter "0" posts a home refresh carrying orgId and type and opens the main activity. "1"
        // posts an activity-detail refresh and closes. "2" only closes. Any other value does
        // nothing.
        mViewModel.getAddOrganizationLiveData().observe(this, result -> {
            if (enter.equals("0")) {
                postEventMsg("home_refresh_data", new EnterHomeParam(true, parameter.getOrgId()).setType(parameter.getType()));
                RouterUtil.navMainActivity();
            } else if (enter.equals("1")) {
                postEventMsg("refresh_act_detail", null);
                finish();
            } else if (enter.equals("2")) {
                finish();
            }
        });
    }

    /**
     * Builds the page-data request from the current user, the account type and the injected orgId.
     * Used both at start and on retry.
     */
    private void requestData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", getUserId_2());
        params.put("type", getType());
        params.put("orgId", parameter.getOrgId());
        params.put("pageType", 0);
        mViewModel.getOrganizationPageData(params);
    }

    private void postJoinOrgData(PostBean postBean) {
        // orgType is sent as the organisation value, so the chosen index goes to the server
        // unchanged.
        postBean.setOrganisation(orgType)
                .setUserId(getUserId_2())
                .setCommunityId(parameter.getCommunityId())
                .setOrganisationType(getType());
        mViewModel.addOrganization(postBean);
    }

    private PostBean getOrgParameter() {
        switch (orgType) {
            case 0:
                // mSchoolFragment exists only in the three-type layout, and orgType starts at 0.
                // Submitting before data loads therefore returns null, and the click is ignored.
                return mSchoolFragment == null ? null : mSchoolFragment.getPostBean();
            case 1:
                return mZongHuiFragment.getPostBean();
            case 2:
                return mLocalOrgFragment.getPostBean();
        }
        return null;
    }

    @Override
    public boolean isInjectParam() {
        // Returning true asks for parameter injection; parameter must be filled before initData
        // runs, because initData reads its map.
        return true;
    }

    private void setIdentityGroupText(String str1, String str2, String str3) {
        mRadio1.setText(str1);
        mRadio2.setText(str2);
        mRadio3.setText(str3);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // btn_submit sends the form only when the selected fragment gives back a PostBean; a null
        // result leaves the screen unchanged.
        if (id == R.id.tv_protocol) {
            startActivity(ManagerDetailsActivity.class);
        } else if (id == R.id.btn_submit) {
            PostBean postBean = getOrgParameter();
            if (null == postBean) {
                return;
            }
            postJoinOrgData(postBean);
        }
    }
}
