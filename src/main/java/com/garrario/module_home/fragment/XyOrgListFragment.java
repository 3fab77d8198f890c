/*
 * Paged list of organization records for one menu entry. getInstance puts menuType, menuId and
 * orgId into the arguments, and onCreate reads them back. lazyLoad, refreshData and loadMoreData
 * all go through requestData, which asks OrgViewModel for one page. Results come back through the
 * LiveData observed in dataObserver, which fills the adapter and sets the paging flag. Tapping a
 * record posts the "home_refresh_data" event that HomeFragment listens for, then opens the main
 * activity.
 */
package com.garrario.module_home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.base.BaseListFragment;
import com.garrario.module_base.config.UserNManager;
import com.garrario.module_base.entity.EnterHomeParam;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_home.R;
import com.garrario.module_home.adapter.OrganizationAdapter;
import com.garrario.module_home.entity.OrganizationBean;
import com.garrario.module_home.vm.OrgViewModel;

import java.util.HashMap;
import java.util.List;

public class XyOrgListFragment extends BaseListFragment<OrgViewModel, OrganizationBean.RecordListBean> {
    public static XyOrgListFragment getInstance(int menuType, int id, long orgId) {
        XyOrgListFragment fragment = new XyOrgListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("menuType", menuType);
        bundle.putInt("menuId", id);
        bundle.putLong("orgId", orgId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private int mMenuType;
    private int mMenuId;
    private long orgId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Fragments made through getInstance always carry these three keys; a missing key would
        // read as 0.
        mMenuType = arguments.getInt("menuType");
        mMenuId = arguments.getInt("menuId");
        orgId = arguments.getLong("orgId");
    }

    /**
     * adapter
     */
    @Override
    protected BaseQuickAdapter<OrganizationBean.RecordListBean, BaseViewHolder> getAdapter() {
        return new OrganizationAdapter(false);
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        mViewModel.getStructureBranchLiveData().observe(this, pageInfo -> {
            List<OrganizationBean.RecordListBean> recordList = pageInfo.getRecordList();
            // An empty or missing record list shows the top empty layout at full size and skips
            // setData and setTotalPage.
            if (recordList == null || recordList.isEmpty()) {
                getStatusView().showEmpty(R.layout.layout_empty_top, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                return;
            }
            setData(pageInfo.getRecordList());
            // Paging state comes from the response's hasMore value rather than from counting
            // records.
            setTotalPage(pageInfo.getHasMore());
        });
    }

    @Override
    protected void lazyLoad() {
        requestData();
    }

    @Override
    protected void refreshData(int page) {
        // requestData reads the page field, so it runs after the base call and uses whatever page
        // the base class holds by then.
        super.refreshData(page);
        requestData();
    }

    @Override
    protected void loadMoreData(int page) {
        super.loadMoreData(page);
        requestData();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Each time this list becomes visible, UserNManager is marked as not on a local org.
        UserNManager.getUserNManager().setIsLocalOrg(false);
    }

    @Override
    protected void itemClick(BaseQuickAdapter adapter, View view, int position) {
        OrganizationBean.RecordListBean item = mAdapter.getData().get(position);
        // A positive forward org id takes precedence. Otherwise the record's own orgId is used,
        // and an orgId of 0 falls back to this fragment's orgId. Example: forward 0, record 0 and
        // fragment orgId 42 send 42.
        if (item.getForwardOrgId() > 0) {
            EnterHomeParam param = new EnterHomeParam();
            param.setType("xiaoyou");
            param.setOrgId(item.getForwardOrgId());
            postEventMsg("home_refresh_data", param);
            RouterUtil.navMainActivity();
        } else {
            EnterHomeParam param = new EnterHomeParam();
            param.setType("xiaoyou");
            if (item.getOrgId() == 0) {
                param.setOrgId(orgId);
            } else {
                param.setOrgId(item.getOrgId());
            }
            postEventMsg("home_refresh_data", param);
            RouterUtil.navMainActivity();
        }
    }

    private void requestData() {
        HashMap<String, Object> map = new HashMap<>();
        // The page size is fixed at 10; pageIndex is the base class's current page.
        map.put("pageSize", 10);
        map.put("pageIndex", page);
        map.put("menuType", mMenuType);
        map.put("menuId", mMenuId);
        map.put("type", getType());
        map.put("orgId", orgId);
        map.put("userId", getUserId());
        mViewModel.getStructureBranch(map);
    }
}
