/*
 * Paged list of the current user's shared activities for one state, with options to view or delete
 * each entry. Every initial load, refresh and load-more calls requestShareData, which sends the
 * user id, the state from the arguments, category 6 and the inherited page number to the view
 * model. Results come back through getShareLiveData and are handed to the base list. Tapping an
 * item records its id in mId, which the detail and delete actions then read, and a completed
 * delete calls removeItem in the base class.
 */
package com.garrario.module_me.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.base.BaseListFragment;
import com.garrario.module_base.dialog.DialogUtils;
import com.garrario.module_base.entity.ActivityListBean;
import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_me.R;
import com.garrario.module_me.adapter.ActivityShareAdapter;
import com.garrario.module_me.impl.Searchable;
import com.garrario.module_me.vm.NoveltyViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareFragment extends BaseListFragment<NoveltyViewModel, ActivityListBean> implements Searchable {
    /**
     * Set on each item tap and read later by the dialog actions, so they act on the last item
     * tapped.
     */
    private ActivityListBean mActivityBean;
    private int type;
    private String mId;

    public static ShareFragment getInstance(int type) {
        ShareFragment fragment = new ShareFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passed as the "state" filter of every request.
        type = getArguments().getInt("type");
    }

    @Override
    protected BaseQuickAdapter<ActivityListBean, BaseViewHolder> getAdapter() {
        return mAdapter = new ActivityShareAdapter();
    }

    @Override
    protected int bgColor() {
        return bgGrayColor();
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        mViewModel.getShareLiveData().observe(this, (pageList) -> {
            setData(pageList.getList());
            setTotalPage(pageList.getHasMore());
        });
        mViewModel.getDeleteLiveDat().observe(this, str -> {
            removeItem();
        });
    }


    private void requestShareData() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", getUserId());
        param.put("state", type);
        param.put("category", 6);
        // Reads the inherited page field, not the page argument of refreshData or loadMoreData;
        // each page holds 10 entries.
        param.put("page", page);
        param.put("count", 10);
        mViewModel.getShareActivity(param);
    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        requestShareData();
    }

    @Override
    protected void refreshData(int page) {
        super.refreshData(page);
        requestShareData();
    }

    @Override
    protected void loadMoreData(int page) {
        super.loadMoreData(page);
        requestShareData();
    }

    @Override
    protected void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.itemChildClick(adapter, view, position);
        // Stores the tapped item before choosing the action, so both the dialog and toDetail use
        // its id.
        mActivityBean = (ActivityListBean) adapter.getItem(position);
        mId = mActivityBean.getId();
        if (view.getId() == R.id.iv_item_more) {
            showDialog();
        } else if (view.getId() == R.id.act_layout) {
            toDetail();
        }


    }

    private void showDialog() {
        List<String> list = new ArrayList<>();
        list.add("查看");
        list.add("删除");
        // Index 0 opens the detail and 1 asks to confirm deletion; other indices do nothing.
        DialogUtils.showCancelBottomDialog(mContext, list, (index, label) -> {
            switch (index) {
                case 0:
                    toDetail();
                    break;
                case 1:
                    show();
                    break;
            }
        });
    }

    private void toDetail() {
        RouterUtil.navActOrWonderful("/publish/ACT_DETAIL", new OrgParam(), mId);
    }

    public void show() {
        // Deletion runs only after confirmation, using the same category 6 that is used to list
        // shares.
        DialogUtils.contentDialog(mContext, "是否删除分享?", () -> mViewModel.getDeleteShare(mId,6));
    }

    @Override
    public void searchByTitle(String str) {

    }

    @Override
    public void cancelSearch() {

    }
}
