/*
 * Home screen that builds a row of top tabs from a first-navigation list and swaps child list
 * fragments below it. Nothing loads until a "home_refresh_data" event arrives with an
 * EnterHomeParam. That event sets the current org id and type and stores the type on UserNManager.
 * It then takes the navigation list from HomePreloadUtils if one is held, or else requests it
 * through the view model. initFirstNavTabData rebuilds the tabs and loads one HomeListFragment per
 * entry with the first shown, then clears the preloaded list. Tab clicks go through showHide,
 * which uses lastIndex to know which fragment to hide.
 */
package com.garrario.module_home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.garrario.module_base.base.AbsLifecycleFragment;
import com.garrario.module_base.base.SupportFragment;
import com.garrario.module_base.config.UserNManager;
import com.garrario.module_base.entity.EnterHomeParam;
import com.garrario.module_base.entity.main.FirstNavigationBean;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_base.service.HomePreloadUtils;
import com.garrario.module_base.util.WidgetUtil;
import com.garrario.module_home.R;
import com.garrario.module_home.vm.HomeViewModel;
import com.xuexiang.xui.widget.tabbar.TabSegment;

import java.util.List;

@Route(path = "/home/HomeFragment")
public class HomeFragment extends AbsLifecycleFragment<HomeViewModel> implements View.OnClickListener {
    /**
     * Org id and type from the latest refresh event; every HomeListFragment created for the tabs
     * receives these two values.
     */
    private long mCurrentOrgId = 0;
    private String mCurrentType = "";
    private TabSegment mTabSegment;
    private ImageView mIvTabMultiple;
    /**
     * 上个tab索引
     */
    private int lastIndex;

    @Override
    protected void initStatusBar() {
        ImmersionBar.setTitleBar(this, getViewById(R.id.home_layout));
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on every return to visibility, so the dark status-bar font and navigation-bar
        // styling are applied again each time this fragment is shown.
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarDarkIcon(true).navigationBarColor(R.color.navBarColor).init();
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.home_fragment_home;
    }
    /**
     * Left empty because data arrives only through the refresh event handled in dataObserver.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        mTabSegment = getViewById(R.id.tabSegment);
        WidgetUtil.intTabSegment(mTabSegment, 15, false);
        mIvTabMultiple = getViewById(R.id.iv_tab_multiple);
        mIvTabMultiple.setOnClickListener(this);
    }
    private void initFirstNavTabData(List<FirstNavigationBean> list) {
        log("initFirstNavTabData社区数量:" + list.size());
        mTabSegment.reset();
        final int length = list.size();
        final SupportFragment[] mFragments = new SupportFragment[length];
        // The tab-manager icon appears only with two or more tabs; INVISIBLE still keeps its space
        // in the layout.
        mIvTabMultiple.setVisibility(length > 1 ? View.VISIBLE : View.INVISIBLE);
        for (int i = 0; i < length; i++) {
            FirstNavigationBean childrenDTO = list.get(i);
            mTabSegment.addTab(new TabSegment.Tab(childrenDTO.getName()));
            // Each tab gets an identical fragment built from the current type and org id; the bean
            // supplies only the tab title.
            mFragments[i] = HomeListFragment.getInstance(mCurrentType, mCurrentOrgId);
        }
        // The lambda captures this array, so clicks switch between the fragments created in this
        // call.
        mTabSegment.setOnTabClickListener(index -> showHide(mFragments, index));
        mTabSegment.selectTab(0);
        mTabSegment.notifyDataChanged();
        loadMultipleRootFragment(R.id.list_fragment, 0, mFragments);
        // the newly loaded fragments start with the first tab shown
        lastIndex = 0;
        HomePreloadUtils.getInstance().setFirstNavList(null);
    }

    private void showHide(final SupportFragment[] fragments, int index) {
        // Clicking the tab already shown does nothing; e.g. lastIndex 0 and index 2 shows
        // fragments[2], hides fragments[0], and sets lastIndex to 2.
        if (lastIndex == index) return;
        showHideFragment(fragments[index], fragments[lastIndex]);
        lastIndex = index;
    }

    @Override
    public void onClick(View v) {
        // Only mIvTabMultiple registers this listener, so every click here opens the navigation
        // manager route.
        RouterUtil.navActivity("/home/NAV_MANAGER");
    }

    @Override
    protected void dataObserver() {
        getEventMsg("home_refresh_data", o -> {
            // The payload is cast directly, so any other type throws ClassCastException; a null
            // payload is ignored.
            EnterHomeParam enterHomeParam = (EnterHomeParam) o;
            if (enterHomeParam != null) {
                log("BaseEventKey.HOME_REFRESH::::::::::BaseEventKey.HOME_REFRESH::::::");
                mCurrentOrgId = enterHomeParam.getOrgId();
                mCurrentType = enterHomeParam.getType();
                UserNManager.getUserNManager().setType(mCurrentType);
                if (HomePreloadUtils.getInstance().getFirstNavList()==null){
                    log("initFirstNavTabData请求");
                    mViewModel.getFirstNavigation("multiState").observe(this, this::initFirstNavTabData);
                }else {
                    initFirstNavTabData(HomePreloadUtils.getInstance().getFirstNavList());
                }
            }
        });
    }
}
