/*
 * Shows a paged list of courses whose source depends on the type argument. Type 1 sends a map to
 * getShareActivity, while types 0 and 2 send a BroadcastTypeParam serialized to JSON to
 * liveBroadcastTypeList. getAdapter builds that request state, and each load path then calls
 * requestData with the base class's page and the current keyword. List results and delete outcomes
 * come back through the view model's LiveData, observed in dataObserver. Tapping an item's more
 * icon offers a delete, and a successful delete removes the item.
 */
package com.garrario.module_live.fragment;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.base.BaseListFragment;
import com.garrario.module_base.dialog.DialogUtils;
import com.garrario.module_live.NavUtil;
import com.garrario.module_live.R;
import com.garrario.module_live.Search;
import com.garrario.module_live.adapter.LiveBroadcastAdapter;
import com.garrario.module_live.entity.CourseInfoBean;
import com.garrario.module_live.entity.param.BroadcastTypeParam;
import com.garrario.module_live.vm.LiveViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @ describe：直播相关
 */
public class LiveBroadcastFragment extends BaseListFragment<LiveViewModel, CourseInfoBean> implements Search {

    private List<String> mList = new ArrayList<>();//弹窗代码
    private BroadcastTypeParam mBroadcastTypeParam;//列表请求参数
    private int mType;//列表类型 1：共享直播
    private String keyword = "";//搜索关键字
    private CourseInfoBean mListBean;
    /**
     * Request parameters for type 1, kept across loads so each page reuses the same filters and
     * only page and keyword are overwritten.
     */
    private HashMap<String, Object> map = new HashMap<>();


    public static LiveBroadcastFragment getInstance(int type) {
        LiveBroadcastFragment liveBroadcastFragment = new LiveBroadcastFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        liveBroadcastFragment.setArguments(bundle);
        return liveBroadcastFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created through getInstance, which supplies the type argument read
        // here.
        mType = getArguments().getInt("type");
    }


    @Override
    protected BaseQuickAdapter<CourseInfoBean, BaseViewHolder> getAdapter() {
        // Builds the request state for the current type, with a page size of 10 in both branches;
        // requestData depends on this having run first.
        switch (mType) {
            case 0:
            case 2:
                mBroadcastTypeParam = new BroadcastTypeParam();
                mBroadcastTypeParam.setPageSize(10);
                mBroadcastTypeParam.setUserNo(getUserId());
                mBroadcastTypeParam.setType(mType);
                break;
            case 1:
                map.put("userId", getUserId());
                map.put("state", 3);//直播状态
                map.put("category", 9);//共享活动
                map.put("count", 10);
                break;
        }
        return new LiveBroadcastAdapter(mType);
    }

    @Override
    protected int bgColor() {
        return bgGrayColor();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        requestData();
    }

    @Override
    protected void refreshData(int page) {
        super.refreshData(page);
        requestData();
    }

    @Override
    protected void loadMoreData(int page) {
        super.loadMoreData(page);
        requestData();
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();

        mViewModel.getLiveBroadcastTypeList().observe(this, data -> {
            setData(data.getList());
            // For type 1 the server's total page count is passed through. For other types, 1 is
            // passed while the current page is below that count and 0 otherwise, so page 2 of 3
            // gives 1 and page 3 of 3 gives 0.
            setTotalPage(mType == 1 ? data.getTotalPage() : page < data.getTotalPage() ? 1 : 0);
        });
        //删除回放课程
        mViewModel.getLiveBroadcastTypeDelete().observe(this, data -> {
            removeItem();
        });
    }

    @Override
    protected void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.itemChildClick(adapter, view, position);
        // The clicked course is kept because the delete request is sent later, from the dialog
        // callback.
        mListBean = (CourseInfoBean) getItemData();
        switch (view.getId()) {
            case R.id.iv_item_more:
                showDialog();
                break;
        }
    }

    @Override
    protected void itemClick(BaseQuickAdapter adapter, View view, int position) {
        super.itemClick(adapter, view, position);
        NavUtil.navStatusById(getActivity(), getItemData().getId(), getItemData().getStatusId(), getItemData().getOrg());
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // Both branches send the base class's page and the current keyword; for type 1 the keyword
        // goes into the map, and otherwise it goes in as the course name.
        if (mType == 1) {//分享直播
            map.put("page", page);
            map.put("keyword", keyword);
            mViewModel.getShareActivity(map);
        } else {
            mBroadcastTypeParam.setPageCurrent(page);
            mBroadcastTypeParam.setCourseName(keyword);
            mViewModel.liveBroadcastTypeList(GsonUtils.toJson(mBroadcastTypeParam));
        }
    }

    /**
     * 底部弹窗
     */
    private void showDialog() {
        // Cleared first so reopening the dialog does not repeat the entry; position 0, the only
        // entry, sends the delete for the stored course.
        mList.clear();
        mList.add("删除");

        DialogUtils.showCancelBottomDialog(mContext, mList, (position, text) -> {
            if (position == 0) {//删除
                mViewModel.liveBroadcastTypeDelete(mListBean.getId());
            }
        });
    }

    /**
     * 搜索
     * 数据
     *
     * @param title
     */
    @Override
    public void searchTitle(String title) {
        // The keyword is kept for later page loads too, then the list reloads from the first
        // page as a first load does.
        keyword = title;
        page = 1;
        refreshData(0);
    }
}
