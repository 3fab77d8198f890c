/*
 * Paged list of organisation activities: type 0 requests released activities, type 1 requests
 * participated ones, and value picks the sub-list. lazyLoad, refresh and load-more all end in
 * requestData, which sends the current page and search title to the view model; the matching
 * LiveData then feeds setData and setTotalPage. Tapping an item's more icon builds a per-item menu
 * whose choices open details, open review publishing, or delete after confirmation, and a delete
 * result removes the item. searchByTitle and cancelSearch reload from page 1 with or without a
 * title.
 */
package com.garrario.module_me.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.adapter.activity.OrgActivityAdapter;
import com.garrario.module_base.base.BaseListFragment;
import com.garrario.module_base.dialog.DialogUtils;
import com.garrario.module_base.entity.ActivityListBean;
import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_me.R;
import com.garrario.module_me.impl.Searchable;
import com.garrario.module_me.vm.NoveltyViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：发布与参与的组织活动
 */
public class ActivityTypeFragment extends BaseListFragment<NoveltyViewModel, ActivityListBean> implements Searchable {
    /**
     * Compared as the strings "0" and "1"; sent as the type parameter for type 0 and as condition
     * for type 1.
     */
    private String value;
    /**
     * Only 0 and 1 trigger a request; for any other value requestData sends nothing.
     */
    private int type;
    /**
     * Reused menu labels, cleared and rebuilt each time the more icon is tapped.
     */
    private List<String> list = new ArrayList<>();
    private static final String DELETE = "删除";
    private static final String POST_GREAT_REVIEW = "发布精彩内容";
    /**
     * Item of the last child click; the menu callbacks, toDetail and the delete confirmation all
     * act on it.
     */
    private ActivityListBean mActivityBean;
    
    public static ActivityTypeFragment getInstance(String value, int type) {
        ActivityTypeFragment fragment = new ActivityTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("value", value);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        value = getArguments().getString("value");
        type = getArguments().getInt("type");
        log("onCreate-->type:" + type + "||value:" + value);
    }
    
    /**
     * Reads type and value, so it depends on onCreate having filled them.
     */
    @Override
    protected BaseQuickAdapter<ActivityListBean, BaseViewHolder> getAdapter() {
        log("getAdapter-->type:" + type + "||value:" + value);
        return new OrgActivityAdapter(mContext, type, value);
    }
    
    @Override
    protected int bgColor() {
        return bgGrayColor();
    }
    
    /**
     * Both list streams feed the same setDataList; requestData only ever requests the one that
     * matches type.
     */
    @Override
    protected void dataObserver() {
        super.dataObserver();
        mViewModel.getReleaseOrgActivityLiveData().observe(this, pageRecordList -> setDataList(pageRecordList.getRecordList(), pageRecordList.getHasMore()));
        mViewModel.getParticipateLiveDatLiveData().observe(this, pageRecordList -> setDataList(pageRecordList.getRecordList(), pageRecordList.getHasMore()));
        mViewModel.getDeleteLiveDat().observe(this, result -> removeItem());
    }
    
    private void setDataList(List<ActivityListBean> dataList, int hasMore) {
        setData(dataList);
        setTotalPage(hasMore);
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
    
    /**
     * page comes from the base list fragment. Example: type 0, value "1", page 2 and no search
     * sends {userId, title "", pageNum 2, pageSize 20, type "1"} to getReleaseOrgActivity.
     */
    private void requestData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", getUserId());
        params.put("title", title);
        params.put("pageNum", page);
        params.put("pageSize", 20);
        switch (type) {
            case 0:
                //组织活动
                params.put("type", value);
                mViewModel.getReleaseOrgActivity(params);
                break;
            case 1:
                //参与组织活动
                params.put("condition", value);
                mViewModel.getParticipateOrgActivity(params);
                break;
            default:
                break;
        }
    }
    
    private String title = "";
    
