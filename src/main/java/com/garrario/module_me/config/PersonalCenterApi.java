/*
 * Retrofit service for the personal-center module: user profile, password and phone changes,
 * function lists, the user's posts, shares and activities, organization membership and admin
 * requests, web login and file uploads. Every method returns an RxJava Flowable of BaseResponse
 * wrapping the payload, and the request runs when the Flowable is subscribed. Form posts use
 * @FormUrlEncoded with @Field or @FieldMap, GETs use @Query or @QueryMap, and uploads use
 * @Multipart with @PartMap of RequestBody. Several methods add a Domain-Name header that names a
 * domain key rather than a host.
 */
package com.garrario.module_me.config;

import com.garrario.module_base.base.BaseResponse;
import com.garrario.module_base.entity.ActivityListBean;
import com.garrario.module_base.entity.UserInfoBean;
import com.garrario.module_base.entity.community.CommunityBean;
import com.garrario.module_base.entity.main.NoveltyListBean;
import com.garrario.module_base.entity.main.PageList;
import com.garrario.module_base.entity.main.PageRecordList;
import com.garrario.module_me.entity.ApplyRecordBean;
import com.garrario.module_me.entity.CommentBean;
import com.garrario.module_me.entity.FunctionAppBean;
import com.garrario.module_me.entity.ModifyManageBean;
import com.garrario.module_me.entity.UserSectionBean;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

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

public interface PersonalCenterApi {

    ///////////////////////////////////////////////////////////////////////////
    // 个人中心首页部分
    ///////////////////////////////////////////////////////////////////////////
    //函数功能： 获取个人版块功能
    @POST("/public/api/function/getFunction")
    @FormUrlEncoded
    Flowable<BaseResponse<UserSectionBean>> getUserMenu(@Field("userId") String userId);

    //函数功能： 获取用户信息
    @POST("/public/api/user/getUserInfo")
    @FormUrlEncoded
    Flowable<BaseResponse<UserInfoBean>> getUserInfo(@Field("userId") String userId,
                                                     @Field("telephone") String phone);

    //函数功能： 查询头像是否在审核中
    @GET("api/user/isAuditHeadPicture")
    Flowable<BaseResponse<Boolean>> isAuditHeadPicture(@QueryMap HashMap<String, Object> params);

    //函数功能： 查询用户是否设置密码
    @GET("/public/api/user/isSetPassword")
    Flowable<BaseResponse<Boolean>> checkUserPassword(@Query("userId") String userId);

    //函数功能： 修改用户密码
    @POST("/public/api/user/changePwdByPwd")
    @FormUrlEncoded
    Flowable<BaseResponse<String>> changeUserPassword(@FieldMap HashMap<String, Object> params);

    //函数功能： 修改用户手机号码
    @POST("/public/api/user/changePhone")
    @FormUrlEncoded
    Flowable<BaseResponse<String>> changeUserPhone(@FieldMap HashMap<String, Object> params);


    ///////////////////////////////////////////////////////////////////////////
    // 我的服务列表部分
    ///////////////////////////////////////////////////////////////////////////
    //函数功能： 获取我的服务列表
    @GET("/public/api/function/getFunctionListOfCurrentAndMore")
    Flowable<BaseResponse<FunctionAppBean>> getFunctionAppList(@Query("userId") String userId);

    //函数功能： 编辑我的服务列表
    @GET("/public/api/function/modeFunction")
    Flowable<BaseResponse<String>> postEditAppList(@Query("userId") String userId, @Query("functionIds") String functionIds);

    //函数功能： 修改昵称、头像
    @GET("/public/api/user/changeUserNameAndHeadPicture")
    Flowable<BaseResponse<String>> postChangeUser(@QueryMap HashMap<String, Object> params);


    ///////////////////////////////////////////////////////////////////////////
    // 我发布的、我分享的、我参与的模块
    ///////////////////////////////////////////////////////////////////////////
    //函数功能： 获取我发布的组织活动
    @POST("/private/api/activiti/eventsIPosted")
    @Headers("Domain-Name: private_domain")
    @FormUrlEncoded
    Flowable<BaseResponse<PageRecordList<ActivityListBean>>> getReleaseOrgActivity(@FieldMap HashMap<String, Object> params);

    //函数功能： 获取我发布的动态
    @POST("/public/api/my/myShare")
    @FormUrlEncoded
    Flowable<BaseResponse<PageList<NoveltyListBean>>> getNovelty(@FieldMap HashMap<String, Object> params);

    //函数功能： 删除我发布的动态
    @POST("/public/api/deleteNovelty")
    @FormUrlEncoded
    Flowable<BaseResponse<String>> getDeleteNovelty(@FieldMap HashMap<String, Object> params);

    //函数功能： 获取我发布的点评
    @POST("/public/api/my/myShare")
    @FormUrlEncoded
    Flowable<BaseResponse<PageList<CommentBean>>> getCommentActivity(@FieldMap HashMap<String, Object> params);

    //函数功能： 我的撤销评论
    @POST("/public/api/commentReply/deleteComment")
    @FormUrlEncoded
    Flowable<BaseResponse<String>> getDeleteComment(@FieldMap HashMap<String, Object> params);

    //函数功能： 获取我分享的活动
    @POST("/public/api/my/myShare")
    @FormUrlEncoded
    Flowable<BaseResponse<PageList<ActivityListBean>>> getShareActivity(@FieldMap HashMap<String, Object> params);

    //函数功能： 取消或删除活动
    @POST("/private/api/activiti/cancelAcitiviOrdeleteAcitivi")
    @FormUrlEncoded
    @Headers("Domain-Name: private_domain")
    Flowable<BaseResponse<String>> getDeleteActivity(@FieldMap HashMap<String, Object> params);

