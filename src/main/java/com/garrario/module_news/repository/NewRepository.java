/*
 * Wraps the news endpoints of NewsApi in calls that each return a Flowable composed with
 * RxSchedulers.io_main(). Where an endpoint needs the current user, the user id comes from
 * getUserId(). ZiXuViewModel subscribes to these streams. The two operate calls also write the
 * user id and a fixed category into the caller's map before sending it.
 */
package com.garrario.module_news.repository;

import com.garrario.module_base.base.AbsRepository;
import com.garrario.module_base.base.BaseResponse;
import com.garrario.module_base.entity.main.PageList;
import com.garrario.module_base.entity.news.ZiXuListBean;
import com.garrario.module_base.http.rx.RxSchedulers;
import com.garrario.module_news.config.NewsApi;
import com.garrario.module_news.entity.ZiXuType;

import io.reactivex.Flowable;

import java.util.HashMap;

public class NewRepository extends AbsRepository {
    private NewsApi mNewsApi;

    public NewRepository() {
        // Created once per repository through createApiNet, so every method below shares this one
        // NewsApi instance.
        mNewsApi = createApiNet(NewsApi.class);
    }

    /**
     * 请求创作喜好导航
     *
     * @return
     */
    public Flowable<BaseResponse<ZiXuType>> getNewsNav() {
        return mNewsApi.getNewsNav(getUserId()).compose(RxSchedulers.io_main());
    }


    /**
     * 保存创作喜好
     *
     * @param navClassify
     * @return
     */
    public Flowable<BaseResponse<String>> requestZiXuNav(String navClassify) {
        return mNewsApi.requestZiXuNav(getUserId(), navClassify).compose(RxSchedulers.io_main());
    }

    /**
     * 根据喜好分类获取资讯列表
     *
     * @param map
     * @return
     */
    public Flowable<BaseResponse<PageList<ZiXuListBean>>> getNoveltyList(HashMap<String, Object> map) {
        // Unlike the operate calls, the map is passed through unchanged, so the caller must supply
        // every field the endpoint needs.
        return mNewsApi.getNoveltyList(map).compose(RxSchedulers.io_main());
    }

    /**
     * 获取资讯点赞相关
     *
     * @param map
     * @return
     */
    public Flowable<BaseResponse<String>> requestNoveltyOperate(HashMap<String, Object> map) {
        // This mutates the caller's map, and any userId or category key already there is
        // overwritten. A map that is reused afterwards still carries these two values into later
        // requests.
        map.put("userId", getUserId());
        map.put("category", 5);
        return mNewsApi.requestNoveltyOperate(map).compose(RxSchedulers.io_main());
    }

    /**
     * 获取资讯点赞相关
     *
     * @param map
     * @return
     */
    public Flowable<BaseResponse<String>> requestNoveltyOperateCancel(HashMap<String, Object> map) {
        // Same two fields as the operate call, added before the map reaches the cancel endpoint.
        map.put("userId", getUserId());
        map.put("category", 5);
        return mNewsApi.requestNoveltyOperateCancel(map).compose(RxSchedulers.io_main());
    }
}
