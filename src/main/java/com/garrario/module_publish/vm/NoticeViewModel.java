/*
 * Fetches a paged notice list and a single notice detail, creates a notice, and uploads files.
 * Each result is published through a lazily built MutableLiveData. Every method subscribes to a
 * NoticeRepository observable, writes the result in onSuccess, and registers the subscription with
 * addDisposable.
 */
package com.garrario.module_publish.vm;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.garrario.module_base.base.AbsViewModel;
import com.garrario.module_base.entity.main.PageList;
import com.garrario.module_base.http.rx.RxSubscriber;
import com.garrario.module_publish.entity.NoticeBean;
import com.garrario.module_publish.entity.NoticeDetailBean;
import com.garrario.module_publish.entity.param.NoticeCreateParam;
import com.garrario.module_publish.repository.NoticeRepository;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class NoticeViewModel extends AbsViewModel<NoticeRepository> {

    private MutableLiveData<PageList<NoticeBean>> noticeListLiveData;
    private MutableLiveData<List<String>> uploadPicUrl;
    private MutableLiveData<NoticeDetailBean>  noticeDetailLiveData;
    private MutableLiveData<String> createNoticeResult;

    /**
     * Refers to this instance; it is the view model handed to the tagged subscribers below.
     */
    protected AbsViewModel mAbsViewModel = this;

    public MutableLiveData<PageList<NoticeBean>> noticeListLiveData() {
        // The first call creates and stores the instance, and later calls return that same object.
        return noticeListLiveData=noticeListLiveData==null?new MutableLiveData<>():noticeListLiveData;
    }

    public MutableLiveData<List<String>> uploadPicUrl() {
        return uploadPicUrl=uploadPicUrl==null?new MutableLiveData<>():uploadPicUrl;
    }
    public MutableLiveData<NoticeDetailBean> noticeDetailLiveData() {
        return noticeDetailLiveData=noticeDetailLiveData==null?new MutableLiveData<>():noticeDetailLiveData;
    }

    public MutableLiveData<String> createNoticeResult() {
        return createNoticeResult=createNoticeResult==null?new MutableLiveData<>():createNoticeResult;
    }


    public NoticeViewModel(Application application) {
        super(application);
    }

    public void requestNoticeList(HashMap<String,Object> map ){
        addDisposable(mRepository.requestNoticeList(map).subscribeWith(new RxSubscriber<PageList<NoticeBean>>("multiState",mAbsViewModel) {
            @Override
            public void onSuccess(PageList<NoticeBean> result) {
                noticeListLiveData().setValue(result);
            }
        }));
    }

    public void createNoticeDetail(NoticeCreateParam param){
        // Only this request uses the "single_progress" tag; the others here use "multiState" or
        // the no-argument subscriber.
        addDisposable(mRepository.requestCreateNotice(param).subscribeWith(new RxSubscriber<String>( "single_progress",mAbsViewModel) {
            @Override
            public void onSuccess(String result) {
                createNoticeResult().setValue(result);
            }
        }));
    }

    public void requestNoticeDetail(String userId, String noticeId ){
        // The third argument is always the fixed string "0"; callers supply only the user and
        // notice ids.
        addDisposable(mRepository.requestNoticeDetail(userId,noticeId,"0").subscribeWith(new RxSubscriber<NoticeDetailBean>("multiState",mAbsViewModel) {
            @Override
            public void onSuccess(NoticeDetailBean noticeDetailBean) {
                noticeDetailLiveData().setValue(noticeDetailBean);
            }
        }));
    }
    public void uploadFiles(List<File> fileList ){
        // The list is forwarded without checks, so an empty or null list still reaches the
        // repository; the resulting strings go to uploadPicUrl.
        addDisposable(mRepository.uploadFiles(fileList).subscribeWith(new RxSubscriber<List<String>>() {
            @Override
            public void onSuccess(List<String> result) {
                uploadPicUrl().setValue(result);
            }
        }));
    }


}
