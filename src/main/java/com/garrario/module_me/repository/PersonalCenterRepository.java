/*
 * Gathers the personal center's network calls behind one PersonalCenterApi proxy built in the
 * constructor. These cover profile, password and phone changes, menus and app lists, uploads,
 * posts, activities, comments, shares and web login. Most methods add the current user id from the
 * base repository before returning the API's Flowable composed with RxSchedulers.io_main. Methods
 * that take a HashMap mostly forward it untouched, so those maps must already carry what the
 * endpoint needs; postChangeUser is the exception and inserts the user id. The shared proxy is the
 * only state kept between calls.
 */
package com.garrario.module_me.repository;

import com.garrario.module_base.base.AbsRepository;
import com.garrario.module_base.base.BaseResponse;
import com.garrario.module_base.config.UserNManager;
import com.garrario.module_base.entity.ActivityListBean;
import com.garrario.module_base.entity.UserInfoBean;
import com.garrario.module_base.entity.main.NoveltyListBean;
import com.garrario.module_base.entity.main.PageList;
import com.garrario.module_base.entity.main.PageRecordList;
import com.garrario.module_base.http.rx.RxSchedulers;
import com.garrario.module_me.config.PersonalCenterApi;
import com.garrario.module_me.entity.CommentBean;
import com.garrario.module_me.entity.FunctionAppBean;
import com.garrario.module_me.entity.UserSectionBean;

