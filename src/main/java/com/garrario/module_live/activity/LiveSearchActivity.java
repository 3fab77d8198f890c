/*
 * Searches one organisation's courses by name and keeps a short history of past search terms.
 * Edits to the search box are debounced. Empty text shows the history panel; any other text starts
 * a page-1 search, whose courses are wrapped as HomeListSection items and handed to the base list.
 * Each searched term is prepended to a comma-separated string stored under "liveSearch" in shared
 * preferences and shown as a chip in a flexbox history list. Tapping a chip puts its term back
 * into the box, and the same debounced watcher runs the search. The delete icon clears both the
 * chips and the stored string after a confirmation dialog.
 */
package com.garrario.module_live.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.garrario.module_base.base.BaseListLifecycleActivity;
import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_base.util.EmojiFilter;
import com.garrario.module_live.R;
import com.garrario.module_live.adapter.HomeListAdapter;
import com.garrario.module_live.adapter.SearchHistoryAdapter;
import com.garrario.module_live.entity.CourseInfoBean;
import com.garrario.module_live.entity.HomeListSection;
import com.garrario.module_live.entity.param.SearchCourseParam;
import com.garrario.module_live.vm.LiveViewModel;
import com.xuexiang.xui.widget.dialog.DialogLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/live/main_SEARCH")
public class LiveSearchActivity extends BaseListLifecycleActivity<LiveViewModel, HomeListSection> {

    /**
     * Set from the "parameter" Intent extra by LiveSearchActivity$$ARouter$$Autowired.
     * requestSearchData reads its community id without a null check, so it must be set before any
     * search runs.
     */
    OrgParam parameter;

    private EditText edtContent;
    private ImageView ivDelete;

    private RecyclerView recycleHistory;
    private SearchHistoryAdapter searchHistoryAdapter;
    private Dialog confirmDialog;
    /**
     * mContentView is the result list and mSearchHistory the history panel. The text watcher and
     * the arrival of a first result page switch which of the two is visible.
     */
    private View mContentView, mSearchHistory;
    /**
     * Holds the text-change subscription so onDestroy can dispose it and stop late searches.
     */
    private Disposable mDisposable;

    @Override
    protected int titleBarLayoutId() {
        return R.layout.live_toolbar_search_layout;
    }

