/*
 * Search screen for news items. The injected parameter selects the search type. Text in the search
 * box triggers a request through the view model either on the keyboard search action or once
 * typing pauses for 500 ms. Each response is kept only if its keyword still matches the box.
 * getList then flattens it into a mixed list of typed beans and spacer strings, which the binders
 * registered in addItemBinder render. The text-change subscription is held in mDisposable and
 * disposed in onDestroy.
 */
package com.garrario.module_news.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseBinderAdapter;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.garrario.module_base.adapter.SpaceItemBinder;
import com.garrario.module_base.adapter.interflow.CdzItemBinder;
import com.garrario.module_base.adapter.interflow.NoveltySearchItemBinder;
import com.garrario.module_base.base.BaseListBinderActivity;
import com.garrario.module_base.entity.CdzBean;
import com.garrario.module_base.entity.main.NoveltyListBean;
import com.garrario.module_base.entity.news.ZiXuListBean;
import com.garrario.module_news.R;
import com.garrario.module_news.adapter.binder.ZiXuGridItemBinder;
import com.garrario.module_news.adapter.binder.ZiXuSingleItemBinder;
import com.garrario.module_news.adapter.binder.ZiXuTextImgSearchItemBean;
import com.garrario.module_news.entity.ZiXuGridImgBean;
import com.garrario.module_news.entity.ZiXuSingleItemBean;
import com.garrario.module_news.entity.ZiXuTextImgBean;
import com.garrario.module_news.vm.ZiXuViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/news/Search")
public class ZinXuSearchActivity extends BaseListBinderActivity<ZiXuViewModel> {

    /**
     * Holds the debounced text-change subscription so that onDestroy can stop it.
     */
    private Disposable mDisposable;

    /**
     * Sent as the "type" value of every search request.
     */
    String parameter;