import io.reactivex.Flowable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PersonalCenterRepository extends AbsRepository {

    private PersonalCenterApi userApi;

    public PersonalCenterRepository() {
        userApi = createApiNet(PersonalCenterApi.class);
    }

    /**
     * 查询个人信息
     */
    public Flowable<BaseResponse<UserInfoBean>> getUserInfo() {
        // Sends both the user id and the phone number from the base repository, not just the id.
        return userApi.getUserInfo(getUserId(), getPhone()).compose(RxSchedulers.io_main());
    }

    /**
     * 查询登录密码是否设置
     *
     */
    public Flowable<BaseResponse<Boolean>> checkUserPassword() {
        return userApi.checkUserPassword(getUserId()).compose(RxSchedulers.io_main());
    }

    /**
     * 修改登录密码
     *
     * @param sourcePwd
     * @param newPwd
     */
    public Flowable<BaseResponse<String>> changeUserPassword(String sourcePwd, String newPwd) {
        // The new password goes under the key loginPwd and the old one under sourcePwd. Both
        // strings are sent as given, with no checks here.
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("userId", getUserId());
        parms.put("sourcePwd", sourcePwd);
        parms.put("loginPwd", newPwd);
        return userApi.changeUserPassword(parms).compose(RxSchedulers.io_main());
    }

    /**
     * 修改手机号
     *
     * @param newPhone
     * @param smsCode
     */
    public Flowable<BaseResponse<String>> changeUserPhone(String newPhone, String smsCode) {
        // The SMS code is sent under the key pass, next to the new phone number and the user id.
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("userId", getUserId());
        parms.put("newPhone", newPhone);
        parms.put("pass", smsCode);
        return userApi.changeUserPhone(parms).compose(RxSchedulers.io_main());
    }

    /**
     * 获取个人中心菜单
     */
    public Flowable<BaseResponse<UserSectionBean>> getUserMenu() {
        return userApi.getUserMenu(getUserId()).compose(RxSchedulers.io_main());
    }

    /**
     * 修改实名认证和头像
     *
     * @param params
     */
    public Flowable<BaseResponse<String>> postChangeUser(HashMap<String, Object> params) {
        // Writes userId into the caller's map, overwriting any existing value, so the same map
        // object leaves this call changed.
        params.put("userId", getUserId());
        return userApi.postChangeUser(params).compose(RxSchedulers.io_main());
    }

    /**
     * 执行头像审核
     *
     * @param params
     */
    public Flowable<BaseResponse<Boolean>> isAuditHeadPicture(HashMap<String, Object> params) {
        // Unlike postChangeUser, this adds no user id; the map is sent exactly as the caller built
        // it.
        return userApi.isAuditHeadPicture(params).compose(RxSchedulers.io_main());
    }

    /**
     * 功能app列表
     */
    public Flowable<BaseResponse<FunctionAppBean>> getFunctionAppList() {
        return userApi.getFunctionAppList(getUserId()).compose(RxSchedulers.io_main());
    }

    /**
     * 编辑应用列表
     *
     * @param appList
     */
    public Flowable<BaseResponse<String>> postEditAppList(String appList) {
        // appList is a single string passed straight through, so its format is whatever the caller
        // encodes.
        return userApi.postEditAppList(getUserId(), appList).compose(RxSchedulers.io_main());
    }

    /**
     * 上传身份证文件
     *
     */
    public Flowable<BaseResponse<String>> upIdCardFile(List<File> files) {
        // Leaves building the request body to getFileRequestBody from the base repository.
        return userApi.upIdCardFile(getFileRequestBody(files))
                .compose(RxSchedulers.io_main());
    }

    /**
     * 多文件上传
     */
    public Flowable<BaseResponse<List<String>>> uploadFiles(List<File> files) {
        // Adds one part per file, keyed so that the key ends the part name and appends a filename
        // parameter; for photo.png the key is files"; filename="photo.png. Two files with the same
        // name share a key, and only the later one is kept.
        HashMap<String, RequestBody> params = new HashMap<>();
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), file);
            params.put("files\"; filename=\"" + file.getName(), requestBody);
        }
        return userApi.uploadFiles(params).compose(RxSchedulers.io_main());
    }

    /**
     * 获取活态智库、日志、时光轴列表
     *
     * */
    public Flowable<BaseResponse<PageList<NoveltyListBean>>> getReleaseNovelty(HashMap<String, Object> params) {
        // Forwards to the API's getNovelty call, and the contents of params decide which list is
        // fetched.
        return userApi.getNovelty(params).compose(RxSchedulers.io_main());
    }

    /**
     * 删除
     *
     * @param noveltyId
     */
    public Flowable<BaseResponse<String>> getDeleteNovelty(String noveltyId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", getUserId());
        params.put("noveltyId", noveltyId);
        return userApi.getDeleteNovelty(params).compose(RxSchedulers.io_main());
    }

    /**
     * 取消 收藏点赞转发
     */
    public Flowable<BaseResponse<String>> getCancelNovelty(String noveltyId, int state) {
        // Builds the same map as getConfirmCollectLikeShare, with category fixed at 5 and state
        // passed through from the caller unchecked. Only the endpoint differs between the two
        // methods.
        HashMap<String, Object> params = new HashMap<>();
        params.put("noveltyId", noveltyId);
        params.put("state", state);
        params.put("category", 5);
        params.put("userId", getUserId());
        return userApi.getCancelNovelty(params).compose(RxSchedulers.io_main());
    }

    /**
     * 收藏 点赞 转发
     */
    public Flowable<BaseResponse<String>> getConfirmCollectLikeShare(String noveltyId, int state) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("noveltyId", noveltyId);
        params.put("state", state);
        params.put("category", 5);
        params.put("userId", getUserId());
        return userApi.getConfirmCollectLikeShare(params).compose(RxSchedulers.io_main());
    }

    /**
     * 删除评论
     */
    public Flowable<BaseResponse<String>> getDeleteComment(String noveltyId, String commentId) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("noveltyId", noveltyId);
        params.put("commentId", commentId);
        params.put("userId", getUserId());
        return userApi.getDeleteComment(params).compose(RxSchedulers.io_main());
    }

    /**
     * Here state is fixed at 3 and category comes from the caller. The novelty calls above do the
     * reverse: category is fixed at 5 and state varies.
     */
    public Flowable<BaseResponse<String>> getDeleteShare(String id, int category) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("state", 3);
        params.put("category", category);
        params.put("userId", getUserId());
        return userApi.getDeleteShare(params).compose(RxSchedulers.io_main());
    }

    /**
     * 删除自己创建的活动
     *
     * @param map
     * @return
     */
    public Flowable<BaseResponse<String>> getDeleteActivity(HashMap<String, Object> map) {
        // The map is forwarded unchanged, and no user id is added here.
        return userApi.getDeleteActivity(map).compose(RxSchedulers.io_main());
    }

    /**
     * 删除审核中的活动
     *
     * @param map
     * @return
     */
    public Flowable<BaseResponse<String>> getDeleteReviewActivity(HashMap<String, Object> map) {
        return userApi.getDeleteReviewActivity(map).compose(RxSchedulers.io_main());
    }

    /**
     * 查询我发起的活动
     *
     */
    public Flowable<BaseResponse<PageRecordList<ActivityListBean>>>  getReleaseOrgActivity( HashMap<String, Object> params) {
        // Both activity queries forward their map unchanged, so paging keys and the user id must
        // come from the caller.
        return userApi.getReleaseOrgActivity(params).compose(RxSchedulers.io_main());
    }

    /**
     * 查询 我参与的活动 我审核的活动
     */
    public Flowable<BaseResponse<PageRecordList<ActivityListBean>>>  getParticipateActivity( HashMap<String, Object> params) {
        return userApi.getParticipateActivity(params).compose(RxSchedulers.io_main());
    }

    /**
     * 我的评论
     */
    public Flowable<BaseResponse<PageList<CommentBean>>>  getCommentActivity(HashMap<String, Object> params) {
        return userApi.getCommentActivity(params).compose(RxSchedulers.io_main());
    }

    /**
     * 我的分享
     *
     * @param params
     */
    public Flowable<BaseResponse<PageList<ActivityListBean>>>  getShareActivity(HashMap<String, Object> params) {
        return userApi.getShareActivity(params).compose(RxSchedulers.io_main());
    }

    /**
     * web端登录
     *
     * @param scanCode
     */
    public Flowable<BaseResponse<String>> webLoginScanCode(String scanCode) {
        // The scan code is the only argument. Unlike webLoginConfirm, no token is attached here.
        return userApi.webLoginScanCode(scanCode).compose(RxSchedulers.io_main());
    }

    /**
     * Web端登录确认
     *
     * @param scanCode
     * @param isLogin
     */
    public Flowable<BaseResponse<String>> webLoginConfirm(String scanCode, String isLogin) {
        // Reads the token from the UserNManager singleton at call time, so the confirmation
        // carries whatever token that holder has at that moment.
        String token = UserNManager.getUserNManager().getToken();
        return userApi.webLoginConfirm(scanCode, isLogin, token).compose(RxSchedulers.io_main());
    }
}
