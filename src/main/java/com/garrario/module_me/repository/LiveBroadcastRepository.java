/*
 * Repository with a single call, which fetches a list of community entries through
 * PersonalCenterApi and composes the result with RxSchedulers.io_main.
 */
package com.garrario.module_me.repository;

import com.garrario.module_base.base.AbsRepository;
import com.garrario.module_base.base.BaseResponse;
import com.garrario.module_base.entity.community.CommunityBean;
import com.garrario.module_base.entity.main.PageRecordList;
import com.garrario.module_base.http.rx.RxSchedulers;
import com.garrario.module_me.config.PersonalCenterApi;

import io.reactivex.Flowable;

public class LiveBroadcastRepository extends AbsRepository {

    private PersonalCenterApi userApi;

    public LiveBroadcastRepository() {
        userApi = createApiNet(PersonalCenterApi.class);
    }

    /**
     * 获取直播列表（pageNo 暂未使用）
     */
    public Flowable<BaseResponse<PageRecordList<CommunityBean>>> getLiveBroadcastList(int pageNo) {
        // Both API arguments are sent as empty strings, whatever the caller supplies.
        return userApi.getLiveBroadcastList("", "").compose(RxSchedulers.io_main());
    }
}
