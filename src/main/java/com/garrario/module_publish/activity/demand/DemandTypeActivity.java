/*
 * Shows an organization's demand list as two swipeable tabs, the demand side and the supply side,
 * each backed by a DemandTypeFragment built through the router. initContentView takes the title
 * from the injected OrgParam, wires the pager and starts the debounced search watcher. initData
 * then builds the tabs and the fragments. Every search or reset builds its query with getSearchMap
 * and sends it to the view model. dataObserver hands each result list only to the fragment of the
 * selected tab. The publish icon uses that fragment's isAddOrg value to choose between creating a
 * demand, a notice, or an offer to apply to the organization.
 */
package com.garrario.module_publish.activity.demand;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_base.config.UserNManager;
import com.garrario.module_base.dialog.DialogUtils;
import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_base.widget.MenuTab;
import com.garrario.module_publish.R;
import com.garrario.module_publish.fragment.DemandTypeFragment;
import com.garrario.module_publish.vm.DemandViewModel;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.utils.KeyboardUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

@Route(path = "/publish/demand_type_list")
public class DemandTypeActivity extends AbsLifecycleActivity<DemandViewModel> implements View.OnClickListener {
    private HorizontalScrollView mScrollView;
    private MenuTab mMenuTab;
    private ViewPager mViewPager;
    private String mTitle;
    /**
     * Fragment of the selected tab; changed only by getCurrent, it receives list results and
     * supplies isAddOrg for the publish button.
     */
    private DemandTypeFragment mCurrentFragment;
    /**
     * Null when no organization was passed, so searches send the current user's id as publisherId
     * instead of orgId.
     */
    OrgParam parameter;
    /**
     * Any non-empty value hides the publish icon and makes each tab fragment receive from="me".
     */
    String from;
    private FragmentAdapter<DemandTypeFragment> mFragmentAdapter;
    private HashMap<String, Object> mMap;
    /**
     * Never changed in this class, so every search asks for page 1.
     */
    private int page = 1;
    private EditText mEditText;
    /**
     * Subscription to the search field's text; disposed in onDestroy.
     */
    private Disposable mDisposable;
    private LinearLayout mLayoutSearch;
    private RelativeLayout mLayoutTitle;
    /**
     * Keeps mCurrentFragment and the tab strip in step when the user swipes between pages.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            getCurrent(position);
            mMenuTab.selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    /**
     * Uses the "title" entry of the parameter's map when parameter exists, otherwise a fixed
     * default title; it also caches mMap and mTitle.
     */
    @Override
    protected String getContentTitle() {
        if (parameter != null) {
            mMap = parameter.getMapParam();
            mTitle = (String) mMap.get("title");
            return mTitle;
        }
        return "需求中心";
    }

    @Override
    protected int titleBarLayoutId() {
        return com.garrario.module_publish.R.layout.publish_demand_list_title;
    }

    @Override
    protected int getRightImgId() {
        return R.mipmap.ic_nove_search;
    }

    @Override
    protected void initStatusBar(View view) {
        super.initStatusBar(view);
        mLayoutTitle = view.findViewById(R.id.title_layout);
        mLayoutSearch = view.findViewById(R.id.layout_search);
        view.findViewById(R.id.edit_search);
        TextView cancelTv = view.findViewById(R.id.tv_cancel);
        // Leaves search mode and reloads the list with an empty likeTitle.
        cancelTv.setOnClickListener(v -> {
            mLayoutSearch.setVisibility(View.INVISIBLE);
            mLayoutTitle.setVisibility(View.VISIBLE);
            // The text watcher also sees this empty text but skips it, so the explicit request
            // below does the reset.
            mEditText.setText("");
            HashMap<String, Object> map = getSearchMap();
            map.put("likeTitle", "");
            mViewModel.requestDemandList(map);
        });
        ImageView publishIv = view.findViewById(R.id.iv_publish);
        publishIv.setOnClickListener(this);
    }

    /**
     * The right-hand image switches to search mode, focuses the field and toggles the soft
     * keyboard.
     */
    @Override
    protected void rightClickL() {
        mLayoutTitle.setVisibility(View.INVISIBLE);
        mLayoutSearch.setVisibility(View.VISIBLE);
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        KeyboardUtil.toggleSoftInput();

    }

