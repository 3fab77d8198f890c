/*
 * Wraps the publish API for creating activities and recaps, listing activities, fetching cover
 * backgrounds and joined organizations, posting novelties, and uploading files. Each method builds
 * its request arguments as a HashMap of server field names, a multipart body, or a parameter
 * object passed straight through. It then calls the matching PublishApi method and composes the
 * result with RxSchedulers.io_main(). The one PublishApi instance is created in the constructor
 * through the inherited createApiNet and is shared by all methods.
 */
package com.garrario.module_publish.repository;

import com.garrario.module_base.base.AbsRepository;
import com.garrario.module_base.base.BaseResponse;
import com.garrario.module_base.entity.ActivityListBean;
import com.garrario.module_base.entity.main.PageRecordList;
import com.garrario.module_base.entity.main.VideoBean;
import com.garrario.module_base.http.rx.RxSchedulers;
import com.garrario.module_publish.PublishApi;
import com.garrario.module_publish.entity.ActivityBgBean;
import com.garrario.module_publish.entity.OrgListBean;
import com.garrario.module_publish.entity.param.ActParam;
import com.garrario.module_publish.entity.param.ActRegisterParam;
import com.garrario.module_publish.entity.param.WonderfulParam;

import io.reactivex.Flowable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ActNewRepository extends AbsRepository {
    /**
     * Set once in the constructor and never reassigned; every request in the class goes through
     * it.
     */
    private PublishApi publishApi;

    public ActNewRepository() {
        this.publishApi = createApiNet(PublishApi.class);
    }

    /**
     * Copies each ActParam getter into a map under the server's field names, one key per getter,
     * so a new field on ActParam is not sent until a put is added here. A null getter result is
     * stored as a null value, since HashMap accepts it, and the key strings go out exactly as
     * written.
     */
    public Flowable<BaseResponse<List>> releaseActivity(ActParam d) {
        HashMap<String, Object> p = new HashMap<>();
        p.put("activityName", d.getActivityName());
        p.put("activityBackgroundImg", d.getActivityBackgroundImg());
        p.put("activityAddress", d.getActivityAddress());
        p.put("registrationEndTime", d.getRegistrationEndTime());
        p.put("cancellationTime", d.getCancellationTime());
        p.put("startTime", d.getStartTime());
        p.put("endTime", d.getEndTime());
        p.put("total", d.getTotal());
        p.put("numberPeers", d.getNumberPeers());
        p.put("contacts", d.getContacts());
        p.put("contactsNumber", d.getContactsNumber());
        p.put("activitiDescribe", d.getActivitiDescribe());
        p.put("textHtml", d.getTextHtml());
        p.put("annex", d.getAnnex());
        p.put("width", d.getWidth());
        p.put("orgId", d.getOrgId());
        p.put("orgName", d.getOrgName());
        p.put("isChat", d.getIsChat());
        p.put("communityId", d.getCommunityId());
        p.put("type", d.getType());
        // Here userId comes from the ActParam, whereas postWonderfulReview, noveltyAdd and
        // getJoinOrgList take it from getUserId().
        p.put("userId", d.getUserId());
        return publishApi.releaseActivity(p).compose(RxSchedulers.<BaseResponse<List>>io_main());
    }


    public Flowable<BaseResponse<String>> postWonderfulReview(WonderfulParam d){

        HashMap<String, Object> p = new HashMap<>();
        // Long.valueOf makes actId a Long, so it is sent as a number rather than text.
        p.put("actId", Long.valueOf(d.getId())); //活动id
        p.put("title", d.getTitle());//精彩回顾标题
        p.put("cover", d.getBg()); //背景啊
        p.put("content", d.getHtml()); //内容
        p.put("userId", getUserId());//用户id
        // state and isRoof are fixed at 0 and 1 for every recap posted through this method;
        // callers cannot set them.
        p.put("state", 0); //是否审核
        p.put("isRoof", 1);
        return publishApi.postWonderfulReview(p).compose(RxSchedulers.<BaseResponse<String>>io_main());

    }


    /**
     * 请求活动列表
     */
    public Flowable<BaseResponse<PageRecordList<ActivityListBean>>> requestActList(HashMap<String, Object> p) {
        // The caller's map is forwarded unchanged, so paging and filter keys must already be in
        // it.
        return publishApi.requestActivityList(p).compose(RxSchedulers.<BaseResponse<PageRecordList<ActivityListBean>>>io_main());
    }

    /**
     * 精彩回顾列表
     *
     * @param p
     * @return
     */
    public Flowable<BaseResponse<PageRecordList<ActivityListBean>>> requestActivityReviewList(HashMap<String, Object> p) {

        return publishApi.requestActivityReviewList(p).compose(RxSchedulers.<BaseResponse<PageRecordList<ActivityListBean>>>io_main());
    }

    /**
     * Sends one file as a multipart part named "file" with a wildcard media type, alongside a
     * fixed text part.
     */
    public Flowable<BaseResponse<List<String>>> uploadFile(File f) {
        RequestBody imageBody = RequestBody.create(MediaType.parse("*/*"), f);
        MultipartBody.Part filePart = null;
        try {
            // The file name is URL-encoded as UTF-8, so "my photo.jpg" goes out as "my+photo.jpg".
            // UTF-8 is a charset every Java platform must support, so the catch below is not
            // expected to run.
            filePart = MultipartBody.Part.createFormData("file", URLEncoder.encode(f.getName(), "UTF-8"), imageBody);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The description part always carries the same literal text; nothing from the caller
        // reaches it.
        RequestBody descriptionRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), "This is a description");
        return publishApi.uploadFile(descriptionRequestBody, filePart).compose(RxSchedulers.<BaseResponse<List<String>>>io_main());
    }

    public RequestBody createImageBody(File file) {
        return RequestBody.create(MediaType.parse("image/jpeg"), file);
    }

    public Flowable<BaseResponse<List<String>>> uploadFiles(List<File> files) {
        // Building the multipart body for several files is left to the inherited
        // getFilesRequestBody.
        return publishApi.uploadFiles(getFilesRequestBody(files)).compose(RxSchedulers.<BaseResponse<List<String>>>io_main());
    }

    public Flowable<BaseResponse<VideoBean>> uploadVideoFile(File f) {
        //方式一： 利用Retrofit的Multipart的方式来完成   此次采用第一种
        RequestBody imageBody = RequestBody.create(MediaType.parse("image/png"), f);
        // The part handed to upVideoFile uses field name "files", a PNG media type and the raw
        // file name, without the URL encoding applied in uploadFile.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("files", f.getName(), imageBody);
        //方式二： 利用RetrofitBody的方式来完成
        RequestBody fileRQ = RequestBody.create(MediaType.parse("application/otcet-stream"), f);
        MultipartBody.Part.createFormData("file", f.getName(), fileRQ);
        RequestBody descriptionRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), "This is a description");
        return publishApi.upVideoFile(descriptionRequestBody, filePart).compose(RxSchedulers.<BaseResponse<VideoBean>>io_main());
    }



    public Flowable<BaseResponse<List>> requestActRegister(ActRegisterParam actRegisterParam) {
        return publishApi.requestActRegister(actRegisterParam).compose(RxSchedulers.<BaseResponse<List>>io_main());
    }

    /**
     * 获取封面背景图
     * @return
     */
    public Flowable<BaseResponse<PageRecordList<ActivityBgBean>>> getBackgroundPicture() {
        return publishApi.getBackgroundPicture().compose(RxSchedulers.<BaseResponse<PageRecordList<ActivityBgBean>>>io_main());
    }


    /**
     * 发布新鲜事
     * @param hashMap
     * @return
     */
    public Flowable<BaseResponse<String>> noveltyAdd(HashMap<String,Object>hashMap){
        // Writes userId into the caller's own map, replacing any userId already there, so the map
        // stays changed after the call.
        hashMap.put("userId",getUserId());
        return publishApi.noveltyAdd(hashMap).compose(RxSchedulers.<BaseResponse<String>>io_main());
    }


    /**
     * 获取加入的组织列表
     */
    public Flowable<BaseResponse<PageRecordList<OrgListBean>>> getJoinOrgList(int currPage){
        // Page size is fixed at 10, and currPage is passed on without checks, so page numbering
        // follows whatever the server uses.
        return publishApi.getJoinOrgList(getUserId(),10,currPage).compose(RxSchedulers.<BaseResponse<PageRecordList<OrgListBean>>>io_main());
    }
}
