/*
 * Wraps the organization membership and application endpoints of PersonalCenterApi. Each method
 * builds request arguments and returns the API's Flowable composed with RxSchedulers.io_main. The
 * API proxy is created once in the constructor and shared by every call. The paged list calls all
 * use getPageParams, so they send the same fixed page size, type and user id. Single-item calls
 * send the current user id alongside the target id.
 */
package com.garrario.module_me.repository;

import com.garrario.module_base.base.AbsRepository;
import com.garrario.module_base.base.BaseResponse;
import com.garrario.module_base.entity.community.CommunityBean;
import com.garrario.module_base.entity.main.PageRecordList;
import com.garrario.module_base.http.rx.RxSchedulers;
import com.garrario.module_me.config.PersonalCenterApi;
import com.garrario.module_me.entity.ApplyRecordBean;
import com.garrario.module_me.entity.ModifyManageBean;

import io.reactivex.Flowable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ApplyMangeRepository extends AbsRepository {

    private PersonalCenterApi userApi;

    public ApplyMangeRepository() {
        userApi = createApiNet(PersonalCenterApi.class);
    }

    /**
     * 上传身份证文件
     */
    public Flowable<BaseResponse<String>> upIdCardFile(List<File> files) {
        return userApi.upIdCardFile(getFileRequestBody(files))
                .compose(RxSchedulers.io_main());
    }

    /**
     * 多文件上传
     */
    public Flowable<BaseResponse<List<String>>> uploadFiles(List<File> files) {
        // Builds one multipart part per file. The key closes the part name early and appends the
        // file's own name as a filename parameter, so for a.jpg the key is files";
        // filename="a.jpg. Files sharing a name share a key, so only the later one is kept, and an
        // empty list sends an empty map.
        HashMap<String, RequestBody> params = new HashMap<>();
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), file);
            params.put("files\"; filename=\"" + file.getName(), requestBody);
        }
        return userApi.uploadFiles(params).compose(RxSchedulers.io_main());
    }

    /**
     * 获取加入组织列表
     */
    public Flowable<BaseResponse<PageRecordList<CommunityBean>>> getJoinOrgList(int pageNo) {
        return userApi.getJoinOrgList(getPageParams(pageNo)).compose(RxSchedulers.io_main());
    }

    /**
     * 退出组织
     */
    public Flowable<BaseResponse<String>> getOutOrgList(long orgId) {
        return userApi.getOutOrgList(getUserId(), orgId).compose(RxSchedulers.io_main());
    }

    /**
     * 获取管理组织列表
     */
    public Flowable<BaseResponse<PageRecordList<CommunityBean>>> getManageCommunity(int pageNo) {
        return userApi.getManageCommunity(getPageParams(pageNo)).compose(RxSchedulers.io_main());
    }

    /**
     * 提交组织申请修改信息
     */
    public Flowable<BaseResponse<String>> postApplyModify(HashMap<String, Object> params) {
        // Writes userId into the caller's own map, replacing any userId already there, so the map
        // the caller passed in is changed by this call.
        params.put("userId", getUserId());
        return userApi.postApplyModify(params).compose(RxSchedulers.io_main());
    }

    /**
     * 获取申请记录
     */
    public Flowable<BaseResponse<PageRecordList<ApplyRecordBean>>> getManageRecord(int pageNo) {
        return userApi.getManageRecord(getPageParams(pageNo)).compose(RxSchedulers.io_main());
    }

    /**
     * 删除申请记录
     */
    public Flowable<BaseResponse<String>> getDeleteManageRecord(String id) {
        return userApi.getDeleteManageRecord(id, getUserId()).compose(RxSchedulers.io_main());
    }

    /**
     * 获取进入修改申请的数据
     */
    public Flowable<BaseResponse<ModifyManageBean>> getModifyManageData(String id) {
        return userApi.getModifyManageData(id, getUserId()).compose(RxSchedulers.io_main());
    }

    /**
     * Example: pageNo 2 yields pageIndex 2 and pageSize 10, plus the current type and user id.
     * Callers cannot change the page size.
     */
    private HashMap<String, Object> getPageParams(int pageNo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageNo);
        params.put("pageSize", 10);
        params.put("type", getType());
        params.put("userId", getUserId());
        return params;
    }

}
