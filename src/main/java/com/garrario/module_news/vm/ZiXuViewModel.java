/*
 * Exposes the news calls of NewRepository to the UI as LiveData. Each request is subscribed with
 * an RxSubscriber whose onSuccess pushes the payload into a LiveData, and the subscription is
 * handed to addDisposable. Navigation, list and like-state results go to three lazily created
 * LiveData fields that are shared across calls. Saving preferences and searching instead return a
 * new LiveData per call. The like, share and cancel calls build a fresh parameter map through
 * putParams.
 */
package com.garrario.module_news.vm;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.garrario.module_base.base.AbsViewModel;
import com.garrario.module_base.entity.main.PageList;
import com.garrario.module_base.entity.news.ZiXuListBean;
import com.garrario.module_base.http.rx.RxSubscriber;
import com.garrario.module_news.entity.ZiXuType;
import com.garrario.module_news.repository.NewRepository;

import java.util.HashMap;
import java.util.List;

public class ZiXuViewModel extends AbsViewModel<NewRepository> {
    private MutableLiveData<ZiXuType> mNewsNavLiveDat;
    private MutableLiveData<PageList<ZiXuListBean>> mNoveltyLiveDat;
    private MutableLiveData<String> mCheckNoveltyLiveData;
    private MutableLiveData<List<ZiXuListBean>> ziXuSearchLiveData;

    public ZiXuViewModel(Application application) {
        super(application);
    }

    /**
     * Created on first access and then reused, so an observer registered before the first request
     * still receives later results.
     */
    public MutableLiveData<ZiXuType> getNewsNavLiveDat() {
        if (mNewsNavLiveDat == null) {
            mNewsNavLiveDat = new MutableLiveData<>();
        }
        return mNewsNavLiveDat;
    }

    public MutableLiveData<PageList<ZiXuListBean>> getNoveltyLiveDat() {
        if (mNoveltyLiveDat == null) {
            mNoveltyLiveDat = new MutableLiveData<>();
        }
        return mNoveltyLiveDat;
    }

    public MutableLiveData<String> getNoveltyStateLiveData() {
        if (mCheckNoveltyLiveData == null) {
            mCheckNoveltyLiveData = new MutableLiveData<>();
        }
        return mCheckNoveltyLiveData;
    }

    /**
     * 请求创作喜好导航
     *
     */
    public void getNewsNav() {
        // setValue may only be called on the main thread, so this relies on the io_main
        // transformer the repository applies to the stream.
        addDisposable(mRepository
                .getNewsNav()
                .subscribeWith(new RxSubscriber<ZiXuType>("multiState", mAbsViewModel) {
                    @Override
                    public void onSuccess(ZiXuType o) {
                        getNewsNavLiveDat().setValue(o);
                    }
                }));
    }

    /**
     * 保存创作喜好导航
     */
    public MutableLiveData<String> requestZiXuNav(String navClassify) {
        // A new LiveData is created per call, so the caller must observe the one returned here,
        // and results of earlier calls never reach it.
        MutableLiveData<String> mutableLiveData = new MutableLiveData<>();
        addDisposable(mRepository
                .requestZiXuNav(navClassify)
                .subscribeWith(new RxSubscriber<String>("multiState", mAbsViewModel) {
                    @Override
                    public void onSuccess(String o) {
                        mutableLiveData.setValue(o);
                    }
                }));
        return mutableLiveData;
    }

    /**
     * 请求创作搜索列表
     */
    public MutableLiveData<PageList<ZiXuListBean>> getZinXuSearchList(HashMap<String, Object> map) {
        MutableLiveData<PageList<ZiXuListBean>> mutableLiveData = new MutableLiveData<>();
        // Uses the same repository getNoveltyList call as getNoveltyList below, and only the
        // contents of map differ. It is built with the no-argument RxSubscriber constructor, so
        // neither the "multiState" tag nor mAbsViewModel is passed.
        addDisposable(mRepository
                .getNoveltyList(map)
                .subscribeWith(new RxSubscriber<PageList<ZiXuListBean>>() {
                    @Override
                    public void onSuccess(PageList<ZiXuListBean> list) {
                        mutableLiveData.setValue(list);
                    }
                }));
        return mutableLiveData;
    }

    /**
     * 根据创作喜好获取资讯列表
     *
     * @param map
     */
    public void getNoveltyList(HashMap<String, Object> map) {
        addDisposable(mRepository
                .getNoveltyList(map)
                .subscribeWith(new RxSubscriber<PageList<ZiXuListBean>>("multiState", mAbsViewModel) {
                    @Override
                    public void onSuccess(PageList<ZiXuListBean> list) {
                        // Replaces the shared value, so each page overwrites the one before it,
                        // and combining pages is left to the observer.
                        getNoveltyLiveDat().setValue(list);
                    }
                }));
    }

    /**
     * 资讯添加分享相关
     *
     * @param noveltyId
     * @param state
     */
    public void shareDetails(String noveltyId, int state) {
        // Goes through the same repository call as requestNoveltyOperate but discards the reply,
        // so a share does not update getNoveltyStateLiveData.
        addDisposable(mRepository.requestNoveltyOperate(putParams(noveltyId, state))
                .subscribeWith(new RxSubscriber<String>(false) {
                    @Override
                    public void onSuccess(String bean) {

                    }
                }));
    }

    /**
     * 资讯添加点赞相关
     *
     * @param noveltyId
     * @param state
     */
    public void requestNoveltyOperate(String noveltyId, int state) {
        addDisposable(mRepository.requestNoveltyOperate(putParams(noveltyId, state))
                .subscribeWith(new RxSubscriber<String>(false) {
                    @Override
                    public void onSuccess(String bean) {
                        // Like and cancel both report into this one LiveData, carrying the raw
                        // string the server returned.
                        getNoveltyStateLiveData().setValue(bean);
                    }
                }));
    }

    /**
     * 删除资讯相关
     *
     * @param noveltyId
     * @param state
     */
    public void requestNoveltyOperateCancel(String noveltyId, int state) {
        addDisposable(mRepository.requestNoveltyOperateCancel(putParams(noveltyId, state))
                .subscribeWith(new RxSubscriber<String>(false) {
                    @Override
                    public void onSuccess(String bean) {
                        getNoveltyStateLiveData().setValue(bean);
                    }
                }));
    }


    /**
     * Returns a new map on each call, which matters because the repository adds userId and
     * category to it. For example, putParams("42", 1) gives noveltyId "42" and state 1, and the
     * request then also carries userId and category 5.
     */
    private HashMap<String, Object> putParams(String noveltyId, int state) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("noveltyId", noveltyId);
        map.put("state", state);
        return map;
    }
}
