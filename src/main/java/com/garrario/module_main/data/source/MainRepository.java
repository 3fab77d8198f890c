/*
 * Wraps each MainPagerApi call and applies the RxSchedulers.io_main() transformer before handing
 * the Flowable back. Callers pass only screen-specific values. The user id, phone and type come
 * from AbsRepository helpers, and paging values are filled in here. No results are cached: every
 * method builds a fresh request.
 */
package com.garrario.module_main.data.source;

import com.garrario.module_base.base.AbsRepository;
import com.garrario.module_base.base.BaseResponse;
import com.garrario.module_base.entity.AppVersionInfoBean;
import com.garrario.module_base.entity.SearchBean;
import com.garrario.module_base.entity.SearchResultBean;
import com.garrario.module_base.entity.UserInfoBean;
import com.garrario.module_base.entity.advert.AdvertBean;
import com.garrario.module_base.entity.community.CommunityBean;
import com.garrario.module_base.entity.home.HomeBean;
import com.garrario.module_base.entity.home.SecondNavigationBean;
import com.garrario.module_base.entity.main.FirstNavigationBean;
import com.garrario.module_base.entity.main.LabelBean;
import com.garrario.module_base.entity.main.PageRecordList;
import com.garrario.module_base.http.rx.RxSchedulers;
import com.garrario.module_main.data.entity.SchoolBean;
import com.garrario.module_main.data.net.MainPagerApi;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

public class MainRepository extends AbsRepository {


    /**
     * Created once per repository instance by createApiNet; every method below goes through this
     * single proxy.
     */
    protected MainPagerApi userApi = createApiNet(MainPagerApi.class);


    public Flowable<BaseResponse<List<LabelBean>>> getLabel() {
        return userApi.getLabel().compose(RxSchedulers.io_main());
    }


    /**
     * Page size is fixed at 10 and pageIndex is passed through, so pageIndex 3 asks for the third
     * ten-item page. keyWord carries schoolName as given.
     */
    public Flowable<BaseResponse<PageRecordList<SchoolBean>>> getSchoolList(String type,String schoolName,int pageIndex) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageIndex",pageIndex);
        params.put("pageSize", 10);
        params.put("type", type);
        params.put("keyWord", schoolName);
        return userApi.getSchoolList(params).compose(RxSchedulers.io_main());
    }

    public Flowable<BaseResponse<List<SearchBean>>> getGuideSearch(String type,String keyword) {
        // The user id is appended here, so callers supply only the type and the search text.
        return userApi.getGuideSearch(type, keyword,getUserId()).compose(RxSchedulers.io_main());
    }

    public Flowable<BaseResponse<List<String>>> postEnterLabel(String json) {
        // The raw JSON string is turned into a request body by getParamsJson before posting.
        return userApi.postEnterLabel(getParamsJson(json)).compose(RxSchedulers.io_main());
    }


    public Flowable<BaseResponse<List<FirstNavigationBean>>> getFirstNavigation() {
        return userApi.getFirstNavigation(getUserId()).compose(RxSchedulers.io_main());
    }

    public Flowable<BaseResponse<SecondNavigationBean>> getSecondNavigation(HashMap<String, Object> params) {
        return userApi.getSecondNavigation(params).compose(RxSchedulers.io_main());
    }


    public Flowable<BaseResponse<HomeBean>> getHome(HashMap<String, Object> params) {
        return userApi.getHome(params).compose(RxSchedulers.io_main());
    }

    public Flowable<BaseResponse<List<SearchBean>>> searchOrgHistory() {
        return userApi.searchOrgHistory(getUserId(), "").compose(RxSchedulers.io_main());
    }

    public Flowable<BaseResponse<String>> addSearchOrganize(HashMap<String, Object> params) {
        return userApi.addSearchOrganize(params).compose(RxSchedulers.io_main());
    }

    public Flowable<BaseResponse<UserInfoBean>> getUserInfo() {
        return userApi.getUserInfo(getUserId(), getPhone()).compose(RxSchedulers.io_main());
    }

    public Flowable<BaseResponse<List<SearchResultBean>>> searchBrowse() {
        // Both this and searchOrgHistory call the same endpoint, but here the type comes from
        // getType() instead of a constant.
        return userApi.searchBrowse(getType(), getUserId()).compose(RxSchedulers.io_main());
    }

    /**
     * 获取最近参与的组织
     */
    public Flowable<BaseResponse<PageRecordList<CommunityBean>>> getJoinOrgList() {
        // Always asks for the first page of ten through getPageParams, so no more than ten records
        // are requested.
        return userApi.getJoinOrgList(getPageParams()).compose(RxSchedulers.io_main());
    }


    /**
     * 广告
     */
    public Flowable<BaseResponse<AdvertBean>> getAdvertising() {
        return userApi.getAdvertising().compose(RxSchedulers.io_main());
    }


    /**
     * Shared paging map with the first page, ten items, and the current type and user id. It is
     * built fresh on each call, so each request gets its own map.
     */
    private HashMap<String, Object> getPageParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageIndex", 1);
        params.put("pageSize", 10);
        params.put("type", getType());
        params.put("userId", getUserId());
        return params;
    }

    public Flowable<BaseResponse<AppVersionInfoBean>> requestAppUpdate() {
        HashMap<String, Object> params = new HashMap<>();
        // Both values are constants, so this check sends no user-specific data.
        params.put("application", "YZX");
        params.put("os", 2);

        return userApi.requestAppUpdate(params).compose(RxSchedulers.io_main());
    }
}
