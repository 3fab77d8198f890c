/*
 * Connects the publish screens to ActNewRepository. Each request method subscribes to a repository
 * stream, registers it through addDisposable, and on success pushes the result into a LiveData
 * that the UI observes. Most results go into shared LiveData fields that are created on first use,
 * while uploadFileS and uploadVideo return a new LiveData on each call. A separate location part
 * keeps an AMap client, its option and a started flag. The listener writes the resolved address or
 * a failure text into locationStr, and onCleared tears the client down.
 */
package com.garrario.module_publish.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.garrario.module_base.base.AbsViewModel;
import com.garrario.module_base.entity.main.PageRecordList;
import com.garrario.module_base.entity.main.VideoBean;
import com.garrario.module_base.http.rx.RxSubscriber;
import com.garrario.module_publish.entity.OrgListBean;
import com.garrario.module_publish.entity.comment.Comment;
import com.garrario.module_publish.entity.param.ActParam;
import com.garrario.module_publish.entity.param.WonderfulParam;
import com.garrario.module_publish.repository.ActNewRepository;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class PublishViewModel extends AbsViewModel<ActNewRepository> {


    /**
     * Posted to locationStr when the listener receives a null location, so observers can compare
     * the value against this constant.
     */
    public static final String LOCATION_FAILED = "定位失败";
    private MutableLiveData<String> locationStr;
    private MutableLiveData<String> addNoveltyResult;;
    private MutableLiveData<List> releaseActLiveData;
    private MutableLiveData<List> releaseWonderfulLiveData;

    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    private MutableLiveData<List<String>> listImgUrlLiveData;
    private MutableLiveData<List<String>> singleImgUrlLiveData;

    private MutableLiveData<PageRecordList<OrgListBean>> orgListLiveData;
    private MutableLiveData<Comment> activityCommentLiveData;

    /**
     * True from startLocation until stopLocation or destroyLocation resets it; it records only
     * that a start was requested, not that a fix arrived.
     */
    private boolean isSartLocation = false;

    /**
     * Lets the anonymous subscribers below pass the view model itself, because inside them this
     * refers to the subscriber.
     */
    protected AbsViewModel mAbsViewModel = this;

    public boolean getisSatrtLocation() {
        return isSartLocation;
    }


    public PublishViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Created on the first call and reused afterwards, so observers attached before or after a
     * request share one instance; the getters below follow the same pattern.
     */
    public MutableLiveData<List<String>> getSingleImgUrlLiveData() {
        if (singleImgUrlLiveData == null) {
            singleImgUrlLiveData = new MutableLiveData<>();
        }
        return singleImgUrlLiveData;
    }

    public MutableLiveData<List<String>> getListImgUrlLiveData() {
        if (listImgUrlLiveData == null) {
            listImgUrlLiveData = new MutableLiveData<>();
        }
        return listImgUrlLiveData;
    }

    public MutableLiveData<PageRecordList<OrgListBean>> getOrgListLiveData() {
        if (orgListLiveData == null) {
            orgListLiveData = new MutableLiveData<>();
        }
        return orgListLiveData;
    }
    public MutableLiveData<String> locationStr() {
        if (locationStr == null) {
            locationStr = new MutableLiveData<>();
        }
        return locationStr;
    }

    public MutableLiveData<String> addNoveltyResult() {
        if (addNoveltyResult == null) {
            addNoveltyResult = new MutableLiveData<>();
        }
        return addNoveltyResult;
    }
    public MutableLiveData<List> getReleaseActLiveData() {
        if (releaseActLiveData == null) {
            releaseActLiveData = new MutableLiveData<>();
        }
        return releaseActLiveData;
    }

    public MutableLiveData<List> getReleaseWonderfulLiveData() {
        if (releaseWonderfulLiveData == null) {
            releaseWonderfulLiveData = new MutableLiveData<>();
        }
        return releaseWonderfulLiveData;
    }

    @Override
    protected void onCleared() {
        // Destroys the location client when the view model is cleared, so it stops issuing
        // requests and writing to locationStr.
        super.onCleared();
        destroyLocation();
    }

    public void uploadFile(File file){
        addDisposable(mRepository.uploadFile(file)
                .subscribeWith(new RxSubscriber<List<String>>("single_progress",mAbsViewModel) {
                    @Override
                    public void onSuccess(List<String> stringList) {
                        getSingleImgUrlLiveData().setValue(stringList);
                    }
                }));
    }

    /**
     * Each batch result replaces the previous value of the shared list LiveData, so an observer
     * sees only the latest URL list.
     */
    public void uploadFiles(List<File> filePaths){
        addDisposable(mRepository.uploadFiles(filePaths)
                .subscribeWith(new RxSubscriber<List<String>>("single_progress",mAbsViewModel) {
                    @Override
                    public void onSuccess(List<String> stringList) {
                        getListImgUrlLiveData().setValue(stringList);
                    }
                }));
    }

    /**
     * Unlike uploadFiles, this returns a new LiveData on each call, so two uploads in flight do
     * not overwrite each other's results; the caller observes the returned object.
     */
    public MutableLiveData<List<String>> uploadFileS(List<File> filePaths){
        final MutableLiveData<List<String>>  mutableLiveData =new MutableLiveData<>();
        addDisposable(mRepository.uploadFiles(filePaths)
                .subscribeWith(new RxSubscriber<List<String>>("single_progress",mAbsViewModel) {
                    @Override
                    public void onSuccess(List<String> stringList) {
                        mutableLiveData.setValue(stringList);
                    }
                }));
        return mutableLiveData;
    }



    public MutableLiveData<VideoBean> uploadVideo(List<File> filePaths) {
        final MutableLiveData<VideoBean>  mutableLiveData =new MutableLiveData<>();
        // Only the first file is uploaded; an empty list throws IndexOutOfBoundsException from
        // get(0) before any request is made.
        addDisposable(mRepository.uploadVideoFile(filePaths.get(0))
                .subscribeWith(new RxSubscriber<VideoBean>("single_progress",mAbsViewModel) {
                    @Override
                    public void onSuccess(VideoBean url) {
                        mutableLiveData.setValue(url);
                    }
                }));
        return mutableLiveData;
    }


    public void addNovelty(HashMap<String,Object> map){
        // Uses the no-argument RxSubscriber, unlike the other requests, which pass a tag and this
        // view model.
        addDisposable(mRepository.noveltyAdd(map).subscribeWith(new RxSubscriber<String>() {
                    @Override
                    public void onSuccess(String newNoveltyBean) {
                        addNoveltyResult().setValue(newNoveltyBean);
                    }
                }));
    }

    /**
     * currentPage goes straight to the repository, and each loaded page replaces the previous
     * value rather than being appended here.
     */
    public void getJoinOrgList(int currentPage){
        addDisposable(mRepository.getJoinOrgList(currentPage)
                .subscribeWith(new RxSubscriber<PageRecordList<OrgListBean>>("multiState",mAbsViewModel){
                    @Override
                    public void onSuccess(PageRecordList<OrgListBean> orgListBeans) {
                        getOrgListLiveData().setValue(orgListBeans);
                    }
                }));
    }

    public void releaseActivity(ActParam actParam){
        addDisposable(mRepository.releaseActivity(actParam)
                .subscribeWith(new RxSubscriber<List>("single_progress",mAbsViewModel) {

                    @Override
                    public void onSuccess(List o) {
                        // The response list is discarded and null is posted, so the emission only
                        // signals that the release succeeded and carries no data.
                        getReleaseActLiveData().setValue(null);
                    }
                }));
    }

    public void postWonderfulReview(WonderfulParam wonderfulParam){
        addDisposable(mRepository.postWonderfulReview(wonderfulParam)
                .subscribeWith(new RxSubscriber<String>("single_progress",mAbsViewModel) {

                    @Override
                    public void onSuccess(String o) {
                        // As with releaseActivity, null marks success and the returned string is
                        // dropped.
                        getReleaseWonderfulLiveData().setValue(null);
                    }
                }));
    }



    private void startLocation() {
        // The option is applied before starting, so the first request already uses these settings.
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
        isSartLocation = true;
    }
    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
        // The flag is cleared even when no client exists.
        isSartLocation = false;
    }

    private void destroyLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
            // Nulling the client after onDestroy makes later stopLocation and destroyLocation
            // calls skip it.
            locationClient = null;
            locationOption = null;
        }
        isSartLocation = false;
    }

    /**
     * 默认的定位参数
     *
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间为30秒
        // Combined with setOnceLocation(false) below, this 2000 ms interval asks for a new fix
        // about every two seconds until stopLocation is called.
        mOption.setInterval(2000);//可选，设置定位间隔为2秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地址信息
        mOption.setOnceLocation(false);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        // setLocationProtocol is a static call, so the protocol applies to every AMap location
        // client in the process, not only to this option.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选，设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位
        return mOption;
    }


    /**
     * Any non-null result posts its address text as it is, even when it is empty; a null result
     * posts LOCATION_FAILED.
     */
    AMapLocationListener locationListener = aMapLocation -> {
        if (aMapLocation != null) {
            locationStr().setValue(aMapLocation.getAddress());
        } else {
            locationStr().setValue(LOCATION_FAILED);
        }
    };
}
