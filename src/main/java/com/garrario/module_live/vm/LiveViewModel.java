/*
 * Bridges LiveRepository's Rx requests for live broadcasts, courses, banners and streaming
 * credentials to LiveData that screens observe. Some requests push results into lazily created
 * holder fields read through the getters, so one holder receives the response of every repeated
 * call. Others build a fresh MutableLiveData per call and return it at once, before any response
 * arrives. Every subscription is handed to addDisposable from AbsViewModel, and only the onSuccess
 * overrides below set values, through setValue, which LiveData requires on the main thread.
 */
package com.garrario.module_live.vm;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.garrario.module_base.base.AbsViewModel;
import com.garrario.module_base.entity.IndexBannerInfoListBean;
import com.garrario.module_base.entity.main.LivePageList;
import com.garrario.module_base.entity.main.PageList;
import com.garrario.module_base.http.rx.RxSubscriber;
import com.garrario.module_live.entity.BroadcastDetailBean;
import com.garrario.module_live.entity.BroadcastTypeBean;
import com.garrario.module_live.entity.CourseInfoBean;
import com.garrario.module_live.entity.LiveHomeDataBean;
import com.garrario.module_live.entity.param.QueryCourseParam;
import com.garrario.module_live.entity.param.SearchCourseParam;
import com.garrario.module_live.repository.LiveRepository;

import java.util.HashMap;

public class LiveViewModel extends AbsViewModel<LiveRepository> {
    private MutableLiveData<HashMap<String, String>> liveUrlLiveData;
    private MutableLiveData<String> liveUrlRecordLiveData;
    /**
     * Filled by both liveBroadcastTypeList and getShareActivity, so an observer of this holder
     * receives the results of either request and cannot tell them apart by type.
     */
    private MutableLiveData<BroadcastTypeBean> liveBroadcastTypeList;
    private MutableLiveData<String> liveBroadcastTypeDelete;
    private MutableLiveData<LiveHomeDataBean> liveBroadcastHome;
    private MutableLiveData<LivePageList<CourseInfoBean>> queryCourseListLiveData;
    private MutableLiveData<String> privateKeyLiveData;

    public LiveViewModel(Application application) {
        super(application);
    }

    /**
     * Each holder getter follows the same rule: the holder is created on the first call and the
     * same instance is returned afterwards, so an observer registered before a request completes
     * still receives its result.
     */
    public MutableLiveData<HashMap<String, String>> getLiveUrlLiveData() {
        if (liveUrlLiveData == null) {
            liveUrlLiveData = new MutableLiveData<>();
        }
        return liveUrlLiveData;
    }

    public MutableLiveData<String> getLiveUrlRecordLiveData() {
        if (liveUrlRecordLiveData == null) {
            liveUrlRecordLiveData = new MutableLiveData<>();
        }
        return liveUrlRecordLiveData;
    }

    public MutableLiveData<BroadcastTypeBean> getLiveBroadcastTypeList() {
        if (liveBroadcastTypeList == null) {
            liveBroadcastTypeList = new MutableLiveData<>();
        }
        return liveBroadcastTypeList;
    }

    public MutableLiveData<String> getLiveBroadcastTypeDelete() {
        if (liveBroadcastTypeDelete == null) {
            liveBroadcastTypeDelete = new MutableLiveData<>();
        }
        return liveBroadcastTypeDelete;
    }

    public MutableLiveData<LiveHomeDataBean> getLiveBroadcastHome() {
        if (liveBroadcastHome == null) {
            liveBroadcastHome = new MutableLiveData<>();
        }
        return liveBroadcastHome;
    }

    public MutableLiveData<LivePageList<CourseInfoBean>> getCourseListLiveData() {
        if (queryCourseListLiveData == null) {
            queryCourseListLiveData = new MutableLiveData<>();
        }
        return queryCourseListLiveData;
    }

    public MutableLiveData<String> getPrivateKeyLiveData() {
        if (privateKeyLiveData == null) {
            privateKeyLiveData = new MutableLiveData<>();
        }
        return privateKeyLiveData;
    }

