/*
 * Shows an organisation's summary as a row of tabs over a ViewPager, with one page per menu entry
 * returned by OrgViewModel. getContentTitle takes the title from the map inside the injected
 * OrgParam, initData takes the menu type from that same map, and requestData sends type, menu
 * type, title and org id to the view model. When the overview arrives, dataObserver builds one tab
 * and one fragment per entry. Tree and lead entries get a routed SchoolOrg fragment and every
 * other entry gets a rich-text fragment, and tab and page selection are kept in step in both
 * directions.
 */
package com.garrario.module_home.activity;

import android.os.Bundle;
import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_base.base.SupportFragment;
import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_base.web.RichTextFragment;
import com.garrario.module_base.widget.MenuTab;
import com.garrario.module_home.R;
import com.garrario.module_home.entity.SchoolOverviewBean;
import com.garrario.module_home.vm.OrgViewModel;
import com.xuexiang.xui.adapter.FragmentAdapter;

import java.util.HashMap;
import java.util.List;

@Route(path = "/home/org_introduction")
public class OrgSummaryActivity extends AbsLifecycleActivity<OrgViewModel> {
    public final String RICH = "rich";//文本类型
    public static final String LEAD = "lead";
    public static final String TREE = "tree";
    private HorizontalScrollView mScrollView;
    private ViewPager mViewPager;
    private MenuTab mMenuTab;
    private List<SchoolOverviewBean.AllDataBean> mMenuList;
    private String mTitle, mMenuType;
    private HashMap<String, Object> mMap;
    OrgParam  parameter;

    @Override
    protected String getContentTitle() {
        // mMap is assigned only here, and initData reads it, so this method must run before
        // initData.
        mMap = parameter.getMapParam();
        mTitle = (String) mMap.get("title");
        return mTitle;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.base_toolbar_tab_viewpager;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        mScrollView = findViewById(R.id.hsScrollView);
        mMenuTab = findViewById(R.id.MyTab);
        mViewPager = findViewById(R.id.viewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Swiping moves the tab highlight; the checked listener set in dataObserver
                // handles the opposite direction.
                mMenuTab.selectTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public boolean isInjectParam() {
        return true;
    }

    @Override
    protected void retryData() {
        // Repeats the request with the stored title and menu type.
        requestData();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mMenuType = (String) mMap.get("menuType");
        requestData();
    }

    private void requestData() {
        HashMap<String, Object> map = new HashMap<>();
        // The values come from fields, so mTitle and mMenuType must already have been set by
        // getContentTitle and initData.
        map.put("type", this.getType());
        map.put("menuType", this.mMenuType);
        map.put("title", this.mTitle);
        map.put("orgId", parameter.getOrgId());
        mViewModel.getOverviewOrIntroduction(map);
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        mViewModel.getOverviewLiveData().observe(this, overviewBean -> {
            this.mMenuList = overviewBean.getAllData();
            // With no entries, the pager gets no adapter and no tabs are added.
            if (mMenuList == null || mMenuList.isEmpty()) {
                return;
            }
            int size = mMenuList.size();
            // The column count is capped at four; for example, 2 entries give 2 columns and 7
            // entries give 4.
            mMenuTab.setColumn(size < 4 ? size : 4);
            FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
            for (int i = 0; i < size; i++) {
                SchoolOverviewBean.AllDataBean allDataBean = mMenuList.get(i);
                String type = allDataBean.getType();
                mMenuTab.addRadio(allDataBean.getName());
                SupportFragment mFragment;
                if (TREE.equals(type) || LEAD.equals(type)) {
                    //tree、lead 类型使用 SchoolOrg 的fragment
                    mFragment = getSchoolOrgFragment(allDataBean);
                } else {
                    //其余类型以富文本展示
                    String title = "";
                    // An entry without a rich block yields a page with an empty title and empty
                    // content.
                    String content = "";
                    SchoolOverviewBean.AllDataBean.RichBean richBean = allDataBean.getRich();
                    if (richBean != null) {
                        title = richBean.getTitle();
                        content = richBean.getContent();
                    }
                    mFragment = RichTextFragment.getInstance(title, content);
                }
                adapter.addFragment(mFragment, "");
            }
            // A limit equal to the page count keeps every page alive once created, so switching
            // tabs does not rebuild them.
            mViewPager.setOffscreenPageLimit(size);
            mViewPager.setAdapter(adapter);
            // Highlights the first tab to match the pager's initial page 0.
            mMenuTab.selectTab(0);
            mMenuTab.setCheckedListener((radioButton, index) -> mViewPager.setCurrentItem(index));
        });
    }

    public SupportFragment getSchoolOrgFragment(SchoolOverviewBean.AllDataBean allDataBean) {
        // The route "/home/SchoolOrg" receives the entry as an object extra, and navigation()
        // returns the fragment instance, which is cast to SupportFragment.
        return (SupportFragment) ARouter.getInstance().build("/home/SchoolOrg")
                .withObject("allDataBean", allDataBean)
                .navigation();
    }
}
