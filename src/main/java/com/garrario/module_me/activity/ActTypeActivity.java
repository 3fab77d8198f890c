/*
 * Shows the user's activities in tabbed fragments, with a title bar that switches between a normal
 * title and a search box. pagesList holds label and type pairs. initTab turns each pair into a
 * radio button and a fragment chosen by its type, and the tab listener shows the chosen fragment
 * and records its index in lastIndex. The keyboard search action and the debounced text watcher
 * both go through search, which passes the keyword to the current fragment only when that fragment
 * implements Searchable. Cancelling the search sends an empty keyword and then shows the normal
 * title again.
 */
package com.garrario.module_me.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_base.base.SupportFragment;
import com.garrario.module_base.widget.MenuTab;
import com.garrario.module_me.R;
import com.garrario.module_me.fragment.CommentFragment;
import com.garrario.module_me.fragment.ParticipateActFragment;
import com.garrario.module_me.fragment.ReleaseActFragment;
import com.garrario.module_me.fragment.ShareFragment;
import com.garrario.module_me.impl.Searchable;
import com.garrario.module_me.vm.PersonalCenterViewModel;
import com.xuexiang.xui.utils.KeyboardUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * ARouter registers the screen under this path, so it can be opened by path rather than by class.
 */
@Route(path = "/me/Act")
public class ActTypeActivity extends AbsLifecycleActivity<PersonalCenterViewModel> {
    private EditText mEditText;
    /**
     * Each entry is {tab label, type number}. The position of an entry is its tab position, and
     * its type picks the fragment class in initTab.
     */
    private List<Object[]> pagesList = new ArrayList<>();
    /**
     * Indexed by tab position and created in initTab. search reads it, so initTab has to run
     * before any search call.
     */
    private SupportFragment[] fragments;
    private int lastIndex = 0;
    private MenuTab mMenuTab;
    private Disposable mDisposable;
    private View mllNormalTitle;
    private View mllSearchTitle;

    @Override
    protected int titleBarLayoutId() {
        return R.layout.base_normal_title_search;
    }

    @Override
    protected int getRightImgId() {
        return R.mipmap.ic_nove_search;
    }

    @Override
    public int getContentLayout() {
        return R.layout.base_toolbar_tab_segment_fragment;
    }

    @Override
    protected void retryData() {
    }

    @Override
    protected void rightClickL() {
        // The right icon opens the search bar.
        showSearch();
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        mllNormalTitle = findViewById(R.id.ll_normal_title);
        mllSearchTitle = findViewById(R.id.ll_search_title);
        mEditText = findViewById(R.id.edit_search);
        mMenuTab = findViewById(R.id.MyTab);
        // Two columns, matching the two pages that initData adds.
        mMenuTab.setColumn(2);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mEditText.setHint("输入活动关键字");
        findViewById(R.id.tv_cancel).setOnClickListener(view -> hideSearch());
        pagesList.add(new Object[]{"我的发布", 0});
        pagesList.add(new Object[]{"我的参与", 1});
        // initTab runs before textChanges, so fragments already exists when either listener calls
        // search.
        initTab();
        textChanges();
    }

    private void textChanges() {
        mEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String inputString = mEditText.getText().toString().trim();
                if (TextUtils.isEmpty(inputString)) {
                    return false;
                }
                search(inputString);
            }
            return true;
        });
        // Both branches pass the untrimmed text as typed, and cleared text reaches the fragment as
        // an empty keyword after the 300 ms debounce.
        mDisposable = RxTextView.textChanges(mEditText)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(CharSequence::toString)
                .subscribe(input -> {
                    if (TextUtils.isEmpty(input)) {
                        search("");
                    } else {
                        search(input);
                    }
                });
    }

    private void search(String title) {
        // Only the fragment at lastIndex receives the keyword. A fragment that is not Searchable
        // ignores it, and switching tabs does not resend the keyword to the new tab.
        if (fragments[lastIndex] instanceof Searchable) {
            Searchable searchable = (Searchable) fragments[lastIndex];
            searchable.searchByTitle(title);
        }
    }

    private void showSearch() {
        mllNormalTitle.setVisibility(View.GONE);
        mllSearchTitle.setVisibility(View.VISIBLE);
        // The view is made focusable first, because requestFocus does nothing on a view that
        // cannot take focus.
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        KeyboardUtil.toggleSoftInput();
    }

    private void hideSearch() {
        // The empty keyword is sent before the bar is hidden, so the current fragment gets an
        // empty keyword. The text in the box is left unchanged.
        search("");
        mllNormalTitle.setVisibility(View.VISIBLE);
        mllSearchTitle.setVisibility(View.GONE);
    }

    private void initTab() {
        int size = pagesList.size();
        fragments = new SupportFragment[size];
        for (int i = 0; i < size; i++) {
            Object[] objects = pagesList.get(i);
            mMenuTab.addRadio((String) objects[0]);
            int type = (int) objects[1];
            // Types 0 to 3 map to the release, participate, comment and share fragments. With the
            // two pages that initData adds, only the first two branches run.
            if (type == 0) {
                fragments[i] = ReleaseActFragment.getInstance(type);
            } else if (type == 1) {
                fragments[i] = ParticipateActFragment.getInstance(type);
            } else if (type == 2) {
                fragments[i] = CommentFragment.getInstance(type);
            } else if (type == 3) {
                fragments[i] = ShareFragment.getInstance(type);
            }
        }
        mMenuTab.selectTab(0);
        mMenuTab.setCheckedListener((button, i) -> showHide(fragments, i));
        loadMultipleRootFragment(R.id.container_fragment, 0, fragments);
    }

    private void showHide(SupportFragment[] fragments, int pos) {
        // The search icon is shown only for positions 0 and 1, and with two tabs both positions
        // qualify.
        showRitImg(pos == 0 || pos == 1);
        // Shows the chosen fragment, hides the one at lastIndex, and then records pos so the next
        // switch and the next search use it.
        ActTypeActivity.this.showHideFragment(fragments[pos], fragments[lastIndex]);
        lastIndex = pos;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            // Stops the debounced text stream, so search is not called after destruction.
            mDisposable.dispose();
        }
    }

    @Override
    protected String getContentTitle() {
        return "活动";
    }
}
