/*
 * Exposes the guide screen's network requests as LiveData. Each request is started through
 * mRepository and registered with addDisposable. Labels and the school list use field-held, lazily
 * created LiveData, so repeated requests feed the same observers. Every other method creates a new
 * MutableLiveData per call, returns it at once and sets it later from onSuccess, so callers must
 * observe the returned instance. requestAppUpdate is the only method that also posts null on error
 * and on empty results.
 */
package com.garrario.module_main.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.garrario.module_base.advert.AdvertUtil;
import com.garrario.module_base.base.AbsViewModel;
import com.garrario.module_base.config.UserNManager;
import com.garrario.module_base.entity.AppVersionInfoBean;
import com.garrario.module_base.entity.SearchBean;
import com.garrario.module_base.entity.UserInfoBean;
import com.garrario.module_base.entity.advert.AdvertBean;
import com.garrario.module_base.entity.community.CommunityBean;
import com.garrario.module_base.entity.home.HomeBean;
import com.garrario.module_base.entity.home.SecondNavigationBean;
import com.garrario.module_base.entity.main.FirstNavigationBean;
import com.garrario.module_base.entity.main.LabelBean;
import com.garrario.module_base.entity.main.PageRecordList;
import com.garrario.module_base.http.rx.RxSubscriber;
import com.garrario.module_base.util.LoggerUtil;
import com.garrario.module_main.data.entity.SchoolBean;
import com.garrario.module_main.data.source.MainRepository;

import java.util.HashMap;
import java.util.List;

public class GuideViewModel extends AbsViewModel<MainRepository> {

    /**
     * Shared holders, created on first access by their getters, that getSchoolList and getLabel
     * write into.
     */
    private MutableLiveData<PageRecordList<SchoolBean>> mSchoolLiveData;
    private MutableLiveData<List<LabelBean>> mLabelLiveData;

    public GuideViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Created on first use so observers and getLabel always share one instance.
     */
    public MutableLiveData<List<LabelBean>> getLabelLiveData() {
        if (mLabelLiveData == null) {
            mLabelLiveData = new MutableLiveData<>();
        }
        return mLabelLiveData;
    }

    public MutableLiveData<PageRecordList<SchoolBean>> getSchoolLiveData() {
        if (mSchoolLiveData == null) {
            mSchoolLiveData = new MutableLiveData<>();
        }
        return mSchoolLiveData;
    }

