/*
 * Turns ApplyMangeRepository calls into LiveData for the organization management screens. Each
 * request method subscribes an RxSubscriber to a repository Flowable and hands the subscription to
 * addDisposable. In onSuccess it pushes the result into a matching, lazily created LiveData that
 * the screen observes. Values are set only from onSuccess. getOutOrgList instead returns a new
 * LiveData on every call, so its caller must observe that returned instance.
 */
package com.garrario.module_me.vm;

import android.app.Application;
import android.util.SparseArray;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.garrario.module_base.base.AbsViewModel;
import com.garrario.module_base.entity.community.CommunityBean;
import com.garrario.module_base.entity.main.PageRecordList;
import com.garrario.module_base.http.rx.RxSubscriber;
import com.garrario.module_me.entity.ApplyRecordBean;
import com.garrario.module_me.entity.ModifyManageBean;
import com.garrario.module_me.repository.ApplyMangeRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ManageViewModel extends AbsViewModel<ApplyMangeRepository> {

    public ManageViewModel(Application application) {
        super(application);
    }
    /**
     * Created on first request by its getter and reused after that; every LiveData field below
     * follows the same pattern.
     */
    private MutableLiveData<String> mUpIdCardFileLiveDat;

    /**
     * Observers and onSuccess share one instance only as long as both go through this getter
     * rather than reading the field directly.
     */
    public MutableLiveData<String> getUpIdCardFileLiveDat() {
        if (mUpIdCardFileLiveDat == null)
            mUpIdCardFileLiveDat = new MutableLiveData<>();
        return mUpIdCardFileLiveDat;
    }

    private MutableLiveData<PageRecordList<CommunityBean>> mJoinCommunityLiveData;

    public MutableLiveData<PageRecordList<CommunityBean>> getJoinCommunityLiveData() {
        if (mJoinCommunityLiveData == null)
            mJoinCommunityLiveData = new MutableLiveData<>();
        return mJoinCommunityLiveData;
    }

    private MutableLiveData<PageRecordList<CommunityBean>> mManageCommunityLiveData;

    public MutableLiveData<PageRecordList<CommunityBean>> getManageCommunityLiveData() {
        if (mManageCommunityLiveData == null)
            mManageCommunityLiveData = new MutableLiveData<>();
        return mManageCommunityLiveData;
    }

    private MutableLiveData<String> mApplyModifyLiveData;

    public MutableLiveData<String> getApplyModifyLiveData() {
        if (mApplyModifyLiveData == null)
            mApplyModifyLiveData = new MutableLiveData<>();
        return mApplyModifyLiveData;
    }

    //申请记录
    private MutableLiveData<PageRecordList<ApplyRecordBean>> mManageRecordLiveData;

    public MutableLiveData<PageRecordList<ApplyRecordBean>> getManageRecordLiveData() {
        if (mManageRecordLiveData == null)
            mManageRecordLiveData = new MutableLiveData<>();
        return mManageRecordLiveData;
    }

    //申请记录删除
    private MutableLiveData<String> mDeleteManageRecordLiveData;

    public MutableLiveData<String> getDeleteManageRecordLiveData() {
        if (mDeleteManageRecordLiveData == null)
            mDeleteManageRecordLiveData = new MutableLiveData<>();
        return mDeleteManageRecordLiveData;
    }

    //进入修改页面数据
    private MutableLiveData<ModifyManageBean> mModifyManageLiveData;

    public MutableLiveData<ModifyManageBean> getModifyManageLiveData() {
        if (mModifyManageLiveData == null)
            mModifyManageLiveData = new MutableLiveData<>();
        return mModifyManageLiveData;
    }

    //获取加入组织列表
    public void getJoinOrgList(int pageNo) {
        // setValue must run on the main thread, so this relies on onSuccess being delivered there.
        // Each new page replaces the previous value rather than adding to it.
        addDisposable(mRepository.getJoinOrgList(pageNo).subscribeWith(new RxSubscriber<PageRecordList<CommunityBean>>("multiState", mAbsViewModel) {
            @Override
            public void onSuccess(PageRecordList<CommunityBean> list) {
                getJoinCommunityLiveData().setValue(list);
            }
        }));

    }

    //退出组织
    public MutableLiveData<String> getOutOrgList(long orgId) {
        // A fresh LiveData per call keeps the results of separate exits apart. On success it is
        // set to null, so observers get the change itself but no server text.
        MutableLiveData<String> mutableLiveData = new MutableLiveData<>();
        addDisposable(mRepository.getOutOrgList(orgId).subscribeWith(new RxSubscriber<String>("single_progress", mAbsViewModel) {
            @Override
            public void onSuccess(String result) {
                mutableLiveData.setValue(null);
            }
        }));

        return mutableLiveData;
    }

    //获取管理组织列表
    public void getManageCommunity(int pageNo) {
        addDisposable(mRepository.getManageCommunity(pageNo).subscribeWith(new RxSubscriber<PageRecordList<CommunityBean>>("multiState", mAbsViewModel) {
            @Override
            public void onSuccess(PageRecordList<CommunityBean> list) {
                getManageCommunityLiveData().setValue(list);
            }
        }));

    }

    //提交组织申请修改信息
    public void postApplyModify(HashMap<String, Object> params) {
        // The repository writes the user id into params, so the caller's map is modified by this
        // call.
        addDisposable(mRepository.postApplyModify(params).subscribeWith(new RxSubscriber<String>("single_progress", mAbsViewModel) {
            @Override
            public void onSuccess(String result) {
                getApplyModifyLiveData().setValue(result);
            }
        }));

    }

    //获取申请记录
    public void getManageRecord(int pageNo) {
        addDisposable(mRepository.getManageRecord(pageNo).subscribeWith(new RxSubscriber<PageRecordList<ApplyRecordBean>>("multiState", mAbsViewModel) {
            @Override
            public void onSuccess(PageRecordList<ApplyRecordBean> list) {
                getManageRecordLiveData().setValue(list);
            }
        }));

    }

    //删除申请记录
    public void getDeleteManageRecord(String id) {
        // Uses the multiState tag, while the other single-record actions here use single_progress.
        addDisposable(mRepository.getDeleteManageRecord(id).subscribeWith(new RxSubscriber<String>("multiState", mAbsViewModel) {
            @Override
            public void onSuccess(String result) {
                getDeleteManageRecordLiveData().setValue(result);
            }
        }));
    }

    //跳转修改页面数据
    public void getModifyManageData(String id) {
        addDisposable(mRepository.getModifyManageData(id).subscribeWith(new RxSubscriber<ModifyManageBean>("single_progress", mAbsViewModel) {
            @Override
            public void onSuccess(ModifyManageBean bean) {
                // Replaces any data loaded for an earlier record, so observers see only the latest
                // id's data.
                getModifyManageLiveData().setValue(bean);
            }
        }));

    }

    /**
     * Flattens the SparseArray in ascending key order and drops the keys; for entries keyed 1 and
     * 0, the list holds key 0's file first. Each path is logged under the fileName tag before the
     * upload.
     */
    public void upIdCardFile(SparseArray<File> idCardFileArray) {
        List<File> files = new ArrayList<>();
        for (int i = 0; i < idCardFileArray.size(); i++) {
            LogUtils.dTag("fileName", idCardFileArray.valueAt(i).getPath());
            files.add(idCardFileArray.valueAt(i));
        }
        // This subscriber is built with no tag and no view model, unlike every other request in
        // this class.
        addDisposable(mRepository.upIdCardFile(files).subscribeWith(new RxSubscriber<String>() {
            @Override
            public void onSuccess(String result) {
                getUpIdCardFileLiveDat().setValue(result);
            }
        }));
    }
}
