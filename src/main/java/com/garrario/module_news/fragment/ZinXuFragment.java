/*
 * Shows a tab strip over a view pager of news list pages, one per category that the view model
 * delivers. dataObserver registers the category observer and the "savaTab" subscription, then
 * requests the categories. Each delivery adds one list fragment and one tab per category, selects
 * the first and records its id in currentNavId. Tab taps and page swipes drive each other through
 * two listeners, and both update currentNavId, which the search button passes on. A true "savaTab"
 * event clears tabs, pages and mZiXuType and requests the categories again.
 */
package com.garrario.module_news.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.garrario.module_base.base.BaseMultipleStatusFragment;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_base.util.WidgetUtil;
import com.garrario.module_news.R;
import com.garrario.module_news.entity.ZiXuType;
import com.garrario.module_news.entity.ZiXunBean;
import com.garrario.module_news.vm.ZiXuViewModel;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.widget.tabbar.TabSegment;

import java.util.List;

@Route(path = "/news/News")
public class ZinXuFragment extends BaseMultipleStatusFragment<ZiXuViewModel> implements View.OnClickListener {
    private FragmentAdapter<ZinXuListFragment> mAdapter;
    private TabSegment mTabSegment;
    private ViewPager mViewPager;
    private ZiXuType mZiXuType;
    private List<ZiXunBean> mNavBeanList;
    private int currentNavId;

    @Override
    protected void initStatusBar() {
        ImmersionBar.setTitleBar(mActivity, getViewById(R.id.layout_top));
    }

    @Override
    protected int titleBarLayoutId() {
        return R.layout.news_top_title_search;
    }

    /**
     * Runs on every return to visibility, so the navigation bar style and the search click are set
     * again each time; search opens with the current category id as a string.
     */
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.navBarColor).init();

        getViewById(R.id.ic_search).setOnClickListener(view ->
                RouterUtil.navStrActivity("/news/Search", String.valueOf(currentNavId)));

    }

    @Override
    protected int getMultipleChildLayout() {
        return R.layout.news_test_fragment;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        getViewById(R.id.iv_tab_manage).setOnClickListener(this);
        mTabSegment = getViewById(R.id.tabSegment);
        WidgetUtil.intTabSegment(mTabSegment, 19, false, true, true);
        mViewPager = getViewById(R.id.view_pager);
        mTabSegment.addOnTabSelectedListener(mOnTabSelectedListener);
        mViewPager.addOnPageChangeListener(mOnPageChangeCallback);
    }

    @Override
    public void onClick(View view) {
        // Null until categories arrive, and again after a "savaTab" reset, so the manager screen
        // is only opened with loaded data.
        if (mZiXuType == null) {
            return;
        }
        RouterUtil.navActivity("/news/nav_manager", mZiXuType);
    }


    private TabSegment.OnTabSelectedListener mOnTabSelectedListener = new TabSegment.OnTabSelectedListener() {
        @Override
        public void onTabSelected(int index) {
            // Tab index equals list index because tabs and fragments are added in the order of
            // mNavBeanList.
            currentNavId = mNavBeanList.get(index).getNavId();
            mViewPager.setCurrentItem(index);
        }

        @Override
        public void onTabUnselected(int index) {

        }

        @Override
        public void onTabReselected(int index) {

        }

        @Override
        public void onDoubleTap(int index) {

        }
    };

    private ViewPager.OnPageChangeListener mOnPageChangeCallback = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Keeps the tab strip in step when the user swipes instead of tapping.
            currentNavId = mNavBeanList.get(position).getNavId();
            mTabSegment.selectTab(position, true, false);
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    @Override
    protected void lazyLoad() {

    }


    @Override
    protected void dataObserver() {
        super.dataObserver();
        mViewModel.getNewsNavLiveDat().observe(this, data -> {
            mZiXuType = data;
            mNavBeanList = data.getCurrentTopNavCatList();
            // An empty category list still stores mZiXuType, so the manager button works, but no
            // tabs or pages are built.
            if (mNavBeanList == null || mNavBeanList.isEmpty()) {
                return;
            }
            // The adapter is kept across reloads; a "savaTab" reset clears its fragment list
            // first, so the loop below rebuilds it from the new categories.
            if (mAdapter == null) {
                mAdapter = new FragmentAdapter<>(getChildFragmentManager());
            }
            for (ZiXunBean bean : mNavBeanList) {
                mAdapter.addFragment(ZinXuListFragment.getInstance(bean.getNavId()), "");
                mTabSegment.addTab(new TabSegment.Tab(bean.getName()));
            }
            // Only the first delivery attaches the adapter; later deliveries just notify the
            // attached one.
            if (mViewPager.getAdapter() == null) {
                mViewPager.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
            mTabSegment.selectTab(0);
            // A limit equal to the category count keeps every page alive once created, e.g. 5
            // categories give a limit of 5.
            mViewPager.setOffscreenPageLimit(mNavBeanList.size());
            currentNavId = mNavBeanList.get(0).getNavId();
        });
        // The payload is cast to boolean, so a false value leaves the current tabs untouched.
        getEventMsg("savaTab", o -> {
            if ((boolean) o) {
                mTabSegment.reset();
                mZiXuType = null;
                if (mAdapter != null) {
                    mAdapter.getFragmentList().clear();
                    mAdapter.notifyDataSetChanged();
                }
                mViewModel.getNewsNav();
            }
        });
        mViewModel.getNewsNav();
    }


    public void onSupportInvisible() {
        super.onSupportInvisible();
        log("onSupportInvisible");
    }

    public void onDestroy() {
        // A null pager means the views were never set up, so there are no listeners to remove.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mOnPageChangeCallback);
            mTabSegment.removeOnTabSelectedListener(mOnTabSelectedListener);
        }
        super.onDestroy();
        log("onDestroy");
    }


    @Override
    protected boolean isAddTitleView() {
        return true;
    }
}
