/*
 * Shows a paged list of activities for one community and organization in one of two modes, "0" or
 * "1", chosen by the value argument. getInstance packs the arguments into a Bundle, and onCreate
 * unpacks them. The base class's lazy load, refresh and load-more callbacks all lead to
 * requestData, which picks the view-model call by mode. Results return through the view model's
 * activity LiveData observed in dataObserver, and item taps open a detail route that also depends
 * on the mode.
 */
package com.garrario.module_publish.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.adapter.activity.OrgActivityAdapter;
import com.garrario.module_base.base.BaseListFragment;
import com.garrario.module_base.entity.ActivityListBean;
import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_publish.R;
import com.garrario.module_publish.vm.ActViewModel;

import java.util.HashMap;

/**
 * 活动list
 */
public class ActivityListFragment extends BaseListFragment<ActViewModel, ActivityListBean> {
    private String value;//0活动精彩瞬间 1活动回顾
    private long communityId;
    private long orgId;
    private OrgParam mOrgParam;

    /**
     * onCreate reads these arguments without a null check, so the fragment has to be created
     * through this factory; title is stored but never read in this class.
     */
    public static ActivityListFragment getInstance(String title, String value, long communityId, long orgId) {
        ActivityListFragment sf = new ActivityListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("value", value);
        bundle.putLong("communityId", communityId);
        bundle.putLong("orgId", orgId);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        value = b.getString("value");
        communityId = b.getLong("communityId");
        orgId = b.getLong("orgId");
        // Built once from the arguments and reused for every detail navigation.
        mOrgParam = new OrgParam(communityId, orgId);
    }

    @Override
    protected BaseQuickAdapter<ActivityListBean, BaseViewHolder> getAdapter() {
        // Passes the value argument through, so the adapter works in the same mode as the
        // requests.
        return new OrgActivityAdapter(mContext, 2, value);
    }

    @Override
    protected int bgColor() {
        return bgGrayColor();
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        // Each result page goes to the base class: its records to setData and its hasMore value to
        // setTotalPage.
        mViewModel.getActivityListLiveData().observe(this, pageList -> {
            setData(pageList.getRecordList());
            setTotalPage(pageList.getHasMore());
        });
    }

    @Override
    protected void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.itemChildClick(adapter, view, position);
        int vId = view.getId();
        if (R.id.act_layout == vId) {
            String id = getItemData().getId();
            // "0" opens the activity detail route and any other value opens the review detail
            // route; both receive the same org parameter and item id.
            if (value.equals("0")) {
                RouterUtil.navActOrWonderful("/publish/ACT_DETAIL", mOrgParam, id);
            } else {
                RouterUtil.navActOrWonderful("/publish/wonderful_review_detail", mOrgParam, id);
            }
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Lazy load, refresh and load more all send the same request; the page number is read from
        // the base class's page field when the map is built.
        requestData();
    }

    @Override
    protected void refreshData(int currentPage) {
        super.refreshData(currentPage);
        requestData();
    }

    @Override
    protected void loadMoreData(int currentPage) {
        super.loadMoreData(currentPage);
        requestData();
    }

    private void requestData() {
        // A value other than "0" or "1" matches no case, so no request is sent and the list stays
        // empty.
        switch (value) {
            case "0":
                mViewModel.requestActList(getActivityMap());
                break;
            case "1":
                mViewModel.requestActivityReviewList(getActivityMap());
                break;
        }
    }

    /**
     * Builds the query for either mode from the base class's page, a fixed page size of 10, the
     * type and user id supplied by the base class, and the community and organization from the
     * arguments; with page at 2 the map holds pageNum 2 and pageSize 10.
     */
    private HashMap<String, Object> getActivityMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", page);
        map.put("pageSize", 10);
        map.put("type", getType());
        map.put("communityId", communityId);
        map.put("orgId", orgId);
        map.put("userId", getUserId());
        return map;
    }
}
