/*
 * Retrofit service declaring the live module's HTTP endpoints, each returning an RxJava Flowable
 * of a BaseResponse wrapper. Requests are sent in three ways: as form-encoded fields, as a raw
 * OkHttp RequestBody, or as a typed parameter object that the configured converter serializes.
 * Several methods carry a fixed "Domain-Name: live_broadcast" header, and the two playback-URL
 * methods take a caller-built header map. queryCourseListData and searchSourseData post to the
 * same course list path with different parameter types.
 */
package com.garrario.module_live;

import com.garrario.module_base.base.BaseResponse;
import com.garrario.module_base.entity.IndexBannerInfoListBean;
import com.garrario.module_base.entity.main.LivePageList;
import com.garrario.module_base.entity.main.PageList;
import com.garrario.module_live.entity.BroadcastDetailBean;
import com.garrario.module_live.entity.BroadcastTypeBean;
import com.garrario.module_live.entity.CourseInfoBean;
import com.garrario.module_live.entity.LiveHomeDataBean;
import com.garrario.module_live.entity.param.HomeListParam;
import com.garrario.module_live.entity.param.QueryCourseParam;
import com.garrario.module_live.entity.param.SearchCourseParam;

import io.reactivex.Flowable;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Methods without the Domain-Name header go to the path as given on whatever base URL the Retrofit
 * instance was built with.
 */
public interface LiveApi {
    /**
     * Posts four form fields to the fabulous path; the int state is sent as its decimal text.
     */
    @FormUrlEncoded
    @POST("/novelty/fabulous")
    Flowable<BaseResponse<String>> shareLive(@Field("noveltyId") String noveltyId,
                                             @Field("userId") String userId,
                                             @Field("category") String category,
                                             @Field("state") int state);


    /**
     * Every map entry becomes a form field, with values written through their string form;
     * Retrofit rejects a null key or value here with an exception when the call is built.
     */
    @FormUrlEncoded
    @POST("/my/myShare")
    Flowable<BaseResponse<PageList<CourseInfoBean>>> getShareActivity(@FieldMap HashMap<String, Object> map);

    //轮播图
    @FormUrlEncoded
    @POST("/banner/getBannerByOrgId")
    public Flowable<BaseResponse<IndexBannerInfoListBean>> getBannerByOrgId(@Field("orgId") String orgId
            , @Field("useType") String useType);

    //获取token
    @Headers("Domain-Name: live_broadcast")
    @POST("/user/api/user/syn")
    public Flowable<BaseResponse<HashMap<String, String>>> getLiveToken(@Body RequestBody body);


    //   直播
    @Headers("Domain-Name: live_broadcast")
    @POST("/course/api/course/home/list")
    Flowable<BaseResponse<LiveHomeDataBean>> requestHomeListData(@Body HomeListParam param);

    //   查找资源列表
    @Headers("Domain-Name: live_broadcast")
    @POST("/course/api/course/list")
    Flowable<BaseResponse<LivePageList<CourseInfoBean>>> queryCourseListData(@Body QueryCourseParam bean);
    //    直播类型
    @Headers("Domain-Name: live_broadcast")
    @POST("/course/auth/course/api/mylist")
    public Flowable<BaseResponse<BroadcastTypeBean>> liveBroadcastType(@Body RequestBody body);
    /**
     * Takes the same raw-body style as liveBroadcastType but targets the delete path, and its data
     * payload is only a String.
     */
    @Headers("Domain-Name: live_broadcast")
    @POST("/course/auth/course/api/deleteMyCourse")
    public Flowable<BaseResponse<String>> liveBroadcastTypeDelete(@Body RequestBody body);

    //搜索直播资源列表
    @Headers("Domain-Name: live_broadcast")
    @POST("/course/api/course/list")
    Flowable<BaseResponse<LivePageList<CourseInfoBean>>> searchSourseData(@Body SearchCourseParam param);

    //    直播详情
    @Headers("Domain-Name: live_broadcast")
    @POST("/course/api/course/view")
    public Flowable<BaseResponse<BroadcastDetailBean>> liveBroadcastDetail(@Body RequestBody body);


    //    获取直播私有key
    @GET("/api/common/coursePrivateKey")
    public Flowable<BaseResponse<HashMap<String, String>>> getPrivateKey(@QueryMap HashMap<String, Object> hashMap);

    //    获取直播地址
    @POST("/course/auth/course/live/url")
    public Flowable<BaseResponse<HashMap<String, String>>> getLiveBroadcastUrl(
            @HeaderMap HashMap<String, String> hashMap,
            @Body RequestBody body);

    //    获取回播地址
    @POST("/course/auth/course/recording/url")
    public Flowable<BaseResponse<HashMap<String, String>>> getLiveBroadcastRecordUrl(
            @HeaderMap HashMap<String, String> hashMap,
            @Body RequestBody body
    );
}
