/*
 * Holds the LiveData a screen observes for activity lists, registration results and background
 * pictures, and fills them from ActNewRepository requests. Each request subscribes an RxSubscriber
 * to a repository observable, passes the subscription to addDisposable, and in onSuccess calls
 * setValue on a lazily created LiveData. requestActList and requestActivityReviewList both write
 * to the same activity list LiveData, so an observer gets whichever result arrives last and cannot
 * tell from the value which request produced it.
 */
package com.garrario.module_publish.vm;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.garrario.module_base.base.AbsViewModel;
import com.garrario.module_base.entity.ActivityListBean;
import com.garrario.module_base.entity.main.PageRecordList;
import com.garrario.module_base.http.rx.RxSubscriber;
import com.garrario.module_publish.entity.ActivityBgBean;
import com.garrario.module_publish.entity.param.ActRegisterParam;
import com.garrario.module_publish.repository.ActNewRepository;

import java.util.HashMap;
import java.util.List;

/**
 * <pre>
 *     desc   : activity列表
 * </pre>
 *
 */
public class ActViewModel extends AbsViewModel<ActNewRepository> {
    /**
     * Shared target of requestActList and requestActivityReviewList; each successful response
     * replaces the whole page rather than appending to it.
     */
    private MutableLiveData<PageRecordList<ActivityListBean>> activityBeanLiveData;
    /**
     * Raw List, so the element type of the registration response is not checked here.
     */
    private MutableLiveData<List> registerResultLiveData;
    private MutableLiveData<PageRecordList<ActivityBgBean>> bgPictureLiveData;

    /**
     * Each getter creates its LiveData on first call and then returns that same instance, so an
     * observer attached before a request still receives the later setValue.
     */
    public MutableLiveData<PageRecordList<ActivityListBean>> getActivityListLiveData() {
        if (activityBeanLiveData == null) {
            activityBeanLiveData = new MutableLiveData<>();
        }
        return activityBeanLiveData;
    }

    public MutableLiveData<List> registerResultLiveData() {
        if (registerResultLiveData == null) {
            registerResultLiveData = new MutableLiveData<>();
        }
        return registerResultLiveData;
    }

    public MutableLiveData<PageRecordList<ActivityBgBean>> getBgPictureLiveData() {
        if (bgPictureLiveData == null) {
            bgPictureLiveData = new MutableLiveData<>();
        }
        return bgPictureLiveData;
    }

    public ActViewModel(Application application) {
        super(application);
    }

    /**
     * A field set to this view model and handed to the "multiState" subscribers below.
     */
    protected AbsViewModel mAbsViewModel = this;


    public void requestActList(HashMap<String, Object> params) {
        addDisposable(mRepository.requestActList(params).subscribeWith(new RxSubscriber<PageRecordList<ActivityListBean>>("multiState", mAbsViewModel) {
            @Override
            public void onSuccess(PageRecordList<ActivityListBean> result) {
                getActivityListLiveData().setValue(result);
            }
        }));
    }

    public void requestRegister(ActRegisterParam actRegisterParam) {
        addDisposable(mRepository.requestActRegister(actRegisterParam).
                subscribeWith(new RxSubscriber<List>() {
                    @Override
                    public void onSuccess(List result) {
                        registerResultLiveData().setValue(result);
                    }
                }));
    }

    public void getBackgroundPicture() {
        addDisposable(mRepository.getBackgroundPicture().subscribeWith(new RxSubscriber<PageRecordList<ActivityBgBean>>("multiState", mAbsViewModel) {
            @Override
            public void onSuccess(PageRecordList<ActivityBgBean> bean) {
                getBgPictureLiveData().setValue(bean);
            }
        }));
    }


    /**
     * Publishes into the same LiveData as requestActList, so a screen showing both lists must not
     * observe them at once.
     */
    public void requestActivityReviewList(HashMap<String, Object> params) {
        addDisposable(mRepository.requestActivityReviewList(params).subscribeWith(new RxSubscriber<PageRecordList<ActivityListBean>>("multiState", mAbsViewModel) {
            @Override
            public void onSuccess(PageRecordList<ActivityListBean> result) {
                getActivityListLiveData().setValue(result);
            }
        }));
    }


}
