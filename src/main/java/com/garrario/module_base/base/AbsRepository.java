/*
 * Base for data sources that supply the signed-in user's fields from UserNManager. It creates
 * network service interfaces through HttpHelper. It also builds request bodies: multipart file
 * maps, a paged comment query map and a JSON body. Subclasses are created by AbsViewModel and
 * reached as mRepository.
 */
package com.garrario.module_base.base;

import com.garrario.module_base.config.UserNManager;
import com.garrario.module_base.http.HttpHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * repository负责从数据源中获取数据，数据源可能是本地数据源或者是网络数据源，由各自特定的业务需求来决定
 */

public abstract class AbsRepository {
    public String getUserId() {
        return UserNManager.getUserNManager().getUserId();
    }

    public String getToken() {
        return UserNManager.getUserNManager().getToken();
    }

    public String getPhone() {
        return UserNManager.getUserNManager().getPhone();
    }

    /**
     * 获取当前用户角色
     */
    public String getType() {
        return UserNManager.getUserNManager().getType();
    }

    public long getOrgId() {
        UserNManager userNManager = UserNManager.getUserNManager();
        // Chooses the local org ID when the local-org flag is set, and otherwise the regular org
        // ID.
        return userNManager.isIsLocalOrg() ? userNManager.getLocalOrgId() : userNManager.getOrgId();
    }

    public long getCommunityId() {
        return UserNManager.getUserNManager().getCommunityId();
    }

    public String getOrgName() {
        UserNManager userNManager = UserNManager.getUserNManager();
        // Without a local org, the name comes from the community, not from an org field.
        return userNManager.isIsLocalOrg() ? userNManager.getLocalOrgName() : userNManager.getCommunityName();
    }

    /************************
     * 网络接口
     *****************/
    protected <T> T createApiNet(Class<T> service) {
        return HttpHelper.getInstance().create(service);
    }


    /**
     * The key closes the part name early, so a quoted name becomes file"; filename="photo.jpg".
     * Files sharing a name overwrite each other in the map, and an empty list gives an empty map.
     */
    protected HashMap<String, RequestBody> getFileRequestBody(List<File> files) {
        HashMap<String, RequestBody> params = new HashMap<>();
        for (File file : files) {
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), file);
            params.put("file\"; filename=\"" + file.getName(), body);
        }
        return params;

    }

    /**
     * This is the same as getFileRequestBody except that the part name is "files".
     */
    protected HashMap<String, RequestBody> getFilesRequestBody(List<File> files) {
        HashMap<String, RequestBody> params = new HashMap<>();
        for (File file : files) {
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), file);
            params.put("files\"; filename=\"" + file.getName(), body);
        }
        return params;

    }

    /**
     * The page size is fixed at 10. p selects the page, and the current user's ID is added.
     */
    protected HashMap<String, Object> getCommentMap(String answer_Id, String state, int p) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("answerId", answer_Id);
        params.put("count", 10);
        params.put("page", p);
        params.put("state", state);
        params.put("userId", getUserId());
        return params;
    }


    protected RequestBody getParamsJson(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        return body;
    }


}
