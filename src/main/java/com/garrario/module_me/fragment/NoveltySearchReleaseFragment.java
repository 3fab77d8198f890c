/*
 * Displays novelty items with the release-item binder on a gray background. Callers push rows in
 * through setDataList and read the row count through getDataSize. The fragment never starts a
 * request of its own.
 */
package com.garrario.module_me.fragment;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.garrario.module_base.base.BaseListBinderFragment;
import com.garrario.module_base.entity.main.NoveltyListBean;
import com.garrario.module_me.adapter.binder.NoveltyReleaseItemBinder;
import com.garrario.module_me.vm.NoveltyViewModel;

import java.util.List;

public class NoveltySearchReleaseFragment extends BaseListBinderFragment<NoveltyViewModel> {

    public static NoveltySearchReleaseFragment getInstance() {
        return new NoveltySearchReleaseFragment();
    }

    public void setDataList(List<Object> data) {
        // Replaces the whole adapter list, so getDataSize then reports the size of this list.
        mAdapter.setList(data);
    }

    @Override
    protected int bgColor() {
        return bgGrayColor();
    }

    public int getDataSize() {
        return mAdapter.getData().size();
    }

    @Override
    protected void addItemBinder(BaseBinderAdapter adapter) {
        adapter.addItemBinder(NoveltyListBean.class, new NoveltyReleaseItemBinder(getActivity()));
        setEnable(false, false);
    }
}
