/*
 * Fetches and creates demand records through PublishApi. Search and create serialize the caller's
 * map to JSON with GsonUtils and pass that string through the inherited getParamsJson before
 * sending. The menu request sends its map as is, and the detail and class lookups forward plain
 * strings. Results are composed with RxSchedulers.io_main().
 */
package com.garrario.module_publish.repository;

import com.blankj.utilcode.util.GsonUtils;
import com.garrario.module_base.base.AbsRepository;
import com.garrario.module_base.base.BaseResponse;
import com.garrario.module_base.entity.main.PageRecordList;
import com.garrario.module_base.http.rx.RxSchedulers;
import com.garrario.module_publish.PublishApi;
import com.garrario.module_publish.entity.ClassBean;
import com.garrario.module_publish.entity.DemandDetail;
import com.garrario.module_publish.entity.DemandInfoBean;
import com.garrario.module_publish.entity.DemandMenu;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

public class DemandRepository extends AbsRepository {

    private PublishApi publishApi;

    public DemandRepository() {
        this.publishApi = createApiNet(PublishApi.class);
    }

    public Flowable<BaseResponse<PageRecordList<DemandInfoBean>>> requestSearch(HashMap<String,Object> p) {
        // The map becomes a JSON string first, so its values must be ones Gson can serialize; the
        // API receives the wrapped JSON, not the map.
        return publishApi.requestDemandList(getParamsJson(GsonUtils.toJson( p))).compose(RxSchedulers.<BaseResponse<PageRecordList<DemandInfoBean>>>io_main());
    }

    public Flowable<BaseResponse<DemandMenu>> requestDemandMenu(HashMap<String,Object> p) {
        // No JSON step here: the map goes straight to the API.
        return publishApi.requestDemandMenu(p).compose(RxSchedulers.<BaseResponse<DemandMenu>>io_main());
    }

    public Flowable<BaseResponse<DemandDetail>> requestDemandDetail(String id) {
        return publishApi.requestDemandDetail(id).compose(RxSchedulers.<BaseResponse<DemandDetail>>io_main());
    }

    public Flowable<BaseResponse<List<ClassBean>>> requestDemandCreateClass(String alevel,String community) {
        return publishApi.requestDemandCreateClass(alevel, community).compose(RxSchedulers.<BaseResponse<List<ClassBean>>>io_main());
    }

    public Flowable<BaseResponse<String>> requestDemandCreate(HashMap<String,Object>p) {
        // Same JSON path as requestSearch.
        return publishApi.requestDemandCreate(getParamsJson(GsonUtils.toJson( p))).compose(RxSchedulers.<BaseResponse<String>>io_main());
    }

}
