/*
 * Forwards news class, search, list and state-update requests to PublishApi, each taking the
 * caller's parameter map unchanged and composing the result with RxSchedulers.io_main(). The
 * PublishApi instance is created once in the constructor.
 */
package com.garrario.module_publish.repository;

import com.garrario.module_base.base.AbsRepository;
import com.garrario.module_base.base.BaseResponse;
import com.garrario.module_base.entity.main.PageList;
import com.garrario.module_base.entity.main.PageRecordList;
import com.garrario.module_base.http.rx.RxSchedulers;
import com.garrario.module_publish.PublishApi;
import com.garrario.module_publish.entity.NewsClassList;
import com.garrario.module_publish.entity.NewsInfoBean;

import io.reactivex.Flowable;

import java.util.HashMap;

public class NewsRepository extends AbsRepository {

    private PublishApi publishApi;

    public NewsRepository() {
        //创建api
        this.publishApi = createApiNet(PublishApi.class);
    }

    /**
     * 获取分类列表
     */
    public Flowable<BaseResponse<NewsClassList>> requestClassList(HashMap<String,Object> p) {
        return publishApi.requestClassList(p).compose(RxSchedulers.<BaseResponse<NewsClassList>>io_main());
    }

    public Flowable<BaseResponse<PageList<NewsInfoBean>>> requestSearch(HashMap<String,Object> p) {
        // Search results come back as a PageList, while requestListNewsInfo below returns a
        // PageRecordList; the two use different paging wrappers.
        return publishApi.requestSearch(p).compose(RxSchedulers.<BaseResponse<PageList<NewsInfoBean>>>io_main());
    }
    public Flowable<BaseResponse<PageRecordList<NewsInfoBean>>> requestListNewsInfo(HashMap<String,Object> p) {
        return publishApi.requestListNewsInfo(p).compose(RxSchedulers.<BaseResponse<PageRecordList<NewsInfoBean>>>io_main());
    }

    public Flowable<BaseResponse<String>> requestNewsStateUpdate(HashMap<String,Object> p) {
        // The caller's map must already hold every field for the update; nothing, not even the
        // user id, is added here.
        return publishApi.requestNewsStateUpdate(p).compose(RxSchedulers.<BaseResponse<String>>io_main());
    }
}
