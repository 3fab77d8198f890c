/*
 * "My live" screen showing three LiveBroadcastFragment pages behind a MenuTab, with a title bar
 * that can switch into a search field. initData builds the tabs and fragments from pagesList in
 * the same order, so tab position, fragment array index and lastIndex all refer to the same page.
 * Tapping the right icon reveals the search bar and installs, once, a keyboard search action and a
 * debounced text-change stream. Both send the query to whichever fragment is currently shown, if
 * it implements Search. The stream is disposed in onDestroy.
 */
package com.garrario.module_live.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.garrario.module_base.base.BaseActivity;
import com.garrario.module_base.base.SupportFragment;
import com.garrario.module_base.widget.MenuTab;
import com.garrario.module_live.R;
import com.garrario.module_live.Search;
import com.garrario.module_live.fragment.LiveBroadcastFragment;
import com.xuexiang.xui.utils.KeyboardUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 我的直播 分类界面
 */
@Route(path = "/live/broadcast_type")
public class LiveBroadcastTypeActivity extends BaseActivity  {
    private MenuTab mMenuTab;
    /**
     * Each entry is {tab title, type code passed to the fragment}; list order fixes the tab index.
     */
    private List<Object[]> pagesList = new ArrayList<>();
    private SupportFragment[] fragments;
    /**
     * Index of the fragment on screen; it starts at 0 to match selectTab(0) and the 0 passed to
     * loadMultipleRootFragment.
     */
    private int lastIndex = 0;

    //加入标题栏搜索
    private View mllNormalTitle;
    private View mllSearchTitle;
    private EditText mEditText;

    /**
     * Prevents a second listener and subscription each time the search icon is tapped.
     */
    private boolean isListener = false;
    private Disposable mDisposable;

    @Override
    protected int titleBarLayoutId() {
        return R.layout.base_normal_title_search;
    }

    @Override
    protected int getRightImgId() {
        return R.mipmap.ic_nove_search;
    }

    @Override
    protected String getContentTitle() {
        return "直播";
    }

    @Override
    protected int getContentLayout() {
        return R.layout.base_toolbar_tab_segment_fragment;
    }

    @Override
    protected void rightClickL() {
        showSearch();
        // showSearch runs on every tap, but textChanges returns early after the first.
        textChanges();
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        mMenuTab = findViewById(R.id.MyTab);
        mllNormalTitle = findViewById(R.id.ll_normal_title);
        mllSearchTitle = findViewById(R.id.ll_search_title);
        mEditText = findViewById(R.id.edit_search);
        mEditText.setHint("输入直播关键字");
        findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            hideSearch();
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        pagesList.add(new Object[]{"我的发布", 0});
        pagesList.add(new Object[]{"我的参与", 2});
        pagesList.add(new Object[]{"分享", 1});
        int size = pagesList.size();
        fragments = new SupportFragment[size];
        for (int i = 0; i < size; i++) {
            Object[] objects = pagesList.get(i);
            // For example, index 1 ("我的参与") creates a fragment with type 2; the Object value is
            // cast back to Integer here.
            fragments[i] = LiveBroadcastFragment.getInstance((Integer) objects[1]);
            mMenuTab.addRadio((String) objects[0]);
        }
        mMenuTab.selectTab(0);
        // checkedId is used directly as an index into fragments, so it must be the 0-based tab
        // position.
        mMenuTab.setCheckedListener((view, checkedId) -> {
            showHide(checkedId);
        });
        // All fragments are loaded up front with index 0 visible; later switches only show and
        // hide them.
        loadMultipleRootFragment(R.id.container_fragment, 0, fragments);
    }


    /**
     * 显示搜索
     */
    private void showSearch() {
        mllNormalTitle.setVisibility(View.GONE);
        mllSearchTitle.setVisibility(View.VISIBLE);
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        KeyboardUtil.toggleSoftInput();
    }

    /**
     * 隐藏搜索
     */
    private void hideSearch() {
        mllNormalTitle.setVisibility(View.VISIBLE);
        mllSearchTitle.setVisibility(View.GONE);
    }

    /**
     * 文本变化搜索
     */
    private void textChanges() {
        if (isListener) return;
        isListener = true;
        mEditText.setOnEditorActionListener((v, actionId, event) -> {
            //键盘搜索键
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String trim = mEditText.getText().toString().trim();
                // A blank query returns false so the action is not consumed; other actions are
                // always consumed.
                if (TextUtils.isEmpty(trim)) return false;
                search(trim);
                return true;
            }
            return true;
        });
        // RxTextView emits the current text as soon as it subscribes, so a search with the
        // existing text also runs. Debounce then waits for a 300 ms pause, so quickly typing "abc"
        // sends only "abc". Debounce emits off the main thread, so observeOn is needed before
        // touching fragments. Unlike the keyboard action, empty text passes through.
        mDisposable = RxTextView.textChanges(mEditText).debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(CharSequence::toString)
                .subscribe(this::search);
    }

    private void showHide(int checkedId) {
        // Reselecting the visible tab would otherwise show and hide the same fragment.
        if (checkedId == lastIndex) return;
        //先显示后隐藏
        showHideFragment(fragments[checkedId], fragments[lastIndex]);
        // Updating the index after the swap makes later searches go to the newly shown page.
        lastIndex = checkedId;
    }

    private void search(String text) {
        // Only fragments implementing Search receive the query; other pages silently ignore it.
        if (fragments[lastIndex] instanceof Search) {
            ((Search) fragments[lastIndex]).searchTitle(text);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The disposable stays null if the search bar was never opened.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

}