    /**
     * Stores the fetched user in the UserNManager singleton instead of exposing it as LiveData.
     */
    public void getUserInfo() {
        addDisposable(mRepository.getUserInfo()
                .subscribeWith(new RxSubscriber<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean data) {
                        UserNManager.getUserNManager().setUserInfoBean(data);
                    }
                }));
    }

    /**
     * Uses the "multiState" tag with mAbsViewModel and publishes the result to the shared label
     * LiveData.
     */
    public void getLabel() {
        addDisposable(mRepository.getLabel()
                .subscribeWith(new RxSubscriber<List<LabelBean>>("multiState", mAbsViewModel) {
                    @Override
                    public void onSuccess(List<LabelBean> pageRecordList) {
                        getLabelLiveData().setValue(pageRecordList);
                    }
                }));
    }


    /**
     * Type, keyword and page index are forwarded unchanged, and each page replaces the previous
     * value in the shared LiveData.
     */
    public void getSchoolList(String type, String keyword, int pageIndex) {
        addDisposable(mRepository.getSchoolList(type, keyword, pageIndex)
                .subscribeWith(new RxSubscriber<PageRecordList<SchoolBean>>("multiState", mAbsViewModel) {
                    @Override
                    public void onSuccess(PageRecordList<SchoolBean> pageRecordList) {
                        getSchoolLiveData().setValue(pageRecordList);
                    }
                }));
    }

    /**
     * Each call starts its own request and returns a fresh LiveData, so results for one keyword
     * arrive only on that call's instance.
     */
    public MutableLiveData<List<SearchBean>> getGuideSearch(String type,String keyword) {
        MutableLiveData<List<SearchBean>> searchMutable = new MutableLiveData<>();
        addDisposable(mRepository.getGuideSearch(type,keyword)
                .subscribeWith(new RxSubscriber<List<SearchBean>>() {
                    @Override
                    public void onSuccess(List<SearchBean> list) {
                        searchMutable.setValue(list);
                    }
                }));
        return searchMutable;
    }
    /**
     * 确定选择
     */
    public MutableLiveData<List<String>> postEnter(String tags) {
        // Uses the "single_progress" tag with mAbsViewModel, and the result arrives on the
        // returned LiveData.
        MutableLiveData<List<String>> mEnterLiveData = new MutableLiveData<>();
        addDisposable(mRepository.postEnterLabel(tags)
                .subscribeWith(new RxSubscriber<List<String>>("single_progress", mAbsViewModel) {
                    @Override
                    public void onSuccess(List<String> strings) {
                        mEnterLiveData.setValue(strings);
                    }
                }));
        return mEnterLiveData;
    }
    /**
     * 获取一级导航
     */
    public MutableLiveData<List<FirstNavigationBean>> getFirstNavigation() {
        // No state tag is passed, so this uses the no-argument RxSubscriber.
        MutableLiveData<List<FirstNavigationBean>> firstNavMutable = new MutableLiveData<>();
        addDisposable(mRepository.getFirstNavigation()
                .subscribeWith(new RxSubscriber<List<FirstNavigationBean>>() {
                    @Override
                    public void onSuccess(List<FirstNavigationBean> list) {
                        firstNavMutable.setValue(list);
                    }
                }));
        return firstNavMutable;
    }
    /**
     * 获取二级导航
     */
    public MutableLiveData<SecondNavigationBean> getJoinOrgData(HashMap<String, Object> params) {
        // The request goes through getSecondNavigation with the caller's params.
        MutableLiveData<SecondNavigationBean> navLiveData = new MutableLiveData<>();
        addDisposable(mRepository.getSecondNavigation(params)
                .subscribeWith(new RxSubscriber<SecondNavigationBean>() {
                    @Override
                    public void onSuccess(SecondNavigationBean data) {
                        navLiveData.setValue(data);
                    }
                }));
        return navLiveData;
    }
    /**
     * 获取首页数据
     */
    public MutableLiveData<HomeBean> getSchoolData(HashMap<String, Object> params) {
        // The request goes through the repository's getHome with the caller's params.
        MutableLiveData<HomeBean> homeLiveData = new MutableLiveData<>();
        addDisposable(mRepository.getHome(params)
                .subscribeWith(new RxSubscriber<HomeBean>() {
                    @Override
                    public void onSuccess(HomeBean data) {
                        homeLiveData.setValue(data);
                    }
                }));
        return homeLiveData;
    }
    /**
     * 查询组织搜索记录
     */
    public MutableLiveData<List<SearchBean>> searchOrgHistory() {
        // Takes no parameters. The returned LiveData is set once the history list arrives.
        MutableLiveData<List<SearchBean>> historyLiveData = new MutableLiveData<>();
        addDisposable(mRepository.searchOrgHistory()
                .subscribeWith(new RxSubscriber<List<SearchBean>>() {
                    @Override
                    public void onSuccess(List<SearchBean> data) {
                        historyLiveData.setValue(data);
                    }
                }));
        return historyLiveData;
    }

    /**
     * Sends the given params and publishes the returned string on a new LiveData.
     */
    public MutableLiveData<String> addSearchOrganize(HashMap<String, Object> params) {
        MutableLiveData<String> joinOrgLiveData = new MutableLiveData<>();
        addDisposable(mRepository.addSearchOrganize(params)
                .subscribeWith(new RxSubscriber<String>() {
                    @Override
                    public void onSuccess(String data) {
                        joinOrgLiveData.setValue(data);
                    }
                }));
        return joinOrgLiveData;
    }

    /**
     * 获取入驻组织列表数据
     */
    public MutableLiveData<PageRecordList<CommunityBean>> getJoinOrgList() {
        // Each call returns its own LiveData for one page record list.
        MutableLiveData<PageRecordList<CommunityBean>> joinOrgLiveData = new MutableLiveData<>();
        addDisposable(mRepository.getJoinOrgList()
                .subscribeWith(new RxSubscriber<PageRecordList<CommunityBean>>() {
                    public void onSuccess(PageRecordList<CommunityBean> data) {
                        joinOrgLiveData.setValue(data);
                    }
                }));
        return joinOrgLiveData;
    }
    /**
     * 获取广告
     */
    public MutableLiveData<AdvertBean> getAdvertising() {
        MutableLiveData<AdvertBean> advertLiveData = new MutableLiveData<>();
        addDisposable(mRepository.getAdvertising()
                .subscribeWith(new RxSubscriber<AdvertBean>() {
                    public void onSuccess(AdvertBean data) {
                        // The value, null included, is set on the LiveData, but only non-null data
                        // is handed to the AdvertUtil singleton.
                        LoggerUtil.e("","pageRecordList:::::::::::::::::::"+data);
                        advertLiveData.setValue(data);
                        if (null != data)
                            AdvertUtil.getInstance().receiveAdvert(data);
                    }
                }));
        return advertLiveData;
    }
    /**
     * appVersionInfo
     */
    public MutableLiveData<AppVersionInfoBean> requestAppUpdate() {
        // The RxSubscriber gets false instead of a state tag. Error and empty results are
        // overridden below so observers always receive a value.
        MutableLiveData<AppVersionInfoBean> mutableLiveData = new MutableLiveData<>();
        addDisposable(mRepository.requestAppUpdate()
                .subscribeWith(new RxSubscriber<AppVersionInfoBean>(false) {

                    @Override
                    public void onError(Throwable e) {
                        // The parent handling runs first, then null is posted so observers can
                        // tell the request finished without data.
                        super.onError(e);
                        mutableLiveData.setValue(null);
                    }

                    @Override
                    protected void onEmpty() {
                        super.onEmpty();
                        // Like the error case, empty results are delivered as null.
                        mutableLiveData.setValue(null);
                    }

                    public void onSuccess(AppVersionInfoBean data) {

                        mutableLiveData.setValue(data);
                    }
                }));
        return mutableLiveData;
    }
}
