/*
 * Loads user info, the personal-centre menu and the function-app list into lazily created shared
 * LiveData. It also sends password, phone, profile, app-list, ID-photo upload and web-login QR
 * requests through PersonalCenterRepository. Shared loads write through a getter, so a view may
 * observe before or after the request. One-off operations return a new LiveData per call that the
 * caller observes for that single result. Loading hints go to RxSubscriber as "loading",
 * "multiState" or "single_progress" with mAbsViewModel, or are left out. Several requests override
 * onEmpty or onError to post "" or "0", so their observer still gets a value when no payload or a
 * failure comes back.
 */
package com.garrario.module_me.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.garrario.module_base.base.AbsViewModel;
import com.garrario.module_base.config.UserNManager;
import com.garrario.module_base.entity.UserInfoBean;
import com.garrario.module_base.http.rx.RxSubscriber;
import com.garrario.module_me.entity.FunctionAppBean;
import com.garrario.module_me.entity.UserSectionBean;
import com.garrario.module_me.repository.PersonalCenterRepository;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人中心
 */
public class PersonalCenterViewModel extends AbsViewModel<PersonalCenterRepository> {
    //个人信息
    private MutableLiveData<UserInfoBean> mUserInfoLiveData;
    //修改用户信息
    private MutableLiveData<String> mChangeUserLiveData;
    //个人中心列表
    private MutableLiveData<UserSectionBean> mUserMenuLiveData;
    //判断用户头像是否被审核
    private MutableLiveData<Boolean> mIsAuditHeadPicLiveData;
    //应用列表
    private MutableLiveData<FunctionAppBean> mFunctionAppListLiveData;
    //图片上传
    private MutableLiveData<String> mUpLoadFileLiveDat;

    public PersonalCenterViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Receives the first string returned by the upload in upIdCardFile.
     */
    public MutableLiveData<String> getUpLoadFileLiveData() {
        if (mUpLoadFileLiveDat == null) {
            mUpLoadFileLiveDat = new MutableLiveData<>();
        }
        return mUpLoadFileLiveDat;
    }

    public MutableLiveData<UserInfoBean> getUserInfoLiveData() {
        if (mUserInfoLiveData == null) {
            mUserInfoLiveData = new MutableLiveData<>();
        }
        return mUserInfoLiveData;
    }

    public MutableLiveData<UserSectionBean> getUserMenuLiveData() {
        if (mUserMenuLiveData == null) {
            mUserMenuLiveData = new MutableLiveData<>();
        }
        return mUserMenuLiveData;
    }

    public MutableLiveData<String> getChangeUserLiveData() {
        if (mChangeUserLiveData == null) {
            mChangeUserLiveData = new MutableLiveData<>();
        }
        return mChangeUserLiveData;
    }


    public MutableLiveData<Boolean> getIsAuditHeadPicLiveData() {
        if (mIsAuditHeadPicLiveData == null) {
            mIsAuditHeadPicLiveData = new MutableLiveData<>();
        }
        return mIsAuditHeadPicLiveData;
    }

    public MutableLiveData<FunctionAppBean> getFunctionAppListLievData() {
        if (mFunctionAppListLiveData == null) {
            mFunctionAppListLiveData = new MutableLiveData<>();
        }
        return mFunctionAppListLiveData;
    }


