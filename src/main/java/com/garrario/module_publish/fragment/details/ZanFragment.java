/*
 * Shows the users who liked one detail item, loaded in a single request with refresh and load-more
 * turned off. detailsId and state come from the arguments that getInstance sets, but only
 * detailsId is sent to requestDetailsLike. An event under change_zan_event calls lazyLoad, which
 * reloads the whole list.
 */
package com.garrario.module_publish.fragment.details;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.base.BaseListFragment;
import com.garrario.module_publish.adapter.NoveltyZanAdapter;
import com.garrario.module_publish.entity.UserBean;
import com.garrario.module_publish.vm.CommentViewModel;

import java.util.List;

public class ZanFragment extends BaseListFragment<CommentViewModel, UserBean> {

    /**
     * Event key whose arrival reloads the like list.
     */
    public static final String change_zan_event = "zan_change_event";
    private String detailsId, state;

    public static ZanFragment getInstance(String detailsId, String state) {
        ZanFragment commentFragment = new ZanFragment();
        Bundle bundle = new Bundle();
        bundle.putString("detailsId", detailsId);
        bundle.putString("state",     state);
        commentFragment.setArguments(bundle);
        return commentFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detailsId = getArguments().getString("detailsId");
        state     = getArguments().getString("state");
    }

    @Override
    protected void dataObserver() {
        mViewModel.detailsLikeListLiveData().observe(this, new Observer<List<UserBean>>() {
            @Override
            public void onChanged(List<UserBean> data) {
                // A null list and an empty list both show the empty state.
                if (data == null || data.isEmpty()) {
                    setRecyclerViewEmpty();
                } else {
                    setData(data);
                }
                // Turned off after every result as well as in lazyLoad, so the list always stays a
                // single page.
                mSmartRefreshLayout.setEnableRefresh(false);
                mSmartRefreshLayout.setEnableLoadMore(false);
            }
        });

        getEventMsg(change_zan_event, obj -> lazyLoad());
    }

    @Override
    protected BaseQuickAdapter<UserBean, BaseViewHolder> getAdapter() {
        return new NoveltyZanAdapter();
    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mViewModel.requestDetailsLike(detailsId);
    }

    @Override
    protected void refreshData(int refreshLayout) {
        super.refreshData(refreshLayout);
        // Reloads the full like list again, because there is no paging.
        mViewModel.requestDetailsLike(detailsId);
    }

}
