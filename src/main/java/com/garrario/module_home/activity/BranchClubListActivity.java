/*
 * Lists the branch clubs of the organisation given in parameter, loaded in a single request.
 * Tapping an item child of an enabled club (state 1) posts a "home_refresh_data" event and opens
 * the main activity for that club's orgId with type "xiaoyou". A tap on a club in any other state
 * is ignored.
 */
package com.garrario.module_home.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.base.BaseListLifecycleActivity;
import com.garrario.module_base.entity.EnterHomeParam;
import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_home.adapter.BranchClubAdapter;
import com.garrario.module_home.entity.BranchClubBean;
import com.garrario.module_home.vm.OrgViewModel;

import java.util.HashMap;

@Route(path = "/home/branch_clubs_list")
public class BranchClubListActivity extends BaseListLifecycleActivity<OrgViewModel, BranchClubBean> {

    @Autowired(name = "parameter")
    OrgParam parameter;
    private String menuType;
    private String menuId;
    private String title;

    @Override
    protected String getContentTitle() {
        // Besides giving the title, this is the only place menuId, menuType and title are read
        // from the parameter's map. The casts throw if those values are not Strings.
        HashMap<String, Object> mapParam = parameter.getMapParam();
        menuId = (String) mapParam.get("menuId");
        menuType = (String) mapParam.get("menuType");
        title = (String) mapParam.get("title");
        return title;
    }


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        requestData();
    }

    @Override
    protected void refreshData(int totalPage) {
        super.refreshData(totalPage);
        requestData();
    }

    @Override
    protected void retryData() {
        requestData();
    }

    @Override
    protected BaseQuickAdapter<BranchClubBean, BaseViewHolder> getAdapter() {
        return new BranchClubAdapter();
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        mViewModel.getBranchClubListLiveData().observe(this, bean -> {
            setData(bean);
            // The whole list arrives in one response, so the total page count is fixed at 1. There
            // is no load-more override, so refresh and retry repeat the same request.
            setTotalPage(1);
        });


    }


    @Override
    protected void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.itemChildClick(adapter, view, position);
        BranchClubBean branchClubBean = getCurrentItemData();
        if (branchClubBean.getState() == 1) { //已启用

            LogUtils.e("branchClubBean.getOrgId()::itemChildClick:::" + branchClubBean.getOrgId());

            // orgId is held as a String and parsed to a long for both the event and the
            // navigation, so it must be numeric. The refresh event is posted before leaving for
            // the main activity.
            postEventMsg("home_refresh_data", new EnterHomeParam(true, Long.parseLong(branchClubBean.getOrgId())).setType("xiaoyou"));
            RouterUtil.navMainActivity(Long.parseLong(branchClubBean.getOrgId()), "xiaoyou");
        }


    }

    private void requestData() {
        // The organisation id is sent as a string, and the response reaches the list through the
        // branch-club observer.
        mViewModel.getBranchClubList(String.valueOf(parameter.getOrgId()));
    }


    @Override
    public boolean isInjectParam() {
        return true;
    }
}
