/*
 * Searches the user's activities by keyword across two tabs, with one fragment per tab, and shows
 * the results in whichever fragment is current. One request map, built in initContentView, holds
 * the user id, page 1, page size 10 and the tab's type. The keyboard search action, the debounced
 * text watcher and the tab switch all write into that map, and the first two then call the view
 * model's activity search. textChanges and initTab use the edit text, the tab widget and the map
 * assigned in initContentView, so that method has to run first. The text subscription lives until
 * onDestroy disposes it.
 */
package com.garrario.module_me.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.blankj.utilcode.util.KeyboardUtils;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_base.entity.main.PageRecordList;
import com.garrario.module_base.widget.MenuTab;
import com.garrario.module_me.R;
import com.garrario.module_me.fragment.ActSearchFragment;
import com.garrario.module_me.vm.NoveltyViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * @Description 我的活动   搜索
 */
public class ActSearchActivity extends AbsLifecycleActivity<NoveltyViewModel> {

    private EditText mEditText;
    /**
     * Position of the tab that was visible before the latest switch; showHide hides the fragment
     * at this index and then stores the new position.
     */
    private int lastIndex = 0;
    private MenuTab mMenuTab;
    /**
     * Fragment that receives search results. It starts as the first tab's fragment and is replaced
     * on each tab switch, so results land in the visible tab.
     */
    private ActSearchFragment mCurrentFragment;
    /**
     * Shared request parameters. "title" and "type" are overwritten in place, so each request
     * carries the last keyword and the last selected tab.
     */
    private HashMap<String, Object> map;
    private Disposable mDisposable;

    @Override
    protected int titleBarLayoutId() {
        return R.layout.base_search_title;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.base_toolbar_tab_segment_fragment;
    }

    @Override
    protected void retryData() {

    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        mEditText = findViewById(R.id.edit_search);
        mEditText.setHint("输入活动关键字");
        findViewById(R.id.tv_cancel).setOnClickListener(view -> finish());
        mMenuTab = findViewById(R.id.MyTab);
        getMap();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        textChanges();
        initTab();
    }

    /**
     * Creates a new map, so any earlier map is discarded. "type" starts at 0, the same number
     * passed to the first tab's fragment in initTab.
     */
    private void getMap() {
        map = new HashMap<>();
        map.put("userId", getUserId_2());
        map.put("pageNum", 1);
        map.put("pageSize", 10);
        map.put("type", 0);
    }

    private void initTab() {
        // Fragment 0 is built with 0 and fragment 1 with 1. The position the tab listener reports
        // indexes this array, so the radio order and the array order must stay aligned.
        ActSearchFragment[] fragments = new ActSearchFragment[2];
        ActSearchFragment initiateActFragment = ActSearchFragment.getInstance(0);
        ActSearchFragment participateActFragment = ActSearchFragment.getInstance(1);
        fragments[0] = initiateActFragment;
        fragments[1] = participateActFragment;
        mCurrentFragment = initiateActFragment;
        mMenuTab.setColumn(2);
        mMenuTab.addRadio("我的发布");
        mMenuTab.addRadio("我参与的");
        mMenuTab.selectTab(0);
        mMenuTab.setCheckedListener((button, i) -> showHide(fragments, i));
        // Loads both fragments into the container with index 0 shown, which matches selectTab(0)
        // and the starting value of lastIndex.
        loadMultipleRootFragment(R.id.container_fragment, 0, fragments);
    }

    private void textChanges() {
        // The search key checks that the trimmed text is non-empty and stores it as "title" before
        // the request, so the entered text is sent even if the debounced listener has not run yet.
        mEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String inputString = mEditText.getText().toString().trim();
                if (TextUtils.isEmpty(inputString)) {
                    // Returning false on blank input leaves the action to the editor, and no
                    // request is made. A non-blank search, or any other action id, returns true
                    // and consumes the action.
                    return false;
                }
                map.put("title", inputString);
                mViewModel.getSearchActivity(map).observe(this, contentListBean -> {
                    ArrayList<Object> recordLists = new ArrayList<>(contentListBean.getRecordList());
                    mCurrentFragment.setDataList(recordLists);
                });
            }
            return true;
        });
        // The stream emits the box's text on each change and also the current text when it is
        // subscribed. Debounce waits for 300 ms without a change, so typing "park" quickly sends
        // one request instead of four. observeOn moves the result back to the main thread before
        // any view is touched.
        mDisposable = RxTextView.textChanges(mEditText)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(CharSequence::toString)
                .subscribe(input -> {
                    // Empty text, from a cleared box or the initial empty value, drops focus,
                    // hides the keyboard and empties the current list without a request. This path
                    // does not trim, so a title of spaces is still sent.
                    if (TextUtils.isEmpty(input)) {
                        mEditText.clearFocus();
                        KeyboardUtils.hideSoftInput(mEditText);
                        mCurrentFragment.setDataList(new ArrayList<>());
                    } else {
                        map.put("title", input);
                        // A result is shown only while its keyword is still the current text.
                        mViewModel.getSearchActivity(map).observe(this, contentListBean -> {
                            if (input.equals(mEditText.getText().toString())) {
                                ArrayList<Object> recordLists = new ArrayList<>(contentListBean.getRecordList());
                                mCurrentFragment.setDataList(recordLists);
                            }
                        });
                    }
                });
    }

    /**
     * Points results at the new tab's fragment and copies its type number into the map, so later
     * searches query that tab. The new fragment's list is not reloaded here.
     */
    private void showHide(ActSearchFragment[] fragments, int pos) {
        mCurrentFragment = fragments[pos];
        map.put("type", mCurrentFragment.getTypeNumber());
        showHideFragment(mCurrentFragment, fragments[lastIndex]);
        lastIndex = pos;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            // Disposing stops the debounced stream, so no callback reaches the views after
            // destruction.
            mDisposable.dispose();
        }
    }
}
