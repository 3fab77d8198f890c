/*
 * Wraps LiveApi calls for the live module, each returning a Flowable composed with
 * RxSchedulers.io_main. Several calls add the current user id from getUserId. Most JSON bodies
 * pass through getParamsJson, while the private key, share and share-activity calls send maps or
 * values directly. Home list and detail responses are mapped so that the response-level extra is
 * copied into the data object. Stream and replay address requests need a token and a private key
 * from the caller; the token goes in a header and the key in the body.
 */
package com.garrario.module_live.repository;

import com.blankj.utilcode.util.GsonUtils;
import com.garrario.module_base.base.AbsRepository;
import com.garrario.module_base.base.BaseResponse;
import com.garrario.module_base.entity.IndexBannerInfoListBean;
import com.garrario.module_base.entity.main.LivePageList;
import com.garrario.module_base.entity.main.PageList;
import com.garrario.module_base.http.rx.RxSchedulers;
import com.garrario.module_live.LiveApi;
import com.garrario.module_live.entity.BroadcastDetailBean;
import com.garrario.module_live.entity.BroadcastTypeBean;
import com.garrario.module_live.entity.CourseInfoBean;
import com.garrario.module_live.entity.LiveHomeDataBean;
import com.garrario.module_live.entity.param.HomeListParam;
import com.garrario.module_live.entity.param.QueryCourseParam;
import com.garrario.module_live.entity.param.SearchCourseParam;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.HashMap;

/**
 * Describe:直播仓库实现类 通过网络API获取数据
 */

public class LiveRepository extends AbsRepository {
    private LiveApi liveApi;

    public LiveRepository() {
        // The API instance is created once per repository and shared by every request method.
        liveApi = createApiNet(LiveApi.class);
    }

    /**
     * 直播列表
     *
     * @return
     */
    public Flowable<BaseResponse<LiveHomeDataBean>> requestHomeListData(long orgId) {
        // The numeric org id is sent as a string inside HomeListParam.
        return liveApi.requestHomeListData(new HomeListParam(String.valueOf(orgId)))
                .compose(RxSchedulers.io_main())
                .map(new Function<BaseResponse<LiveHomeDataBean>, BaseResponse<LiveHomeDataBean>>() {
                    @Override
                    public BaseResponse<LiveHomeDataBean> apply(BaseResponse<LiveHomeDataBean> BaseResponse) throws Exception {
                        // A null response or null data passes through unchanged; otherwise the
                        // response extra is copied into the shareExtra field of LiveHomeDataBean.
                        if (BaseResponse != null && BaseResponse.getData() != null) {
                            BaseResponse.getData().setShareExtra(BaseResponse.getExtra());
                        }
                        return BaseResponse;
                    }
                });
    }

    /**
     * 首页进入更多
     *
     * @param queryCourseParam
     * @return
     */
    public Flowable<BaseResponse<LivePageList<CourseInfoBean>>> queryCourseListData(QueryCourseParam queryCourseParam) {
        return liveApi.queryCourseListData(queryCourseParam)
                .compose(RxSchedulers.io_main());
    }

    /**
     * search courseList data
     *
     * @param searchCourseParam
     * @return
     */
    public Flowable<BaseResponse<LivePageList<CourseInfoBean>>> searchSourseData(SearchCourseParam searchCourseParam) {
        // Sets the user id on the caller's own parameter object before sending it.
        searchCourseParam.setUserId(getUserId());
        return liveApi.searchSourseData(searchCourseParam)
                .compose(RxSchedulers.io_main());
    }

    /**
     * 直播详情
     *
     * @param courseId 课程id
     * @return
     */
    public Flowable<BaseResponse<BroadcastDetailBean>> liveBroadcastDetail(String courseId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("courseId", courseId);
        // The body is a one-entry map of courseId, serialized to JSON and then passed through
        // getParamsJson.
        return liveApi.liveBroadcastDetail(getParamsJson(GsonUtils.toJson(map)))
                .compose(RxSchedulers.io_main())
                .map(new Function<BaseResponse<BroadcastDetailBean>, BaseResponse<BroadcastDetailBean>>() {
                    @Override
                    public BaseResponse<BroadcastDetailBean> apply(BaseResponse<BroadcastDetailBean> baseResponse) throws Exception {
                        // Uses the same null guard as the home list; the detail bean receives the
                        // response extra through its own setExtra.
                        if (baseResponse != null && baseResponse.getData() != null) {
                            baseResponse.getData().setExtra(baseResponse.getExtra());
                        }
                        return baseResponse;
                    }
                });
    }