    /**
     * 更多菜单的选项取决于列表类型、value 和活动状态
     */
    @Override
    protected void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.itemChildClick(adapter, view, position);
        // Stored before the id check, so both the menu path and the direct detail path use this
        // item.
        mActivityBean = (ActivityListBean) adapter.getItem(position);
        int state = mActivityBean.getState();
        if (view.getId() == R.id.iv_item_more) {
            list.clear();
            list.add("查看内容");
            if (type == 0) {
                if (value.equals("0")) {
                    if (state == 3) {
                        list.add(DELETE);
                    } else if (state == 2) {
                        list.add(POST_GREAT_REVIEW);
                    }
                }
                if (value.equals("1")) {
                    if (state == 2) {
                        list.add(DELETE);
                    }
                }
            }
            showReleaseDialog();
        } else if (view.getId() == R.id.act_layout) {
            toDetail();
        }
    }
    
    /**
     * 我组织的活动
     */
    private void showReleaseDialog() {
        // Choices are matched by label text, not position. 查看内容 sends the community and org ids
        // plus actId to the activity detail when value is "0", and to the review detail when value
        // is "1".
        DialogUtils.showCancelBottomDialog(mContext, list, (position, itemInfo) -> {
            if (itemInfo.equals(DELETE)) {
                showConfirmDialog();
            } else if (itemInfo.equals(POST_GREAT_REVIEW)) {
                RouterUtil.navStrActivity("/publish/review", mActivityBean.getId());
            } else if (itemInfo.equals("查看内容")) {
                OrgParam param = new OrgParam(mActivityBean.getCommunityId(), mActivityBean.getOrgId());
                HashMap<String, Object> map = new HashMap<>();
                map.put("actId", mActivityBean.getId());
                param.setMapParam(map);
                if (value.equals("0")) {
                    RouterUtil.navActivity("/publish/ACT_DETAIL", param);
                } else if (value.equals("1")) {
                    RouterUtil.navActivity("/publish/wonderful_review_detail", param);
                }
            }
        });
    }
    
    /**
     * 我参与的活动
     */
    private void showParticipateDialog() {
        DialogUtils.showCancelBottomDialog(mContext, list, (position, itemInfo) -> {
            if (position == 0) {
                toDetail();
            }
        });
    }
    
    /**
     * Only type 0 with value "1" opens the review detail; every other combination, including all
     * of type 1, opens the activity detail.
     */
    private void toDetail() {
        OrgParam param = new OrgParam(mActivityBean.getCommunityId(), mActivityBean.getOrgId());
        String id = mActivityBean.getId();
        if (type == 0 && value.equals("1")) {
            RouterUtil.navActOrWonderful("/publish/wonderful_review_detail", param, id);
        } else {
            RouterUtil.navActOrWonderful("/publish/ACT_DETAIL", param, id);
        }
    }
    
    /**
     * The request is sent only after the user confirms. Type 0 with value "1" deletes a review
     * using id and userId; every other case deletes an activity with an extra type of 1.
     */
    private void showConfirmDialog() {
        if (type == 0 && value.equals("1")) {
            DialogUtils.contentDialog(mContext, "是否删除", () -> {
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", mActivityBean.getId());
                map.put("userId", getUserId());
                mViewModel.getDeleteReviewActivity(map);
            });
        } else {
            DialogUtils.contentDialog(mContext, "是否删除", () -> {
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", mActivityBean.getId());
                map.put("userId", getUserId());
                map.put("type", 1);
                mViewModel.getDeleteActivity(map);
            });
        }
    }
    
    @Override
    public void searchByTitle(String title) {
        // Reloads from the first page as a first load does.
        this.title = title;
        // requestData reads the page field, so it is set to 1 before refreshData is called.
        page = 1;
        refreshData(0);
    }
    
    /**
     * Resets the title to its empty default so the next requests carry no search text, then
     * reloads page 1.
     */
    @Override
    public void cancelSearch() {
        this.title = "";
        page = 1;
        refreshData(0);
    }
}
