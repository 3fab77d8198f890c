/*
 * Shows a paged list of news items for one navigation category that ARouter passes in as
 * newsNavType. initContentView injects that field and builds an OrgParam from its community and
 * org ids. Lazy loading, pull-to-refresh and load-more all call requestNewsList, which sends the
 * category filters and the base class's page counter to NewsViewModel. Results come back through
 * the view model's LiveData and go to the base list through setData and setTotalPage. Tapping an
 * item child opens the news details route with the item id and the category name.
 */
package com.garrario.module_publish.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.base.BaseListFragment;
import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_publish.adapter.NewInfoAdapter;
import com.garrario.module_publish.entity.NewsClassList;
import com.garrario.module_publish.entity.NewsInfoBean;
import com.garrario.module_publish.vm.NewsViewModel;

import java.util.HashMap;
import java.util.List;

@Route(path = "/publish/news_list")
public class NewsTypeFragment extends BaseListFragment<NewsViewModel, NewsInfoBean> {

    private OrgParam mOrgParam;
    @Autowired
    NewsClassList.CurrentTopNavCatListBean newsNavType;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        // Must run before newsNavType is read, both here and in every request that getMap builds.
        ARouter.getInstance().inject(this);
        mOrgParam = new OrgParam(newsNavType.getCommunityId(), newsNavType.getOrgId());
    }

    @Override
    protected BaseQuickAdapter<NewsInfoBean, BaseViewHolder> getAdapter() {
        return new NewInfoAdapter();
    }

    @Override
    protected void lazyLoad() {
        requestNewsList();

    }

    @Override
    protected void refreshData(int refreshLayout) {
        super.refreshData(refreshLayout);
        requestNewsList();
    }

    @Override
    protected void loadMoreData(int page) {
        super.loadMoreData(page);
        requestNewsList();
    }

    private void requestNewsList(){
        HashMap<String,Object> map = getMap();
        // page is the base list fragment's counter, and pageSize is sent as the string "10".
        map.put("pageIndex", page);
        map.put("pageSize", "10");
        mViewModel.requestListNewsInfo(map);
    }

    private HashMap<String,Object> getMap() {
        HashMap<String,Object> map = new HashMap<>();
        map.put("navId",  newsNavType.getNavId());
        map.put("userId", getUserId());
        map.put("type",   getType());
        map.put("communityId",  newsNavType.getCommunityId());
        map.put("orgId", newsNavType.getOrgId());

        // configId and areaType are sent only when non-empty, so null and "" both leave the key
        // out of the request.
        if (!TextUtils.isEmpty(newsNavType.getConfigId())) {
            map.put("configId",  newsNavType.getConfigId());
        }

        if (!TextUtils.isEmpty(newsNavType.getAreaType())) {
            map.put("areaType",  newsNavType.getAreaType());
        }

        return map;
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        // The record list and its hasMore flag come from the same response, so they are passed on
        // together.
        mViewModel.pageRecordListMutableLiveData().observe(this, pageRecordList -> {
            setData(pageRecordList.getRecordList());
            setTotalPage(pageRecordList.getHasMore());
        });
    }

    public void setDataList(List<NewsInfoBean> list) {
        setData(list);
    }

    @Override
    protected void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.itemChildClick(adapter, view, position);
        HashMap<String, Object> mapParam = new HashMap<>();

        // The same mOrgParam instance gets a new map on each click before navigating.
        mapParam.put("id",    String.valueOf(getItemData().getId()));
        mapParam.put("title", newsNavType.getName());
        mOrgParam.setMapParam(mapParam);
        RouterUtil.navActivity("/publishnews/details", mOrgParam);
    }
}
