/*
 * Shows news grouped into navigation categories, each one a tab in a MenuTab paired with a
 * NewsTypeFragment page in a ViewPager. The injected parameter supplies org and community ids, and
 * its map supplies title, configId and areaType. initData requests the category list, and the menu
 * observer builds one tab and one fragment per category. getCurrent records the selected fragment
 * and category, which the search box and the result observer both read. Debounced search text is
 * sent with the current category's navId, and the results go to the current fragment. A change
 * reported back by the category manager clears the tabs and requests the menu again.
 */
package com.garrario.module_publish.activity.news;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_base.widget.MenuTab;
import com.garrario.module_publish.R;
import com.garrario.module_publish.entity.NewsClassList;
import com.garrario.module_publish.fragment.NewsTypeFragment;
import com.garrario.module_publish.vm.NewsViewModel;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.utils.KeyboardUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/publish/news_type_list")
public class NewsTypeActivity extends AbsLifecycleActivity<NewsViewModel> implements View.OnClickListener {

    /**
     * Filled from the "parameter" Intent extra by the Autowired injector; getContentTitle,
     * initContentView and every request read it without a null check.
     */
    OrgParam parameter;
    private MenuTab mMenuTab;
    private ViewPager mViewPager;
    private HorizontalScrollView mScrollView;
    private FragmentAdapter<NewsTypeFragment> mFragmentAdapter;
    /**
     * Page number sent with search requests; nothing in this class changes it from 1.
     */
    private int page = 1;

