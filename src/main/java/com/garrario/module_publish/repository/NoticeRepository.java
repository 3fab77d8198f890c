/*
 * Lists, creates and loads notices and uploads notice files through one PublishApi built in the
 * constructor. Creation copies a NoticeCreateParam into a HashMap of server field names and adds
 * the current user, while the other calls forward their arguments directly. Results are composed
 * with RxSchedulers.io_main().
 */
package com.garrario.module_publish.repository;

import com.garrario.module_base.base.AbsRepository;
import com.garrario.module_base.base.BaseResponse;
import com.garrario.module_base.entity.main.PageList;
import com.garrario.module_base.http.rx.RxSchedulers;
import com.garrario.module_publish.PublishApi;
import com.garrario.module_publish.entity.NoticeBean;
import com.garrario.module_publish.entity.NoticeDetailBean;
import com.garrario.module_publish.entity.param.NoticeCreateParam;

import io.reactivex.Flowable;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class NoticeRepository extends AbsRepository {

    private PublishApi publishApi;

    public NoticeRepository() {
        //创建api
        this.publishApi = createApiNet(PublishApi.class);
    }

    public Flowable<BaseResponse<PageList<NoticeBean>>> requestNoticeList(HashMap<String,Object> p) {
        return publishApi.requestNoticeList(p).compose(RxSchedulers.<BaseResponse<PageList<NoticeBean>>>io_main());
    }
    public Flowable<BaseResponse<String>> requestCreateNotice(NoticeCreateParam noticeCreateParam) {
        // One put per NoticeCreateParam getter; a new field on the param is not sent until a key
        // is added here.
        HashMap<String,Object> p = new HashMap<>();
        p.put("noticeTitle", noticeCreateParam.getNoticeTitle());
        p.put("publish", noticeCreateParam.getPublish());
        p.put("noticeImage", noticeCreateParam.getNoticeImage());
        p.put("noticeContent", noticeCreateParam.getNoticeContent());
        p.put("groupState", noticeCreateParam.getGroupState());
        p.put("orgName", noticeCreateParam.getOrgName());
        p.put("orgId", noticeCreateParam.getOrgId());
        p.put("communityId", noticeCreateParam.getCommunityId());
        p.put("type", noticeCreateParam.getType());
        // The user id comes from getUserId(), so NoticeCreateParam does not supply it.
        p.put("userId", getUserId());

        return publishApi.requestCreateNotice(p).compose(RxSchedulers.<BaseResponse<String>>io_main());
    }

    public Flowable<BaseResponse<NoticeDetailBean>> requestNoticeDetail(String userId, String noticeId, String state) {
        // All three values are forwarded as strings in this order. state is not parsed here.
        return publishApi.requestNoticeDetail(userId, noticeId, state).compose(RxSchedulers.<BaseResponse<NoticeDetailBean>>io_main());
    }

    public Flowable<BaseResponse<List<String>>> uploadFiles(List<File> files) {
        // Same multipart path as ActNewRepository.uploadFiles, through the inherited
        // getFilesRequestBody.
        return publishApi.uploadFiles(getFilesRequestBody(files)).compose(RxSchedulers.<BaseResponse<List<String>>>io_main());
    }

}
