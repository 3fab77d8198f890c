package com.garrario.module_main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.garrario.module_base.base.BaseActivity;
import com.garrario.module_base.base.SupportFragment;
import com.garrario.module_base.entity.EnterHomeParam;
import com.garrario.module_base.entity.home.HomeBean;
import com.garrario.module_base.router.RouterFragmentPath;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_base.service.HomePreloadUtils;
import com.garrario.module_base.service.IAppUpdateService;
import com.garrario.module_base.service.IHomePreLoadingService;
import com.garrario.module_base.service.OnDataListener;
import com.garrario.module_main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面: the tab fragments fetched by route (home, news, me; a tab whose fragment is not in the app
 * is left out) with a bottom bar to switch among them. The org to show goes to the home tab as a
 * "home_refresh_data" event: from the orgId/type extras, else the preloaded home data (the first
 * org of the search history), preloading it here when nothing was.
 */
@Route(path = "/main/Main")
public class MainActivity extends BaseActivity {
    private static final String[] TAB_PATHS = {RouterFragmentPath.Home.PAGER_HOME,
            RouterFragmentPath.News.PAGER_NEWS, RouterFragmentPath.Me.PAGER_ME};
    private static final int[] TAB_TITLES = {R.string.main_tab_home, R.string.main_tab_news, R.string.main_tab_me};

    private final List<SupportFragment> mFragments = new ArrayList<>();
    private final List<TextView> mTabs = new ArrayList<>();
    private int mCurrent;
    private EnterHomeParam mEnterHomeParam;
    private boolean mStarted;
    private boolean mPosted;

    @Override
    protected int getContentLayout() {
        return R.layout.main_activity_main;
    }

    @Override
    protected void initStatusBar(View titleView) {
        // No title bar: each tab draws its own top.
        titleView.setVisibility(View.GONE);
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarDarkIcon(true)
                .navigationBarColor(R.color.navBarColor).init();
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        LinearLayout tabBar = findViewById(R.id.main_tab_bar);
        for (int i = 0; i < TAB_PATHS.length; i++) {
            SupportFragment fragment = RouterUtil.navFragment(TAB_PATHS[i]);
            if (fragment == null) {
                continue;
            }
            final int index = mFragments.size();
            mFragments.add(fragment);
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.main_item_tab, tabBar, false);
            tab.setText(TAB_TITLES[i]);
            tab.setOnClickListener(v -> selectTab(index));
            tabBar.addView(tab);
            mTabs.add(tab);
        }
        loadMultipleRootFragment(R.id.main_container, 0, mFragments.toArray(new SupportFragment[0]));
        if (!mTabs.isEmpty()) {
            mTabs.get(0).setSelected(true);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The version check runs as the main page starts; a newer version shows its dialog here.
        IAppUpdateService.getInstance().checkVersion(this);
        Intent intent = getIntent();
        HomeBean homeBean = HomePreloadUtils.getInstance().getHomeBean();
        if (intent.hasExtra("orgId")) {
            mEnterHomeParam = new EnterHomeParam(intent.getLongExtra("orgId", 0)).setType(intent.getStringExtra("type"));
        } else if (homeBean != null) {
            mEnterHomeParam = new EnterHomeParam(homeBean.getOrgId()).setType(homeBean.getType());
        } else {
            ((IHomePreLoadingService) ARouter.getInstance().build("/home/pre_loading_service").navigation())
                    .loadData(this, new OnDataListener() {
                        @Override
                        public void onEndHomeData() {
                            HomeBean bean = HomePreloadUtils.getInstance().getHomeBean();
                            mEnterHomeParam = new EnterHomeParam(bean.getOrgId()).setType(bean.getType());
                            postEnterHome();
                        }

                        @Override
                        public void onEndSearchData() {
                        }
                    });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mStarted = true;
        postEnterHome();
    }

    /**
     * Posts the org once, when known and started: the home tab observes the (non-sticky) event
     * from its view on, which exists once super.onStart() has run the fragment transactions.
     */
    private void postEnterHome() {
        if (mStarted && !mPosted && mEnterHomeParam != null) {
            mPosted = true;
            postEventMsg("home_refresh_data", mEnterHomeParam);
        }
    }

    private void selectTab(int index) {
        if (index == mCurrent) {
            return;
        }
        showHideFragment(mFragments.get(index), mFragments.get(mCurrent));
        mTabs.get(mCurrent).setSelected(false);
        mTabs.get(index).setSelected(true);
        mCurrent = index;
    }
}
