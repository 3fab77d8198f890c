/*
 * Declares the Retrofit endpoints of the home module: school profile and organize data,
 * organization menus and branch lists, associations, clubs and commerce joining, community search
 * and its history, join and manager applications, file upload and navigation menus. Each method
 * returns a Flowable wrapping a BaseResponse, so a request goes out only once the Flowable is
 * subscribed. Every path under /private carries the header Domain-Name: private_domain, while the
 * /public and /api paths send none. Parameters travel as query strings on GETs, as form fields on
 * @FormUrlEncoded POSTs, as a caller-built RequestBody on @Body POSTs, or as named parts on the
 * one multipart upload.
 */
package com.garrario.module_home.data.net;

import com.garrario.module_base.base.BaseResponse;
import com.garrario.module_base.entity.SearchBean;
import com.garrario.module_base.entity.SearchResultBean;
import com.garrario.module_base.entity.community.CommunityBean;
import com.garrario.module_base.entity.home.HomeBean;
import com.garrario.module_base.entity.home.SecondNavigationBean;
import com.garrario.module_base.entity.main.FirstNavigationBean;
import com.garrario.module_base.entity.main.LabelBean;
import com.garrario.module_base.entity.main.PageRecordList;
import com.garrario.module_base.entity.main.TopNavCatManagerList;
import com.garrario.module_home.entity.AssOrClubPageBean;
import com.garrario.module_home.entity.BranchClubBean;
import com.garrario.module_home.entity.CommunityInfoBean;
import com.garrario.module_home.entity.CommunityJoinBean;
import com.garrario.module_home.entity.LeadBean;
import com.garrario.module_home.entity.MenuStructureBean;
import com.garrario.module_home.entity.OrganizationBean;
import com.garrario.module_home.entity.SchoolOverviewBean;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface SchoolApi {

    /**
     * 获取首页数据
     */
    @GET("/private/api/index/indexPageData")
    @Headers({"Domain-Name: private_domain"})
    Flowable<BaseResponse<HomeBean>> getHome(@QueryMap HashMap<String, Object> params);

    /**
     * 依据院校id获取学校信息
     */
    @FormUrlEncoded
    @Headers({"Domain-Name: private_domain"})
    @POST("/private/api/school/profile")
    Flowable<BaseResponse<SchoolOverviewBean>> getOverviewOrIntroduction(@FieldMap HashMap<String, Object> params);

    /**
     * 依据院校id获取学校班子
     */
    @FormUrlEncoded
    @Headers({"Domain-Name: private_domain"})
    @POST("/private/api/school/organize")
    Flowable<BaseResponse<List<LeadBean>>> getSchoolOrganize(@FieldMap HashMap<String, Object> params);

    /**
     * 获取左侧菜单分类 院载分类和校友分类
     */
    @GET("/private/api/organize/organizationalStructureNav")
    @Headers({"Domain-Name: private_domain"})
    Flowable<BaseResponse<MenuStructureBean>> getMenuStructureNav(@QueryMap HashMap<String, Object> params);

    /**
     * 获取校友列表(现在处理成获取院载和获取校友会的几合一接口,即 校友列表 院载列表 校友会列表接口在功能上基本一样，但稍有不同，未做分割)
     */
    @GET("/private/api/organize/organizationalStructureBranch")
    @Headers({"Domain-Name: private_domain"})
    Flowable<BaseResponse<OrganizationBean>> getStructureBranch(@QueryMap Map<String, Object> map);

    /**
     * 点赞
     */
    @POST("/public/api/novelty/fabulous")
    @FormUrlEncoded
    Flowable<BaseResponse<String>> requestNoveltyOperate(@FieldMap HashMap<String, Object> params);

    /**
     * 点赞取消
     */
    @POST("/public/api/novelty/reduceZan")
    @FormUrlEncoded
    Flowable<BaseResponse<String>> requestNoveltyOperateCancel(@FieldMap HashMap<String, Object> params);

    /**
     * 搜索记录
     */
    @GET("/public/api/organize/searchHistory")
    Flowable<BaseResponse<List<SearchBean>>> searchOrgHistory(@Query("userId") String userId, @Query("type") String type);

    /**
     * 创建校友会页面数据
     */
    @GET("/private/api/brand/createPage")
    @Headers({"Domain-Name: private_domain"})
    Flowable<BaseResponse<AssOrClubPageBean>> getCreateAssOrClubPage(@QueryMap Map<String, Object> map);

    /**
     * 创建校友会
     */
    @GET("/private/api/brand/create")
    @Headers({"Domain-Name: private_domain"})
    Flowable<BaseResponse<String>> postCreateAssOrClub(@QueryMap Map<String, Object> map);

    /**
     * 添加机构
     */
    @POST("/private/api/organize/add")
    @Headers({"Domain-Name: private_domain"})
    Flowable<BaseResponse<Object>> addOrganization(@Body RequestBody params);

    /**
     * 分支搜索
     */
    @GET("/private/api/function/OrgEntrance/getByCurrentOrgId")
    @Headers({"Domain-Name: private_domain"})
    Flowable<BaseResponse<List<BranchClubBean>>> getBranchClubList(@Query("orgId") String orgId);

    /**
     * 获取协会或俱乐部列表
     */
    @GET("/private/api/brand/clubList")
    @Headers({"Domain-Name: private_domain"})
    Flowable<BaseResponse<OrganizationBean>> getAssociationOrClubList(@QueryMap Map<String, Object> map);

    /**
     * 获取机构加入页面的数据
     */
    @GET("/private/api/organize/addPageData")
    @Headers({"Domain-Name: private_domain"})
    Flowable<BaseResponse<CommunityJoinBean>> getOrganizationPage(@QueryMap HashMap<String, Object> params);

    /**
     * 加入商企
     */
    @GET("/private/api/brand/addCommerce")
    @Headers({"Domain-Name: private_domain"})
    Flowable<BaseResponse<String>> postAddCommerce(@QueryMap Map<String, Object> map);

    /**
     * 申请成为社区管理员
     */
    @FormUrlEncoded
    @Headers({"Domain-Name: private_domain"})
    @POST("/private/api/organize/applyCommunityAdminV1")
    Flowable<BaseResponse<String>> applyManager(@FieldMap HashMap<String, Object> params);

    /**
     * 申请加入社区
     */
    @Headers({"Domain-Name: private_domain"})
    @POST("/private/api/function/communityadd/addCommunity")
    Flowable<BaseResponse<String>> applyJoinOrg(@Body RequestBody body);

    /**
     * 获取加入社区的信息
     */
    @GET("/private/api/function/communityadd/getInfo")
    @Headers({"Domain-Name: private_domain"})
    Flowable<BaseResponse<CommunityInfoBean>> applyJoinOrgInfo(@QueryMap HashMap<String, Object> params);

    /**
     * 获取人脸是否注册过
     */
    @POST("/private/api/organize/addFaceRecognition")
    @Headers({"Domain-Name: private_domain"})
    Flowable<BaseResponse<String>> addFaceRecognition(@Body RequestBody body);

    /**
     * 获取标签列表
     */
    @GET("/public/api/index/interestedCommunity")
    Flowable<BaseResponse<List<LabelBean>>> getLabel();

    /**
     * 添加个人信息
     */
    @FormUrlEncoded
    @POST("/api/guide/addPersonInfo")
    Flowable<BaseResponse<String>> addPersonInfo(@Field("type") String type, @Field("name") String name,
                                                 @Field("provinceId") String provinceId, @Field("cityId") String cityId,
                                                 @Field("companyType") String companyType);

    /**
     * 搜索
     */
    @GET("/public/api/guide/searchCommunity")
    Flowable<BaseResponse<List<SearchResultBean>>> searchCommunity(@Query("keyWord") String keyword,
                                                                   @Query("type") String type, @Query("userId") String userId);

    /**
     * 添加搜索记录
     */
    @GET("/public/api/organize/addOrganize")
    Flowable<BaseResponse<String>> createCommunityHis(@Query("keyWord") String keyWord,
                                                      @Query("type") String type, @Query("userId") String userId,
                                                      @Query("communityId") String communityId);

    /**
     * 搜索历史
     */
    @GET("/public/api/organize/searchHistory")
    Flowable<BaseResponse<List<SearchResultBean>>> searchHistory(@Query("type") String type,
                                                                 @Query("userId") String userId);

    /**
     * 删除搜索历史
     */
    @FormUrlEncoded
    @POST("/public/api/organize/deleteSearchHistory")
    Flowable<BaseResponse<String>> searchHistoryDelete(@Field("type") String type,
                                                       @Field("userId") String userId);

    /**
     * 创建自建社区
     */
    @FormUrlEncoded
    @POST("/api/guide/createCommunity")
    Flowable<BaseResponse<SearchResultBean>> createCommunity(@Field("keyWord") String keyWord,
                                                             @Field("type") String type, @Field("userId") String userId);

    /**
     * 多id文件上传
     */
    @Multipart
    @Headers({"Domain-Name: private_domain"})
    @POST("/private/api/file/filesUpload")
    Flowable<BaseResponse<List<String>>> upIdCardFile(@PartMap HashMap<String, RequestBody> params);


    /**
     * 菜单资源获取
     */
    @GET("/private/api/menu/indexTopNav")
    @Headers({"Domain-Name: private_domain"})
    Flowable<BaseResponse<List<FirstNavigationBean>>> getFirstNavigation(@Query("userId") String userId);

    /**
     * 菜单资源获取
     */
    @GET("/private/api/menu/indexOrganizeList")
    @Headers({"Domain-Name: private_domain"})
    Flowable<BaseResponse<SecondNavigationBean>> getSecondNavigation(@QueryMap HashMap<String, Object> params);

    /**
     * 获取社区首页分类列表
     */
    @GET("/private/api/menu/indexTopNavCat")
    @Headers({"Domain-Name: private_domain"})
    Flowable<BaseResponse<TopNavCatManagerList>> getIndexTopNavCat(@Query("userId") String userId);

    /**
     * 社区首页分类编辑
     */
    @FormUrlEncoded
    @POST("/private/api/menu/indexTopNavCatEdit")
    @Headers({"Domain-Name: private_domain"})
    Flowable<BaseResponse<String>> indexTopNavCatEdit(@Field("catIds") String catIds, @Field("userId") String userId);

    /**
     * 获取管理社区列表
     */
    @GET("/private/api/menu/managedCommunityList")
    @Headers({"Domain-Name: private_domain"})
    Flowable<BaseResponse<PageRecordList<CommunityBean>>> getManageCommunity(@QueryMap HashMap<String, Object> params);
}
