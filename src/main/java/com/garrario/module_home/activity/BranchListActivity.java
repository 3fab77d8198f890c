/*
 * Paged list of associations or clubs under one menu of the organisation in parameter, with a
 * right-title action that creates a new one. Tapping an item child of an entry not yet joined
 * opens a join dialog that asks whether the user is a leader and, if so, for their post. A
 * successful join marks that entry as displayed and redraws its row. A "create_branch_success"
 * event triggers a refresh so a newly created entry shows up.
 */
package com.garrario.module_home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.base.BaseListLifecycleActivity;
import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_home.adapter.OrganizationAdapter;
import com.garrario.module_home.dialog.LocalOrgVerifyDialog;
import com.garrario.module_home.entity.OrganizationBean;
import com.garrario.module_home.vm.OrgViewModel;

import java.util.HashMap;

@Route(path = "/home/home_branch_list")
public class BranchListActivity extends BaseListLifecycleActivity<OrgViewModel, OrganizationBean.RecordListBean> {

    @Autowired(name = "parameter")
    OrgParam parameter;
    private String menuType;
    private String menuId;
    private String title;
    /**
     * The entry last tapped, kept so the join observer knows which row to mark and redraw.
     */
    private OrganizationBean.RecordListBean mRecordListBean;

    @Override
    protected String getContentTitle() {
        // menuId, menuType and title are assigned only here. requestData, rightClickL, the right
        // title and the click handler all rely on this having run.
        HashMap<String, Object> mapParam = parameter.getMapParam();
        menuId = (String) mapParam.get("menuId");
        menuType = (String) mapParam.get("menuType");
        title = (String) mapParam.get("title");
        return title;
    }

    @Override
    protected String getRightTitle() {
        return "创建" + title;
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
    protected void loadMoreData(int currentPage) {
        super.loadMoreData(currentPage);
        requestData();
    }

    @Override
    protected void retryData() {
        requestData();
    }

    @Override
    protected BaseQuickAdapter<OrganizationBean.RecordListBean, BaseViewHolder> getAdapter() {
        return new OrganizationAdapter(true);
    }

    @Override
    protected void rightClickL() {
        // brandType is 0 when menuType ends in "9" and 1 otherwise; for example, "9" gives 0 and
        // "10" gives 1.
        startActivity(new Intent(mContext, CreateBranchActivity.class).putExtra("title", title).putExtra("menuId", menuId).putExtra("brandType", menuType.endsWith("9") ? 0 : 1));
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        mViewModel.getAssociationOrClubLiveData().observe(this, bean -> {
            setData(bean.getRecordList());
            // hasMore is passed straight through as the total page count.
            setTotalPage(bean.getHasMore());
        });

        mViewModel.getAddAssOrClubLiveData().observe(this, s -> {
            // The row updated is whichever entry was tapped last, not one read from the response.
            mRecordListBean.setIsDisplayList(true);
            notifyItem(mRecordListBean);
        });

        getEventMsg("create_branch_success", value -> autoRefresh());
    }

    @Override
    protected void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.itemChildClick(adapter, view, position);
        mRecordListBean = getCurrentItemData();

        // menuType equal to "9" picks association wording for the hint and the dialog title; any
        // other value picks club wording.
        String edHint = menuType.equals("9") ? "请输入协会职务" : "请输入俱乐部职务";

        if (!mRecordListBean.isIsDisplayList()) {
            //加入组织
            new LocalOrgVerifyDialog.Builder(this)
                    .setMenuTypeTitle(menuType.equals("9") ? "是否协会领导：" : "是否俱乐部领导：")
                    .setEdHint(edHint).setListener((dialog, isSelect, content) -> {
                dialog.dismiss();
                //加入协会或俱乐部
                HashMap<String, Object> map = new HashMap<>();
                // commercePost is sent only when the user is a leader and typed a post; isLeader
                // is always sent.
                if (isSelect && !TextUtils.isEmpty(content)) {
                    map.put("commercePost", content);
                }
                map.put("isLeader", isSelect);
                map.put("menuType", menuType);
                map.put("menuId", menuId);
                map.put("orgId", mRecordListBean.getOrgId());
                mViewModel.postAddAssOrClub(map);
            }).show();
        }
    }


    private void requestData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("menuId", menuId);
        // refreshData and loadMoreData call their super method before this, so page is read after
        // the base list has handled the change. Pages hold 10 items.
        map.put("pageIndex", page);
        map.put("pageSize", 10);
        map.put("userId", getUserId_2());
        map.put("orgId", parameter.getOrgId());

        mViewModel.getAssociationOrClubList(map);

    }


    @Override
    public boolean isInjectParam() {
        return true;
    }
}