    /**
     * 个人直播列表
     *
     * @param json
     * @return
     */
    public Flowable<BaseResponse<BroadcastTypeBean>> liveBroadcastType(String json) {
        // The caller supplies the JSON, which is only passed through getParamsJson here.
        return liveApi.liveBroadcastType(getParamsJson(json))
                .compose(RxSchedulers.io_main());
    }

    /**
     * 获取轮播图
     */
    public Flowable<BaseResponse<IndexBannerInfoListBean>> getBannerByOrgId(String org, String reportChannel) {
        return liveApi.getBannerByOrgId(org, reportChannel)
                .compose(RxSchedulers.io_main());
    }

    /**
     * 删除回放课程
     *
     * @param courseId 课程id
     */
    public Flowable<BaseResponse<String>> liveBroadcastTypeDelete(String courseId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("courseId", courseId);
        // The delete body names both the course and the current user.
        map.put("userNo", getUserId());
        return liveApi.liveBroadcastTypeDelete(getParamsJson(GsonUtils.toJson(map)))
                .compose(RxSchedulers.io_main());
    }

    /**
     * 获取直播的token
     */
    public Flowable<BaseResponse<HashMap<String, String>>> getLiveToken() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", getUserId());
        return liveApi.getLiveToken(getParamsJson(GsonUtils.toJson(map)))
                .compose(RxSchedulers.io_main());
    }

    /**
     * 获取直播流privateKey
     *
     * @param courseId    课程id
     * @param communityId 社群id
     * @return
     */
    public Flowable<BaseResponse<HashMap<String, String>>> getPrivateKey(String courseId, String communityId) {
        HashMap<String, Object> map = new HashMap<>();
        // lecturerId and userNo both carry the current user id, and the map is handed to the API
        // as is, without getParamsJson.
        map.put("lecturerId", getUserId());
        map.put("userNo", getUserId());
        map.put("courseId", courseId);
        map.put("communityId", communityId);
        return liveApi.getPrivateKey(map)
                .compose(RxSchedulers.io_main());
    }

    /**
     * 获取直播地址
     */
    public Flowable<BaseResponse<HashMap<String, String>>> getLiveBroadcastUrl(String courseId, String privateKey, String token) {
        // The body from getBody is serialized and wrapped, while the token travels in the headers
        // from getHeaders; the replay call below builds the same request for a different endpoint.
        String p = GsonUtils.toJson(getBody(courseId, privateKey));
        return liveApi.getLiveBroadcastUrl(getHeaders(token), getParamsJson(p))
                .compose(RxSchedulers.io_main());
    }

    /**
     * 获取直播回放地址
     */
    public Flowable<BaseResponse<HashMap<String, String>>> getLiveBroadcastRecordUrl(String courseId, String privateKey, String token) {
        String p = GsonUtils.toJson(getBody(courseId, privateKey));
        return liveApi.getLiveBroadcastRecordUrl(getHeaders(token), getParamsJson(p))
                .compose(RxSchedulers.io_main());
    }

    /**
     * 共享直播
     *
     * @param courseId    课程id
     * @param communityId 社群id
     * @param state
     * @return
     */
    public Flowable<BaseResponse<String>> shareLive(String courseId, String communityId, int state) {
        // courseId, the user id, communityId and state go to the API as separate arguments.
        return liveApi.shareLive(courseId, getUserId(), communityId, state)
                .compose(RxSchedulers.io_main());
    }

    /**
     * 获取共享活动的列表
     *
     * @return
     */
    public Flowable<BaseResponse<PageList<CourseInfoBean>>> getShareActivity(HashMap<String, Object> map) {
        // The map arrives fully built; LiveBroadcastFragment fills it with user id, state,
        // category, count, page and keyword.
        return liveApi.getShareActivity(map)
                .compose(RxSchedulers.io_main());
    }

    /**
     * 封装获取直播访问token请求头
     *
     * @param token
     * @return
     */
    private HashMap<String, String> getHeaders(String token) {
        // Returns a new header map holding a fixed Domain-Name value and the caller's token.
        HashMap<String, String> map = new HashMap<>();
        map.put("Domain-Name", "live_broadcast");
        map.put("token", token);
        return map;
    }

    /**
     * 封装获取直播访问token请求体
     *
     * @param courseId
     * @param privateKey
     * @return
     */
    private HashMap<String, String> getBody(String courseId, String privateKey) {
        // Body shared by both address requests; userNo is added from getUserId, so callers pass
        // only the course and the key.
        HashMap<String, String> map = new HashMap<>();
        map.put("courseId", courseId);
        map.put("privateKey", privateKey);
        map.put("userNo", getUserId());
        return map;
    }
}