    @Override
    protected int getContentLayout() {
        return R.layout.publish_activity_demand_main;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        if (parameter != null) {
            mMap = parameter.getMapParam();
            mTitle = (String) mMap.get("title");
        }
        super.initContentView(savedInstanceState);
        mScrollView = findViewById(R.id.hsScrollView);
        mMenuTab = findViewById(R.id.MyTab);
        mViewPager = findViewById(R.id.viewPager);
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        findViewById(R.id.iv_tab_multiple).setOnClickListener(this);
        // Must run here because it assigns mEditText, which the cancel button and rightClickL use
        // later.
        searchTextChanges();
        if (!TextUtils.isEmpty(from)) {
            findViewById(R.id.iv_publish).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.iv_publish).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Indexes the adapter's fragment list by tab position, so tab order and fragment order must
     * match.
     */
    private void getCurrent(int i) {
        mCurrentFragment = mFragmentAdapter.getFragmentList().get(i);
        mViewPager.setCurrentItem(i);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Two columns for the two tabs added below.
        mMenuTab.setColumn(2);
        if (mFragmentAdapter == null)
            mFragmentAdapter = new FragmentAdapter<>(getSupportFragmentManager());
        mMenuTab.addRadio("需求方");
        // Tab 0 (demand side) gets type "0" and tab 1 (supply side) gets type "1"; fragments are
        // added in the same order as the radios.
        mFragmentAdapter.addFragment(getInstance("0"), "");
        mMenuTab.addRadio("供给方");
        mFragmentAdapter.addFragment(getInstance("1"), "");
        // Reuses an adapter already attached to the pager by notifying it, rather than setting it
        // again.
        if (mViewPager.getAdapter() != null) {
            mFragmentAdapter.notifyDataSetChanged();
        } else {
            mViewPager.setAdapter(mFragmentAdapter);
        }
        // Sets mCurrentFragment before any list result arrives, so the observer has a target.
        getCurrent(0);
        mViewPager.setOffscreenPageLimit(2);
        mMenuTab.selectTab(0);
        // Scrolls the strip so the tapped tab's left edge sits at getScreenHalf from the left.
        // Example: left 600, scrollX 100 and half 540 give dx 500, so the strip scrolls by -40.
        mMenuTab.setCheckedListener((view, position) -> {
            getCurrent(position);
            int scrollX = mScrollView.getScrollX();
            int left = view.getLeft();
            int dx = left - scrollX;
            mScrollView.smoothScrollBy(dx - mMenuTab.getScreenHalf(), 0);
        });
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        // Results go only to the fragment of the selected tab; the null check covers results that
        // arrive before getCurrent has run.
        mViewModel.pageListMutableLiveData().observe(this, data -> {
            if (mCurrentFragment != null)
                mCurrentFragment.setDataList(data.getRecordList());
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_publish) {
            if (mCurrentFragment != null) {
                // isAddOrg 1 opens demand creation for this orgId, -1 shows a review-pending
                // notice, 0 offers to apply to the organization; any other value does nothing.
                if (mCurrentFragment.isAddOrg == 1) {
                    ARouter.getInstance().build("/publish/demand_create").withString("orgId", String.valueOf(parameter.getOrgId())).navigation();
                } else if (mCurrentFragment.isAddOrg == -1) {
                    ToastUtils.showShort("您的加入组织申请正在审核中，请耐心等待");
                } else if (mCurrentFragment.isAddOrg == 0) {
                    DialogUtils.confirmCancelDialog(this, "", "您尚未加入该组织，需要完善资料", "马上完善", "我再想想",
                            () -> {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("enter", "0");
                                // param refers to the same object as parameter, so setType and
                                // setMapParam change the activity's parameter as well.
                                OrgParam param = parameter;
                                param.setType(getType());
                                RouterUtil.navActivity("/home/ApplyOrgNew", param.setMapParam(map));
                            });
                }
            }
        }
    }

    @Override
    protected void retryData() {

    }

    @Override
    protected void onDestroy() {
        // Stops the debounced search stream so it cannot call the view model after the activity is
        // gone.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean isInjectParam() {
        return true;
    }

    private void searchTextChanges() {
        mEditText = findViewById(R.id.edit_search);
        mEditText.setHint("输入需求关键字");
        // Debounce: typing "abc" quickly sends a single request for "abc" once 300 ms pass with no
        // change; empty text sends nothing.
        mDisposable = RxTextView.textChanges(mEditText)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(CharSequence::toString)
                .subscribe(charSequence -> {
                    if (!TextUtils.isEmpty(charSequence)) {
                        HashMap<String, Object> map = getSearchMap();
                        map.put("likeTitle", charSequence);
                        mViewModel.requestDemandList(map);
                    }
                });
    }

    /**
     * Builds a fresh map on each call, so the caller's added keys do not leak into later searches.
     */
    private HashMap<String, Object> getSearchMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageIndex", page);
        map.put("pageSize", "10");
        if (parameter != null) {
            map.put("orgId", parameter.getOrgId());
        } else {
            map.put("publisherId", UserNManager.getUserNManager().getUserId());
        }
        map.put("classifyId", 0);
        map.put("releaseTime", 0);
        map.put("processState", 0);
        // The current pager index doubles as the supplier flag: 0 for the demand tab, 1 for the
        // supply tab.
        map.put("supplier", mViewPager.getCurrentItem());
        return map;
    }

    /**
     * Gets the fragment from the router with its tab type, the orgId (an empty string without a
     * parameter) and from="me" when from is non-empty.
     */
    private DemandTypeFragment getInstance(String type) {
        return (DemandTypeFragment) ARouter.getInstance().build("/publish/demand_list").withString("type", type).
                withString("orgId", parameter != null ? String.valueOf(parameter.getOrgId()) : "").
                withString("from", !TextUtils.isEmpty(from) ? "me" : "").navigation();
    }
}