    /**
     * Pushes the result into the shared home holder rather than returning a new one, so callers
     * observe getLiveBroadcastHome, and a later call replaces the earlier value for all observers.
     */
    public void requestHomeListData(long pageSize) {
        RxSubscriber<LiveHomeDataBean> rx = new RxSubscriber<LiveHomeDataBean>("multiState", mAbsViewModel) {
            @Override
            public void onSuccess(LiveHomeDataBean liveListBean) {
                getLiveBroadcastHome().setValue(liveListBean);
            }
        };
        addDisposable(mRepository.requestHomeListData(pageSize)
                .subscribeWith(rx));
    }

    /**
     * Each successful page replaces the previous value in the shared course holder; pages are not
     * merged here, so appending for paging is left to the observer.
     */
    public void queryCourseListData(QueryCourseParam params) {
        RxSubscriber<LivePageList<CourseInfoBean>> rx = new RxSubscriber<LivePageList<CourseInfoBean>>() {
            @Override
            public void onSuccess(LivePageList<CourseInfoBean> liveListBean) {
                getCourseListLiveData().setValue(liveListBean);
            }
        };
        addDisposable(mRepository.queryCourseListData(params)
                .subscribeWith(rx));
    }


    /**
     * Returns an empty holder immediately; its value is set only when the request succeeds. The
     * holder is new for each call, so a caller has to observe the instance returned by that call.
     * The fixed second argument is passed to the repository as it stands.
     */
    public MutableLiveData<IndexBannerInfoListBean> getBannerByOrgId(String orgId) {
        MutableLiveData<IndexBannerInfoListBean> data = new MutableLiveData<>();
        RxSubscriber<IndexBannerInfoListBean> rx = new RxSubscriber<IndexBannerInfoListBean>() {
            @Override
            public void onSuccess(IndexBannerInfoListBean liveListBean) {
                data.setValue(liveListBean);
            }
        };
        addDisposable(mRepository.getBannerByOrgId(orgId, "2")
                .subscribeWith(rx));
        return data;
    }

    /**
     * Like getBannerByOrgId, each search gets its own holder, so results of overlapping searches
     * stay separate instead of overwriting one another.
     */
    public MutableLiveData<LivePageList<CourseInfoBean>> searchSourseData(SearchCourseParam params) {
        MutableLiveData<LivePageList<CourseInfoBean>> data = new MutableLiveData<>();
        RxSubscriber<LivePageList<CourseInfoBean>> rx = new RxSubscriber<LivePageList<CourseInfoBean>>() {
            @Override
            public void onSuccess(LivePageList<CourseInfoBean> liveListBean) {
                data.setValue(liveListBean);
            }
        };
        addDisposable(mRepository.searchSourseData(params)
                .subscribeWith(rx));
        return data;
    }

    public MutableLiveData<BroadcastDetailBean> liveBroadcastDetail(String broadcastId) {
        MutableLiveData<BroadcastDetailBean> data = new MutableLiveData<>();
        RxSubscriber<BroadcastDetailBean> rx = new RxSubscriber<BroadcastDetailBean>("multiState", mAbsViewModel) {
            @Override
            public void onSuccess(BroadcastDetailBean detail) {
                data.setValue(detail);

            }
        };
        addDisposable(mRepository.liveBroadcastDetail(broadcastId)
                .subscribeWith(rx));
        return data;
    }

    /**
     * Result goes to the shared type-list holder, the same one getShareActivity writes.
     */
    public void liveBroadcastTypeList(String broadcastId) {
        RxSubscriber<BroadcastTypeBean> rx = new RxSubscriber<BroadcastTypeBean>() {
            @Override
            public void onSuccess(BroadcastTypeBean types) {
                getLiveBroadcastTypeList().setValue(types);
            }
        };
        addDisposable(mRepository.liveBroadcastType(broadcastId)
                .subscribeWith(rx));
    }

    public void liveBroadcastTypeDelete(String broadcastId) {
        RxSubscriber<String> rx = new RxSubscriber<String>() {
            @Override
            public void onSuccess(String result) {
                getLiveBroadcastTypeDelete().setValue(result);
            }
        };
        addDisposable(mRepository.liveBroadcastTypeDelete(broadcastId)
                .subscribeWith(rx));
    }

