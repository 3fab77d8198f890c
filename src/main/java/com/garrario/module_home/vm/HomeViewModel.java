/*
 * Drives the home page's organisation search history, first- and second-level navigation, school
 * home data, novelty operations and commerce joining, all through HomeRepository streams
 * registered with addDisposable. The four query methods create and return a fresh LiveData per
 * call, so each caller observes its own result, while the add-commerce and novelty replies go to
 * two lazily created shared fields. Success callbacks use setValue and so expect main-thread
 * delivery.
 */
package com.garrario.module_home.vm;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.garrario.module_base.base.AbsViewModel;
import com.garrario.module_base.entity.SearchBean;
import com.garrario.module_base.entity.home.HomeBean;
import com.garrario.module_base.entity.home.SecondNavigationBean;
import com.garrario.module_base.entity.main.FirstNavigationBean;
import com.garrario.module_base.http.rx.RxSubscriber;
import com.garrario.module_home.data.source.HomeRepository;

import java.util.HashMap;
import java.util.List;

public class HomeViewModel extends AbsViewModel<HomeRepository> {
    /**
     * Created lazily by getAddChamberLiveData and written only by postAddCommerce's success
     * callback.
     */
    private MutableLiveData<String> mAddChamberLiveDataLiveData;
    /**
     * Written by both requestNoveltyOperate and requestNoveltyOperateCancel, so an observer
     * receives the replies of both in arrival order, each replacing the last.
     */
    private MutableLiveData<String> mCheckNoveltyLiveData;

    public HomeViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<String> getAddChamberLiveData() {
        if (mAddChamberLiveDataLiveData == null)
            mAddChamberLiveDataLiveData = new MutableLiveData<>();
        return mAddChamberLiveDataLiveData;
    }

    public MutableLiveData<String> getNoveltyStateLiveData() {
        if (mCheckNoveltyLiveData == null)
            mCheckNoveltyLiveData = new MutableLiveData<>();
        return mCheckNoveltyLiveData;
    }

    /**
     * Each call returns its own LiveData; the caller must observe this instance, as no field keeps
     * it.
     */
    public MutableLiveData<List<SearchBean>> searchOrgHistory() {
        MutableLiveData<List<SearchBean>> ldSearchRecall = new MutableLiveData<>();
        addDisposable(mRepository.searchOrgHistory().subscribeWith(new RxSubscriber<List<SearchBean>>() {
            @Override
            public void onSuccess(List<SearchBean> t) {
                ldSearchRecall.setValue(t);
            }
        }));
        return ldSearchRecall;
    }

    /**
     * type is not sent to the repository, which is called with no arguments; it only goes to the
     * subscriber together with mAbsViewModel.
     */
    public MutableLiveData<List<FirstNavigationBean>> getFirstNavigation(String type) {
        MutableLiveData<List<FirstNavigationBean>> ldFirstNavigation = new MutableLiveData<>();
        addDisposable(mRepository.getFirstNavigation().subscribeWith(new RxSubscriber<List<FirstNavigationBean>>(type, mAbsViewModel) {
            @Override
            public void onSuccess(List<FirstNavigationBean> t) {
                ldFirstNavigation.setValue(t);
            }
        }));
        return ldFirstNavigation;
    }

    /**
     * params go to getSecondNavigation and the reply is a SecondNavigationBean, delivered through
     * a fresh LiveData with the plain subscriber.
     */
    public MutableLiveData<SecondNavigationBean> getJoinOrgData(HashMap<String, Object> params) {
        MutableLiveData<SecondNavigationBean> ldSecondNavigationBean = new MutableLiveData<>();
        addDisposable(mRepository.getSecondNavigation(params).subscribeWith(new RxSubscriber<SecondNavigationBean>() {
            @Override
            public void onSuccess(SecondNavigationBean t) {
                ldSecondNavigationBean.setValue(t);
            }
        }));
        return ldSecondNavigationBean;
    }

    /**
     * params go to getHome; type is used only as the subscriber tag, as in getFirstNavigation.
     */
    public MutableLiveData<HomeBean> getSchoolData(HashMap<String, Object> params, String type) {
        MutableLiveData<HomeBean> orgHomeBean = new MutableLiveData<>();
        addDisposable(mRepository.getHome(params).subscribeWith(new RxSubscriber<HomeBean>(type, mAbsViewModel) {
            @Override
            public void onSuccess(HomeBean t) {
                orgHomeBean.setValue(t);
            }
        }));
        return orgHomeBean;
    }

    public void requestNoveltyOperate(String paramsId, int type) {
        // putParams turns the id and type into the request map; the subscriber is built with
        // false, as in the cancel and share calls.
        addDisposable(mRepository.requestNoveltyOperate(putParams(paramsId, type)).subscribeWith(new RxSubscriber<String>(false) {
            @Override
            public void onSuccess(String t) {
                getNoveltyStateLiveData().setValue(t);
            }
        }));
    }

    public void requestNoveltyOperateCancel(String paramsId, int type) {
        addDisposable(mRepository.requestNoveltyOperateCancel(putParams(paramsId, type)).subscribeWith(new RxSubscriber<String>(false) {
            @Override
            public void onSuccess(String t) {
                getNoveltyStateLiveData().setValue(t);
            }
        }));
    }

    /**
     * Sends the same request as requestNoveltyOperate with the same map, but the empty onSuccess
     * drops the reply and no LiveData changes.
     */
    public void shareDetails(String paramsId, int type) {
        addDisposable(mRepository.requestNoveltyOperate(putParams(paramsId, type)).subscribeWith(new RxSubscriber<String>(false) {
            @Override
            public void onSuccess(String t) {

            }
        }));
    }

    public void postAddCommerce(HashMap<String, Object> params) {
        // The "single_progress" tag matches createCommunity and the OrgViewModel submissions; the
        // reply string goes to getAddChamberLiveData().
        addDisposable(mRepository.postAddCommerce(params).subscribeWith(new RxSubscriber<String>("single_progress", mAbsViewModel) {
            @Override
            public void onSuccess(String s) {
                getAddChamberLiveData().setValue(s);
            }
        }));
    }

    /**
     * Builds the novelty request map: for example putParams("7", 2) yields noveltyId "7" and state
     * 2, the int boxed to Integer; a null id is stored as is, since HashMap allows null values.
     */
    private HashMap<String, Object> putParams(String paramsId, int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("noveltyId", paramsId);
        params.put("state", type);
        return params;
    }
}
