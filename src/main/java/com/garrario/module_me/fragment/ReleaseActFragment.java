/*
 * Hosts two tabbed child lists of activities, both built for the same type taken from the fragment
 * arguments, and switches between them by showing one and hiding the other. lazyLoad fills the tab
 * control and creates the children; the tab listener then calls replace, which tracks the visible
 * child in lastIndex. Search calls are forwarded to whichever child is visible. Create it through
 * getInstance, since onCreate reads the "type" argument.
 */
package com.garrario.module_me.fragment;

import android.os.Bundle;

import com.garrario.module_base.base.BaseFragment;
import com.garrario.module_base.base.SupportFragment;
import com.garrario.module_me.R;
import com.garrario.module_me.impl.Searchable;
import com.xuexiang.xui.widget.tabbar.TabControlView;

import java.util.ArrayList;
import java.util.List;

public class ReleaseActFragment extends BaseFragment implements Searchable {

    private SupportFragment[] mReleaseFragment;
    /**
     * Index of the visible child; it starts at 0 to match the child shown first by
     * loadMultipleRootFragment.
     */
    private int lastIndex;
    private int type;
    private TabControlView mTabControlView;

    public static ReleaseActFragment getInstance(int type) {
        ReleaseActFragment fragment = new ReleaseActFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.me_fragment_act_publish;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        mTabControlView = getViewById(R.id.tab_control);
        mTabControlView.setOnTabSelectionChangedListener((tabStr, value) -> {
            replace(tabStr, value);
        });
    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The second element of each pair is both the tab value and the index into
        // mReleaseFragment, so values must run 0, 1, … in list order.
        List<String[]> list = new ArrayList<>();
        list.add(new String[]{"精彩活动", "0"});
        list.add(new String[]{"精彩回顾", "1"});
        mReleaseFragment = newFragment(setControlList(list, mTabControlView));
    }


    private SupportFragment[] newFragment(List<String[]> list) {
        int size = list.size();
        SupportFragment[] mFragment = new SupportFragment[size];
        for (int i = 0; i < mFragment.length; i++) {
            mFragment[i] = ActivityTypeFragment.getInstance(list.get(i)[1], type);
        }
        // Adds all children to the container at once and shows index 0.
        loadMultipleRootFragment(R.id.nav_frameLayout, 0, mFragment);
        return mFragment;
    }


    private void replace(String tabStr, String value) {
        int index = Integer.valueOf(value);
        // Reselecting the shown tab does nothing; for example, tapping "1" while lastIndex is 1
        // returns here.
        if (lastIndex == index) return;
        showHideFragment(mReleaseFragment[index], mReleaseFragment[lastIndex]);
        lastIndex = index;
    }


    private List<String[]> setControlList(List<String[]> list, TabControlView mTabControlView) {
        String[] titles = new String[list.size()];
        String[] values = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            titles[i] = list.get(i)[0];
            values[i] = list.get(i)[1];
        }
        try {
            // A failure here is only logged; the list is still returned, so the children are
            // created anyway.
            mTabControlView.setItems(titles, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void searchByTitle(String str) {
        // Only the visible child receives the search, and only if it implements Searchable.
        if (mReleaseFragment[lastIndex] instanceof Searchable) {
            Searchable searchable = (Searchable) mReleaseFragment[lastIndex];
            searchable.searchByTitle(str);
        }
    }

    @Override
    public void cancelSearch() {
        if (mReleaseFragment[lastIndex] instanceof Searchable) {
            Searchable searchable = (Searchable) mReleaseFragment[lastIndex];
            searchable.cancelSearch();
        }
    }

}
