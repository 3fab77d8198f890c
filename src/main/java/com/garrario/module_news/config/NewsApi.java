/*
 * Declares Retrofit form-post endpoints for news categories, the news list and likes, each
 * returning an RxJava Flowable of a BaseResponse. The category calls take explicit userId fields,
 * and the list and like calls take a free-form field map.
 */
package com.garrario.module_news.config;

import com.garrario.module_base.base.BaseResponse;
import com.garrario.module_base.entity.main.PageList;
import com.garrario.module_base.entity.news.ZiXuListBean;
import com.garrario.module_news.entity.ZiXuType;

import io.reactivex.Flowable;

import java.util.HashMap;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NewsApi {

    /**
     * Sends all chosen category ids as one string field; the caller builds that string.
     */
    @POST("/public/api/consulting/classStateUpdate")
    @FormUrlEncoded
    Flowable<BaseResponse<String>> requestZiXuNav(@Field("userId") String userId,
                                                  @Field("catIds") String catIds);

    /**
     * The response carries the user's current and more category lists.
     */
    @POST("/public/api/consulting/class")
    @FormUrlEncoded
    Flowable<BaseResponse<ZiXuType>> getNewsNav(@Field("userId") String userId);

    /**
     * 资讯列表
     */
    @POST("/public/api/consulting/list")
    @FormUrlEncoded
    Flowable<BaseResponse<PageList<ZiXuListBean>>> getNoveltyList(@FieldMap HashMap<String, Object> parameMap);

    /**
     * 新闻点赞
     */
    @POST("/public/api/novelty/fabulous")
    @FormUrlEncoded
    Flowable<BaseResponse<String>> requestNoveltyOperate(@FieldMap HashMap<String, Object> parameMap);

    /**
     * 新闻点赞取消
     */
    @POST("/public/api/novelty/reduceZan")
    @FormUrlEncoded
    Flowable<BaseResponse<String>> requestNoveltyOperateCancel(@FieldMap HashMap<String, Object> parameMap);


}
