/*
 * Shows a paged list of school entries, each request using the fixed type "xiaoyou", an empty
 * keyword and the base class's page counter. Refresh and load-more run the base handler and then
 * request data again. The observer clears the accumulated list on page 1 and appends to it
 * otherwise. Tapping an entry with status 1 points the "private_domain" Retrofit domain at that
 * entry's domain, registers the organization and opens the main screen; any other status only
 * shows a toast.
 */
package com.garrario.module_main.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseBinderAdapter;
import com.garrario.module_base.base.BaseListBinderActivity;
import com.garrario.module_base.entity.EnterHomeParam;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_main.R;
import com.garrario.module_main.adapter.interflow.SchoolItemBinder;
import com.garrario.module_main.data.entity.SchoolBean;
import com.garrario.module_main.vm.GuideViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

@Route(path = "/main/COMMUNITY_GUIDE")
public class GuideSchoolActivity extends BaseListBinderActivity<GuideViewModel> implements View.OnClickListener, SchoolItemBinder.SchoolItemListener{

    /**
     * This list accumulates every page loaded so far and is handed whole to the adapter.
     */
    private List<SchoolBean> mSchoolBeanList = new ArrayList<>();

    @Override
    protected void addItemBinder(BaseBinderAdapter mAdapter) {
        mAdapter.addItemBinder(SchoolBean.class, new SchoolItemBinder().setSchoolItemListener(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mViewModel.getSchoolList("xiaoyou","",page);
    }

    @Override
    protected void refreshData(int position) {
        super.refreshData(position);
        // The request reads page after the base handler has run, so any page change the base makes
        // applies to it.
        requestData();
    }

    @Override
    protected void loadMoreData(int position) {
        super.loadMoreData(position);
        requestData();
    }

    @Override
    protected void dataObserver() {
        mViewModel.getSchoolLiveData().observe(this, baseListResp -> {
            // For example, page 1 replaces earlier rows, while page 2 appends its records after
            // page 1's.
            if (page == 1){
                mSchoolBeanList.clear();
            }
            mSchoolBeanList.addAll(baseListResp.getRecordList());
            mAdapter.setList(mSchoolBeanList);
        });
    }

    @Override
    protected String getContentTitle() {
        return "中国校友之家名录";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }


    private void toMainActivity(long id, String type) {
        RouterUtil.navMainActivity(id, type);
        finish();
    }

    @Override
    public void schoolItemClick(SchoolBean bean) {
        if(bean.getStatus()==1){
            // The domain is switched before the add request is sent, and it stays set after this
            // entry.
            RetrofitUrlManager.getInstance().putDomain("private_domain", bean.getPrivateDomain());
            HashMap<String, Object> map = new HashMap<>();
            map.put("type","xiaoyou");
            map.put("keyWord",bean.getName());
            map.put("communityId",bean.getCommunityId());
            map.put("userId", getUserId_2());
            mViewModel.addSearchOrganize(map).observe(this, s -> {
                // orgId arrives as a string and is parsed to a long, so a non-numeric value throws
                // NumberFormatException.
                postEventMsg("home_refresh_data",new EnterHomeParam(true, Long.parseLong(bean.getOrgId())).setType(bean.getType()));
                toMainActivity(Long.parseLong(bean.getOrgId()), bean.getType());
            });
        }else{
            shortToast("筹备中...");
        }
    }

    private void requestData(){
        mViewModel.getSchoolList("xiaoyou","",page);
    }

}
