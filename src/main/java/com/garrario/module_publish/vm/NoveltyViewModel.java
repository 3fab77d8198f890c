/*
 * Loads paged novelty lists and performs like, collect, share and reply actions through
 * NoveltyRepository. Operations pass a business id and an int type straight to
 * requestNoveltyOperate or requestNoveltyOperateCancel, and this class never inspects the type.
 * Like and collect results, whether set or cancelled, share one LiveData, and each getter builds
 * its LiveData on first call and reuses it.
 */
package com.garrario.module_publish.vm;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.garrario.module_base.base.AbsViewModel;
import com.garrario.module_base.entity.main.NoveltyListBean;
import com.garrario.module_base.entity.main.PageList;
import com.garrario.module_base.http.rx.RxSubscriber;
import com.garrario.module_publish.repository.NoveltyRepository;

import java.util.HashMap;

public class NoveltyViewModel extends AbsViewModel<NoveltyRepository> {

    private MutableLiveData<PageList<NoveltyListBean>> pageNoveltyLiveData;
    private MutableLiveData<String> replyAddLiveData;
    private MutableLiveData<String> likeCollectLiveData;

    public MutableLiveData<PageList<NoveltyListBean>> pageNoveltyLiveData() {
         return pageNoveltyLiveData=pageNoveltyLiveData==null?new MutableLiveData<>():pageNoveltyLiveData;
    }

    public MutableLiveData<String> getReplyAddLiveData() {
        return replyAddLiveData=replyAddLiveData==null?new MutableLiveData<>():replyAddLiveData;
    }

    public MutableLiveData<String> getLikeCollectLiveData() {
        return likeCollectLiveData=likeCollectLiveData==null?new MutableLiveData<>():likeCollectLiveData;
    }


    public NoveltyViewModel(Application application) {
        super(application);
    }

    public void requestNoveltyList(HashMap<String,Object> map ){
        // The paged result replaces the previous value rather than being appended, so any merging
        // of pages is left to the observer.
        addDisposable(mRepository.requestNoveltyList(map).subscribeWith(new RxSubscriber<PageList<NoveltyListBean>>("multiState",mAbsViewModel) {
            @Override
            public void onSuccess(PageList<NoveltyListBean> result) {
                pageNoveltyLiveData().setValue(result);
            }
        }));
    }

    /**
     * Makes the same repository call as requestLikeCollect, but onSuccess drops the result, so no
     * observer is told.
     */
    public void shareDetails(String businessId,int type){
        addDisposable(mRepository.requestNoveltyOperate(businessId,type).subscribeWith(new RxSubscriber<String>(){
            @Override
            public void onSuccess(String s) {
                //这里不做操作
            }
        }));
    }
    public void requestLikeCollect(String businessId,int type){
        addDisposable(mRepository.requestNoveltyOperate(businessId,type).subscribeWith(new RxSubscriber<String>(){
            @Override
            public void onSuccess(String s) {
                getLikeCollectLiveData().setValue(s);
            }
        }));
    }

    /**
     * Writes to the same likeCollectLiveData as requestLikeCollect, so a value does not say
     * whether an operate or a cancel produced it; the caller must remember which it sent.
     */
    public void requestLikeCollectCancel(String businessId,int type){
        addDisposable(mRepository.requestNoveltyOperateCancel(businessId,type).subscribeWith(new RxSubscriber<String>(){
            @Override
            public void onSuccess(String s) {
                getLikeCollectLiveData().setValue(s);
            }
        }));
    }

    public void requestAddCommentReply(String commentId, String replyUserId,String content,String replyPid){
        // All four arguments reach the repository unchanged, and the reply result goes to
        // replyAddLiveData.
        addDisposable(mRepository.requestAddCommentReply(commentId,replyUserId,content,replyPid).subscribeWith(new RxSubscriber<String>() {
            @Override
            public void onSuccess(String result) {
                getReplyAddLiveData().setValue(result);
            }
        }));
    }
}
