/*
 * Loads demand data for list, menu, detail and creation screens from DemandRepository and
 * publishes each result through its own MutableLiveData. Every request follows the same steps:
 * call the repository, subscribe a no-argument RxSubscriber, pass the subscription to
 * addDisposable, and in onSuccess call setValue on the matching LiveData. Getters create their
 * LiveData lazily, so a screen may start observing before or after the first request and still
 * share the one instance. Unlike the other view models here, none of these subscribers pass
 * "multiState" or the view model.
 */
package com.garrario.module_publish.vm;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.garrario.module_base.base.AbsViewModel;
import com.garrario.module_base.entity.main.PageRecordList;
import com.garrario.module_base.http.rx.RxSubscriber;
import com.garrario.module_publish.entity.ClassBean;
import com.garrario.module_publish.entity.DemandDetail;
import com.garrario.module_publish.entity.DemandInfoBean;
import com.garrario.module_publish.entity.DemandMenu;
import com.garrario.module_publish.repository.DemandRepository;

import java.util.HashMap;
import java.util.List;

/**
 * <pre>
 *     desc   :ViewModel
 * </pre>
 *
 */
public class DemandViewModel extends AbsViewModel<DemandRepository> {
    /**
     * Each successful requestDemandList replaces the previous page here rather than appending to
     * it.
     */
    private MutableLiveData<PageRecordList<DemandInfoBean>> pageListMutableLiveData;
    private MutableLiveData<DemandMenu> demandMenuMutableLiveData;
    private MutableLiveData<DemandDetail> demandDetailMutableLiveData;
    /**
     * Class choices for the create form; each requestDemandCreateClass call replaces the list
     * loaded for any earlier parentId and type.
     */
    private MutableLiveData<List<ClassBean>> demandCreateClassMutableLiveData;
    /**
     * Holds the response string of requestDemandCreate.
     */
    private MutableLiveData<String> demandCreateMutableLiveData;

    public DemandViewModel(Application application) {
        super(application);
    }

    /**
     * Same lazy pattern as the other getters: created once on first call, then reused.
     */
    public MutableLiveData<PageRecordList<DemandInfoBean>> pageListMutableLiveData() {
        if (null == pageListMutableLiveData) {
            pageListMutableLiveData = new MutableLiveData<>();
        }
        return pageListMutableLiveData;
    }

    public MutableLiveData<DemandMenu> demandMenuMutableLiveData() {
        if (null == demandMenuMutableLiveData) {
            demandMenuMutableLiveData = new MutableLiveData<>();
        }
        return demandMenuMutableLiveData;
    }

    public MutableLiveData<DemandDetail> demandDetailMutableLiveData() {
        if (null == demandDetailMutableLiveData) {
            demandDetailMutableLiveData = new MutableLiveData<>();
        }
        return demandDetailMutableLiveData;
    }

    public MutableLiveData<List<ClassBean>> demandCreateClassMutableLiveData() {
        if (null == demandCreateClassMutableLiveData) {
            demandCreateClassMutableLiveData = new MutableLiveData<>();
        }
        return demandCreateClassMutableLiveData;
    }

    public MutableLiveData<String> demandCreateMutableLiveData() {
        if (null == demandCreateMutableLiveData) {
            demandCreateMutableLiveData = new MutableLiveData<>();
        }
        return demandCreateMutableLiveData;
    }


    /**
     * Delegates to the repository's requestSearch, passing params through as given.
     */
    public void requestDemandList(HashMap<String, Object> params) {
        addDisposable(mRepository.requestSearch(params).subscribeWith(new RxSubscriber<PageRecordList<DemandInfoBean>>() {
            @Override
            public void onSuccess(PageRecordList<DemandInfoBean> bean) {
                pageListMutableLiveData().setValue(bean);
            }
        }));
    }

    public void requestDemandMenu(HashMap<String, Object> params) {
        addDisposable(mRepository.requestDemandMenu(params).subscribeWith(new RxSubscriber<DemandMenu>() {
            @Override
            public void onSuccess(DemandMenu bean) {
                demandMenuMutableLiveData().setValue(bean);
            }
        }));
    }

    /**
     * One detail at a time: a second call replaces the detail an observer saw before.
     */
    public void requestDemandDetail(String id) {
        addDisposable(mRepository.requestDemandDetail(id).subscribeWith(new RxSubscriber<DemandDetail>() {
            @Override
            public void onSuccess(DemandDetail result) {
                demandDetailMutableLiveData().setValue(result);
            }
        }));
    }

    /**
     * Results for different parentId values land in the same LiveData, so the observer sees only
     * the most recent list.
     */
    public void requestDemandCreateClass(String parentId, String type) {
        addDisposable(mRepository.requestDemandCreateClass(parentId, type).subscribeWith(new RxSubscriber<List<ClassBean>>() {
            @Override
            public void onSuccess(List<ClassBean> result) {
                demandCreateClassMutableLiveData().setValue(result);
            }
        }));
    }

    /**
     * Only onSuccess is overridden, so this LiveData is set only from there and never from the
     * other RxSubscriber callbacks.
     */
    public void requestDemandCreate(HashMap<String, Object> params) {
        addDisposable(mRepository.requestDemandCreate(params).subscribeWith(new RxSubscriber<String>() {
            @Override
            public void onSuccess(String result) {
                demandCreateMutableLiveData().setValue(result);
            }
        }));
    }
}