    @Override
    protected int titleBarLayoutId() {
        return R.layout.base_search_title;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            finish();
        });
        setEnable(false, false);
    }

    @Override
    protected int bgColor() {
        return bgGrayColor();
    }

    @Override
    protected void addItemBinder(BaseBinderAdapter adapter) {
        // The adapter picks a binder by each item's class. Every type that getList emits,
        // including the "Space" strings, has a binder registered here.
        adapter.addItemBinder(String.class, new SpaceItemBinder());
        adapter.addItemBinder(NoveltyListBean.class, new NoveltySearchItemBinder(this).setType(1));
        adapter.addItemBinder(CdzBean.class, new CdzItemBinder());
        adapter.addItemBinder(ZiXuSingleItemBean.class, new ZiXuSingleItemBinder());//单张图片
        adapter.addItemBinder(ZiXuTextImgBean.class, new ZiXuTextImgSearchItemBean());//文本图片
        adapter.addItemBinder(ZiXuGridImgBean.class, new ZiXuGridItemBinder());//多张
    }

    @Override
    protected boolean isInjectParam() {
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        EditText edit_search = findViewById(R.id.edit_search);
        edit_search.setHint("输入资讯关键字");
        edit_search.setFocusable(true);
        edit_search.setFocusableInTouchMode(true);
        edit_search.requestFocus();
        // An empty trimmed query on the search action returns false, leaving the event unhandled.
        // Every other case, including non-search actions, returns true. The search action queries
        // at once, without waiting for the debounce.
        edit_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String value = edit_search.getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    return false;
                }
                zinXuSearch(value);
            }
            return true;
        });

        // textChanges also emits the current text on subscribe, so an empty box clears the list
        // after 500 ms. Debounce passes only the last text after 500 ms of quiet: typing "a",
        // "ab", "abc" quickly yields one search for "abc". observeOn moves delivery back to the
        // main thread before the adapter is touched.
        mDisposable = RxTextView.textChanges(edit_search)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(CharSequence::toString)
                .subscribe(value -> {
                    // Unlike the search action, this path does not trim, so whitespace-only text
                    // is still searched. An empty string clears the list.
                    if (!TextUtils.isEmpty(value))
                        zinXuSearch(value);
                    else mAdapter.setList(null);
                });

    }

    /**
     * Each request asks for page 1 with a count of 10, so only the first page of results is shown.
     * userId comes from the base class's getUserId_2.
     */
    private HashMap<String, Object> getMap(String value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", 1);
        map.put("count", 10);
        map.put("type", parameter);
        map.put("value", value);
        map.put("userId", getUserId_2());
        return map;
    }

    /**
     * 汇总
     */
    private List<Object> getList(List<ZiXuListBean> list) {
        List<Object> items = new ArrayList<>();
        // A null or empty response gives an empty list, which clears the adapter.
        if (list == null || list.isEmpty()) return items;

        for (ZiXuListBean noveltyListBean : list) {
            // Kind 1 becomes a post card and its like bar. Otherwise a cover takes precedence.
            // Without one, exactly one image gives the single-image layout, and any other count,
            // including zero, gives the grid. getImage() must be non-null here.
            if (noveltyListBean.getKind() == 1) {
                items.add(getNoveltyData(noveltyListBean));
                items.add(getCdzData(noveltyListBean));
            } else {
                if (!TextUtils.isEmpty(noveltyListBean.getCover())) {
                    items.add(getTextImgData(noveltyListBean));
                } else {
                    if (noveltyListBean.getImage().size() == 1) {
                        items.add(getSingleImgData(noveltyListBean));
                    } else {
                        items.add(getGridData(noveltyListBean));
                    }
                }
            }
            // One spacer after every result, so 3 results other than posts give 6 items.
            items.add("Space");
        }

        return items;
    }


    private void zinXuSearch(String value) {
        // A result is shown only while its keyword is still the current text.
        mViewModel.getZinXuSearchList(getMap(value)).observe(this, zixunListBean -> {
            EditText editSearch = findViewById(R.id.edit_search);
            if (value.trim().equals(editSearch.getText().toString().trim())) {
                // setList replaces the whole displayed list with the flattened response.
                mAdapter.setList(getList(zixunListBean.getList()));
            }
        });
    }

    /**
     * 多张图片
     */
    private ZiXuGridImgBean getGridData(ZiXuListBean noveltyListBean) {
        // The grid card reuses the address as its source line and carries no time, unlike the
        // single-image card.
        return new ZiXuGridImgBean()
                .setId(noveltyListBean.getId())
                .setTitle(noveltyListBean.getTitle())
                .setSource(noveltyListBean.getAddress())
                .setImgList(noveltyListBean.getImage())
                .setDiscussNumber(noveltyListBean.getDiscussNumber());

    }

    /**
     * 单张图片
     */
    private ZiXuSingleItemBean getSingleImgData(ZiXuListBean noveltyListBean) {
        return new ZiXuSingleItemBean()
                .setId(noveltyListBean.getId())
                .setImg(noveltyListBean.getImage().get(0).getImageUrl())
                .setTitle(noveltyListBean.getTitle())
                .setSource(noveltyListBean.getAddress())
                .setTime(noveltyListBean.getAddTime())
                .setDiscussNumber(noveltyListBean.getDiscussNumber());
    }

    /**
     * 文本 图片
     */
    private ZiXuTextImgBean getTextImgData(ZiXuListBean noveltyListBean) {
        return new ZiXuTextImgBean()
                .setId(noveltyListBean.getId())
                .setTitle(noveltyListBean.getTitle())
                .setContent(noveltyListBean.getContent())
                .setCover(noveltyListBean.getCover())
                .setAddress(noveltyListBean.getAddress())
                .setAddTime(noveltyListBean.getAddTime())
                .setDiscussNumber(noveltyListBean.getDiscussNumber());
    }

    /**
     * 赞踩藏
     */
    private CdzBean getCdzData(ZiXuListBean noveltyListBean) {
        // Supplies the like, collection and discuss flags and counts for the bar shown directly
        // under a post card.
        return new CdzBean()
                .setId(noveltyListBean.getId())
                .setCollection(noveltyListBean.getCollection())
                .setCollectionNumber(noveltyListBean.getCollectionNumber())
                .setDiscuss(noveltyListBean.getDiscuss())
                .setDiscussNumber(noveltyListBean.getDiscussNumber())
                .setZan(noveltyListBean.getZan())
                .setZanNumber(noveltyListBean.getZanNumber());

    }

    /**
     * 动态
     */
    private NoveltyListBean getNoveltyData(ZiXuListBean noveltyListBean) {
        // Maps a kind-1 result onto the post model that NoveltySearchItemBinder renders, with the
        // result's id used as the post id.
        NoveltyListBean noveltyModel = new NoveltyListBean();
        noveltyModel.setNoveltyId(noveltyListBean.getId());
        noveltyModel.setUserName(noveltyListBean.getUserName());
        noveltyModel.setUserImage(noveltyListBean.getUserImage());
        noveltyModel.setAddTime(noveltyListBean.getAddTime());
        noveltyModel.setNoveltyContent(noveltyListBean.getContent());
        noveltyModel.setVideoState(Integer.valueOf(noveltyListBean.getVideoState()));
        noveltyModel.setFrameImage(noveltyListBean.getFrameImage());
        noveltyModel.setNoveltyImage(noveltyListBean.getImage());
        return noveltyModel;
    }

    @Override
    protected void retryData() {//重试
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops any pending debounced emission from starting a search after the activity
        // is gone.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