    @Override
    protected void initStatusBar(View mTitleBar) {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.navDarkLiveBarColor)
                .titleBar(mTitleBar)
                .init();
        // The cancel button in the search title bar simply closes the screen.
        mTitleBar.findViewById(R.id.tv_cancel).setOnClickListener(view -> finish());
    }

    @Override
    protected int getContentLayout() {
        return R.layout.live_search_activity;
    }

    @Override
    protected BaseQuickAdapter<HomeListSection, BaseViewHolder> getAdapter() {
        return new HomeListAdapter(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initView();
        initListener();
    }

    @Override
    protected void retryData() {

    }

    @Override
    public boolean isInjectParam() {
        return true;
    }

    private void initView() {
        edtContent = findViewById(R.id.tv_content_title);
        ivDelete = findViewById(R.id.iv_delete);
        recycleHistory = findViewById(R.id.recycler_history);

        // Lays the history terms out as a row that starts at the leading edge, with the items
        // centred vertically.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(mContext, FlexDirection.ROW);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        manager.setAlignItems(AlignItems.CENTER);
        recycleHistory.setLayoutManager(manager);
        searchHistoryAdapter = new SearchHistoryAdapter();
        recycleHistory.setAdapter(searchHistoryAdapter);

        // getHistory returns null when nothing is stored, so the adapter is only filled when
        // history exists.
        List<String> history = getHistory();
        if (history != null) {
            searchHistoryAdapter.addData(history);
        }
        // Setting the text triggers the debounced watcher, which resets page to 1 and searches for
        // the tapped term.
        searchHistoryAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            String data = searchHistoryAdapter.getItem(i);
            edtContent.setText(data);
        });
        mSearchHistory = findViewById(R.id.rl_search_history);
        mContentView = findViewById(R.id.refreshLayout);
    }

    private void initListener() {
        EditText searchText = findViewById(R.id.tv_content_title);
        searchText.setFilters(new InputFilter[]{new EmojiFilter()});
        // RxTextView.textChanges emits the current text on subscribe, so the empty box shows the
        // history panel at start. Debounce then waits for 500 ms without further edits, so typing
        // "abc" quickly sends a single request for "abc". debounce emits on a background
        // scheduler, which is why observeOn is needed before any view is touched.
        mDisposable = RxTextView.textChanges(searchText)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())//切换到主线程
                .subscribe(charSequence -> {
                    if (TextUtils.isEmpty(charSequence.toString())) {
                        mContentView.setVisibility(View.GONE);
                        mSearchHistory.setVisibility(View.VISIBLE);
                    } else {
                        // A new query starts from the first page, which is also the page that
                        // makes the result list visible.
                        page = 1;
                        requestSearchData();
                    }
                });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });
    }

    private void confirmDelete() {
        // The dialog is kept in a field so that clearHistory can dismiss it after the confirm
        // button is pressed.
        confirmDialog = DialogLoader.getInstance().showConfirmDialog(this, "确定删除历史记录", "确认", (dialog, which) -> {
            clearHistory();
        }, "取消");
    }

    private void clearHistory() {
        // Clears the adapter's list in place and then refreshes the view; the stored string is
        // emptied last.
        searchHistoryAdapter.getData().clear();
        searchHistoryAdapter.notifyDataSetChanged();
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        clearSharePreference();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // super.onLoadMore runs first, so any page change it makes is in place before
        // requestSearchData reads page.
        super.onLoadMore(refreshLayout);
        requestSearchData();
    }

    /**
     * Builds a request from the current box text, the community id, the current page and a page
     * size of 10. It records the term in the history and observes the LiveData returned by
     * searchSourseData with this activity as owner.
     */
    private void requestSearchData() {
        String content = edtContent.getText().toString();
        SearchCourseParam param = new SearchCourseParam();
        param.setOrg(String.valueOf(parameter.getCommunityId()));
        param.setPageCurrent(page);
        param.setPageSize(10);
        param.setCourseName(content);
        // The term is saved as soon as the search is sent, before any result arrives.
        sharePreferencePut(content);
        mViewModel.searchSourseData(param).observe(this, livePageList -> {
            // Only the first page swaps the history panel for the result list; later pages leave
            // visibility as it is.
            if (page == 1) {
                mContentView.setVisibility(View.VISIBLE);
                mSearchHistory.setVisibility(View.GONE);
            }
            List<HomeListSection> sections = new ArrayList<>();
            if (livePageList.getList() != null) {
                for (CourseInfoBean courseInfoBean : livePageList.getList()) {
                    // Each course becomes a HomeListSection of type HomeListAdapter.RECORDED, so
                    // all search hits are displayed with that item type.
                    sections.add(new HomeListSection(false, courseInfoBean, HomeListAdapter.RECORDED));
                }
            }
            getStatusView().showContent();
            setData(sections);
            // When the response list is null, the total page is left unchanged. Otherwise exactly
            // 10 results give 1, so more may load, and 7 results give 0.
            if (livePageList.getList() != null) {
                // a full page means more data may follow
                setTotalPage(livePageList.getList().size() == 10 ? 1 : 0);
            }
        });
    }

    @Override
    protected void itemClick(BaseQuickAdapter adapter, View v, int position) {
        super.itemClick(adapter, v, position);
        // Only entries that hold a CourseInfoBean open the recorded-course detail, using that
        // course's id.
        if (mAdapter.getItem(position).getObject() instanceof CourseInfoBean) {
            RouterUtil.navStrActivity("/live/record_detail", ((CourseInfoBean) mAdapter.getItem(position).getObject()).getId());
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing the subscription keeps the debounced callback from touching views or sending
        // requests after the screen is gone.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Skips empty text and any term already shown in the history list. A new term is prepended to
     * the stored string: with "b,a," stored, searching "c" stores "c,b,a,". The term is also
     * appended to the visible chips.
     */
    private void sharePreferencePut(String data) {
        if (data.isEmpty()) {
            return;
        }
        if (searchHistoryAdapter.getData().contains(data)) {
            return;
        }
        String his = data + "," + sharePreferenceGet();
        SPUtils.getInstance().put("liveSearch", his);
        searchHistoryAdapter.addData(data);
    }

    private void clearSharePreference() {
        // An empty string is what getHistory treats as no history.
        SPUtils.getInstance().put("liveSearch", "");
    }

    private String sharePreferenceGet() {
        // SPUtils.getString(key) falls back to an empty string when the key is absent, so callers
        // can concatenate or test isEmpty without a null check.
        return SPUtils.getInstance().getString("liveSearch");
    }

    /**
     * Splits the stored string on commas, drops the empty pieces left by the trailing comma, and
     * keeps at most the first 10. Because new terms are prepended, these are the most recent ones.
     * For example, "c,b,a," yields [c, b, a], and an empty string yields null.
     */
    public List<String> getHistory() {
        String history = sharePreferenceGet();
        if (history.isEmpty()) return null;
        List<String> list = new ArrayList<>();
        String[] arr = history.split(",");
        for (String item : arr) {
            if (!item.isEmpty()) {
                list.add(item);
            }
        }
        if (list.size() > 10) {
            return list.subList(0, 10);
        }
        return list;
    }

}
