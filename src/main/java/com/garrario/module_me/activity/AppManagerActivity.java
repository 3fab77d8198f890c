/*
 * Lets the user rearrange function entries between a current group and a more group in a
 * four-column grid by dragging in edit mode. Each result from the view model is flattened into
 * items: a header, the current entries as type 1, a second header, then the more entries as type
 * 2. The adapter and the ItemTouchHelper both work on this one list. Every drag callback reorders
 * items. The right title button switches between entering edit mode and saving, and after a
 * successful save, leaving by the back or left button posts a "user_menu" event.
 */
package com.garrario.module_me.activity;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_base.entity.NavManagerSection;
import com.garrario.module_home.adapter.ItemDragHelperCallBack;
import com.garrario.module_me.R;
import com.garrario.module_me.adapter.AppManagerAdapter;
import com.garrario.module_me.entity.AppBean;
import com.garrario.module_me.vm.PersonalCenterViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类管理
 */
@Route(path = "/me/NAV_MANAGER")
public class AppManagerActivity extends AbsLifecycleActivity<PersonalCenterViewModel> implements ItemDragHelperCallBack.OnChannelDragListener {
    private AppManagerAdapter mAdapter;
    private ItemTouchHelper mHelper;
    /**
     * Passed to the adapter in initRecycleView. dataObserver and onMove change it in place and
     * then notify the adapter.
     */
    private List<NavManagerSection> items = new ArrayList<>();
    /**
     * Set after a successful save and never reset, so one save during the visit is enough to post
     * the event on leaving.
     */
    private boolean isEditSuccess = false;

    @Override
    public int getContentLayout() {
        return R.layout.me_activity_function_manager;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        getRightTextView().setTextColor(ContextCompat.getColor(this, R.color.color_text_A66354));
        initRecycleView();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mViewModel.getFunctionAppList();
    }

    @Override
    protected void dataObserver() {
        // Rebuilds items from scratch on each emission. For example, 3 current and 5 more entries
        // give 10 items, with headers at positions 0 and 4.
        mViewModel.getFunctionAppListLievData().observe(this, functionAppBean -> {
            items.clear();
            items.add(new NavManagerSection(true, "当前分类"));
            List<AppBean> currentFunction = functionAppBean.getCurrentFunction();
            for (AppBean bean : currentFunction) {
                items.add(new NavManagerSection(1, bean));
            }
            items.add(new NavManagerSection(true, "更多分类"));
            List<AppBean> moreFunction = functionAppBean.getMoreFunction();
            for (AppBean bean : moreFunction) {
                items.add(new NavManagerSection(2, bean));
            }
            mAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void retryData() {
        mViewModel.getFunctionAppList();
    }

    @Override
    protected void rightClickL() {
        // The right title text serves as the mode flag: "编辑" starts editing, and any other text
        // saves.
        if (getRightTitleText().equals("编辑")) {
            setRightTitleText("完成");
            mAdapter.startEdit();
        } else {
            backToData();
        }
    }

    @Override
    protected String getRightTitle() {
        return "编辑";
    }

    @Override
    protected void LeftClickL() {
        // The event is posted before super closes the screen.
        sendEditEvent();
        super.LeftClickL();
    }

    @Override
    public void onBackPressedSupport() {
        sendEditEvent();
        super.onBackPressedSupport();
    }

    private void sendEditEvent() {
        if (isEditSuccess) {
            postEventMsg("user_menu", isEditSuccess);
        }
    }

    @Override
    protected String getContentTitle() {
        return "分类管理";
    }

    private void backToData() {
        List<NavManagerSection> data = mAdapter.getData();
        // Collects the ids of sections that hold an AppBean with item type 1, each followed by a
        // comma. Ids 7 and 12 give "7,12,". If no section qualifies, an empty string is posted.
        StringBuilder menuId = new StringBuilder();
        List<AppBean> functionMoreBeen = new ArrayList<>();
        for (NavManagerSection section : data) {
            if (section.getObject() instanceof AppBean) {
                AppBean bean = (AppBean) section.getObject();
                if (section.getItemType() == 1) {
                    menuId.append(bean.getId()).append(",");
                }
            }
        }
        // Edit mode ends and the title resets only when this LiveData emits. Until then the screen
        // stays in edit mode.
        mViewModel.postEditAppList(menuId.toString()).observe(this, s -> {
            isEditSuccess = true;
            setRightTitleText("编辑");
            mAdapter.endEdit();
        });
    }

    private void initRecycleView() {
        RecyclerView recyclerView = findViewById(R.id.recycleview);
        mAdapter = new AppManagerAdapter(items);
        mAdapter.setOnChannelDragListener(this);
        ItemDragHelperCallBack callBack = new ItemDragHelperCallBack(this);
        mHelper = new ItemTouchHelper(callBack);
        mAdapter.setOnChannelDragListener(this);
        mHelper.attachToRecyclerView(recyclerView);
        // Four columns per row. The span lookup below gives each header all four columns.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        //组头 占一行
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A header takes 4 spans and fills a row; each entry takes 1, so four entries fit
                // on a row.
                boolean isHeader = mAdapter.getItem(position).isHeader();
                return isHeader ? 4 : 1;
            }
        });
    }

    @Override
    public void onStarDrag(BaseViewHolder holder) {
        // The adapter reports the holder on which a drag should begin, and the helper takes over
        // the gesture from there.
        mHelper.startDrag(holder);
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
     * Removes the section and then inserts it at the end index, which is the reordering that
     * notifyItemMoved describes. Moving 1 to 3 in [A,B,C,D] gives [A,C,D] and then [A,C,D,B]. The
     * indices must be adapter positions, since the adapter shows this list.
     */
    private void onMove(int mStartPos, int mEndPos) {
        NavManagerSection section = items.get(mStartPos);
        items.remove(mStartPos);
        items.add(mEndPos, section);
        mAdapter.notifyItemMoved(mStartPos, mEndPos);
    }
}