    // Keeps the menu tab and current fragment in sync with the swiped page
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // The current fragment and category are updated before the tab is highlighted, so
            // later search results go to the page now shown.
            getCurrent(position);
            mMenuTab.selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    };

    /**
     * Receives search results from listInfoMutableLiveData; it is null until the first menu is
     * built.
     */
    private NewsTypeFragment mCurrentFragment;

    private HashMap<String, Object> mMap;

    private NewsClassList mNewsClassList;

    private List<NewsClassList.CurrentTopNavCatListBean> mCurrentTopNavCatList;

    /**
     * Category of the selected tab; its navId goes into search requests, and no search is sent
     * while this is null.
     */
    private NewsClassList.CurrentTopNavCatListBean mCatListBean;
    private Disposable mDisposable;
    private String mTitle;

    private LinearLayout mLayoutTitle;
    private LinearLayout mLayoutSearch;
    private EditText mEditText;

    private String mConfigId;
    private String mAreaType;

    @Override
    protected String getContentTitle() {

        mMap = parameter.getMapParam();
        // The cast assumes the "title" map value is a String; any other type throws
        // ClassCastException.
        mTitle = (String) mMap.get("title");
        LogUtils.d("getContentTitle::::::::" + mTitle);
        return mTitle;
    }

    @Override
    protected int getRightImgId() {
        return R.mipmap.ic_nove_search;
    }

    @Override
    protected int titleBarLayoutId() {
        return R.layout.publish_activity_new_list_title;
    }

    @Override
    protected void initStatusBar(View view) {
        super.initStatusBar(view);
        mLayoutTitle = view.findViewById(R.id.title_layout);
        mLayoutSearch = view.findViewById(R.id.layout_search);
        view.findViewById(R.id.edit_search);

        // Cancel swaps the search bar back for the title bar; the typed text stays in the field.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            mLayoutSearch.setVisibility(View.INVISIBLE);
            mLayoutTitle.setVisibility(View.VISIBLE);
        });
    }

    @Override
    protected void rightClickL() {
        mLayoutTitle.setVisibility(View.INVISIBLE);
        mLayoutSearch.setVisibility(View.VISIBLE);
        // Uses mEditText, which searchTextChanges assigns during initContentView.
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        /*显示或者隐藏键盘的方法*/
        KeyboardUtil.toggleSoftInput();
    }

    @Override
    public int getContentLayout() {
        return R.layout.publish_activity_news_main;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        mMap = parameter.getMapParam();
        mTitle = (String) mMap.get("title");
        // configId and areaType may be absent; requestMenuData and getSearchMap add them only when
        // they are non-empty.
        mConfigId = (String) mMap.get("configId");
        mAreaType = (String) mMap.get("areaType");

        super.initContentView(savedInstanceState);
        mScrollView = findViewById(R.id.hsScrollView);
        mMenuTab = findViewById(R.id.MyTab);
        mViewPager = findViewById(R.id.viewPager);
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        findViewById(R.id.iv_tab_multiple).setOnClickListener(this);
        // The search subscription it stores in mDisposable is disposed in onDestroy.
        searchTextChanges();
    }

    @Override
    protected void initData(Bundle bundle) {
        requestMenuData();
    }

    @Override
    protected void retryData() {
        requestMenuData();
    }

    private void searchTextChanges() {
        mEditText = findViewById(R.id.edit_search);
        mEditText.setHint("输入新闻关键字");
        // debounce emits only after 300 ms without typing, so typing "abc" quickly sends one
        // search for "abc". debounce delivers on a background scheduler, so observeOn moves the
        // result back to the main thread before the fields and the view model are touched.
        mDisposable = RxTextView.textChanges(mEditText)
                .debounce(300, TimeUnit.MILLISECONDS) // 防抖
                .observeOn(AndroidSchedulers.mainThread()) // UI线程
                //map表示接收上一个接口传的数据，并进行处理
                .map(CharSequence::toString)
                .subscribe(searchKey -> {
                    // Empty text, including the field's starting value that RxTextView emits on
                    // subscribe, sends nothing. Typing before any category is selected also sends
                    // nothing.
                    if (!TextUtils.isEmpty(searchKey) && mCatListBean != null) {
                        HashMap<String, Object> searchMap = getSearchMap();
                        searchMap.put("value", searchKey);
                        mViewModel.requestSearch(searchMap);

                    }
                });
    }


    @Override
    protected void dataObserver() {
        super.dataObserver();
        mViewModel.newsTypeMenuLiveData().observe(this, newsClassList -> {
            mNewsClassList = newsClassList;
            // The org id is set on the list so it travels with it when onClick passes the list to
            // the category manager.
            mNewsClassList.setOrgId(parameter.getOrgId());
            mCurrentTopNavCatList = newsClassList.getCurrentTopNavCatList();
            // A missing or empty category list builds nothing and leaves any existing tabs in
            // place.
            if (mCurrentTopNavCatList == null || mCurrentTopNavCatList.isEmpty()) {
                return;
            }

            int size = mCurrentTopNavCatList.size();
            int defColumn = 4;
            // The column count is capped at 4: 3 categories give 3 columns, 7 give 4.
            mMenuTab.setColumn(size < defColumn ? size : defColumn);
            // The adapter is reused across reloads; onActivityResult empties its fragment list
            // first, so pages are not doubled.
            if (mFragmentAdapter == null) {
                mFragmentAdapter = new FragmentAdapter<>(getSupportFragmentManager());
            }

            for (int index = 0; index < size; index++) {
                NewsClassList.CurrentTopNavCatListBean catListBean = mCurrentTopNavCatList.get(index);
                // Each category carries org, community, configId and areaType into its fragment
                // through the "newsNavType" router object.
                catListBean.setOrgId(parameter.getOrgId());
                catListBean.setCommunityId(parameter.getCommunityId());
                catListBean.setConfigId(mConfigId);
                catListBean.setAreaType(mAreaType);
                mMenuTab.addRadio(catListBean.getName());
                mFragmentAdapter.addFragment(getInstance(catListBean), "");
            }


            // The first load attaches the adapter, and later reloads only notify it of the new
            // fragment list.
            if (mViewPager.getAdapter() == null) {
                mViewPager.setAdapter(mFragmentAdapter);
            } else {
                mFragmentAdapter.notifyDataSetChanged();
            }
            // Position 0 is safe here because the empty check above guarantees at least one
            // fragment and one category.
            getCurrent(0);
            // The limit equals the category count, so every page stays alive and tab switches
            // don't recreate fragments.
            mViewPager.setOffscreenPageLimit(size);
            mMenuTab.selectTab(0);
            // After a tap the tab strip scrolls by the tab's visible left edge minus
            // getScreenHalf(). For example, a tab at left 900 with scrollX 200 and a half width of
            // 540 gives 700 - 540, a scroll of 160.
            mMenuTab.setCheckedListener((button, position) -> {
                getCurrent(position);
                int scrollX = mScrollView.getScrollX();
                int left = button.getLeft() - scrollX;
                mScrollView.smoothScrollBy(left - mMenuTab.getScreenHalf(), 0);
            });
        });
        mViewModel.listInfoMutableLiveData().observe(this, list -> {
            // Results that arrive before any fragment is current are dropped.
            if (mCurrentFragment != null) {
                mCurrentFragment.setDataList(list.getList());
            }
        });
    }


    //获取当前页面信息
    private void getCurrent(int position) {
        // Both lists are filled together in one loop, so the same position picks a matching
        // fragment and category; position must be within that size.
        mCurrentFragment = mFragmentAdapter.getFragmentList().get(position);
        mCatListBean = mCurrentTopNavCatList.get(position);
        mViewPager.setCurrentItem(position);
    }

    private void requestMenuData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", getUserId_2());
        map.put("orgId", parameter.getOrgId());
        map.put("type", getType());
        if (!TextUtils.isEmpty(mConfigId)) {
            map.put("configId", mConfigId);
        }
        if (!TextUtils.isEmpty(mAreaType)) {
            map.put("areaType", mAreaType);
        }
        mViewModel.requestClassList(map);
    }

    private HashMap<String, Object> getSearchMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", getUserId_2());
        map.put("type", getType());
        map.put("orgId", parameter.getOrgId());
        map.put("communityId", parameter.getCommunityId());
        map.put("navId", mCatListBean.getNavId());
        map.put("page", page);
        map.put("count", "20");
        if (!TextUtils.isEmpty(mConfigId)) {
            map.put("configId", mConfigId);
        }
        if (!TextUtils.isEmpty(mAreaType)) {
            map.put("areaType", mAreaType);
        }
        return map;
    }

    private NewsTypeFragment getInstance(NewsClassList.CurrentTopNavCatListBean catListBean) {
        return (NewsTypeFragment) ARouter.getInstance().build("/publish/news_list")
                .withObject("newsNavType", catListBean)
                .navigation();
    }

    @Override
    public void onClick(View view) {
        if (mNewsClassList == null) {
            return;
        }
        // Opens the category manager with request code 101, which onActivityResult checks together
        // with result code 102.
        RouterUtil.navActivity("/publish/news_nav_manager", mNewsClassList, this, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The menu is rebuilt only when the manager returns "change" as true; any other result
        // leaves the tabs as they are.
        if (requestCode == 101 && resultCode == 102 && data != null && data.getBooleanExtra("change", false)) {
            // Tabs and fragments are cleared first so the menu observer rebuilds from scratch
            // rather than appending to the old ones.
            mMenuTab.removeAllViews();
            if (mFragmentAdapter != null) {
                mFragmentAdapter.getFragmentList().clear();
                mFragmentAdapter.notifyDataSetChanged();
            }
            // Clearing the list makes onClick ignore taps until the new menu arrives.
            mNewsClassList = null;
            requestMenuData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            // Stops search callbacks from reaching a destroyed activity.
            mDisposable.dispose();
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        // Releases any video players the pages started through GSYVideoManager.
        GSYVideoManager.releaseAllVideos();
    }

    private void replace(int index) {
    }

    @Override
    public boolean isInjectParam() {
        return true;
    }

}