    /**
     * 用户信息
     */
    public void getUserInfo() {
        // Uses the plain RxSubscriber constructor, so no loading hint is passed; each call
        // overwrites the shared user-info value.
        addDisposable(mRepository.getUserInfo().subscribeWith(new RxSubscriber<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean entity) {
                getUserInfoLiveData().setValue(entity);
            }
        }));
    }

    /**
     * 检查用户密码
     */
    public MutableLiveData<Boolean> checkUserPassword() {
        // The holder exists before the request starts, so it is returned empty and gets the
        // Boolean later; since every call makes a new holder, only the returned instance receives
        // this answer.
        MutableLiveData<Boolean> isSetPassword = new MutableLiveData<>();
        addDisposable(mRepository.checkUserPassword().subscribeWith(new RxSubscriber<Boolean>("loading", mAbsViewModel) {
            @Override
            public void onSuccess(Boolean entity) {
                isSetPassword.setValue(entity);
            }
        }));
        return isSetPassword;
    }

    /**
     * 修改用户密码
     */
    public MutableLiveData<String> changeUserPassword(String oldPwd, String newPwd) {
        MutableLiveData<String> passwordResult = new MutableLiveData<>();
        addDisposable(mRepository.changeUserPassword(oldPwd, newPwd).subscribeWith(new RxSubscriber<String>("loading", mAbsViewModel) {
            @Override
            public void onSuccess(String entity) {
                passwordResult.setValue(entity);
            }
        }));
        return passwordResult;
    }

    /**
     * 更换用户手机号
     */
    public MutableLiveData<String> changeUserPhone(String phone, String smsCode) {
        MutableLiveData<String> changeResult = new MutableLiveData<>();
        addDisposable(mRepository.changeUserPhone(phone, smsCode).subscribeWith(new RxSubscriber<String>("loading", mAbsViewModel) {
            @Override
            public void onSuccess(String entity) {
                changeResult.setValue(entity);
            }

            @Override
            protected void onEmpty() {
                // super.onEmpty() runs first for the base handling, then "" is posted so the
                // caller waiting on this one-shot LiveData still learns the request ended with no
                // body.
                super.onEmpty();
                changeResult.setValue("");
            }
        }));
        return changeResult;
    }


    /**
     * 个人中心
     */
    public void getUserMenu() {
        addDisposable(mRepository.getUserMenu().subscribeWith(new RxSubscriber<UserSectionBean>("multiState", mAbsViewModel) {
            @Override
            public void onSuccess(UserSectionBean entity) {
                getUserMenuLiveData().setValue(entity);
            }
        }));
    }

    /**
     * 修改用户信息
     */
    public void postChangeUser(HashMap<String, Object> params) {
        // Unlike the one-shot methods, this writes to the shared getChangeUserLiveData, so a
        // screen observing it sees every profile change, with "" standing for an empty response.
        addDisposable(mRepository.postChangeUser(params).subscribeWith(new RxSubscriber<String>("single_progress", mAbsViewModel) {
            @Override
            public void onSuccess(String entity) {
                getChangeUserLiveData().setValue(entity);
            }

            @Override
            protected void onEmpty() {
                super.onEmpty();
                getChangeUserLiveData().setValue("");
            }
        }));
    }

    //判断用户头像是否被审核，目前固定为未审核
    public void isAuditHeadPicture() {
        HashMap<String, String> params = new HashMap<>();
        params.put("telephone", UserNManager.getUserNManager().getPhone());
        // Posted synchronously without any repository call, so an observer has false as soon as
        // this method returns.
        getIsAuditHeadPicLiveData().setValue(false);
    }

    /**
     * 获取应用列表
     */
    public void getFunctionAppList() {
        addDisposable(mRepository.getFunctionAppList().subscribeWith(new RxSubscriber<FunctionAppBean>("multiState", mAbsViewModel) {
            @Override
            public void onSuccess(FunctionAppBean entity) {
                getFunctionAppListLievData().setValue(entity);
            }
        }));
    }

    /**
     * 修改应用列表
     */
    public MutableLiveData<String> postEditAppList(String ids) {
        MutableLiveData<String> editResult = new MutableLiveData<>();
        addDisposable(mRepository.postEditAppList(ids).subscribeWith(new RxSubscriber<String>("single_progress", mAbsViewModel) {
            @Override
            public void onSuccess(String entity) {
                editResult.setValue(entity);
            }

            // Unlike changeUserPhone and postChangeUser, this onEmpty posts "" without calling
            // super.onEmpty() first.
            @Override
            protected void onEmpty() {
                editResult.setValue("");
            }
        }));
        return editResult;

    }


    /**
     * 证件照上传
     */
    public void upIdCardFile(String url) {
        // The single local path becomes a one-element list because uploadFiles takes a list.
        List<File> list = new ArrayList<>();
        list.add(new File(url));
        addDisposable((Disposable) mRepository.uploadFiles(list).subscribeWith(new RxSubscriber<List<String>>() {
            @Override
            public void onSuccess(List<String> list) {
                // Only index 0 is read, matching the single file sent, so the returned list must
                // hold at least one entry.
                getUpLoadFileLiveData().setValue(list.get(0));
            }
        }));

    }

    /**
     * 扫码
     */
    public MutableLiveData<String> webLoginScanCode(String qrCode) {
        MutableLiveData<String> result = new MutableLiveData<>();
        addDisposable(mRepository.webLoginScanCode(qrCode).subscribeWith(new RxSubscriber<String>() {
            @Override
            public void onSuccess(String entity) {
                result.setValue(entity);
            }

            // After the base error handling, "0" is posted so the scan screen gets a value on
            // failure too; on success it gets the server's own string.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                result.setValue("0");
            }
        }));
        return result;
    }

    /**
     * 确认登录
     */
    public MutableLiveData<String> webLoginConfirm(String qrCode, String isLogin) {
        MutableLiveData<String> result = new MutableLiveData<>();
        // No onError override here, so unlike webLoginScanCode a failed confirm posts nothing to
        // the returned LiveData.
        addDisposable(mRepository.webLoginConfirm(qrCode, isLogin).subscribeWith(new RxSubscriber<String>() {
            @Override
            public void onSuccess(String entity) {
                result.setValue(entity);
            }
        }));
        return result;
    }


}
