/*
 * Base ViewModel that owns one repository, created for its first type argument. It lazily builds
 * the progress and page-state LiveData that the lifecycle activity and fragment observe. RxJava
 * subscriptions registered through addDisposable are cleared in onCleared.
 */
package com.garrario.module_base.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.garrario.module_base.util.TUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * viewmodel负责接收view的调用，并调用相应repository的方法来处理数据。
 * 一个viewmodel可能会持有一个或多个repository，但多数情况都是持有一个repository
 */

public class AbsViewModel<T extends AbsRepository> extends AndroidViewModel {
    /**
     * This always refers to this instance and is set in the constructor.
     */
    protected AbsViewModel mAbsViewModel;
    public T mRepository;
    /**
     * This is separate from mRefreshStatefulLiveData, so the base views do not observe it.
     */
    public MutableLiveData<String> loadState = new MutableLiveData<>();//全局状态

    private MutableLiveData<Boolean> mProgressLiveData;
    public MutableLiveData<String> mRefreshStatefulLiveData;//当前页面的状态
    private CompositeDisposable mCompositeDisposable;

    public AbsViewModel(Application application) {
        super(application);
        this.mAbsViewModel = this;
        // The repository is built reflectively by TUtil.getNewInstance for type argument 0.
        this.mRepository = (T) TUtil.getNewInstance(this, 0);
    }

    /**
     * view可以观察这个mProgressLiveData来控制进度条逻辑
     */
    public MutableLiveData<Boolean> getSingleProgressLiveData() {
        if (null == mProgressLiveData) {
            mProgressLiveData = new MutableLiveData<>();
        }

        return mProgressLiveData;
    }

    /**
     * view可以观察这个mRefreshStatefulLiveData来控制页面状态逻辑
     */
    public MutableLiveData<String> getRefreshStatefulLiveData() {
        if (null == mRefreshStatefulLiveData) {
            mRefreshStatefulLiveData = new MutableLiveData<>();
        }
        return mRefreshStatefulLiveData;
    }

    /**
     * 与getRefreshStatefulLiveData返回同一个页面状态LiveData
     */
    public MutableLiveData<String> getreMergeProgressLiveData() {
        // Shares the field with getRefreshStatefulLiveData, so posting to either result updates
        // the same observers.
        if (null == mRefreshStatefulLiveData) {
            mRefreshStatefulLiveData = new MutableLiveData<>();
        }

        return mRefreshStatefulLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // After clearing, the getters would create fresh LiveData instances with no observers.
        mProgressLiveData = null;
        mRefreshStatefulLiveData = null;
        unDisposable();
    }

    protected void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    private void unDisposable() {
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            // clear disposes every added subscription and keeps the container reusable, unlike
            // dispose.
            mCompositeDisposable.clear();
        }
    }
}
