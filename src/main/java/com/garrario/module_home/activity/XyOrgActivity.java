/*
 * Activity reached at route "/home/alumni_org" that shows one organisation's summary counts and a
 * tabbed set of list pages. The injected OrgParam supplies the title through its map and the orgId
 * for the network request. initData and retryData both send type, orgId and userId to the view
 * model. The result comes back through LiveData and fills the three count views. It then builds
 * one tab and one XyOrgListFragment page per menu entry, with tab taps and page swipes each
 * driving the other. parameter must be injected before the base class calls getContentTitle or
 * initData, since both dereference it.
 */
package com.garrario.module_home.activity;

import android.os.Bundle;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_base.widget.MenuTab;
import com.garrario.module_home.R;
import com.garrario.module_home.entity.MenuStructureBean;
import com.garrario.module_home.fragment.XyOrgListFragment;
import com.garrario.module_home.vm.OrgViewModel;
import com.xuexiang.xui.adapter.FragmentAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * @describe 校友会主页
 */
@Route(path = "/home/alumni_org")
public class XyOrgActivity extends AbsLifecycleActivity<OrgViewModel> {
    /**
     * Set by the generated injector from the "parameter" extra; it stays null when no
     * SerializationService exists, and getContentTitle and requestData would then throw.
     */
    @Autowired
    OrgParam parameter;
    private HorizontalScrollView mScrollView;
    private TextView mTvOrganizationalNum;
    private TextView mTvCityNum;
    private TextView mTvMemberNum;
    private MenuTab mMenuTab;
    private ViewPager mViewPager;
    private HashMap<String, Object> mMap;
    private String mTitle;

    @Override
    protected String getContentTitle() {
        mMap = parameter.getMapParam();
        // A missing "title" key gives a null title; a non-String value throws ClassCastException
        // on this cast.
        mTitle = (String) mMap.get("title");
        return mTitle;
    }

    @Override
    public int getContentLayout() {
        return R.layout.home_activity_alumni_organization;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        mScrollView = findViewById(R.id.hsScrollView);
        mTvOrganizationalNum = findViewById(R.id.tv_organizational_num);
        mTvCityNum = findViewById(R.id.tv_city_num);
        mTvMemberNum = findViewById(R.id.tv_member_num);
        mMenuTab = findViewById(R.id.MyTab);
        mViewPager = findViewById(R.id.viewPager);
        // A swipe to a page moves the tab selection to match. The other direction, tab to page, is
        // wired in initMenus.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mMenuTab.selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean isInjectParam() {
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        requestData();
    }

    @Override
    protected void retryData() {
        // Retry rebuilds the request map from current state and sends exactly what initData sends.
        requestData();
    }

    /**
     * 网络请求
     */
    private void requestData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", getType());
        map.put("orgId", parameter.getOrgId());
        map.put("userId", getUserId_2());
        // No result is returned here; it arrives asynchronously on getMenuStructureNavLiveData,
        // which dataObserver watches.
        mViewModel.getMenuStructureNav(map);
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        // Every emission sets the counts and runs initMenus again, building a fresh adapter from
        // that emission's menu list.
        mViewModel.getMenuStructureNavLiveData().observe(this, bean -> {
            mTvOrganizationalNum.setText(bean.getTotalOrganizationalNum());
            mTvCityNum.setText(bean.getTotalCityNum());
            mTvMemberNum.setText(bean.getTotalMemberNum());
            initMenus(bean.getOrganizationalStructureMenus());
        });
    }


    /**
     * 页面初始化
     *
     * @param list
     */
    private void initMenus(List<MenuStructureBean.OrganizationalStructureMenusBean> list) {
        // With a null or empty menu list the counts still show, but no tabs, pages or tab listener
        // are set up.
        if (list == null || list.isEmpty()) {
            return;
        }
        int size = list.size();
        // Fewer than four menus use three columns, otherwise four. For example, 2 menus give 3
        // columns and 6 menus give 4.
        int column = size < 4 ? 3 : 4;
        mMenuTab.setColumn(column);
        FragmentAdapter adapter = new FragmentAdapter<>(getSupportFragmentManager());
        MenuStructureBean.OrganizationalStructureMenusBean bean;
        for (int i = 0; i < size; i++) {
            bean = list.get(i);
            int menuId = bean.getMenuId();
            int menuType = bean.getMenuType();
            mMenuTab.addRadio(bean.getName());
            // Tab i and page i come from the same list entry, so their indices line up. The page
            // title is empty because the tab row shows the names.
            adapter.addFragment(XyOrgListFragment.getInstance(menuType, menuId, parameter.getOrgId()), "");
        }
        //设置缓存数量
        mViewPager.setOffscreenPageLimit(size);
        mViewPager.setAdapter(adapter);
        // Selects the first tab to match the pager's starting item 0.
        mMenuTab.selectTab(0);
        // Example: a tab with left 900 px, scrollX 200 and a half-screen of 540 scrolls by
        // 900-200-540 = 160 px, which places the tab's left edge at mid-screen.
        mMenuTab.setCheckedListener((button, index) -> {
            // 选中tab的左边位置
            int offset = button.getLeft();
            // 获取HorizontalScrollView已滑动距离
            int scrollX = mScrollView.getScrollX();
            // 点击菜单滑动到中间位置实现代码
            mScrollView.smoothScrollBy(offset - scrollX - mMenuTab.getScreenHalf(), 0);
            // Changing the page fires onPageSelected, which calls selectTab with this same index.
            mViewPager.setCurrentItem(index);
        });
    }
}
