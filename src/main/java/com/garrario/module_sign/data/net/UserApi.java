package com.garrario.module_sign.data.net;

import com.garrario.module_base.base.BaseResponse;
import com.garrario.module_base.entity.SearchBean;
import com.garrario.module_base.entity.UserInfoBean;
import com.garrario.module_base.entity.main.FirstNavigationBean;
import com.garrario.module_sign.data.pojo.LoginBean;
import com.garrario.module_sign.data.pojo.LoginPassParam;
import com.garrario.module_sign.data.pojo.LoginRequest;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * des  用户相关Api
 */
public interface UserApi {

    /**
     * APP非IM登录
     * @param phone
     * @param pass
     * @return
     */
    @FormUrlEncoded
    @POST("/public/api/login-pass")
    Flowable<BaseResponse<LoginBean>> phoneCodeLogin(@Field("phone") String phone,
                                                     @Field("password") String pass);

    /**
     * APP非IM登录带IM
     * @return
     */
    @POST("/public/api/login-pass-im")
    Flowable<BaseResponse<LoginBean>> phoneCodeLoginWithIM(@Body LoginPassParam loginPassParam);

    /**
     * APP非IM登录 (验证码登录)
     * @param phone
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("/public/api/login-code")
    Flowable<BaseResponse<LoginBean>> verifyCodeLogin(@Field("phone") String phone,
                                                      @Field("code") String code);

    /**
     * APP非IM登录  (验证码登录)带IM
     * @return
     */
    @POST("/public/api/login-code-im")
    Flowable<BaseResponse<LoginBean>> verifyCodeLoginWithIM(@Body LoginRequest loginRequest);

    /**退出登录*/
    @FormUrlEncoded
    @POST("/public/api/exit")
    Flowable<BaseResponse<HashMap<String,String>>> loginOut(@Field("userId") String userId,
                                                            @Field("token") String token);
    /**组织搜索记录*/
    @GET("/public/api/organize/searchHistory")
    Flowable<BaseResponse<List<SearchBean>>> searchOrgHistory(@Query("userId") String userId,
                                                              @Query("type") String type
    );

    /**修改密码 */
    @FormUrlEncoded
    @POST("/public/api/changePwd")
    Flowable<BaseResponse<String>> revisePassWord(@Field("telephone") String phone,
                                                    @Field("newPwd") String newPwd,
                                                    @Field("code") String code
    );


    /**获取验证码*/
    @GET("/public/api/code/getCode")
    Flowable<BaseResponse<String>> getVerifyCode(@Query("phoneNumber") String phoneNumber);

    /**获取协议、隐私 Android*/
    @FormUrlEncoded
    @POST("/public/api/dynamicPath/getUrl")
    Flowable<BaseResponse<HashMap<String,String>>> getProtocolPrivacy(@Field("os") String os);

    /**校验验证码*/
    @FormUrlEncoded
    @POST("/public/api/code/verifyCode")
    Flowable<BaseResponse<HashMap<String,String>>> checkVerifyCode(@Field("phoneNumber") String phoneNumber,
                                                                   @Field("code") String code);

    /**获取一级导航*/
    @Headers({"Domain-Name: private_domain"})
    @GET("/private/api/menu/indexTopNav")
    Flowable<BaseResponse<List<FirstNavigationBean>>> getFirstNavigation(
            @Query("userId") String userId);

    /**获取用户详情*/
    @FormUrlEncoded
    @POST("/public/api/user/getUserInfo")
    Flowable<BaseResponse<UserInfoBean>> getUserInfo(
            @Field("userId") String userId,
            @Field("telephone") String telephone
    );

}
