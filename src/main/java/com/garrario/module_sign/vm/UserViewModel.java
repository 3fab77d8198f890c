/*
 * Drives the sign-in screens: each public method subscribes to a UserRepository Flowable,
 * registers the subscription with addDisposable and publishes the result through a
 * MutableLiveData. On success, both IM login methods save user and IM data, post the login event
 * and then fetch the organization search history, whose result lands in searchOrgLiveData. Logout,
 * password change, code sending and protocol links each have their own LiveData, created lazily by
 * its getter.
 */
package com.garrario.module_sign.vm;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.garrario.module_base.base.AbsViewModel;
import com.garrario.module_base.entity.EventKey;
import com.garrario.module_base.entity.SearchBean;
import com.garrario.module_base.http.rx.RxSubscriber;
import com.garrario.module_sign.data.pojo.LoginBean;
import com.garrario.module_sign.data.source.UserRepository;

import java.util.HashMap;
import java.util.List;

/**
 * des  用户相关（登录、注册）操作
 */
public class UserViewModel extends AbsViewModel<UserRepository> {

    /**
     * Unlike the other LiveData fields, this one is created eagerly, so its getter needs no null
     * check.
     */
    private MutableLiveData<List<SearchBean>> searchOrgLiveData = new MutableLiveData<>();
    private MutableLiveData<HashMap<String,String>> mLoginOutLiveData;
    private MutableLiveData<String> mRevisePassLiveData;
    private MutableLiveData<String> mSendVerifyCodeLiveData;
    private MutableLiveData<HashMap<String,String>> mProtocolPrivacyLiveData;

    public MutableLiveData<List<SearchBean>> getSearchOrgLiveData() {
        return searchOrgLiveData;
    }
    /**
     * Lazy getter: the LiveData is built on first call, whether from an observer or from the
     * success callback, so both get the same instance.
     */
    public MutableLiveData<String> getRevisePassLiveData() {
        if (mRevisePassLiveData == null) {
            mRevisePassLiveData = new MutableLiveData<>();
        }
        return mRevisePassLiveData;
    }
    public MutableLiveData<String> getSendVerifyCodeLiveData() {
        if (mSendVerifyCodeLiveData == null) {
            mSendVerifyCodeLiveData = new MutableLiveData<>();
        }
        return mSendVerifyCodeLiveData;
    }
    public MutableLiveData<HashMap<String, String>> getLoginOutLiveData() {
        if (mLoginOutLiveData == null) {
            mLoginOutLiveData = new MutableLiveData<>();
        }
        return mLoginOutLiveData;
    }
    public MutableLiveData<HashMap<String, String>> getProtocolPrivacyLiveData() {
        if (mProtocolPrivacyLiveData == null) {
            mProtocolPrivacyLiveData = new MutableLiveData<>();
        }
        return mProtocolPrivacyLiveData;
    }
    public UserViewModel(Application application) {
        super(application);
    }

    /**
     * phone is final because the anonymous subscriber captures it; it is saved as the user's phone
     * instead of a phone from the response.
     */
    public void phoneCodeLoginWithIM(final String phone, String pass) {
        addDisposable(mRepository.phoneCodeLoginWithIM(phone, pass)
                .subscribeWith(new RxSubscriber<LoginBean>("single_progress", mAbsViewModel,1) {
                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        /**成功*/
                        /**保存用户信息*/
                        mRepository.saveUserInfo(loginBean.getUserId(), loginBean.getToken(), phone, loginBean.getIm_token());
                        // Writes the same id and IM token to the private config preferences as
                        // well; all saving finishes before the login event is posted, so whatever
                        // reacts to it can read them.
                        mRepository.saveIMInfo(loginBean.getUserId(), loginBean.getIm_token());
                        /**发布登录事件*/
                        EventKey.EventTool.postLoginEvent();
                        searchOrgHistory(loginBean.getUserId(), "");
                    }
                })
        );
    }
    /**
     * 登录-验证码登录(带IM)
     */
    public void verifyCodeLoginWithIM (final String phone, String code) {
        // Mirrors phoneCodeLoginWithIM step for step; only the repository call differs, taking the
        // verification code instead of the password.
        addDisposable(mRepository.verifyCodeLoginWithIM(phone, code)
                .subscribeWith(new RxSubscriber<LoginBean>("single_progress", mAbsViewModel,1) {
                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        /**成功*/
                        /**保存用户信息*/
                        mRepository.saveUserInfo(loginBean.getUserId(), loginBean.getToken(), phone, loginBean.getIm_token());
                        mRepository.saveIMInfo(loginBean.getUserId(), loginBean.getIm_token());
                        /**发布登录事件*/
                        EventKey.EventTool.postLoginEvent();
                        // Chains the history fetch with the id from the response, not one read
                        // back from storage, and passes an empty type.
                        searchOrgHistory(loginBean.getUserId(), "");
                    }
                })
        );
    }
    /**
     * 组织搜索记录
     */
    private void searchOrgHistory(String userId,String type) {
        // Private, so it is reached only after a successful IM login, whose callback supplies the
        // user id.
        addDisposable(mRepository.searchOrgHistory(userId,type)
                .subscribeWith(new RxSubscriber<List<SearchBean>>("merge_progress", mAbsViewModel, 0) {
                    @Override
                    public void onSuccess(List<SearchBean> searchBeans) {
                        getSearchOrgLiveData().setValue(searchBeans);
                    }
                })
        );
    }

    /**
     * 退出登录
     */
    public void loginOut(String userId,String token) {
        addDisposable(mRepository.loginOut(userId,token)
                .subscribeWith(new RxSubscriber<HashMap<String, String>>() {
                    @Override
                    public void onSuccess(HashMap<String, String> hashMap) {
                        getLoginOutLiveData().setValue(hashMap);
                    }
                })
        );
    }

    /**
     * 修改密码
     */
    public void revisePassWord(String phone, String newPwd,String code) {
        addDisposable(mRepository.revisePassWord(phone, newPwd,code)
                .subscribeWith(new RxSubscriber<String>("single_progress", mAbsViewModel){
                    @Override
                    public void onSuccess(String hashMap) {
                        // Despite the parameter name, the value is the String payload of the
                        // response.
                        getRevisePassLiveData().setValue(hashMap);
                    }
                })
        );
    }
    /**
     * 获取验证码
     */
    public void getVerifyCode(String phoneNumber) {
        addDisposable(mRepository.getVerifyCode(phoneNumber)
                .subscribeWith(new RxSubscriber<String>() {
                    @Override
                    public void onSuccess(String hashMap) {
                        getSendVerifyCodeLiveData().setValue(hashMap);
                    }

                    @Override
                    protected void onEmpty() {
                        getSendVerifyCodeLiveData().setValue(null);
                    }
                })
        );
    }

    /**
     * 校验验证码
     */
    public void checkVerifyCode(String phoneNumber,String code) {
        addDisposable(mRepository.checkVerifyCode(phoneNumber,code)
                .subscribeWith(new RxSubscriber<HashMap<String, String>>() {
                    @Override
                    public void onSuccess(HashMap<String, String> hashMap) {

                    }

                })
        );
    }
    /**
     * 获取协议、隐私
     */
    public void getProtocolPrivacy() {
        // The result map comes from the repository call that always sends the "Android" os field.
        addDisposable(mRepository.getProtocolPrivacy()
                .subscribeWith(new RxSubscriber<HashMap<String, String>>() {
                    @Override
                    public void onSuccess(HashMap<String, String> hashMap) {
                        getProtocolPrivacyLiveData().setValue(hashMap);
                    }

                })
        );
    }
}
