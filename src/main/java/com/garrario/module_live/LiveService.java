/*
 * ARouter-registered ILiveService implementation at /live/main_service; init does nothing, and
 * navById hands off to NavUtil.
 */
package com.garrario.module_live;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garrario.module_base.service.ILiveService;

/**
 * 直播 服务 实现类
 */
@Route(path = "/live/main_service")
public class LiveService implements ILiveService {
    @Override
    public void init(Context context) {
    }

    @Override
    public void navById(FragmentActivity mContext, String itemId) {
        // Navigation depends on a detail request that completes asynchronously, so this returns
        // before any screen opens.
        NavUtil.navById(mContext, itemId);
    }
}