    /**
     * Form post under the private_domain key like the other activity deletions; the whole request
     * is the field map, and a form-encoded method with an empty map sends an empty body.
     */
    @POST("/private/api/activiti/deletereview")
    @FormUrlEncoded
    @Headers("Domain-Name: private_domain")
    Flowable<BaseResponse<String>> getDeleteReviewActivity(@FieldMap HashMap<String, Object> params);

    //函数功能：删除我分享的内容
    @POST("/public/api/my/deleteShare")
    @FormUrlEncoded
    Flowable<BaseResponse<String>> getDeleteShare(@FieldMap HashMap<String, Object> params);

    //函数功能： 获取我参与的活动
    @POST("/private/api/activiti/activitiesIParticipatedIn")
    @Headers("Domain-Name: private_domain")
    @FormUrlEncoded
    Flowable<BaseResponse<PageRecordList<ActivityListBean>>> getParticipateActivity(@FieldMap HashMap<String, Object> params);


    ///////////////////////////////////////////////////////////////////////////
    // 实名认证部分
    ///////////////////////////////////////////////////////////////////////////
    //函数功能： 上传证件图片
    @Multipart
    @POST("/card/insertreminder")
    Flowable<BaseResponse<String>> upIdCardFile(@PartMap HashMap<String, RequestBody> parts);

    ///////////////////////////////////////////////////////////////////////////
    // 组织管理部分
    ///////////////////////////////////////////////////////////////////////////
    //函数功能： 取消点赞、收藏、分享
    @POST("/public/api/novelty/reduceZan")
    @FormUrlEncoded
    Flowable<BaseResponse<String>> getCancelNovelty(@FieldMap HashMap<String, Object> params);
    //函数功能： 确认点赞、收藏、分享
    @POST("/public/api/novelty/fabulous")
    @FormUrlEncoded
    Flowable<BaseResponse<String>> getConfirmCollectLikeShare(@FieldMap HashMap<String, Object> params);

    //函数功能： 加入的组织列表
    @GET("/public/api/organize/addCommunityList")
    Flowable<BaseResponse<PageRecordList<CommunityBean>>> getJoinOrgList(@QueryMap HashMap<String, Object> params);

    //函数功能： 获取可执行直播的组织
    @GET("")
    Flowable<BaseResponse<PageRecordList<CommunityBean>>> getLiveBroadcastList(@Query("adminApplyId") String adminApplyId, @Query("userId") String userId);

    /**
     * Uses the private_out_domain key, unlike the private_domain used by the other organization
     * calls; orgId is a long and is sent as its decimal text in the query string.
     */
    @GET("/private/api/organize/quitCommunity")
    @Headers("Domain-Name: private_out_domain")
    Flowable<BaseResponse<String>> getOutOrgList(@Query("userId") String userId, @Query("orgId") long orgId);

    //函数功能： 管理的组织列表
    @GET("/private/api/menu/managedCommunityList")
    @Headers("Domain-Name: private_domain")
    Flowable<BaseResponse<PageRecordList<CommunityBean>>> getManageCommunity(@QueryMap HashMap<String, Object> params);

    /**
     * Paged list of applications to become a community admin, returned in the same PageRecordList
     * wrapper as the community lists; paging keys travel in the query map.
     */
    @GET("/private/api/organize/applyCommunityAdminRecord")
    @Headers("Domain-Name: private_domain")
    Flowable<BaseResponse<PageRecordList<ApplyRecordBean>>> getManageRecord(@QueryMap HashMap<String, Object> params);

    /**
     * Same path and parameters as getDeleteManageRecord; the two differ only in the payload type,
     * ModifyManageBean here and String there, so the response must parse as the one the caller
     * picks.
     */
    @GET("/private/api/organize/deleteApplyCommunityAdmin")
    @Headers("Domain-Name: private_domain")
    Flowable<BaseResponse<ModifyManageBean>> getModifyManageData(@Query("adminApplyId") String adminApplyId, @Query("userId") String userId);

    //函数功能： 小助手删除申请记录
    @GET("/private/api/organize/deleteApplyCommunityAdmin")
    @Headers("Domain-Name: private_domain")
    Flowable<BaseResponse<String>> getDeleteManageRecord(@Query("adminApplyId") String adminApplyId, @Query("userId") String userId);


    ///////////////////////////////////////////////////////////////////////////
    // web登录确认部分
    ///////////////////////////////////////////////////////////////////////////
    //函数功能： 扫描web端二维码
    @GET("/public/api/pc/login/scanResponseCode")
    Flowable<BaseResponse<String>> webLoginScanCode(@Query("code") String code);


    //函数功能： 确认登录
    @GET("/public/api/pc/login/confirmLogin")
    Flowable<BaseResponse<String>> webLoginConfirm(@Query("code") String code, @Query("isLogin") String isLogin, @Query("authToken") String authToken);

    /**
     * Each map key becomes a part name and its RequestBody the part's content; the file_upload
     * domain key routes it separately, and the response wraps a list of strings.
     */
    @Multipart
    @Headers("Domain-Name: file_upload")
    @POST("/public/api/file/filesUpload")
    Flowable<BaseResponse<List<String>>> uploadFiles(@PartMap HashMap<String, RequestBody> parts);

    /**
     * Form post under private_domain that creates or updates an admin application, with all fields
     * taken from the map.
     */
    @POST("/private/api/organize/addOrUpdateApplyCommunityAdmin")
    @FormUrlEncoded
    @Headers("Domain-Name: private_domain")
    Flowable<BaseResponse<String>> postApplyModify(@FieldMap HashMap<String, Object> params);
}
