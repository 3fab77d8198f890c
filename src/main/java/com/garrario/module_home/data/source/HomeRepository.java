/*
 * Wraps SchoolApi endpoints for the home screens. Every method returns the API's BaseResponse
 * Flowable after composing it with RxSchedulers.io_main(). Before sending, many methods build or
 * complete the parameters: some put userId, orgId or type from the inherited getters into a new
 * map or the caller's map, some turn an object into JSON and pass it through getParamsJson, and
 * the two upload methods build request bodies. When a caller's map is passed in, it is changed in
 * place.
 */
package com.garrario.module_home.data.source;

import com.blankj.utilcode.util.GsonUtils;
import com.garrario.module_base.base.AbsRepository;
import com.garrario.module_base.base.BaseResponse;
import com.garrario.module_base.entity.SearchBean;
import com.garrario.module_base.entity.SearchResultBean;
import com.garrario.module_base.entity.community.CommunityBean;
import com.garrario.module_base.entity.home.HomeBean;
import com.garrario.module_base.entity.home.SecondNavigationBean;
import com.garrario.module_base.entity.main.FirstNavigationBean;
import com.garrario.module_base.entity.main.LabelBean;
import com.garrario.module_base.entity.main.PageRecordList;
import com.garrario.module_base.entity.main.TopNavCatManagerList;
import com.garrario.module_base.http.rx.RxSchedulers;
import com.garrario.module_home.data.net.SchoolApi;
import com.garrario.module_home.entity.AssOrClubPageBean;
import com.garrario.module_home.entity.BranchClubBean;
import com.garrario.module_home.entity.CommunityInfoBean;
import com.garrario.module_home.entity.CommunityJoinBean;
import com.garrario.module_home.entity.LeadBean;
import com.garrario.module_home.entity.MenuStructureBean;
import com.garrario.module_home.entity.OrganizationBean;
import com.garrario.module_home.entity.PostBean;
import com.garrario.module_home.entity.SchoolOverviewBean;

