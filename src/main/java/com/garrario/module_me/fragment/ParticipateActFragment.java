/*
 * Hosts one ActivityTypeFragment child per status tab inside nav_frameLayout, and shows or hides
 * them as the TabControlView selection changes. The children are created in lazyLoad, so tab
 * switches and the search methods need lazyLoad to have run first. lastIndex tracks the visible
 * child, and search and cancel calls are forwarded to it.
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

public class ParticipateActFragment extends BaseFragment implements Searchable {

    private TabControlView mTabControlView;
    private SupportFragment[] mParticipateFragment;

    public static ParticipateActFragment getInstance(int type) {
        ParticipateActFragment fragment = new ParticipateActFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passed to every child together with that child's tab value.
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
        // replace uses the tab value as the array index; the title is not used.
        mTabControlView.setOnTabSelectionChangedListener((tabTitle, tabValue) -> replace(tabTitle, tabValue));
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        List<String[]> list = new ArrayList<>();
        // Each entry is {title, value}. The values "0" to "3" double as indices in replace, so
        // they must match each entry's list position.
        list.add(new String[]{"全部", "0"});
        list.add(new String[]{"报名中", "1"});
        list.add(new String[]{"已结束", "2"});
        list.add(new String[]{"已取消", "3"});
        setControlList(list, mTabControlView);
        mParticipateFragment = newFragment(list);
    }

    private SupportFragment[] newFragment(List<String[]> list) {
        final int size = list.size();
        SupportFragment[] supportFragments = new SupportFragment[size];
        for (int i = 0; i < size; i++) {
            supportFragments[i] = ActivityTypeFragment.getInstance(list.get(i)[1], type);
        }
        // Shows child 0 first, which matches lastIndex starting at 0.
        loadMultipleRootFragment(R.id.nav_frameLayout, 0, supportFragments);
        return supportFragments;
    }

    private int lastIndex;

    private void replace(String tabTitle, String tabValue) {
        // Selecting the tab whose value is "2" shows child 2 and hides the previous one. Selecting
        // the current tab again returns early.
        int currentIndex = Integer.valueOf(tabValue);
        if (lastIndex == currentIndex) {
            return;
        }
        showHideFragment(mParticipateFragment[currentIndex], mParticipateFragment[lastIndex]);
        lastIndex = currentIndex;
    }

    /**
     * Returns the list unchanged. If setItems throws, the error is printed and the tabs stay
     * unset, while the children are still created.
     */
    private List<String[]> setControlList(List<String[]> list, TabControlView tabControlView) {
        String[] titles = new String[list.size()];
        String[] values = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            titles[i] = list.get(i)[0];
            values[i] = list.get(i)[1];
        }
        try {
            tabControlView.setItems(titles, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 搜索
     */
    @Override
    public void searchByTitle(String searchText) {
        // If the visible child does not implement Searchable, the call is dropped.
        if (mParticipateFragment[lastIndex] instanceof Searchable) {
            ((Searchable) mParticipateFragment[lastIndex]).searchByTitle(searchText);
        }
    }

    @Override
    public void cancelSearch() {
        if (mParticipateFragment[lastIndex] instanceof Searchable) {
            ((Searchable) mParticipateFragment[lastIndex]).cancelSearch();
        }
    }
}
