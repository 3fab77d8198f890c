/*
 * Lets the user edit which top navigation categories count as current. Each view-model result is
 * flattened into a sectioned list: a "current apps" header with type-1 items, then a "more apps"
 * header with type-2 items. The list is shown in a four-column grid where headers span the whole
 * row. The right title button toggles the adapter between edit and normal mode. Drags run through
 * an ItemTouchHelper whose callbacks report back here, and every move is applied to the items
 * list. Leaving edit mode sends the type-1 category ids to indexTopNavCatEdit, and each edit
 * result shows a success toast.
 */
package com.garrario.module_home.activity;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_base.entity.NavManagerSection;
import com.garrario.module_base.entity.main.TopNavCatBean;
import com.garrario.module_home.R;
import com.garrario.module_home.adapter.ItemDragHelperCallBack;
import com.garrario.module_home.adapter.NavManagerAdapter;
import com.garrario.module_home.vm.FunctionViewModel;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/NAV_MANAGER")
public class NavManagerActivity extends AbsLifecycleActivity<FunctionViewModel> implements ItemDragHelperCallBack.OnChannelDragListener {
    private NavManagerAdapter mAdapter;
    /**
     * Reloads and moves change this list in place and then notify mAdapter, which was built from
     * it in initRecycleView.
     */
    private List<NavManagerSection> items = new ArrayList<>();
    private ItemTouchHelper mHelper;

    @Override
    public int getContentLayout() {
        return R.layout.home_activity_function_manager;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        getRightTextView().setTextColor(ContextCompat.getColor(this, R.color.color_text_A66354));
        initRecycleView();
    }

    @Override
    protected void retryData() {
        mViewModel.getIndexTopNavCat();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setRightTitleText("编辑");
        mViewModel.getIndexTopNavCat();
    }

    @Override
    protected void dataObserver() {
        mViewModel.indexTopNavCatLiveData().observe(this, data -> {
            // Cleared and rebuilt on each emission, so a retry replaces the sections instead of
            // appending a second copy.
            items.clear();
            items.add(new NavManagerSection(true, "当前应用"));
            for (TopNavCatBean catBean : data.getCurrentTopNavCatList()) {
                // Type 1 marks current categories and type 2 the others; backToData later keeps
                // only type-1 entries.
                items.add(new NavManagerSection(1, catBean));
            }
            items.add(new NavManagerSection(true, "更多应用"));
            for (TopNavCatBean catBean : data.getMoreTopNavCatList()) {
                items.add(new NavManagerSection(2, catBean));
            }
            mAdapter.notifyDataSetChanged();
        });
        mViewModel.editResultLiveData().observe(this, s -> shortToast("修改成功"));
    }

    @Override
    protected String getContentTitle() {
        return "应用管理";
    }

    @Override
    protected void rightClickL() {
        super.rightClickL();
        // The button's own text holds the mode: "编辑" means not editing, so this press enters edit
        // mode, and any other text ends it and saves.
        if (getRightTitleText().equals("编辑")) {
            setRightTitleText("完成");
            mAdapter.startEdit();
        } else {
            setRightTitleText("编辑");
            mAdapter.endEdit();
            backToData();
        }
    }

    private void backToData() {
        List<NavManagerSection> data = mAdapter.getData();
        List<TopNavCatBean> topNavCatBeans = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();
        for (NavManagerSection section : data) {
            if (section.getObject() instanceof TopNavCatBean) {
                TopNavCatBean catBean = (TopNavCatBean) section.getObject();
                // Only type-1 entries are sent, in list order, each followed by a comma. For
                // example, ids 3 and 7 give "3,7,", and no current entries give an empty string.
                if (section.getItemType() == 1) {
                    stringBuilder.append(catBean.getCatId() + ",");
                }
            }
        }
        postToService(stringBuilder.toString());
    }

    private void postToService(String catIds) {
        mViewModel.indexTopNavCatEdit(catIds);
    }

    private void initRecycleView() {
        RecyclerView recyclerView = findViewById(R.id.home_nav_recycleview);
        mAdapter = new NavManagerAdapter(items);
        mAdapter.setOnChannelDragListener(this);
        ItemDragHelperCallBack callBack = new ItemDragHelperCallBack(NavManagerActivity.this);
        mHelper = new ItemTouchHelper(callBack);
        mAdapter.setOnChannelDragListener(this);
        mHelper.attachToRecyclerView(recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers take all four columns so each section starts on its own row; ordinary
                // entries take one column each.
                return mAdapter.getItem(position).isHeader() ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    @Override
    public void onStarDrag(BaseViewHolder baseViewHolder) {
        mHelper.startDrag(baseViewHolder);
    }

    @Override
    public void onItemMove(int starPos, int endPos) {
        onMove(starPos, endPos);
    }


    @Override
    public void onMoveToMyChannel(int starPos, int endPos) {
        onMove(starPos, endPos);
    }


    @Override
    public void onMoveToOtherChannel(int starPos, int endPos) {
        onMove(starPos, endPos);
    }

    /**
     * Removing and then inserting at endPos matches notifyItemMoved. For example, moving 2 to 5
     * turns [A,B,C,D,E,F] into [A,B,D,E,F,C].
     */
    private void onMove(int starPos, int endPos) {
        NavManagerSection object = items.get(starPos);
        items.remove(starPos);
        items.add(endPos, object);
        mAdapter.notifyItemMoved(starPos, endPos);
    }
}
