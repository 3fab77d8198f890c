/*
 * Search screen for the user's own novelty posts. It shows one tab, hosts a
 * NoveltySearchReleaseFragment and queries NoveltyViewModel through a shared parameter map.
 * initData builds that map before textChanges attaches the listeners. Both listeners then write
 * "keyword" into the map and pass it to getSearchNovelty. Results reach the fragment as fresh
 * ArrayList copies, and the text subscription is disposed in onDestroy.
 */
package com.garrario.module_me.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.blankj.utilcode.util.KeyboardUtils;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_base.widget.MenuTab;
import com.garrario.module_me.R;
import com.garrario.module_me.fragment.NoveltySearchReleaseFragment;
import com.garrario.module_me.vm.NoveltyViewModel;
import com.xuexiang.xui.utils.KeyboardUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class NoveltySearchActivity extends AbsLifecycleActivity<NoveltyViewModel> {
    private EditText          mEditText;
    private MenuTab           mMenuTab;
    private NoveltySearchReleaseFragment mReleaseFragment;
    /**
     * Query parameters reused by every search. initData fills the fixed entries, and after that
     * only "keyword" is rewritten.
     */
    private HashMap<String, Object>      mMap;
    /**
     * Set by textChanges and held only so onDestroy can end the debounced text stream.
     */
    private Disposable        mDisposable;


    @Override
    protected int titleBarLayoutId() {
        return R.layout.base_search_title;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        mEditText = findViewById(R.id.edit_search);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            finish();
        });
        mMenuTab = findViewById(R.id.MyTab);
        // One column holding one tab. The strip is disabled because there is nothing to switch to.
        mMenuTab.setColumn(1);
        mMenuTab.setIsEnabled(false);
        mMenuTab.addRadio("我的发布");
    }


    @Override
    protected int getContentLayout() {
        return R.layout.base_toolbar_tab_segment_fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The singleton from getInstance is kept so both listeners can read its size and replace
        // its list.
        mReleaseFragment = (NoveltySearchReleaseFragment) NoveltySearchReleaseFragment.getInstance();
        loadRootFragment(R.id.container_fragment, mReleaseFragment);
        mMap = new HashMap<>();
        mMap.put("userId", getUserId_2());
        mMap.put("category", 5);
        mMap.put("state", 4);
        // Page stays 1 and count stays 10 for every query, so each search asks only for the first
        // ten matches.
        mMap.put("page", 1);
        mMap.put("count", 10);
        mEditText.setHint("输入新鲜事关键字");
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        // Focus is taken first so the toggled soft keyboard opens onto the search field when the
        // screen appears.
        mEditText.requestFocus();
        KeyboardUtil.toggleSoftInput();
        // Must run after the map is built above, since both listeners put into mMap.
        textChanges();
    }

    private void textChanges() {
        // The keyboard search action sends the text as it stands. It does nothing on blank text, and
        // does nothing when the list already has data, so this only refills an empty list.
        mEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(mEditText.getText().toString().trim())) {
                    return false;
                }
                if (mReleaseFragment.getDataSize() != 0) {
                    return false;
                }
                mMap.put("keyword", mEditText.getText().toString());
                mViewModel.getSearchNovelty(mMap)
                          .observe(NoveltySearchActivity.this, o -> mReleaseFragment.setDataList(new ArrayList<>(o.getList())));
            }
            return true;
        });
        // skipInitialValue keeps the empty starting text from clearing the list and hiding the
        // keyboard just opened. Debounce collapses quick typing: typing "abc" within 300 ms sends
        // one query, for "abc". observeOn moves the debounced values back to the main thread
        // before views and the map are touched.
        mDisposable = RxTextView.textChanges(mEditText)
                                .skipInitialValue()
                                .debounce(300, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(CharSequence::toString)
                                .subscribe(s -> {
                                    // Only truly empty text counts here, since the check has no
                                    // trim. Text of spaces alone is still sent as a keyword.
                                    if (TextUtils.isEmpty(s)) {
                                        mEditText.clearFocus();
                                        KeyboardUtils.hideSoftInput(mEditText);
                                        mReleaseFragment.setDataList(new ArrayList<>());
                                    } else {
                                        mMap.put("keyword", s);
                                        // Each emission observes a fresh LiveData tied to this
                                        // activity's lifecycle. A result is shown only while its
                                        // keyword is still the current text.
                                        mViewModel.getSearchNovelty(mMap)
                                                  .observe(NoveltySearchActivity.this, o -> {
                                                      if (s.equals(mEditText.getText().toString())) {
                                                          mReleaseFragment.setDataList(new ArrayList<>(o.getList()));
                                                      }
                                                  });
                                    }
                                });
    }

    @Override
    protected void retryData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stays null if the screen is destroyed before initData reached textChanges.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
