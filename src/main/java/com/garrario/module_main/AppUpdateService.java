/*
 * Implements IAppUpdateService and is registered under an ARouter path. checkVersion observes the
 * server's latest version through the activity-scoped GuideViewModel and compares it with the
 * installed version name. It records the outcome under "IS_NEED_UPDATE" in SPUtils, and when the
 * server version is newer it starts UpdateManager with an update dialog. The returned LiveData
 * only ever emits true: immediately when no update is needed or no reminder dialog exists,
 * otherwise when that dialog is dismissed.
 */
package com.garrario.module_main;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.open.hule.library.entity.AppUpdate;
import com.open.hule.library.utils.UpdateManager;
import com.open.hule.library.view.BaseDialog;
import com.garrario.module_base.entity.AppVersionInfoBean;
import com.garrario.module_base.service.IAppUpdateService;
import com.garrario.module_main.vm.GuideViewModel;

@Route(path = "/update/app_update")
public class AppUpdateService implements IAppUpdateService {
    @Override
    public MutableLiveData<Boolean> checkVersion(FragmentActivity context) {
        MutableLiveData<Boolean> data = new MutableLiveData<>();
        // ViewModelProviders.of(context) scopes the ViewModel to the activity, so repeated checks
        // on one activity share a single GuideViewModel. The observer stays attached for the
        // activity's lifecycle and runs again on each new emission.
        GuideViewModel viewModel = ViewModelProviders.of(context).get(GuideViewModel.class);
        viewModel.requestAppUpdate().observe(context, new Observer<AppVersionInfoBean>() {
            @Override
            public void onChanged(AppVersionInfoBean data1) {
                // A missing response or version string is treated as no update, so callers
                // proceed.
                if (data1 == null || data1.getVersion() == null) {
                    data.setValue(true);
                    SPUtils.getInstance().put("IS_NEED_UPDATE", false);
                    return;
                }
                // 1 means the server is newer; 0 covers both equal and older versions.
                int isNeedUpdate = 0;
                // Only the first "v" and the first "V" are removed, wherever they occur. Example:
                // server "v1.10.0" against installed "1.9.3" gives ["1","10","0"] and
                // ["1","9","3"]; segment 0 is equal, and at segment 1, 10 > 9, so the result is 1.
                // With server "1.2" against installed "1.2.1", only two segments are compared,
                // both are equal, and the result stays 0.
                String[] jsonNameVersion = data1.getVersion().replaceFirst("v", "").replaceFirst("V", "").split("\\.");
                String[] appNameVersion = AppUtils.getAppVersionName().replaceFirst("v", "").replaceFirst("V", "").split("\\.");
                // Compare segment by segment; unparsable or missing segments are skipped
                for (int i = 0; i < jsonNameVersion.length; i++) {
                    try {
                        // The first differing segment decides and stops the loop, so a newer minor
                        // number cannot be overridden by a lower patch number.
                        if (Integer.parseInt(jsonNameVersion[i]) != Integer.parseInt(appNameVersion[i])) {
                            isNeedUpdate = Integer.parseInt(jsonNameVersion[i]) > Integer.parseInt(appNameVersion[i]) ? 1 : 0;
                            break;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (isNeedUpdate == 0) {
                    data.setValue(true);
                    SPUtils.getInstance().put("IS_NEED_UPDATE", false);
                    return;
                }
                SPUtils.getInstance().put("IS_NEED_UPDATE", true);
                // isForce equal to 1 maps to forceUpdate(false), and any other value maps to
                // forceUpdate(true).
                AppUpdate update = new AppUpdate.Builder()
                        .newVersionUrl(data1.getUrl())
                        .newVersionCode(data1.getVersion())
                        .updateResourceId(R.layout.dialog_update)
                        .updateTitle(R.string.update_title)
                        .updateContentTitle(R.string.update_content_lb)
                        .updateInfo(data1.getUpdateContent())
                        .fileSize(data1.getSize())
                        .savePath("/A/B")
                        .isSilentMode(false)
                        .forceUpdate(data1.getIsForce() == 1 ? false : true)
                        .md5("")
                        .build();
                UpdateManager mUpdateManager = new UpdateManager();

                mUpdateManager.startUpdate(context, update);
                // With no reminder dialog there is nothing to wait for, so true is emitted at
                // once; otherwise emission is deferred until the dialog closes.
                if (mUpdateManager.getUpdateRemindDialog() == null) {
                    data.setValue(true);
                } else {
                    mUpdateManager.getUpdateRemindDialog().setOnDismissListener(new BaseDialog.DismissListener() {
                        @Override
                        public void onDismissListener() {
                            data.setValue(true);
                        }
                    });
                }
            }
        });
        return data;
    }

    /**
     * Required by the service interface; no setup is done here.
     */
    @Override
    public void init(Context context) {

    }
}
