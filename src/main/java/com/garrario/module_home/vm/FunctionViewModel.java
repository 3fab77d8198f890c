/*
 * Backs the home module's search, community, label, profile-supplement and top-navigation screens
 * with one lazily created LiveData per result kind. Each request method subscribes to a
 * HomeRepository stream, hands the subscription to addDisposable, and on success pushes the value
 * into the matching LiveData through its getter, so a view observes the getter's instance and then
 * triggers the request. createCommunity is the exception: it builds a fresh LiveData on each call
 * and returns it. All success callbacks use setValue, so the repository streams must deliver on
 * the main thread, as LiveData requires.
 */
package com.garrario.module_home.vm;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.garrario.module_base.base.AbsViewModel;
import com.garrario.module_base.entity.SearchResultBean;
import com.garrario.module_base.entity.main.LabelBean;
import com.garrario.module_base.entity.main.TopNavCatManagerList;
import com.garrario.module_base.http.rx.RxSubscriber;
import com.garrario.module_home.data.source.HomeRepository;

import java.util.List;

public class FunctionViewModel extends AbsViewModel<HomeRepository> {
    /**
     * Each field stays null until its getter first runs; after that the getter returns the same
     * instance, so observers and the success callbacks share one object.
     */
    private MutableLiveData<List<SearchResultBean>> searchResultLiveData;
    private MutableLiveData<String> searchAddResultLiveData;
    private MutableLiveData<List<SearchResultBean>> searchHisitoryLiveData;
    private MutableLiveData<String> deleteHisitoryLiveData;
    private MutableLiveData<List<LabelBean>> listLabelLiveData;
    private MutableLiveData<String> subAddResultLiveData;
    private MutableLiveData<TopNavCatManagerList> indexTopNavCatLiveData;
    private MutableLiveData<String> editResultLiveData;

    /**
     * Lazy getter, the same pattern as the seven below: the first call creates the LiveData and
     * later calls return it, whether a view or a success callback asks first.
     */
    public MutableLiveData<List<SearchResultBean>> searchResultLiveData() {
        if (searchResultLiveData == null) {
            searchResultLiveData = new MutableLiveData<>();
        }
        return searchResultLiveData;
    }

    public MutableLiveData<String> searchAddResultLiveData() {
        if (searchAddResultLiveData == null) {
            searchAddResultLiveData = new MutableLiveData<>();
        }
        return searchAddResultLiveData;
    }

    public MutableLiveData<List<SearchResultBean>> searchHisitoryLiveData() {
        if (searchHisitoryLiveData == null) {
            searchHisitoryLiveData = new MutableLiveData<>();
        }
        return searchHisitoryLiveData;
    }

    public MutableLiveData<String> deleteHisitoryLiveData() {
        if (deleteHisitoryLiveData == null) {
            deleteHisitoryLiveData = new MutableLiveData<>();
        }
        return deleteHisitoryLiveData;
    }

    public MutableLiveData<List<LabelBean>> listLabelLiveData() {
        if (listLabelLiveData == null) {
            listLabelLiveData = new MutableLiveData<>();
        }
        return listLabelLiveData;
    }

    public MutableLiveData<String> subAddResultLiveData() {
        if (subAddResultLiveData == null) {
            subAddResultLiveData = new MutableLiveData<>();
        }
        return subAddResultLiveData;
    }
    /**
     * 首页顶部导航
     */
    public MutableLiveData<TopNavCatManagerList> indexTopNavCatLiveData() {
        if (indexTopNavCatLiveData == null) {
            indexTopNavCatLiveData = new MutableLiveData<>();
        }
        return indexTopNavCatLiveData;
    }
    /**
     * 首页顶部导航编辑
     */
    public MutableLiveData<String> editResultLiveData() {
        if (editResultLiveData == null) {
            editResultLiveData = new MutableLiveData<>();
        }
        return editResultLiveData;
    }

    public FunctionViewModel(Application application) {
        super(application);

    }

    /**
     * 查询搜索历史
     */
    public void searchHistory() {
        // Only onSuccess is overridden, so this class posts nothing on failure; writing through
        // the getter means the LiveData exists even if no view has asked for it yet.
        addDisposable(mRepository.searchHistory().subscribeWith(new RxSubscriber<List<SearchResultBean>>() {
            @Override
            public void onSuccess(List<SearchResultBean> t) {
                searchHisitoryLiveData().setValue(t);
            }
        }));
    }

