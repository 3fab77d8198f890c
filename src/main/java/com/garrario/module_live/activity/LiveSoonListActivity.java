/*
 * Pages through one organisation's courses in one of two modes chosen by the injected status.
 * Status 6 means replays: the query is filtered by recording=1 and items open the record detail.
 * Any other value filters by statusId and opens the upcoming detail. Refresh, load-more and retry
 * all call requestData, which only sends the query. Results arrive through getCourseListLiveData,
 * observed in dataObserver. The search icon opens the search screen with the same OrgParam.
 */
package com.garrario.module_live.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.garrario.module_base.base.BaseListLifecycleActivity;
import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_live.R;
import com.garrario.module_live.adapter.LiveSoonAdapter;
import com.garrario.module_live.entity.CourseInfoBean;
import com.garrario.module_live.entity.param.QueryCourseParam;
import com.garrario.module_live.vm.LiveViewModel;

@Route(path = "/live/soon_list")
public class LiveSoonListActivity extends BaseListLifecycleActivity<LiveViewModel, CourseInfoBean> {

    /**
     * Defaults to 2 when no "status" extra is given; getAdapter and initData test for 2, while
     * requestData and itemClick test for 6.
     */
    int status = 2;

    OrgParam parameter;

    @Override
    protected void initStatusBar(View mTitleBar) {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.navDarkLiveBarColor)
                .titleBar(mTitleBar)
                .init();
        setTitleBg(R.drawable.live_toolbar_gradual_color);
        setLeftResImg(R.drawable.xui_ic_navigation_back_white);
        setContentColor(R.color.color_text_FFFFFF);
        showTitleLine(false);
    }

    @Override
    protected int titleBarLayoutId() {
        return R.layout.base_normal_img;
    }

    @Override
    protected int getRightImgId() {
        return R.mipmap.icon_search_live;
    }

    @Override
    protected BaseQuickAdapter<CourseInfoBean, BaseViewHolder> getAdapter() {
        // Any status other than 2, including 6, uses the recorded-item layout.
        if (status == 2) {
            return new LiveSoonAdapter(R.layout.live_home_section_item_soon);
        } else {
            return new LiveSoonAdapter(R.layout.live_base_list_item_recorded);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Status 2 titles the page as upcoming lives; every other value titles it as live replays.
        if (status == 2) {
            setContentTitle("即将直播");
        } else {
            setContentTitle("直播回看");
        }
        mRecyclerView.setBackgroundResource(R.drawable.live_page_bg);
        requestData();
    }

    @Override
    protected void rightClickL() {
        // The search screen gets the same OrgParam, so it searches within the same community.
        RouterUtil.navActivity("/live/main_SEARCH", parameter);
    }

    @Override
    public boolean isInjectParam() {
        return true;
    }

    @Override
    protected void refreshData(int page) {
        // super runs first, so any page change it makes is in place before requestData reads page.
        super.refreshData(page);
        requestData();
    }

    @Override
    protected void loadMoreData(int page) {
        super.loadMoreData(page);
        requestData();
    }

    @Override
    protected void retryData() {
        requestData();
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        // More pages load only while the current page is below the response's totalPage.
        mViewModel.getCourseListLiveData().observe(this, coursePage -> {
            setData(coursePage.getList());
            // For example, page 2 with a totalPage of 3 sets 1, so more can load, while page 3
            // sets 0.
            setTotalPage(page < coursePage.getTotalPage() ? 1 : 0);
        });
    }

    private void requestData() {
        QueryCourseParam param = new QueryCourseParam();
        // parameter must have been injected, since its community id is read here without a null
        // check.
        param.setOrg(String.valueOf(parameter.getCommunityId()));
        param.setPageCurrent(page);
        param.setPageSize(8);
        // Status 6 replaces the status filter with recording=1; every other status is sent as
        // statusId with pages of 8.
        if (status == 6) {
            // 直播回看
            param.setRecording(1);
        } else {
            param.setStatusId(status);
        }
        mViewModel.queryCourseListData(param);
    }

    @Override
    protected void itemClick(BaseQuickAdapter adapter, View v, int position) {
        super.itemClick(adapter, v, position);
        CourseInfoBean courseInfoBean = mAdapter.getItem(position);
        // Replay items open the record detail and all others the upcoming detail, both keyed by
        // course id.
        if (status == 6) {
            RouterUtil.navStrActivity("/live/record_detail", courseInfoBean.getId());
        } else {
            RouterUtil.navStrActivity("/live/soon_detail", courseInfoBean.getId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the adapter after super.onDestroy releases the RecyclerView's hold on it.
        mRecyclerView.setAdapter(null);
    }
}
