/*
 * Base fragment that wires an AbsViewModel to the page, in the same way as the lifecycle activity.
 * The ViewModel comes from the fragment's first type argument, and its progress and page-state
 * LiveData drive a loading dialog and an optional status view with id status_view. Subclasses
 * observe their own data in dataObserver and reload in retryData.
 */
package com.garrario.module_base.base;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.garrario.module_base.R;
import com.garrario.module_base.util.TUtil;
import com.garrario.module_base.widget.MultipleStatusView;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

/**
 * fragment 基类
 */
public abstract class AbsLifecycleFragment<T extends AbsViewModel> extends BaseFragment {
    protected T mViewModel;
    private MiniLoadingDialog mMiniLoadingDialog;
    protected MultipleStatusView mMultipleStatusView;
    protected int action = 0;//为0时根据页面状态切换视图

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        // Layouts without status_view leave this null, so no retry listener is set.
        mMultipleStatusView = getViewById(R.id.status_view);
        if (mMultipleStatusView != null) {
            mMultipleStatusView.setOnRetryClickListener(v -> {
                action = 0;
                retryData();
            });
        }

    }

    protected void retryData() {

    }

    @Override
    protected void initViewModel() {
        // Observers use the fragment as lifecycle owner and stop when it is destroyed.
        mViewModel = (T) VMProviders(this, (Class) TUtil.getInstance(this, 0));
        mViewModel.getSingleProgressLiveData().observe(this, progressObserver);
        mViewModel.getRefreshStatefulLiveData().observe(this, oRefreshStateObserver);
        dataObserver();
    }

    /**
     * 为每个Fragment 观察 事件
     */
    protected void dataObserver() {

    }

    private Observer<Boolean> progressObserver = isOpen -> {
        if (isOpen) {
            // Unlike the activity, this does not check isLoading before show. The dialog keeps its
            // default cancelable setting.
            getMiniLoadingDialog().show();
        } else {
            getMiniLoadingDialog().dismiss();
        }

    };
    private Observer oRefreshStateObserver = (Observer<String>) state -> {
        if (getStatusView() == null) return;
        // Only switches views while action is 0. Unknown state strings are ignored.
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
    private MiniLoadingDialog getMiniLoadingDialog() {
        if (mMiniLoadingDialog == null) {
            mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(mContext);
        }
        return mMiniLoadingDialog;
    }

    protected MultipleStatusView getStatusView() {
        // Looks the view up again if initContentView found none, so a later layout can still
        // supply it.
        if (mMultipleStatusView == null) {
            mMultipleStatusView = getViewById(R.id.status_view);
        }
        return mMultipleStatusView;
    }

    protected <T extends ViewModel> T VMProviders(BaseFragment fragment, Class<T> clazz) {
        return ViewModelProviders.of(fragment).get(clazz);
    }

    /**
     * 获取 用户角色
     */
    public String getType() {

        return mViewModel.mRepository.getType();
    }

    public String getUserId() {
        return mViewModel.mRepository.getUserId();
    }
}
