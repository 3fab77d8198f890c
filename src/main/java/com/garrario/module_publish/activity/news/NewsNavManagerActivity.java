/*
 * Lets the user sort news categories between a "current" list and a "more" list, both taken from
 * the injected NewsClassList. Tapping an item's child view moves that item to the end of the other
 * list. The right title text works as the edit-mode switch: "编辑" starts editing both adapters, and
 * "完成" sends the current list's ids to be saved. When the save result emits, the activity leaves
 * edit mode and sets result 102 with change=true for its caller.
 */
package com.garrario.module_publish.activity.news;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_publish.R;
import com.garrario.module_publish.adapter.NewsNavManagerAdapter;
import com.garrario.module_publish.entity.NewsClassList;
import com.garrario.module_publish.vm.NewsViewModel;

import java.util.HashMap;
import java.util.List;

@Route(path = "/publish/news_nav_manager")
public class NewsNavManagerActivity extends AbsLifecycleActivity<NewsViewModel> {
    /**
     * Parsed from the intent extra by the injector. initData reads it with no null check, so the
     * extra must be present.
     */
    NewsClassList parameter;

    private RecyclerView mCurrent;
    private RecyclerView mMore;
    private NewsNavManagerAdapter currentAdapter;
    private NewsNavManagerAdapter moreAdapter;

    @Override
    public boolean isInjectParam() {
        return true;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.base_nav_manager;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        getRightTextView().setTextColor(ContextCompat.getColor(this,R.color.color_text_A66354));
        super.initContentView(savedInstanceState);
        mCurrent = findViewById(R.id.current);
        mMore = findViewById(R.id.more);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The adapter argument is 0 for the current list and 1 for the more list.
        currentAdapter = new NewsNavManagerAdapter(0);
        moreAdapter = new NewsNavManagerAdapter(1);
        mCurrent.setAdapter(currentAdapter);
        mMore.setAdapter(moreAdapter);
        currentAdapter.setList(parameter.getCurrentTopNavCatList());
        moreAdapter.setList(parameter.getMoreTopNavCatList());
        listener();
    }

    @Override
    protected void rightClickL() {
        super.rightClickL();
        // Edit mode is read from the title text itself: "编辑" means not editing yet.
        if (getRightTitleText().equals("编辑")) {
            setRightTitleText("完成");
            currentAdapter.startEdit();
            moreAdapter.startEdit();
        } else {
            // The title stays "完成" and both adapters stay in edit mode until the update LiveData
            // emits.
            requestSaveData();
        }
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        mViewModel.getNewsStateUpdateLiveData().observe(this, s -> {
            setRightTitleText("编辑");
            currentAdapter.endEdit();
            moreAdapter.endEdit();
            // Each update emission sets result code 102 with change=true, so the caller can reload
            // its categories.
            setResult(102,new Intent().putExtra("change",true));
        });
    }

    @Override
    protected void retryData() {

    }

    private void requestSaveData() {
        // The ids are taken in display order, each followed by a comma; ids 3 and 7 give "3,7,".
        // An empty current list sends an empty catIds.
        final StringBuilder stringBuilder = new StringBuilder();
        List<NewsClassList.CurrentTopNavCatListBean> list = currentAdapter.getData();
        for (NewsClassList.CurrentTopNavCatListBean bean : list) {
            stringBuilder.append(bean.getId());
            stringBuilder.append(",");
        }
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("userId", getUserId_2());
        arg.put("catIds", stringBuilder.toString());
        arg.put("orgId", parameter.getOrgId());
        arg.put("type", getType());
        mViewModel.requestNewsStateUpdate(arg);
    }

    private void listener() {
        // The tapped item is removed from this list and appended to the other. The save request
        // reads only currentAdapter's data.
        currentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            NewsClassList.CurrentTopNavCatListBean bean = currentAdapter.getItem(position);
            currentAdapter.remove(bean);
            moreAdapter.addData(bean);
        });
        moreAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            NewsClassList.CurrentTopNavCatListBean bean = moreAdapter.getItem(position);
            moreAdapter.remove(bean);
            currentAdapter.addData(bean);
        });
    }

    @Override
    protected String getContentTitle() {
        return "新闻管理";
    }

    @Override
    protected String getRightTitle() {
        return "编辑";
    }
}
