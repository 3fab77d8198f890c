/*
 * Backs the join screens: each request method calls a HomeRepository method, subscribes with an
 * RxSubscriber and registers the result through addDisposable. On success it posts the result to a
 * MutableLiveData the UI observes. Each getter creates its LiveData on first call, so the observer
 * and the posting code share one instance. All subscribers except the SparseArray upload pass a
 * state tag, "multiState" or "single_progress", together with mAbsViewModel.
 */
package com.garrario.module_home.vm;

import android.app.Application;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.garrario.module_base.base.AbsViewModel;
import com.garrario.module_base.http.ApiException;
import com.garrario.module_base.http.rx.RxSubscriber;
import com.garrario.module_home.data.source.HomeRepository;
import com.garrario.module_home.entity.CommunityInfoBean;
import com.garrario.module_home.entity.CommunityJoinBean;
import com.garrario.module_home.entity.PostBean;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


public class AlumniJoinViewModel extends AbsViewModel<HomeRepository> {

    /**
     * Fields may still be null; reach them only through their getters, which create them on
     * demand.
     */
    private MutableLiveData<CommunityJoinBean> mPageDataLiveDat;
    private MutableLiveData<Object> mAddOrganizationLiveDat;
    private MutableLiveData<List<String>> mUpIdCardFileLiveDat;
    private MutableLiveData<String> mApplyManagerLiveData, addFaceRecognition, addFaceFailureRecognition;

    public AlumniJoinViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<CommunityJoinBean> getPageDataLiveData() {
        if (null == mPageDataLiveDat) {
            mPageDataLiveDat = new MutableLiveData<>();
        }
        return mPageDataLiveDat;
    }

    public MutableLiveData<Object> getAddOrganizationLiveData() {
        if (null == mAddOrganizationLiveDat) {
            mAddOrganizationLiveDat = new MutableLiveData<>();
        }
        return mAddOrganizationLiveDat;
    }

    public MutableLiveData<String> getApplyManagerLiveData() {
        if (null == mApplyManagerLiveData) {
            mApplyManagerLiveData = new MutableLiveData<>();
        }
        return mApplyManagerLiveData;
    }

    public MutableLiveData<List<String>> getUpIdCardFileLiveDat() {
        if (null == mUpIdCardFileLiveDat) {
            mUpIdCardFileLiveDat = new MutableLiveData<>();
        }
        return mUpIdCardFileLiveDat;
    }

    public MutableLiveData<String> getAddFacePassLiveData() {
        if (null == addFaceRecognition) {
            addFaceRecognition = new MutableLiveData<>();
        }
        return addFaceRecognition;
    }

    public MutableLiveData<String> getAddFaceFailureLiveData() {
        if (null == addFaceFailureRecognition) {
            addFaceFailureRecognition = new MutableLiveData<>();
        }
        return addFaceFailureRecognition;
    }

    private MutableLiveData<String> mAddCommunityLiveData;

    public MutableLiveData<String> getAddCommunityLiveData() {
        if (null == mAddCommunityLiveData) {
            mAddCommunityLiveData = new MutableLiveData<>();
        }
        return mAddCommunityLiveData;
    }

    private MutableLiveData<CommunityInfoBean> mAddCommunityInfoLiveData;

    public MutableLiveData<CommunityInfoBean> getAddCommunityInfoLiveData() {
        if (null == mAddCommunityInfoLiveData) {
            mAddCommunityInfoLiveData = new MutableLiveData<>();
        }
        return mAddCommunityInfoLiveData;
    }


    /**
     * The page bean from the repository is posted unchanged to getPageDataLiveData.
     */
    public void getOrganizationPageData(HashMap<String, Object> requestBody) {
        addDisposable(mRepository.getOrganizationPageData(requestBody)
                .subscribeWith(new RxSubscriber<CommunityJoinBean>("multiState", mAbsViewModel) {
                    @Override
                    public void onSuccess(CommunityJoinBean bean) {
                        getPageDataLiveData().setValue(bean);
                    }
                }));
    }


