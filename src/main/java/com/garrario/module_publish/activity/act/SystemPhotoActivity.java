/*
 * Lists background templates from ActViewModel in a two-column grid and lets the user pick one.
 * The initial load, retry and refresh all call getBackgroundPicture, and the observer in
 * dataObserver puts getRecordList() into the list. Each tap in itemChildClick unchecks the
 * previously tapped item before checking the new one, using lastPosition. The title bar's right
 * button posts the image of the item from getCurrentItemData as a "bg" event, but only if that
 * item is checked, and then closes the screen.
 */
package com.garrario.module_publish.activity.act;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.base.BaseListLifecycleActivity;
import com.garrario.module_publish.R;
import com.garrario.module_publish.adapter.BgAdapter;
import com.garrario.module_publish.entity.ActivityBgBean;
import com.garrario.module_publish.vm.ActViewModel;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

public class SystemPhotoActivity extends BaseListLifecycleActivity<ActViewModel, ActivityBgBean> {

    /**
     * Position of the last tapped template. It starts at 0, so the first tap on any other item
     * unchecks item 0.
     */
    private int lastPosition;

    @Override
    protected int titleBarLayoutId() {
        return R.layout.base_normal_button;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        SuperButton btnRight = findViewById(R.id.right_button);
        btnRight.setOnClickListener(v -> {
            // An empty list is reported before getCurrentItemData is consulted.
            if (getItemCount() == 0) {
                shortToast("暂无模板");
                return;
            }
            ActivityBgBean currentItemData = getCurrentItemData();
            if (currentItemData != null) {
                // An unchecked current item, for example one tapped twice, blocks confirmation.
                if (!currentItemData.isCheck()) {
                    shortToast("选择一个模板");
                    return;
                }
                // The chosen image leaves this screen through the "bg" event rather than an
                // activity result.
                postEventMsg("bg", currentItemData.getImg());
                finish();
            }
        });
    }

    @Override
    protected void retryData() {
        mViewModel.getBackgroundPicture();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mViewModel.getBackgroundPicture();
    }

    @Override
    protected RecyclerView.LayoutManager LayoutManager() {
        return new GridLayoutManager(mContext, 2);
    }

    @Override
    protected BaseQuickAdapter<ActivityBgBean, BaseViewHolder> getAdapter() {
        return new BgAdapter();
    }

    @Override
    protected void refreshData(int pager) {
        super.refreshData(pager);
        // super.refreshData runs first, then the whole template list is reloaded; the pager value
        // is not passed to the request.
        mViewModel.getBackgroundPicture();
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        // Each emission replaces the list contents with bgList.getRecordList().
        mViewModel.getBgPictureLiveData().observe(this, bgList -> setData(bgList.getRecordList()));
    }

    /**
     * 点击选择模板
     */
    @Override
    protected void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.itemChildClick(adapter, view, position);
        ActivityBgBean currentItemData = getCurrentItemData();
        // Tapping the same position toggles it. For example, tapping position 2 twice checks and
        // then unchecks it, and lastPosition stays 2.
        if (lastPosition == position) {
            currentItemData.setCheck(!currentItemData.isCheck());
            notifyItem(currentItemData);
        } else {
            // Otherwise the old item is unchecked and redrawn first, then the new one is checked
            // and becomes lastPosition. For example, with lastPosition 0, a tap at 3 clears 0 and
            // checks 3.
            ActivityBgBean itemData = getItemData(lastPosition);
            itemData.setCheck(false);
            notifyItem(lastPosition, itemData);
            currentItemData.setCheck(true);
            notifyItem(currentItemData);
            lastPosition = position;
        }
    }

    @Override
    protected String getContentTitle() {
        return "系统模板";
    }
}
