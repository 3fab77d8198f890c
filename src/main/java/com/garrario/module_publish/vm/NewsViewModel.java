/*
 * Loads a news category list, search results, a paged news list and a news state update from
 * NewsRepository, and publishes each result to its own lazily created MutableLiveData. Request
 * parameters arrive as a HashMap that goes to the repository unchanged; no method here reads or
 * checks its entries.
 */
package com.garrario.module_publish.vm;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.garrario.module_base.base.AbsViewModel;
import com.garrario.module_base.entity.main.PageList;
import com.garrario.module_base.entity.main.PageRecordList;
import com.garrario.module_base.http.rx.RxSubscriber;
import com.garrario.module_publish.entity.NewsClassList;
import com.garrario.module_publish.entity.NewsInfoBean;
import com.garrario.module_publish.repository.NewsRepository;

import java.util.HashMap;

public class NewsViewModel extends AbsViewModel<NewsRepository> {

    private MutableLiveData<NewsClassList> newsTypeMenuLiveData;
    private MutableLiveData<String> newsStateUpdateLiveData;
    private MutableLiveData<PageRecordList<NewsInfoBean>> pageRecordListMutableLiveData;
    private MutableLiveData<PageList<NewsInfoBean>> listInfoMutableLiveData;

    public NewsViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<NewsClassList> newsTypeMenuLiveData() {
        // The first call creates and stores the instance, and every later call returns the same
        // object, so observers and the success callback share it.
        return newsTypeMenuLiveData=newsTypeMenuLiveData==null?new MutableLiveData<>():newsTypeMenuLiveData;
    }

    public MutableLiveData<String> getNewsStateUpdateLiveData() {
        return newsStateUpdateLiveData=newsStateUpdateLiveData==null?new MutableLiveData<>():newsStateUpdateLiveData;
    }

    public MutableLiveData<PageRecordList<NewsInfoBean>> pageRecordListMutableLiveData(){
        return pageRecordListMutableLiveData=pageRecordListMutableLiveData==null?new MutableLiveData<>():pageRecordListMutableLiveData;
    }

    public MutableLiveData<PageList<NewsInfoBean>> listInfoMutableLiveData(){
        return listInfoMutableLiveData=listInfoMutableLiveData==null?new MutableLiveData<>():listInfoMutableLiveData;
    }


    public void requestClassList(HashMap<String,Object>  map){
        addDisposable(mRepository.requestClassList(map).subscribeWith(new RxSubscriber<NewsClassList>("multiState",mAbsViewModel) {
            @Override
            public void onSuccess(NewsClassList result) {
                newsTypeMenuLiveData().setValue(result);
            }
        }));
    }

    /**
     * Search results go to listInfoMutableLiveData as a PageList, while requestListNewsInfo writes
     * a PageRecordList to a different LiveData, so a screen showing both must observe both. This
     * request also uses the plain subscriber rather than the "multiState" one.
     */
    public void requestSearch(HashMap<String,Object> map){
        addDisposable(mRepository.requestSearch(map).subscribeWith(new RxSubscriber<PageList<NewsInfoBean>>() {
            @Override
            public void onSuccess(PageList<NewsInfoBean> result) {
                listInfoMutableLiveData().setValue(result);
            }
        }));
    }

    public void requestListNewsInfo(HashMap<String,Object>  map){
        addDisposable(mRepository.requestListNewsInfo(map).subscribeWith(new RxSubscriber<PageRecordList<NewsInfoBean>>("multiState",mAbsViewModel) {
            @Override
            public void onSuccess(PageRecordList<NewsInfoBean> result) {
                pageRecordListMutableLiveData().setValue(result);
            }
        }));
    }

    public void requestNewsStateUpdate(HashMap<String,Object>  map){
        addDisposable(mRepository.requestNewsStateUpdate(map).subscribeWith(new RxSubscriber<String>() {
            @Override
            public void onSuccess(String result) {
                // setValue notifies active observers even when the string equals the previous one,
                // so repeating an update triggers observers again.
                getNewsStateUpdateLiveData().setValue(result);
            }
        }));
    }
}
