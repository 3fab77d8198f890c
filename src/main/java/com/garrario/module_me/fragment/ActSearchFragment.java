/*
 * Shows activity search results for one type through a binder adapter. The type comes from the
 * arguments, is read in onCreate and is handed to ActSearchItemBinder. Rows are pushed in by the
 * caller through setDataList instead of being requested here.
 */
package com.garrario.module_me.fragment;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.garrario.module_base.base.BaseListBinderFragment;
import com.garrario.module_base.entity.ActivityListBean;
import com.garrario.module_me.adapter.binder.ActSearchItemBinder;
import com.garrario.module_me.vm.NoveltyViewModel;

import java.util.List;

/**
 * 描述：活动搜索结果
 */
public class ActSearchFragment extends BaseListBinderFragment<NoveltyViewModel> {
    
    private int mType;
    
    /**
     * The type travels in the arguments Bundle, which Android restores when the fragment is
     * recreated.
     */
    public static ActSearchFragment getInstance(int type) {
        ActSearchFragment fragment = new ActSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    protected int bgColor() {
        return bgGrayColor();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getArguments().getInt("type");
    }
    
    public void setDataList(List<Object> dataList) {
        mAdapter.setList(dataList);
    }
    
    public int getTypeNumber() {
        return mType;
    }
    
    public int getDataSize() {
        return mAdapter.getData().size();
    }
    
    /**
     * Uses mType, so this must run after onCreate; both setEnable flags are switched off here.
     */
    @Override
    protected void addItemBinder(BaseBinderAdapter adapter) {
        adapter.addItemBinder(ActivityListBean.class, new ActSearchItemBinder(mType));
        setEnable(false, false);
    }
}
