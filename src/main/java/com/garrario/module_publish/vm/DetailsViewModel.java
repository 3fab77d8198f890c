/*
 * Loads detail records of several content kinds by id, posts comments, records share, collect and
 * like actions, and fetches review info. Each outcome is published through its own
 * MutableLiveData. Every request method subscribes to an observable from mRepository with an
 * RxSubscriber whose onSuccess writes one LiveData, and passes the subscription to addDisposable.
 * The LiveData fields are built lazily by their getters and then reused, so a screen can start
 * observing before or after it issues a request. postCancelRegistration is the exception and
 * returns a fresh LiveData on each call.
 */
package com.garrario.module_publish.vm;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.garrario.module_base.base.AbsViewModel;
import com.garrario.module_base.entity.main.NoveltyListBean;
import com.garrario.module_base.http.rx.RxSubscriber;
import com.garrario.module_publish.entity.ActivityDetailsBean;
import com.garrario.module_publish.entity.NewsInfoBean;
import com.garrario.module_publish.entity.WonderReviewBean;
import com.garrario.module_publish.entity.ZiXuDetailsBean;
import com.garrario.module_publish.repository.DetailsRepository;

import java.util.List;

public class DetailsViewModel extends AbsViewModel<DetailsRepository> {

    /**
     * Each of these fields stays null until its getter first runs; the code here reaches them only
     * through the getters, so reading a field directly could yield null.
     */
    private MutableLiveData<ActivityDetailsBean> activityDetailLiveData;
    private MutableLiveData<ZiXuDetailsBean> ziXuDetailLiveData;
    private MutableLiveData<NewsInfoBean> newsDetailLiveData;
    private MutableLiveData<NoveltyListBean> noveltyDetailLiveData;
    private MutableLiveData<String> discussResultLiveData;
    private MutableLiveData<WonderReviewBean> reviewInfoLiveData;
    private MutableLiveData<String> collectLiveData;
    private MutableLiveData<String> likeLiveData;

    public DetailsViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<ActivityDetailsBean> getActivityDetailLiveData() {
        // The assignment inside the return stores the new instance, so the first call creates it
        // and every later call returns that same object, shared by observers and the success
        // callback.
        return activityDetailLiveData=activityDetailLiveData==null?new MutableLiveData<>():activityDetailLiveData;
    }

    public MutableLiveData<ZiXuDetailsBean> getZiXuDetailLiveData() {
        return ziXuDetailLiveData=ziXuDetailLiveData==null?new MutableLiveData<>():ziXuDetailLiveData;
    }

    public MutableLiveData<NewsInfoBean> getNewsDetailLiveData() {
        return newsDetailLiveData=newsDetailLiveData==null?new MutableLiveData<>():newsDetailLiveData;
    }

    public MutableLiveData<NoveltyListBean> getNoveltyDetailLiveData() {
        return noveltyDetailLiveData=noveltyDetailLiveData==null?new MutableLiveData<>():noveltyDetailLiveData;
    }

    public MutableLiveData<String> discussDetailsLiveData() {
        return discussResultLiveData=discussResultLiveData==null? new MutableLiveData<>() : discussResultLiveData;
    }

    public MutableLiveData<WonderReviewBean> getReviewInfoLiveData() {
        return reviewInfoLiveData=reviewInfoLiveData==null?new MutableLiveData<>():reviewInfoLiveData;
    }

    public MutableLiveData<String> getCollectLiveData() {
        return collectLiveData=collectLiveData==null?new MutableLiveData<>():collectLiveData;
    }

    public MutableLiveData<String> getLikeLiveData() {
        return likeLiveData=likeLiveData==null?new MutableLiveData<>():likeLiveData;
    }

    // 获取活动详情
    public void getActivityDetail(String id){
        // This request, getNoveltyDetail and postWonderfulReviewInfo use the "multiState" tag with
        // mAbsViewModel, while getZiXuDetail and getNewsDetail use the no-argument subscriber;
        // keep the matching constructor when adding a similar request.
        addDisposable(mRepository.getActivityDetail(id).subscribeWith(new RxSubscriber<ActivityDetailsBean>("multiState",mAbsViewModel) {

            @Override
            public void onSuccess(ActivityDetailsBean bean) {
                // MutableLiveData.setValue must run on the main thread, so the repository
                // observable has to deliver onSuccess there.
                getActivityDetailLiveData().setValue(bean);
            }

        }));
    }

