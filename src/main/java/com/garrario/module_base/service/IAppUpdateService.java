/*
 * Declares an app update checker that is looked up through ARouter and reports its result as
 * LiveData instead of a direct return value.
 */
package com.garrario.module_base.service;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

public interface IAppUpdateService extends IProvider {

    /**
     * Returns whatever ARouter navigation yields for the /update/app_update path, cast to this
     * interface.
     */
    static IAppUpdateService getInstance() {
        return ((IAppUpdateService) (ARouter.getInstance().build("/update/app_update").navigation()));
    }

    /**
     * 检测新版本
     */
    MutableLiveData<Boolean> checkVersion(FragmentActivity activity);
}
