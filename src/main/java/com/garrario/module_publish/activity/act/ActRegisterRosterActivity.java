/*
 * Shows the participants of an ActivityDetailsBean as a five-column grid of RosterAdapter cells.
 * onCreate calls ARouter inject before super.onCreate, so parameter is already set when the base
 * class starts. initData then hands parameter.getPics() to the list and calls setEnable(true,
 * false). No request is made here, and retryData does nothing.
 */
package com.garrario.module_publish.activity.act;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.base.BaseListLifecycleActivity;
import com.garrario.module_publish.adapter.RosterAdapter;
import com.garrario.module_publish.entity.ActivityDetailsBean;
import com.garrario.module_publish.vm.CommentViewModel;

@Route(path = "/publish/registerRoster")
public class ActRegisterRosterActivity extends BaseListLifecycleActivity<CommentViewModel, ActivityDetailsBean.ParticipateInfo> {
    /**
     * Package-private so the injector in the same package can assign it.
     */
    ActivityDetailsBean parameter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must come first because initData reads parameter.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BaseQuickAdapter<ActivityDetailsBean.ParticipateInfo, BaseViewHolder> getAdapter() {
        return new RosterAdapter();
    }

    @Override
    protected RecyclerView.LayoutManager LayoutManager() {
        // Five columns; both 15 values are passed unchanged to the base getGridManager helper.
        return getGridManager(5, 15, 15);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setData(parameter.getPics());
        setEnable(true, false);
    }

    @Override
    protected String getContentTitle() {
        return "报名名单";
    }

    @Override
    protected void retryData() {

    }
}
