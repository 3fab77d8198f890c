/*
 * Loads the joined organisations page by page through PublishViewModel and shows them with a
 * ShareToAdapter that tracks a single selected row. The list's first load, refresh, load-more and
 * retry all send the same getJoinOrgList request with the base class's page value. Each page that
 * arrives is handed to setData, and the previous choice is then marked when it is in the data. Row
 * and child clicks only move the selection. The confirm button reads the selection back, posts
 * that row and closes.
 */
package com.garrario.module_publish.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.base.BaseListLifecycleActivity;
import com.garrario.module_publish.R;
import com.garrario.module_publish.adapter.ShareToAdapter;
import com.garrario.module_publish.entity.OrgListBean;
import com.garrario.module_publish.vm.PublishViewModel;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

import java.util.List;

/**
 * Picks the organisation (of those the user joined) to publish to; the "parameter" OrgListBean is
 * the current choice. Confirming posts the choice as "change_BRANCH_event".
 */
@Route(path = "/publish/share_news")
public class ShareNewsActivity extends BaseListLifecycleActivity<PublishViewModel, OrgListBean> {
    /**
     * The previous choice parsed from the "parameter" extra; null when the extra is absent, and
     * the preselection loop then runs zero times.
     */
    private OrgListBean mChosen;
    /**
     * The adapter from getAdapter, kept under its own type so select and getSelectPosition can be
     * called directly.
     */
    private ShareToAdapter mShareToAdapter;

    @Override
    protected int titleBarLayoutId() {
        return R.layout.base_normal_button;
    }

    @Override
    protected String getContentTitle() {
        return "选择组织";
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        mChosen = new Gson().fromJson(getIntent().getStringExtra("parameter"), OrgListBean.class);
        SuperButton btnRight = findViewById(R.id.right_button);
        btnRight.setOnClickListener(v -> {
            // A negative position means no row is selected, so the page stays open with a hint.
            int position = mShareToAdapter.getSelectPosition();
            if (position < 0) {
                shortToast("请选择要发布的组织");
                return;
            }
            // Posts the selected row's own OrgListBean, not mChosen, so a changed choice wins.
            LiveEventBus.get("change_BRANCH_event").post(getItemData(position));
            finish();
        });
    }

    @Override
    protected BaseQuickAdapter<OrgListBean, BaseViewHolder> getAdapter() {
        return mShareToAdapter = new ShareToAdapter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The page counter belongs to the base list class and is sent as-is.
        mViewModel.getJoinOrgList(page);
    }

    @Override
    protected void refreshData(int action) {
        super.refreshData(action);
        mViewModel.getJoinOrgList(page);
    }

    @Override
    protected void loadMoreData(int action) {
        super.loadMoreData(action);
        mViewModel.getJoinOrgList(page);
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        mViewModel.getOrgListLiveData().observe(this, pageList -> {
            // Hands over the page and whether more pages follow, so the list knows when to stop
            // loading more.
            setData(pageList.getRecordList(), pageList.getHasMore());
            // the current choice starts selected
            List<OrgListBean> shown = mAdapter.getData();
            // Selects at most one row: once any row is selected, whether by the user or by an
            // earlier page, later matches are skipped. For example, with row 3 picked by hand, a
            // loaded page holding the previous org leaves row 3 selected. The orgIds are compared
            // as long values.
            for (int i = 0; mChosen != null && i < shown.size(); i++) {
                if (shown.get(i).getOrgId() == mChosen.getOrgId() && mShareToAdapter.getSelectPosition() < 0) {
                    mShareToAdapter.select(i);
                }
            }
        });
    }

    @Override
    protected void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.itemChildClick(adapter, view, position);
        // A tap on a child view selects the row just like a tap on the row itself.
        mShareToAdapter.select(position);
    }

    @Override
    protected void itemClick(BaseQuickAdapter adapter, View view, int position) {
        super.itemClick(adapter, view, position);
        mShareToAdapter.select(position);
    }

    @Override
    protected void retryData() {
        mViewModel.getJoinOrgList(page);
    }
}