import io.reactivex.Flowable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HomeRepository extends AbsRepository {

    /**
     * Built once per repository instance through the inherited createApiNet; every method below
     * sends its request through this one SchoolApi object.
     */
    protected SchoolApi userApi = createApiNet(SchoolApi.class);

    public Flowable<BaseResponse<List<LabelBean>>> getLabel() {
        return userApi.getLabel().compose(RxSchedulers.io_main());
    }

    public Flowable<BaseResponse<String>> addPersonInfo(String type, String name, String province
            , String city, String companyType) {
        return userApi.addPersonInfo(type, name, province, city, companyType).compose(RxSchedulers.io_main());
    }

    public Flowable<BaseResponse<List<SearchBean>>> searchOrgHistory() {
        return userApi.searchOrgHistory(getUserId(), "").compose(RxSchedulers.io_main());
    }

    public Flowable<BaseResponse<List<FirstNavigationBean>>> getFirstNavigation() {
        return userApi.getFirstNavigation(getUserId()).compose(RxSchedulers.io_main());
    }

    /**
     * Writes userId into the caller's own map before sending, replacing any userId already there,
     * so a map reused for a later call still carries it.
     */
    public Flowable<BaseResponse<SecondNavigationBean>> getSecondNavigation(HashMap<String, Object> hashMap) {
        hashMap.put("userId", getUserId());
        return userApi.getSecondNavigation(hashMap).compose(RxSchedulers.io_main());
    }

    /**
     * Like getSecondNavigation, the caller's map gains userId, or has it replaced, in place.
     */
    public Flowable<BaseResponse<HomeBean>> getHome(HashMap<String, Object> hashMap) {
        hashMap.put("userId", getUserId());
        return userApi.getHome(hashMap).compose(RxSchedulers.io_main());
    }

    /**
     * Forwards the map untouched; unlike getHome, no userId is added, so the caller must put in
     * every parameter the endpoint needs.
     */
    public Flowable<BaseResponse<CommunityJoinBean>> getOrganizationPageData(HashMap<String, Object> hashMap) {
        return userApi.getOrganizationPage(hashMap).compose(RxSchedulers.io_main());
    }

    /**
     * 人像识别
     *
     * @param img    人像图片文件路径
     * @param idCard 身份证正面图片
     */
    public Flowable<BaseResponse<String>> addFaceRecognition(String img, String idCard) {
        // idCard is added as a plain text field holding the string passed in, not as file content;
        // only img is read as a file.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("identityCardFrontImage", idCard);
        // The path is not checked here; OkHttp reads the file only when the request body is
        // written, so a missing file fails when the request is sent, not in this method.
        File file = new File(img);
        builder.addFormDataPart("personImageFile", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        MultipartBody multipartBody = builder.build();
        return userApi.addFaceRecognition(multipartBody).compose(RxSchedulers.io_main());
    }

    /**
     * 申请页面 申请创建组织（总分）
     */
    public Flowable<BaseResponse<Object>> addOrganization(PostBean postBean) {

        // Unlike the map-based calls, the bean is turned into a JSON string with GsonUtils and
        // handed to the inherited getParamsJson, whose result is what SchoolApi receives.
        return userApi.addOrganization(getParamsJson(GsonUtils.toJson(postBean)))
                .compose(RxSchedulers.io_main());
    }


    public Flowable<BaseResponse<List<String>>> upIdCardFile(List<File> list) {
        // The files are packaged by the inherited getFilesRequestBody rather than built inline as
        // in addFaceRecognition.
        return userApi.upIdCardFile(getFilesRequestBody(list))
                .compose(RxSchedulers.io_main());
    }

    /**
     * 菜单结构   - 加入社区
     */
    public Flowable<BaseResponse<MenuStructureBean>> getMenuStructureNav(HashMap<String, Object> hashMap) {
        return userApi.getMenuStructureNav(hashMap)
                .compose(RxSchedulers.io_main());
    }

    /**
     * 领导列表
     */
    public Flowable<BaseResponse<List<LeadBean>>> getSchoolOrganize(HashMap<String, Object> hashMap) {
        return userApi.getSchoolOrganize(hashMap)
                .compose(RxSchedulers.io_main());
    }

    /**
     * 组织架构查询机构
     */
    public Flowable<BaseResponse<OrganizationBean>> getStructureBranch(Map<String, Object> hashMap) {
        return userApi.getStructureBranch(hashMap)
                .compose(RxSchedulers.io_main());
    }

    /**
     * 获取组织架构下社团和协会
     */
    public Flowable<BaseResponse<OrganizationBean>> getAssociationOrClubList(HashMap<String, Object> hashMap) {
        return userApi.getAssociationOrClubList(hashMap).compose(RxSchedulers.io_main());
    }

    /**
     * 获取 加入或新建 页面
     */
    public Flowable<BaseResponse<AssOrClubPageBean>> getCreateAssOrClubPage(int style) {
        // A fresh map is built, so callers pass only the style; brandType carries that int as
        // given, with userId and orgId taken from the inherited getters.
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("userId", getUserId());
        paramMap.put("orgId", getOrgId());
        paramMap.put("brandType", style);
        return userApi.getCreateAssOrClubPage(paramMap).compose(RxSchedulers.io_main());
    }

    /**
     * 申请创建 社团或协会
     */
    public Flowable<BaseResponse<String>> postCreateAssOrClub(HashMap<String, Object> hashMap) {
        // Both ids are written into the caller's map, overwriting any userId or orgId the caller
        // put there.
        hashMap.put("userId", getUserId());
        hashMap.put("orgId", getOrgId());

        return userApi.postCreateAssOrClub(hashMap).compose(RxSchedulers.io_main());
    }

    /**
     * 商家入驻
     *
     * @param hashMap 数据
     */
    public Flowable<BaseResponse<String>> postAddCommerce(HashMap<String, Object> hashMap) {
        // type comes from the inherited getType and replaces any type key the caller set in the
        // map.
        hashMap.put("userId", getUserId());
        hashMap.put("type", getType());
        return userApi.postAddCommerce(hashMap).compose(RxSchedulers.io_main());
    }

    /**
     * 入驻申请管理员
     *
     * @param hashMap 参数
     */
    public Flowable<BaseResponse<String>> applyManager(HashMap<String, Object> hashMap) {

        // Unlike postAddCommerce, nothing is added here: the caller's map must already hold every
        // field.
        return userApi.applyManager(hashMap).compose(RxSchedulers.io_main());
    }

    /**
     * 总概简介
     */
    public Flowable<BaseResponse<SchoolOverviewBean>> getOverviewOrIntroduction(HashMap<String, Object> hashMap) {
        return userApi.getOverviewOrIntroduction(hashMap).compose(RxSchedulers.io_main());
    }


    public Flowable<BaseResponse<PageRecordList<CommunityBean>>> getManageCommunity(int pageIndex) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("pageIndex", pageIndex);
        // Page size is fixed at 10, so each call asks for ten records at the given pageIndex, and
        // callers step pageIndex to load more.
        paramMap.put("pageSize", 10);
        paramMap.put("type", getType());
        paramMap.put("userId", getUserId());
        return userApi.getManageCommunity(paramMap).compose(RxSchedulers.io_main());
    }


    /**
     * 点击搜索 - 加载历史搜索记录
     */
    public Flowable<BaseResponse<List<SearchResultBean>>> searchHistory() {
        return userApi.searchHistory(getType(), getUserId()).compose(RxSchedulers.io_main());
    }

    /**
     * 删除历史搜索记录
     */
    public Flowable<BaseResponse<String>> searchHistoryDelete() {
        // Sends the same getType and getUserId pair that searchHistory sends.
        return userApi.searchHistoryDelete(getType(), getUserId()).compose(RxSchedulers.io_main());
    }

    /**
     * 加入社区或 申请组织 页面搜索会进行历史记录添加
     *
     * @param keyWord 搜索内容
     */
    public Flowable<BaseResponse<String>> addSearchCommunityHis(String keyWord, String communityId) {
        // Unlike searchCommunity, this also sends a community id.
        return userApi.createCommunityHis(keyWord, getType(), getUserId(), communityId).compose(RxSchedulers.io_main());
    }

    /**
     * 点击搜索 - 执行搜索
     *
     * @param name 搜索内容
     */
    public Flowable<BaseResponse<List<SearchResultBean>>> searchCommunity(String name) {
        // Takes the keyword alone; recording it in history is a separate call to
        // addSearchCommunityHis.
        return userApi.searchCommunity(name, getType(), getUserId()).compose(RxSchedulers.io_main());
    }

    /**
     * 申请组织或加入社区  - 对应创建
     *
     * @param name 名称
     */
    public Flowable<BaseResponse<SearchResultBean>> createCommunity(String name) {
        // Returns a single SearchResultBean, the type searchCommunity returns in a list, and sends
        // the same type and user id.
        return userApi.createCommunity(name, getType(), getUserId()).compose(RxSchedulers.io_main());
    }

    /**
     * 首页 - 获取 动态栏目管理调整
     */
    public Flowable<BaseResponse<String>> indexTopNavCatEdit(String dataList) {
        // dataList is sent as one string, so the caller must serialize the edited column list
        // before calling.
        return userApi.indexTopNavCatEdit(dataList, getUserId()).compose(RxSchedulers.io_main());
    }

    /**
     * 首页 - 获取 动态栏目管理
     */
    public Flowable<BaseResponse<TopNavCatManagerList>> getIndexTopNavCat() {
        return userApi.getIndexTopNavCat(getUserId()).compose(RxSchedulers.io_main());
    }

    /**
     * 领导分工 - 操作点赞、踩、取消
     * 5: "领导分工"
     */
    public Flowable<BaseResponse<String>> requestNoveltyOperate(HashMap<String, Object> hashMap) {
        hashMap.put("userId", getUserId());
        // category is set to 5 after userId, replacing any category the caller put in the map.
        hashMap.put("category", 5);
        return userApi.requestNoveltyOperate(hashMap).compose(RxSchedulers.io_main());
    }

    /**
     * 领导分工 - 取消点赞、踩、取消
     * 5: "领导分工"
     */
    public Flowable<BaseResponse<String>> requestNoveltyOperateCancel(HashMap<String, Object> hashMap) {
        hashMap.put("userId", getUserId());
        // Puts the same userId and category 5 as requestNoveltyOperate, so the two differ only in
        // the endpoint called.
        hashMap.put("category", 5);
        return userApi.requestNoveltyOperateCancel(hashMap).compose(RxSchedulers.io_main());
    }

    /**
     * 申请加入组织
     */
    public Flowable<BaseResponse<String>> applyJoinOrg(HashMap<String, Object> hashMap) {
        // The map is turned into JSON and wrapped by getParamsJson, as in addOrganization, rather
        // than sent as a map like applyJoinOrgInfo.
        return userApi.applyJoinOrg(getParamsJson(GsonUtils.toJson(hashMap))).compose(RxSchedulers.io_main());
    }

    /**
     * 申请加入组织信息提示
     */
    public Flowable<BaseResponse<CommunityInfoBean>> applyJoinOrgInfo(HashMap<String, Object> hashMap) {
        return userApi.applyJoinOrgInfo(hashMap).compose(RxSchedulers.io_main());
    }

    /**
     * 支部列表
     */
    public Flowable<BaseResponse<List<BranchClubBean>>> getBranchClubList(String leaderId) {
        // Only the leader id is sent; no user id is added here.
        return userApi.getBranchClubList(leaderId).compose(RxSchedulers.io_main());
    }
}
