/*
 * Lets the user find an organisation by name and open it on the search-home screen. Typed text is
 * debounced and passed to FunctionViewModel.searchCommunity. Results and saved history come back
 * through the LiveData observers registered in dataObserver, and history is requested in initData.
 * Picking a result first stores it in history and navigates only once that add is reported, while
 * picking a history entry navigates at once; both paths share the mSearchResultBean field.
 * Navigation overwrites the injected parameter with the chosen orgId and type before routing, or
 * just finishes when that org is already the current one.
 */
package com.garrario.module_home.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_base.entity.SearchResultBean;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_home.R;
import com.garrario.module_home.adapter.SearchHistoryAdapters;
import com.garrario.module_home.adapter.SearchResultAdapter;
import com.garrario.module_home.vm.FunctionViewModel;
import com.xuexiang.xui.utils.KeyboardUtil;
import com.xuexiang.xui.widget.dialog.DialogLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

@Route(path = "/home/Search")
public class SearchActivity extends AbsLifecycleActivity<FunctionViewModel> implements View.OnClickListener {

    private Disposable mDisposable;
    private RecyclerView mHistoryRecyclerView;
    private RecyclerView mResultRecyclerView;
    private EditText mEditText;
    private SearchHistoryAdapters mSearchHistoryAdapter;
    private SearchResultAdapter mSearchResultAdapter;
    private LinearLayout mLayoutHistory;

    private Dialog confirmDialog;

    /**
     * The current org: openChosenOrg compares its orgId, and setParam overwrites it in place and
     * passes the same object to the next screen.
     */
    OrgParam parameter;

    @Override
    protected int titleBarLayoutId() {
        return R.layout.base_search_title;
    }

    @Override
    public int getContentLayout() {
        return R.layout.home_activity_search;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        mEditText = findViewById(R.id.edit_search);
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        // The field is focused first so the toggled keyboard targets it.
        KeyboardUtil.toggleSoftInput();

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        mLayoutHistory = findViewById(R.id.layout_history);
        mHistoryRecyclerView = findViewById(R.id.history_recycle);
        mResultRecyclerView = findViewById(R.id.result_recycle);
        mHistoryRecyclerView = findViewById(R.id.history_recycle);
        findViewById(R.id.iv_search_history_delete).setOnClickListener(this);
        // A row-direction flexbox lets history entries flow across the line as tags, packed to the
        // start and centred vertically.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext, FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        layoutManager.setAlignItems(AlignItems.CENTER);
        mHistoryRecyclerView.setLayoutManager(layoutManager);
        mSearchHistoryAdapter = new SearchHistoryAdapters();
        mHistoryRecyclerView.setAdapter(mSearchHistoryAdapter);
        mResultRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mSearchResultAdapter = new SearchResultAdapter();
        mResultRecyclerView.setAdapter(mSearchResultAdapter);

        initListener();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mEditText.setHint("请输入学校名称");
        mViewModel.searchHistory();
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        mViewModel.searchHisitoryLiveData().observe(this, data -> {
            // Null and empty history both hide the block; INVISIBLE keeps its layout space.
            if (data != null && !data.isEmpty()) {
                mLayoutHistory.setVisibility(View.VISIBLE);
                mSearchHistoryAdapter.setList(data);
            } else {
                mLayoutHistory.setVisibility(View.INVISIBLE);
            }
        });
        // Any result, even an empty list, switches the screen from history to results.
        mViewModel.searchResultLiveData().observe(this, data -> {
            mLayoutHistory.setVisibility(View.INVISIBLE);
            mResultRecyclerView.setVisibility(View.VISIBLE);
            mSearchResultAdapter.setList(data);
        });
        // Fires after a result click has added history; openChosenOrg then reads the
        // mSearchResultBean set by that click.
        mViewModel.searchAddResultLiveData().observe(this, s -> openChosenOrg());
        mViewModel.deleteHisitoryLiveData().observe(this, s -> {
            mLayoutHistory.setVisibility(View.INVISIBLE);
            // The adapter's list is cleared locally instead of reloading history from the view
            // model.
            mSearchHistoryAdapter.getData().clear();
            mSearchHistoryAdapter.notifyDataSetChanged();
        });
    }

