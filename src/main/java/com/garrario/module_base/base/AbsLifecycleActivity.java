/*
 * Base activity that wires an AbsViewModel to the screen. initViewModel obtains the ViewModel for
 * the class's type argument and observes two LiveData values. The progress flag opens or closes a
 * non-cancelable loading dialog. The page state string switches the MultipleStatusView. Subclasses
 * add their own observers in dataObserver and reload data in retryData, which the status view's
 * retry button triggers.
 */
package com.garrario.module_base.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.garrario.module_base.util.TUtil;
import com.garrario.module_base.widget.MultipleStatusView;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

public abstract class AbsLifecycleActivity<T extends AbsViewModel> extends BaseActivity {
    private MiniLoadingDialog mMiniLoadingDialog;
    public T mViewModel;
    protected int action = 0;//为0时根据页面状态切换视图

    @Override
    protected void initViewModel() {
        // The ViewModel class comes from TUtil.getInstance for type argument 0. ViewModelProviders
        // keeps the same instance across configuration changes.
        mViewModel = (T) VMProviders(this, (Class) TUtil.getInstance(this, 0));
        mViewModel.getSingleProgressLiveData().observe(AbsLifecycleActivity.this, progressObserver);
        mViewModel.getRefreshStatefulLiveData().observe(AbsLifecycleActivity.this, oRefreshStateObserver);
        //为每个Activity 观察 事件
        dataObserver();
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // Retry sets action back to 0 so later state strings switch the status view again.
        mMultipleStatusView.setOnRetryClickListener(v -> {
            action = 0;
            retryData();
        });
    }


    protected void dataObserver() {

    }


    protected MultipleStatusView getStatusView() {
        return mMultipleStatusView;
    }

    /**
     * Maps state strings to status views. Any other string is ignored. Nothing switches while a
     * subclass holds action at a non-zero value.
     */
    protected Observer oRefreshStateObserver = (Observer<String>) state -> {

        if (getStatusView() == null) return;
        if (action == 0) {
            switch (state) {
                case "loading":
                    getStatusView().showLoading();
                    break;
                case "success":
                    getStatusView().showContent();
                    break;
                case "network":
                    getStatusView().showNoNetwork();
                    break;
                case "error":
                    getStatusView().showError();
                    break;
                case "empty":
                    getStatusView().showEmpty();
                    break;

            }
        }
    };
    private Observer<Boolean> progressObserver = isOpen -> {
        if (isOpen) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }

    };


    protected abstract void retryData();

    public void showLoadingDialog() {
        // This guard keeps a second show from stacking while the dialog is already loading.
        if (getMiniLoadingDialog().isLoading()) return;
        getMiniLoadingDialog().show();
    }

    public void dismissLoadingDialog() {
        getMiniLoadingDialog().dismiss();
    }

    protected MiniLoadingDialog getMiniLoadingDialog() {
        if (mMiniLoadingDialog == null) {
            mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(this);
            // The dialog can only be closed by a false progress value, not by back or outside
            // taps.
            mMiniLoadingDialog.setCancelable(false);
        }
        return mMiniLoadingDialog;
    }

    protected <T extends ViewModel> T VMProviders(AppCompatActivity activity, Class clazz) {
        return (T) ViewModelProviders.of(activity).get(clazz);
    }

    public String getUserId_2() {
        // Valid only after initViewModel has run, since it reads mViewModel.
        return mViewModel.mRepository.getUserId();
    }

    /**
     * 获取 用户角色
     */
    public String getType() {
        return mViewModel.mRepository.getType();
    }

}