    /**
     * The server's reply string is ignored on success. Both outcomes post personImageFile, to the
     * pass LiveData or to the failure LiveData, so an observer can tell which image the result
     * belongs to.
     */
    public void addFaceRecognition(String personImageFile, String personName) {
        addDisposable(mRepository.addFaceRecognition(personImageFile, personName)
                .subscribeWith(new RxSubscriber<String>("single_progress", mAbsViewModel) {
                    @Override
                    public void onSuccess(@NonNull String bean) {
                        getAddFacePassLiveData().setValue(personImageFile);
                    }

                    @Override
                    public void apiOnError(ApiException e) {
                        getAddFaceFailureLiveData().setValue(personImageFile);
                    }
                }));
    }

    /**
     * 提交申请
     *
     * @param postBean
     */
    public void addOrganization(PostBean postBean) {
        // The server's reply object is posted as-is; observers receive Object, not a typed bean.
        addDisposable(mRepository.addOrganization(postBean)
                .subscribeWith(new RxSubscriber<Object>("single_progress", mAbsViewModel) {
                    @Override
                    public void onSuccess(@NonNull Object bean) {
                        getAddOrganizationLiveData().setValue(bean);
                    }
                }));
    }

    /**
     * 申请管理员
     *
     * @param requestBody
     */
    public void applyManager(HashMap<String, Object> requestBody) {
        addDisposable(mRepository.applyManager(requestBody)
                .subscribeWith(new RxSubscriber<String>("single_progress", mAbsViewModel) {
                    @Override
                    public void onSuccess(@NonNull String bean) {
                        getApplyManagerLiveData().setValue(bean);
                    }
                }));
    }

    /**
     * 上传身份证文件
     *
     * @param path
     */
    public void upIdCardFile(String path) {
        // Wraps the single path in a one-element list so both overloads use the same repository
        // upload.
        List<File> mMultiImgFileList = new ArrayList<>();
        mMultiImgFileList.add(new File(path));
        addDisposable((Disposable) mRepository.upIdCardFile(mMultiImgFileList)
                .subscribeWith(new RxSubscriber<List<String>>("single_progress", mAbsViewModel) {
                    @Override
                    public void onSuccess(List<String> bean) {
                        getUpIdCardFileLiveDat().setValue(bean);
                    }
                }));
    }

    public void upIdCardFile(SparseArray<File> mMultiImgFileList) {
        List<File> list = new ArrayList<>();
        // Walks the SparseArray by index with valueAt, so files follow ascending key order and key
        // gaps are skipped. For example, keys 0 and 2 give a two-file list, and each path is
        // logged before upload.
        for (int i = 0; i < mMultiImgFileList.size(); i++) {
            LogUtils.dTag("fileName", mMultiImgFileList.valueAt(i).getPath());
            list.add(mMultiImgFileList.valueAt(i));
        }

        addDisposable((Disposable) mRepository.upIdCardFile(list)
                .subscribeWith(new RxSubscriber<List<String>>() {
                    @Override
                    public void onSuccess(List<String> strings) {
                        getUpIdCardFileLiveDat().setValue(strings);
                    }
                }));
    }

    /**
     * The reply string goes to getAddCommunityLiveData.
     */
    public void applyJoinOrg(HashMap<String, Object> map) {
        addDisposable(mRepository.applyJoinOrg(map)
                .subscribeWith(new RxSubscriber<String>("single_progress", mAbsViewModel) {
                    @Override
                    public void onSuccess(@NonNull String bean) {
                        getAddCommunityLiveData().setValue(bean);
                    }
                }));
    }

    public void applyJoinOrgInfo(String orgId, String userId) {
        // The request body carries only the "orgId" and "userId" keys; the reply fills
        // getAddCommunityInfoLiveData under the "multiState" tag.
        HashMap<String, Object> requestBody = new HashMap<>();
        requestBody.put("orgId", orgId);
        requestBody.put("userId", userId);

        addDisposable(mRepository.applyJoinOrgInfo(requestBody).subscribeWith(new RxSubscriber<CommunityInfoBean>("multiState", mAbsViewModel) {
            @Override
            public void onSuccess(@NonNull CommunityInfoBean o) {
                getAddCommunityInfoLiveData().setValue(o);
            }
        }));
    }
}
