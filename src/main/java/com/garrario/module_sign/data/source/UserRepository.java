/*
 * Wraps the UserApi Retrofit calls for sign-in, logout, password change, verification codes,
 * protocol links, navigation and user details, and stores login results. Each request method
 * returns the api Flowable composed with RxSchedulers.io_main(). The login-with-IM variants first
 * build a body object from the phone, the secret, a fixed platform value and the client id. Saved
 * user data goes to UserNManager, while IM ids go to a private SharedPreferences file.
 */
package com.garrario.module_sign.data.source;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.garrario.module_base.base.AbsRepository;
import com.garrario.module_base.base.BaseResponse;
import com.garrario.module_base.config.UserNManager;
import com.garrario.module_base.entity.SearchBean;
import com.garrario.module_base.entity.UserInfoBean;
import com.garrario.module_base.entity.main.FirstNavigationBean;
import com.garrario.module_base.http.rx.RxSchedulers;
import com.garrario.module_base.util.ClientID;
import com.garrario.module_sign.data.net.UserApi;
import com.garrario.module_sign.data.pojo.LoginBean;
import com.garrario.module_sign.data.pojo.LoginPassParam;
import com.garrario.module_sign.data.pojo.LoginRequest;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

/**
 * des  用户相关Repository
 */
public class UserRepository extends AbsRepository {

    /**
     * Created once in the constructor through the base class's createApiNet and reused by every
     * request method.
     */
    private UserApi userApi;

    public UserRepository() {
        userApi = createApiNet(UserApi.class);
    }

    /**
     * 保存用户信息
     * @param userId
     * @param token
     * @param phone
     */
    public void saveUserInfo(String userId, String token, String phone){
        // Three separate setters on the shared UserNManager instance; the IM token is left
        // untouched, unlike in the four-argument overload.
        UserNManager.getUserNManager().setUserId(userId);
        UserNManager.getUserNManager().setToken(token);
        UserNManager.getUserNManager().setPhone(phone);
    }
    public void saveUserInfo(String userId, String token, String phone,String im_token){
        UserNManager.getUserNManager().setUserId(userId);
        UserNManager.getUserNManager().setToken(token);
        UserNManager.getUserNManager().setPhone(phone);
        // Only this overload also stores the IM token; both login flows in UserViewModel call it
        // with the token from the response.
        UserNManager.getUserNManager().setImToken(im_token);
    }
    /**
     * 保存IM信息
     * @param id
     * @param token
     */
    public void saveIMInfo(String id, String token){
        // Both keys go into the private "config" preferences through one editor; apply() updates
        // memory at once and writes to disk in the background, so the values are readable right
        // after this returns.
        Utils.getApp().getSharedPreferences("config", Context.MODE_PRIVATE)
                .edit().putString("id", id).putString("token", token).apply();
    }

    /**
     * APP非IM登录 (验证码登录)
     */
    public Flowable<BaseResponse<LoginBean>> verifyCodeLogin(String phone, String code) {
        return userApi
                .verifyCodeLogin(phone, code)
                .compose(RxSchedulers.io_main());
    }
    /**
     * APP非IM登录 (验证码登录) 带IM
     */
    public Flowable<BaseResponse<LoginBean>> verifyCodeLoginWithIM(String phone, String code) {
        // Builds the request body for the code login; platform is fixed to "2" and the client id
        // comes from ClientID, so callers only pass phone and code.
        LoginRequest request = new LoginRequest();
        request.setMobile(phone);
        request.setCode(code);
        request.setPlatform("2");
        request.setClientId(ClientID.getClientId());
        return userApi
                .verifyCodeLoginWithIM(request)
                .compose(RxSchedulers.io_main());
    }
    /**
     * APP非IM登录
     */
    public Flowable<BaseResponse<LoginBean>> phoneCodeLogin(String phone, String pass) {
        return userApi
                .phoneCodeLogin(phone, pass)
                .compose(RxSchedulers.io_main());
    }
    /**
     * APP非IM登录 带IM
     */
    public Flowable<BaseResponse<LoginBean>> phoneCodeLoginWithIM(String phone, String pass) {
        // Same pattern as the code login, but the password goes in through setPass.
        LoginPassParam param = new LoginPassParam();
        param.setMobile(phone);
        param.setPass(pass);
        param.setPlatform("2");
        param.setClientId(ClientID.getClientId());
        return userApi
                .phoneCodeLoginWithIM(param)
                .compose(RxSchedulers.io_main());
    }

    /**
     * 退出登录
     */
    public Flowable<BaseResponse<HashMap<String,String>>> loginOut(String userId, String token) {
        return userApi
                .loginOut(userId, token)
                .compose(RxSchedulers.io_main());
    }
    /**
     * 获取组织搜索记录
     */
    public Flowable<BaseResponse<List<SearchBean>>> searchOrgHistory(String userId, String type) {
        return userApi
                .searchOrgHistory(userId, type)
                .compose(RxSchedulers.io_main());
    }

    /**
     * 修改密码
     */
    public Flowable<BaseResponse<String>> revisePassWord(String phone,
                                                         String newPwd,
                                                         String code
    ) {
        return userApi
                .revisePassWord(phone, newPwd, code)
                .compose(RxSchedulers.io_main());
    }

    /**
     * 获取验证码
     */
    public Flowable<BaseResponse<String>> getVerifyCode(String phone) {
        return userApi
                .getVerifyCode(phone)
                .compose(RxSchedulers.io_main());
    }
    /**
     * 获取协议、隐私
     */
    public Flowable<BaseResponse<HashMap<String,String>>> getProtocolPrivacy() {
        // The os field is always sent as "Android"; callers cannot choose another platform.
        return userApi
                .getProtocolPrivacy("Android")
                .compose(RxSchedulers.io_main());
    }
    /**
     * 验证码校验
     */
    public Flowable<BaseResponse<HashMap<String,String>>> checkVerifyCode(String phoneNumber, String code) {
        return userApi
                .checkVerifyCode(phoneNumber, code)
                .compose(RxSchedulers.io_main());
    }

    /**
     * 获取一级导航
     */
    public Flowable<BaseResponse<List<FirstNavigationBean>>> getFirstNavigation() {
        // Takes the user id from the base repository's getUserId rather than a parameter; the api
        // method adds a Domain-Name header for the private domain.
        return userApi
                .getFirstNavigation(getUserId())
                .compose(RxSchedulers.io_main());
    }
    /**
     * 获取用户详情
     */
    public Flowable<BaseResponse<UserInfoBean>> getUserInfo() {
        // Sends both the stored user id and phone, read through the base class at call time.
        return userApi
                .getUserInfo(getUserId(),getPhone())
                .compose(RxSchedulers.io_main());
    }
}
