/*
 * Retrofit declaration of the main module's HTTP endpoints, each returning a Flowable of
 * BaseResponse that wraps the parsed payload. Paths under /public are sent plain. The three under
 * /private (top navigation, second-level navigation and home data) also carry a static Domain-Name
 * header with the value private_domain. Query-string calls take either named @Query arguments or a
 * caller-built HashMap through @QueryMap, whose keys become parameter names as given. getUserInfo
 * and requestAppUpdate are form-encoded POSTs, while postEnterLabel posts a prebuilt RequestBody
 * unchanged.
 */
package com.garrario.module_main.data.net;

import com.garrario.module_base.base.BaseResponse;
import com.garrario.module_base.entity.AppVersionInfoBean;
import com.garrario.module_base.entity.SearchBean;
import com.garrario.module_base.entity.SearchResultBean;
import com.garrario.module_base.entity.UserInfoBean;
import com.garrario.module_base.entity.advert.AdvertBean;
import com.garrario.module_base.entity.community.CommunityBean;
import com.garrario.module_base.entity.home.HomeBean;
import com.garrario.module_base.entity.home.SecondNavigationBean;
import com.garrario.module_base.entity.main.FirstNavigationBean;
import com.garrario.module_base.entity.main.LabelBean;
import com.garrario.module_base.entity.main.PageRecordList;
import com.garrario.module_main.data.entity.SchoolBean;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Argument order matters where two methods share a path. searchOrgHistory takes userId then type,
 * while searchBrowse takes type then userId. Both hit /public/api/organize/searchHistory but parse
 * the result as different lists, SearchBean versus SearchResultBean. Retrofit names each parameter
 * from its annotation, not its position, so swapping arguments at a call site sends the wrong
 * values with no error. addSearchOrganize is a GET, so its whole map goes into the query string
 * rather than a body. getLabel and getAdvertising take no arguments.
 */
public interface MainPagerApi {

    /**
     * 描述：获取社区列表
     */
    @GET("/public/api/pageCommunities")
    Flowable<BaseResponse<PageRecordList<SchoolBean>>> getSchoolList(@QueryMap HashMap<String, Object> params);

    /**
     * 描述：引导页搜索
     */
    @GET("/public/api/guide/searchCommunity")
    Flowable<BaseResponse<List<SearchBean>>> getGuideSearch(@Query("type") String type, @Query("keyWord") String keyword, @Query("userId") String userId);

    /**
     * 描述：获取兴趣标签集合
     */
    @GET("/public/api/index/interestedCommunity")
    Flowable<BaseResponse<List<LabelBean>>> getLabel();

    /**
     * 描述：进入标签
     */
    @POST("/public/api/index/open")
    Flowable<BaseResponse<List<String>>> postEnterLabel(@Body RequestBody requestBody);


    /**
     * 描述：获取一级导航
     */
    @GET("/private/api/menu/indexTopNav")
    @Headers({"Domain-Name: private_domain"})
    Flowable<BaseResponse<List<FirstNavigationBean>>> getFirstNavigation(@Query("userId") String userId);


    /**
     * 描述：获取二级导航
     */
    @GET("/private/api/menu/indexOrganizeList")
    @Headers({"Domain-Name: private_domain"})
    Flowable<BaseResponse<SecondNavigationBean>> getSecondNavigation(@QueryMap HashMap<String, Object> params);


    /**
     * 描述：获取首页数据
     */
    @GET("/private/api/index/indexPageData")
    @Headers({"Domain-Name: private_domain"})
    Flowable<BaseResponse<HomeBean>> getHome(@QueryMap HashMap<String, Object> params);


    /**
     * 描述：查询历史搜索组织数据
     */
    @GET("/public/api/organize/searchHistory")
    Flowable<BaseResponse<List<SearchBean>>> searchOrgHistory(@Query("userId") String userId, @Query("type") String type);

    /**
     * 描述：获取用户组织浏览记录
     */
    @GET("/public/api/organize/searchHistory")
    Flowable<BaseResponse<List<SearchResultBean>>> searchBrowse(@Query("type") String type, @Query("userId") String userId);


    /**
     * 描述：新增搜索组织数据
     */
    @GET("/public/api/organize/addOrganize")
    Flowable<BaseResponse<String>> addSearchOrganize(@QueryMap HashMap<String, Object> params);

    /**
     * 描述：获取用户数据
     */
    @FormUrlEncoded
    @POST("/public/api/user/getUserInfo")
    Flowable<BaseResponse<UserInfoBean>> getUserInfo(@Field("userId") String userId, @Field("telephone") String telephone);


    /**
     * 描述：获取最近参与的组织
     */
    @GET("/public/api/organize/addCommunityList")
    Flowable<BaseResponse<PageRecordList<CommunityBean>>> getJoinOrgList(@QueryMap HashMap<String, Object> params);


    /**
     * 广告
     */
    @GET("/public/api/advertising/getAdvertising")
    Flowable<BaseResponse<AdvertBean>> getAdvertising();


    /**
     * @说明 判断当前应用是否为最新版
     */
    @FormUrlEncoded
    @POST("/public/api/sysVersion/findSysVersionByOsV2")
    Flowable<BaseResponse<AppVersionInfoBean>> requestAppUpdate(@FieldMap HashMap<String, Object> body);

}