    /**
     * 删除搜索历史
     */
    public void searchHistoryDelete() {
        addDisposable(mRepository.searchHistoryDelete().subscribeWith(new RxSubscriber<String>() {
            @Override
            public void onSuccess(String t) {
                // The delete reply goes to its own LiveData and the history list in
                // searchHisitoryLiveData is left untouched, so a view must refetch or clear that
                // list itself.
                deleteHisitoryLiveData().setValue(t);
            }
        }));
    }

    /**
     * 查询搜索结果
     */
    public void searchCommunity(String name) {
        // name is passed unchanged to the repository; calling again before a reply arrives can
        // post both results, each replacing the previous value.
        addDisposable(mRepository.searchCommunity(name).subscribeWith(new RxSubscriber<List<SearchResultBean>>() {
            @Override
            public void onSuccess(List<SearchResultBean> t) {
                searchResultLiveData().setValue(t);
            }
        }));
    }
    /**
     * 创建社区
     */
    public MutableLiveData<SearchResultBean> createCommunity(String name) {
        // A new LiveData per call, unlike the shared fields: the caller must observe the returned
        // instance, and each instance receives only its own call's result.
        MutableLiveData<SearchResultBean> liveData = new MutableLiveData<>();
        // The subscriber gets the "single_progress" tag and mAbsViewModel, unlike the plain
        // no-argument subscribers used by the other searches here.
        addDisposable(mRepository.createCommunity(name).subscribeWith(new RxSubscriber<SearchResultBean>("single_progress", mAbsViewModel) {
            @Override
            public void onSuccess(SearchResultBean t) {
                liveData.setValue(t);
            }
        }));
        return liveData;
    }

    /**
     * Both name and communityId go to addSearchCommunityHis; the reply string lands in
     * searchAddResultLiveData, separate from the history list.
     */
    public void addSearchHistory(String name, String communityId) {
        addDisposable(mRepository.addSearchCommunityHis(name, communityId).subscribeWith(new RxSubscriber<String>() {
            @Override
            public void onSuccess(String t) {
                searchAddResultLiveData().setValue(t);
            }
        }));
    }

    /**
     * 查询标签
     */
    public void getLabel() {
        addDisposable(mRepository.getLabel().subscribeWith(new RxSubscriber<List<LabelBean>>() {
            @Override
            public void onSuccess(List<LabelBean> t) {
                listLabelLiveData().setValue(t);

            }
        }));
    }

    /**
     * 补充资料
     */
    public void addPersonInfo(String type, String name, String province, String city, String companyType) {
        // All five strings are forwarded in the same order to the repository's addPersonInfo, and
        // the reply string goes to subAddResultLiveData.
        addDisposable(mRepository.addPersonInfo(type, name, province, city, companyType).subscribeWith(new RxSubscriber<String>() {
            @Override
            public void onSuccess(String t) {
                subAddResultLiveData().setValue(t);
            }
        }));
    }

    /**
     * 加入编辑首页顶部导航
     */
    public void indexTopNavCatEdit(String appId) {
        // The edit reply lands only in editResultLiveData; the navigation list in
        // indexTopNavCatLiveData is not refreshed, so a view must call getIndexTopNavCat again to
        // see the change.
        addDisposable(mRepository.indexTopNavCatEdit(appId).subscribeWith(new RxSubscriber<String>() {
            @Override
            public void onSuccess(String t) {
                editResultLiveData().setValue(t);
            }
        }));
    }
    /**
     * 首页顶部导航
     */
    public void getIndexTopNavCat() {
        // Tagged "multiState" with mAbsViewModel, as are most OrgViewModel loads; the list reaches
        // views only through indexTopNavCatLiveData.
        addDisposable(mRepository.getIndexTopNavCat().subscribeWith(new RxSubscriber<TopNavCatManagerList>("multiState",mAbsViewModel) {
            @Override
            public void onSuccess(TopNavCatManagerList t) {
                indexTopNavCatLiveData().setValue(t);
            }
        }));
    }
}