    // textChanges emits the initial empty text once; that first emission is skipped
    private boolean initIsChanges = true;

    private void initListener() {
        // Return values: an empty query returns false, leaving the action unconsumed; a search
        // with results already showing returns false; actions other than search return true and
        // are consumed.
        mEditText.setOnEditorActionListener((editText, action, keyEvent) -> {
            if (action == EditorInfo.IME_ACTION_SEARCH) {
                String value = mEditText.getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    return false;
                }
                // With zero matches, pressing search creates the typed name as a new entry and
                // navigates with the orgId and type that come back.
                if (mSearchResultAdapter.getData().size() == 0) {
                    mViewModel.createCommunity(value).observe(this,searchResultBean ->{
                        setParam(searchResultBean.getOrgId(),searchResultBean.getType());
                    });
                    return true;
                }
                return false;
            }
            return true;
        });
        // debounce waits for a 300 ms pause, so typing "ab" quickly gives one search for "ab".
        // observeOn is needed because the debounced values are not guaranteed to arrive on the
        // main thread, and the subscriber touches views.
        mDisposable = RxTextView.textChanges(findViewById(R.id.edit_search))
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(CharSequence::toString)
                .subscribe(value -> {
                    if (TextUtils.isEmpty(value)) {
                        if (initIsChanges) {
                            initIsChanges = false;
                            return;
                        }
                        // A later empty value means the user cleared the box, so history comes
                        // back and results hide.
                        mLayoutHistory.setVisibility(View.VISIBLE);
                        mResultRecyclerView.setVisibility(View.INVISIBLE);

                    } else {
                        log("value:" + value);
                        mViewModel.searchCommunity(value);
                    }
                });
        mSearchHistoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A history entry is opened directly, without being added to history again.
            mSearchResultBean = mSearchHistoryAdapter.getData().get(position);
            openChosenOrg();

        });
        mSearchResultAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Navigation waits for searchAddResultLiveData, so a failed history add leaves the
            // user on this screen.
            mSearchResultBean = mSearchResultAdapter.getData().get(position);
            requestAddSearchHistory(mSearchResultBean.getName(), mSearchResultBean.getCommunityId());
        });
    }

    /**
     * Set by either item click and read by openChosenOrg, so it must be assigned before
     * navigation.
     */
    private SearchResultBean mSearchResultBean;

    private void openChosenOrg() {
        long orgId = mSearchResultBean.getOrgId();
        // Choosing the org that is already current closes this screen instead of opening it again.
        if (parameter.getOrgId() == orgId) {
            finish();
        } else {
            setParam(orgId, mSearchResultBean.getType());
        }
    }

    /**
     * Mutates the shared parameter, so the orgId and type stay changed if navigation returns here.
     */
    private void setParam(long orgId, String type) {
        parameter.setOrgId(orgId);
        parameter.setType(type);
        RouterUtil.navActivity("/home/SearchHome", parameter);
    }

    private void requestAddSearchHistory(String name, String communityId) {
        mViewModel.addSearchHistory(name, communityId);
    }

    private void requestDeleteHistory() {
        mViewModel.searchHistoryDelete();
        // The list is emptied later by the deleteHisitoryLiveData observer; confirmDialog is
        // non-null here because this is reached only from its confirm button.
        confirmDialog.dismiss();
    }

    private void confirmDelete() {
        // Keeps the dialog so requestDeleteHistory can dismiss it after confirm.
        confirmDialog = DialogLoader.getInstance().showConfirmDialog(this, "确定删除历史记录", "确认", (dialog, which) -> {
            requestDeleteHistory();
        }, "取消");
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the text-change stream, so a pending debounced value cannot reach the
        // view model or views after destroy.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected boolean isInjectParam() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            finish();
        } else if (R.id.iv_search_history_delete == id) {
            confirmDelete();
        }
    }

    @Override
    protected void retryData() {

    }
}