    /**
     * Extracts only the "token" entry from the response map; a map without that key emits null.
     */
    public MutableLiveData<String> getLiveToken() {
        MutableLiveData<String> data = new MutableLiveData<>();
        RxSubscriber<HashMap<String, String>> rx = new RxSubscriber<HashMap<String, String>>() {
            @Override
            public void onSuccess(HashMap<String, String> result) {
                data.setValue(result.get("token"));
            }
        };
        addDisposable(mRepository.getLiveToken()
                .subscribeWith(rx));
        return data;
    }
    /**
     * Sends both identifiers and emits only the map's "privatekey" entry, or null when that key is
     * absent.
     */
    public MutableLiveData<String> getPrivateKey(String courseId,String communityId) {
        MutableLiveData<String> data = new MutableLiveData<>();
        RxSubscriber<HashMap<String, String>> rx = new RxSubscriber<HashMap<String, String>>() {
            @Override
            public void onSuccess(HashMap<String, String> result) {
                data.setValue(result.get("privatekey"));
            }
        };
        addDisposable(mRepository.getPrivateKey(courseId,communityId)
                .subscribeWith(rx));
        return data;
    }

    /**
     * The key and token are taken as plain parameters; this class does not chain getPrivateKey and
     * getLiveToken into this call, so a caller has to obtain both values first, for instance from
     * the holders those methods return.
     */
    public MutableLiveData<String> getLiveBroadcastUrl(String courseId, String privateKey, String token) {
        MutableLiveData<String> data = new MutableLiveData<>();
        RxSubscriber<HashMap<String, String>> rx = new RxSubscriber<HashMap<String, String>>() {
            @Override
            public void onSuccess(HashMap<String, String> result) {
                data.setValue(result.get("url"));
            }
        };
        addDisposable(mRepository.getLiveBroadcastUrl(courseId, privateKey, token)
                .subscribeWith(rx));
        return data;
    }

    /**
     * Same shape as getLiveBroadcastUrl but calls the record endpoint; both emit the "url" entry
     * of the response map.
     */
    public MutableLiveData<String> getLiveBroadcastRecordUrl(String courseId, String privateKey, String token) {
        MutableLiveData<String> data = new MutableLiveData<>();

        RxSubscriber<HashMap<String, String>> rx = new RxSubscriber<HashMap<String, String>>() {
            @Override
            public void onSuccess(HashMap<String, String> result) {
                data.setValue(result.get("url"));
            }

        };
        addDisposable(mRepository.getLiveBroadcastRecordUrl(courseId, privateKey, token)
                .subscribeWith(rx));
        return data;
    }

    /**
     * The success result is discarded, and no holder is created or updated, so a caller gets no
     * signal when sharing completes. The fixed arguments are passed through unchanged.
     */
    public void shareLive(String id) {
        RxSubscriber<String> rx = new RxSubscriber<String>(false) {
            @Override
            public void onSuccess(String result) {
            }
        };
        addDisposable(mRepository.shareLive(id, "9", 3)
                .subscribeWith(rx));
    }

    public void getShareActivity(HashMap<String, Object> params) {
        RxSubscriber<PageList<CourseInfoBean>> rx = new RxSubscriber<PageList<CourseInfoBean>>("multiState", mAbsViewModel) {
            @Override
            public void onSuccess(PageList<CourseInfoBean> page) {
                // Converts the page into a BroadcastTypeBean so that it reaches observers of the
                // type-list holder: the list is copied over and the page's hasMore value is stored
                // in the totalPage field, where those observers read it.
                BroadcastTypeBean broadcastTypeBean = new BroadcastTypeBean();
                broadcastTypeBean.setList(page.getList());
                broadcastTypeBean.setTotalPage(page.getHasMore());
                getLiveBroadcastTypeList().setValue(broadcastTypeBean);
            }
        };
        addDisposable(mRepository.getShareActivity(params)
                .subscribeWith(rx));
    }
}