    public void getZiXuDetail(String id){
        addDisposable(mRepository.getZiXuDetail(id).subscribeWith(new RxSubscriber<ZiXuDetailsBean>() {

            @Override
            public void onSuccess(ZiXuDetailsBean bean) {
                getZiXuDetailLiveData().setValue(bean);
            }

        }));
    }

    public void getNoveltyDetail(String id){
        addDisposable(mRepository.getNoveltyDetail(id).subscribeWith(new RxSubscriber<NoveltyListBean>("multiState",mAbsViewModel) {

            @Override
            public void onSuccess(NoveltyListBean bean) {
                getNoveltyDetailLiveData().setValue(bean);
            }

        }));
    }

    // 获取新闻详情
    public void getNewsDetail(String id){
        addDisposable(mRepository.getNewsDetail(id).subscribeWith(new RxSubscriber<NewsInfoBean>() {

            @Override
            public void onSuccess(NewsInfoBean bean) {
                getNewsDetailLiveData().setValue(bean);
            }

        }));
    }

    public void requestAddCommentDetails(String businessId,String content,String businessType){
        addDisposable(mRepository.requestAddCommentDetails(businessId,content,businessType).subscribeWith(new RxSubscriber<String>() {
            @Override
            public void onSuccess(String result) {
                discussDetailsLiveData().setValue(result);
            }

            @Override
            protected void onEmpty() {
                super.onEmpty();
                // Observers receive an empty string on this path too, so a "" value tells them the
                // empty branch ran rather than onSuccess with content.
                discussDetailsLiveData().setValue("");
            }
        }));
    }

    /**
     * Issues the same repository call as confirmSDFDetails with the same arguments, but its
     * onSuccess publishes nothing, so callers get no confirmation.
     */
    public void shareDetails(String businessId,String category,int state){
        addDisposable(mRepository.confirmSDFDetails(businessId,category,state).subscribeWith(new RxSubscriber<String>(false) {
            @Override
            public void onSuccess(String result) {
              //这里不做操作
            }
        }));
    }

    // state  0表示收藏 1表示点赞
    public void confirmSDFDetails(String businessId, String category,int state){
        // For example, state 1 sets likeLiveData to the result, and state 0 sets collectLiveData.
        addDisposable(mRepository.confirmSDFDetails(businessId,category,state).subscribeWith(new RxSubscriber<String>(false) {
            @Override
            public void onSuccess(String result) {
                // Only state 0 and state 1 publish a value; any other state completes without
                // notifying anyone.
                if (state == 0) {
                    getCollectLiveData().setValue(result);
                } else if (state == 1){
                    getLikeLiveData().setValue(result);
                }
            }
        }));
    }

    // state  0表示取消收藏 1表示取消点赞
    public void cancelSDFDetails(String businessId, String category,int state){
        // Results land in the same collectLiveData and likeLiveData as confirmSDFDetails, so a
        // value alone does not show whether a confirm or a cancel produced it; the caller must
        // track which it sent.
        addDisposable(mRepository.cancelSDFDetails(businessId,category,state).subscribeWith(new RxSubscriber<String>(false) {
            @Override
            public void onSuccess(String result) {
                if (state == 0) {
                    getCollectLiveData().setValue(result);
                } else if (state == 1){
                    getLikeLiveData().setValue(result);
                }
            }
        }));
    }

    /**
     * A new LiveData is built per call and returned before the response arrives; the caller must
     * observe that returned object, whose value stays unset until onSuccess runs.
     */
    public MutableLiveData<List> postCancelRegistration(String code) {
        MutableLiveData<List> mutableLiveData = new MutableLiveData<>();
        addDisposable(mRepository.postCancelRegistration(code).subscribeWith(new RxSubscriber<List>() {
            @Override
            public void onSuccess(List listData) {
                mutableLiveData.setValue(listData);
            }
        }));
        return mutableLiveData;
    }

    public void postWonderfulReviewInfo(long newsId) {
        // Unlike the other requests here, this one takes a long id.
        addDisposable(mRepository.postWonderfulReviewInfo(newsId).subscribeWith(new RxSubscriber<WonderReviewBean>("multiState",mAbsViewModel) {
            @Override
            public void onSuccess(WonderReviewBean bean) {
                getReviewInfoLiveData().setValue(bean);
            }
        }));
    }

}
