/*
 * Fetches paged lists of posted novelties, released and joined activities, comments and shares
 * from PersonalCenterRepository, and runs delete, like/share/collect and search requests,
 * publishing each result to LiveData that views observe. Each request subscribes an RxSubscriber
 * to a repository stream and passes the subscription to addDisposable. In onSuccess, it writes the
 * result through the matching lazy getter, so a view may observe before or after the request is
 * made. Paged loads pass a "multiState" tag and mAbsViewModel to RxSubscriber, while mutations use
 * the plain constructor. The search methods instead return a fresh LiveData per call.
 */
package com.garrario.module_me.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.garrario.module_base.base.AbsViewModel;
import com.garrario.module_base.entity.ActivityListBean;
import com.garrario.module_base.entity.main.NoveltyListBean;
import com.garrario.module_base.entity.main.PageList;
import com.garrario.module_base.entity.main.PageRecordList;
import com.garrario.module_base.http.rx.RxSubscriber;
import com.garrario.module_me.entity.CommentBean;
import com.garrario.module_me.repository.PersonalCenterRepository;

import java.util.HashMap;

public class NoveltyViewModel extends AbsViewModel<PersonalCenterRepository> {
    /**
     * Each LiveData field stays null until its getter first runs; the getter then creates it once
     * and reuses it for the ViewModel's life, so read it through the getter because the raw field
     * may still be null.
     */
    private MutableLiveData<PageList<NoveltyListBean>> mReleaseNoveltyLiveData;
    private MutableLiveData<PageRecordList<ActivityListBean>> mReleaseOrgActivityLiveData;
    private MutableLiveData<PageRecordList<ActivityListBean>> mParticipateActivityLiveData;
    private MutableLiveData<PageList<CommentBean>> mCommentActivityLiveData;
    private MutableLiveData<PageList<ActivityListBean>> mShareActivityLiveData;
    /**
     * Shared by all five delete methods below and only ever set to null, so an observer learns
     * that some delete finished but not which one; LiveData still notifies on each setValue even
     * though the value never changes.
     */
    private MutableLiveData<String> mDeleteLiveData;
    /**
     * Receives the server string from both the confirm and the cancel request, so one observer
     * handles both directions.
     */
    private MutableLiveData<String> collectLikeShareLiveData;

    public NoveltyViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 获取发布的动态
     */
    public MutableLiveData<PageList<NoveltyListBean>> getReleaseNoveltyLiveData() {
        if (mReleaseNoveltyLiveData == null) {
            mReleaseNoveltyLiveData = new MutableLiveData<>();
        }
        return mReleaseNoveltyLiveData;
    }

    /**
     * 获取发布的活动
     */
    public MutableLiveData<PageRecordList<ActivityListBean>> getReleaseOrgActivityLiveData() {
        if (mReleaseOrgActivityLiveData == null) {
            mReleaseOrgActivityLiveData = new MutableLiveData<>();
        }
        return mReleaseOrgActivityLiveData;
    }

    /**
     * 获取参与的活动
     */
    public MutableLiveData<PageRecordList<ActivityListBean>> getParticipateLiveDatLiveData() {
        if (mParticipateActivityLiveData == null) {
            mParticipateActivityLiveData = new MutableLiveData<>();
        }
        return mParticipateActivityLiveData;
    }

    /**
     * 获取发表的评论
     */
    public MutableLiveData<PageList<CommentBean>> getCommentLiveData() {
        if (mCommentActivityLiveData == null) {
            mCommentActivityLiveData = new MutableLiveData<>();
        }
        return mCommentActivityLiveData;
    }


    /**
     * 获取分享的活动
     */
    public MutableLiveData<PageList<ActivityListBean>> getShareLiveData() {
        if (mShareActivityLiveData == null) {
            mShareActivityLiveData = new MutableLiveData<>();
        }
        return mShareActivityLiveData;
    }

    //删除的LiveData
    public MutableLiveData<String> getDeleteLiveDat() {
        if (mDeleteLiveData == null) {
            mDeleteLiveData = new MutableLiveData<>();
        }
        return mDeleteLiveData;
    }

    //分享，点赞，收藏请求后
    public MutableLiveData<String> getCollectLikeShareLiveData() {
        if (collectLikeShareLiveData == null) {
            collectLikeShareLiveData = new MutableLiveData<>();
        }
        return collectLikeShareLiveData;
    }

    /**
     * The caller's map, which holds paging and filter keys, goes to the repository unchanged.
     */
    public void getReleaseNovelty(HashMap<String, Object> map) {
        addDisposable(mRepository.getReleaseNovelty(map).subscribeWith(new RxSubscriber<PageList<NoveltyListBean>>("multiState", mAbsViewModel) {
            @Override
            public void onSuccess(PageList<NoveltyListBean> list) {
                // setValue, not postValue, is used here and throughout, and LiveData allows it
                // only on the main thread; a second load replaces the previous page rather than
                // appending to it.
                getReleaseNoveltyLiveData().setValue(list);
            }
        }));
    }


    public void getReleaseOrgActivity(HashMap<String, Object> map) {
        addDisposable(mRepository.getReleaseOrgActivity(map).subscribeWith(new RxSubscriber<PageRecordList<ActivityListBean>>("multiState", mAbsViewModel) {
            @Override
            public void onSuccess(PageRecordList<ActivityListBean> list) {
                getReleaseOrgActivityLiveData().setValue(list);
            }
        }));
    }

    public void getParticipateOrgActivity(HashMap<String, Object> map) {
        addDisposable(mRepository.getParticipateActivity(map).subscribeWith(new RxSubscriber<PageRecordList<ActivityListBean>>("multiState", mAbsViewModel) {
            @Override
            public void onSuccess(PageRecordList<ActivityListBean> list) {
                getParticipateLiveDatLiveData().setValue(list);
            }
        }));
    }

