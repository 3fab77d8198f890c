/*
 * Tabbed screen of five NoveltyTypeFragment pages. Each page is built from a label and an integer
 * type code in pagesList. A MenuTab strip and a ViewPager are kept in step, and both record the
 * visible page in lastIndex. The title's search icon swaps the normal title for a search bar. Text
 * from that bar, either debounced or sent with the keyboard search action, goes to the page at
 * lastIndex through its Search interface. search() reads mFragmentAdapter, which initTab creates
 * during initData.
 */
package com.garrario.module_me.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_base.widget.MenuTab;
import com.garrario.module_me.R;
import com.garrario.module_me.fragment.NoveltyTypeFragment;
import com.garrario.module_me.impl.Search;
import com.garrario.module_me.vm.NoveltyViewModel;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.utils.KeyboardUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/me/News")
public class NoveltyTypeActivity extends AbsLifecycleActivity<NoveltyViewModel> {
    /**
     * Each entry is {String label, Integer type}. The casts in initTab depend on exactly that
     * shape and order.
     */
    private List<Object[]>               pagesList      = new ArrayList<>();
    private ViewPager                    mViewPager;
    private FragmentAdapter<NoveltyTypeFragment> mFragmentAdapter;
    private MenuTab                      mMenuTab;
    private HorizontalScrollView         mScrollView;
    private View                           mllNormalTitle;
    private View                           mllSearchTitle;
    private EditText                     mEditText;
    private Disposable                   mDisposable;
    /**
     * Ensures the editor listener and the Rx subscription are attached once, even if textChanges
     * is called again.
     */
    private boolean                   isListener = false;

    @Override
    protected int titleBarLayoutId() {
        return R.layout.base_normal_title_search;
    }

    @Override
    protected int getRightImgId() {
        return R.mipmap.ic_nove_search;
    }

    @Override
    protected void rightClickL() {
        showSearch();
    }

    @Override
    public int getContentLayout() {
        return R.layout.base_toolbar_tab_viewpager;
    }


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        mllNormalTitle = findViewById(R.id.ll_normal_title);
        mllSearchTitle = findViewById(R.id.ll_search_title);
        mEditText = findViewById(R.id.edit_search);
        mEditText.setHint("输入新鲜事关键字");
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            hideSearch();
        });
        mScrollView = findViewById(R.id.hsScrollView);
        mMenuTab = findViewById(R.id.MyTab);
        mMenuTab.setColumn(4);
        mViewPager = findViewById(R.id.viewPager);
        textChanges();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        pagesList.add(new Object[]{"我的发布", 4});
        pagesList.add(new Object[]{"收藏", 0});
        pagesList.add(new Object[]{"点赞", 1});
        pagesList.add(new Object[]{"评论", 2});
        pagesList.add(new Object[]{"分享", 3});
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // A swipe selects the matching tab and moves lastIndex, so later searches go to the
            // page now on screen.
            @Override
            public void onPageSelected(int arg0) {
                mMenuTab.selectTab(arg0);
                lastIndex = arg0;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        initTab();
    }

    private void initTab() {
        int pageSize = pagesList.size();
        mFragmentAdapter = new FragmentAdapter<>(getSupportFragmentManager());
        for (int i = 0; i < pageSize; i++) {
            Object[] objects = pagesList.get(i);
            mMenuTab.addRadio((String) objects[0]);
            // Titles are left empty because the MenuTab strip draws the labels.
            mFragmentAdapter.addFragment(NoveltyTypeFragment.getInstance((int) objects[1]), "");
        }
        // A limit equal to the page count (5) keeps every page's fragment alive instead of
        // rebuilding pages while swiping.
        mViewPager.setOffscreenPageLimit(pageSize);
        mViewPager.setAdapter(mFragmentAdapter);
        // Matches the default lastIndex of 0.
        mMenuTab.selectTab(0);
        mMenuTab.setCheckedListener((tab, index) -> {
            lastIndex = index;
            // Scrolls the strip so the tapped tab sits near mid-screen. Example: tab left 600,
            // scrollX 100 gives offSet 500. With a screen half of 540, the strip scrolls by -40.
            int scrollX = mScrollView.getScrollX();
            int offSet = tab.getLeft() - scrollX;
            mScrollView.smoothScrollBy(offSet - mMenuTab.getScreenHalf(), 0);
            // Changing the page also fires onPageSelected, which writes the same index to
            // lastIndex again.
            mViewPager.setCurrentItem(index);
        });

    }

    private void showSearch() {
        mllNormalTitle.setVisibility(View.GONE);
        mllSearchTitle.setVisibility(View.VISIBLE);
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        KeyboardUtil.toggleSoftInput();
    }

    private void hideSearch() {
        // Resets the current page's results at once. The setText("") below also passes through the
        // text stream, so another search("") follows 300 ms later.
        search("");
        mEditText.setText("");
        mllNormalTitle.setVisibility(View.VISIBLE);
        mllSearchTitle.setVisibility(View.GONE);

    }

    private void textChanges() {
        if (!isListener) {
            isListener = true;
            mEditText.setOnEditorActionListener((v, actionId, event) -> {
                // Blank text returns false and is not sent. Other text is trimmed before it
                // reaches the current page.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchTitle = mEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(searchTitle)) {
                        return false;
                    }
                    search(searchTitle);
                }
                return true;
            });
            // Without skipInitialValue, the empty starting text is emitted too and reaches
            // search("") after the 300 ms debounce. Untrimmed text goes to search, unlike the
            // trimmed keyboard action.
            mDisposable = RxTextView.textChanges(mEditText)
                    .debounce(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(CharSequence::toString)
                    .subscribe(search -> search(search));
        }
    }

    private void search(String text) {
        // lastIndex comes only from tab and page callbacks, so it stays within the five pages the
        // adapter holds.
        Search search = mFragmentAdapter.getFragmentList().get(lastIndex);
        if (search != null) {
            search.searchByTitle(text);
        }
    }

    @Override
    protected String getContentTitle() {
        return "新鲜事";
    }

    @Override
    protected void retryData() {

    }

    @Override
    protected void onDestroy() {
        // The stream is disposed and all video players released before the base class tears down
        // the screen.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }

    /**
     * Index of the page that searches go to. Tab clicks and page swipes both keep it current.
     */
    int lastIndex=0;
}