    public void getCommentActivity(HashMap<String, Object> map) {
        addDisposable(mRepository.getCommentActivity(map).subscribeWith(new RxSubscriber<PageList<CommentBean>>("multiState", mAbsViewModel) {
            @Override
            public void onSuccess(PageList<CommentBean> list) {
                getCommentLiveData().setValue(list);
            }
        }));
    }

    public void getShareActivity(HashMap<String, Object> map) {
        addDisposable(mRepository.getShareActivity(map).subscribeWith(new RxSubscriber<PageList<ActivityListBean>>("multiState", mAbsViewModel) {
            @Override
            public void onSuccess(PageList<ActivityListBean> list) {
                getShareLiveData().setValue(list);
            }
        }));
    }

    //删除动态
    public void getDeleteNovelty(String noveltyId) {
        // The response string is dropped and null is posted as a bare completion signal.
        addDisposable(mRepository.getDeleteNovelty(noveltyId).subscribeWith(new RxSubscriber<String>() {
            @Override
            public void onSuccess(String s) {
                getDeleteLiveDat().setValue(null);
            }
        }));
    }

    //点赞，分享，收藏
    public void getConfirmCollectLikeShare(String id, int type) {
        // id and type reach the repository unchanged; this class gives type no meaning of its own.
        addDisposable(mRepository.getConfirmCollectLikeShare(id, type).subscribeWith(new RxSubscriber<String>() {
            @Override
            public void onSuccess(String s) {
                getCollectLikeShareLiveData().setValue(s);
            }
        }));
    }


    //点赞，分享，收藏
    public void shareDetails(String id, int type) {
        // Same repository call as getConfirmCollectLikeShare, but onSuccess is empty, so nothing
        // is posted and observers of getCollectLikeShareLiveData are not notified.
        addDisposable(mRepository.getConfirmCollectLikeShare(id, type).subscribeWith(new RxSubscriber<String>() {
            @Override
            public void onSuccess(String s) {
            }
        }));
    }

    //取消点赞，分享，收藏
    public void getCancelCollectLikeShare(String id, int type) {
        // Uses getCancelNovelty yet posts to the same LiveData as the confirm call, so the stream
        // alone does not tell confirm from cancel.
        addDisposable(mRepository.getCancelNovelty(id, type).subscribeWith(new RxSubscriber<String>() {
            @Override
            public void onSuccess(String s) {
                getCollectLikeShareLiveData().setValue(s);
            }
        }));
    }

    //删除评论
    public void getDeleteComment(String noveltyId, String commentId) {
        addDisposable(mRepository.getDeleteComment(noveltyId, commentId).subscribeWith(new RxSubscriber<String>() {

            @Override
            public void onSuccess(String s) {
                getDeleteLiveDat().setValue(null);
            }

            // onEmpty is overridden too, so the delete signal is posted both on a value and on an
            // empty result; the other delete methods handle only onSuccess.
            @Override
            protected void onEmpty() {
                getDeleteLiveDat().setValue(null);
            }
        }));
    }

    //删除分享
    public void getDeleteShare(String activeId, int type) {
        addDisposable(mRepository.getDeleteShare(activeId, type).subscribeWith(new RxSubscriber<String>() {

            @Override
            public void onSuccess(String s) {
                getDeleteLiveDat().setValue(null);
            }

        }));

    }

    //删除活动
    public void getDeleteActivity(HashMap<String, Object> map) {
        addDisposable(mRepository.getDeleteActivity(map).subscribeWith(new RxSubscriber<String>() {

            @Override
            public void onSuccess(String s) {
                getDeleteLiveDat().setValue(null);
            }

        }));
    }

    //删除审查活动
    public void getDeleteReviewActivity(HashMap<String, Object> map) {
        addDisposable(mRepository.getDeleteReviewActivity(map).subscribeWith(new RxSubscriber<String>() {
            @Override
            public void onSuccess(String s) {
                getDeleteLiveDat().setValue(null);
            }
        }));
    }

    //通过搜索条件获取结果
    public MutableLiveData<PageRecordList<ActivityListBean>> getSearchActivity(HashMap<String, Object> map) {
        // A new LiveData is made on every call and returned at once, still empty. The value
        // arrives later from onSuccess, so the caller must observe this returned instance, and
        // each search gets its own stream.
        MutableLiveData<PageRecordList<ActivityListBean>> mSearchActivity = new MutableLiveData<>();
        // Reuses the released-activity endpoint with the search map; unlike getReleaseOrgActivity
        // it passes no "multiState" tag and leaves the shared field untouched.
        addDisposable(mRepository.getReleaseOrgActivity(map).subscribeWith(new RxSubscriber<PageRecordList<ActivityListBean>>() {
            @Override
            public void onSuccess(PageRecordList<ActivityListBean> entity) {
                mSearchActivity.setValue(entity);
            }
        }));
        return mSearchActivity;
    }

    public MutableLiveData<PageList<NoveltyListBean>> getSearchNovelty(HashMap<String, Object> map) {
        MutableLiveData<PageList<NoveltyListBean>> mSearchNovelty = new MutableLiveData<>();
        // Same pattern for novelties: getReleaseNovelty endpoint, a fresh result holder, and no
        // change to the shared field.
        addDisposable(mRepository.getReleaseNovelty(map).subscribeWith(new RxSubscriber<PageList<NoveltyListBean>>() {
            @Override
            public void onSuccess(PageList<NoveltyListBean> entity) {
                mSearchNovelty.setValue(entity);
            }
        }));
        return mSearchNovelty;
    }

}
