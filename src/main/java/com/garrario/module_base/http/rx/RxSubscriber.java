/*
 * Turns a stream of BaseResponse wrappers into success, empty and error callbacks, and can drive
 * loading indicators on a view model. onStart raises the loading state when a network is
 * available. onNext sends code 200 responses to onSuccess or onEmpty and turns any other code into
 * an ApiException handled by onError. onError maps the throwable to a toast message and handles
 * login expiry. The progress type and request index given at construction decide which LiveData
 * postRefreshStateValue writes to.
 */
package com.garrario.module_base.http.rx;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonParseException;
import com.garrario.module_base.base.AbsRepository;
import com.garrario.module_base.base.AbsViewModel;
import com.garrario.module_base.base.BaseResponse;
import com.garrario.module_base.entity.EventKey;
import com.garrario.module_base.http.ApiException;
import com.garrario.module_base.router.RouterActivityPath;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_base.util.NetworkUtils;

import io.reactivex.subscribers.DisposableSubscriber;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class RxSubscriber<T> extends DisposableSubscriber<BaseResponse<T>> {
    private static final String TAG = "RxSubscriber";
    /**
     * The recognized values are single_progress, merge_progress and multiState. A null or empty
     * value turns off every state update.
     */
    private String mProgressTyp = null;//显示dialog类型
    private AbsViewModel<AbsRepository> mAbsViewModel = null;
    private boolean isContinu = false;
    /**
     * When false, onError still resets the state and runs the 401 and 400/500 handling, but shows
     * no toast.
     */
    private boolean isToast = true;
    /**
     * This only matters for merge_progress. Index 1 lets its start show the single progress, index
     * 0 lets its end hide it, and any other index changes nothing.
     */
    private int requestIndex = 1;

    /**
     * Without a progress type and view model, postRefreshStateValue does nothing, so only the
     * callbacks and toasts run.
     */
    protected RxSubscriber() {
    }

    protected RxSubscriber(String progressTyp, AbsViewModel<AbsRepository> absViewModel) {
        this.mProgressTyp = progressTyp;
        this.mAbsViewModel = absViewModel;
    }

    protected RxSubscriber(String progressTyp, AbsViewModel<AbsRepository> absViewModel, int requestIndex) {
        this.mProgressTyp = progressTyp;
        this.mAbsViewModel = absViewModel;
        this.requestIndex = requestIndex;
    }

    //是否显示网络错误提示
    protected RxSubscriber(boolean isToast) {
        this.isToast = isToast;
    }

    //是否显示网络错误提示
    protected RxSubscriber(boolean isToast, String progressTyp, AbsViewModel<AbsRepository> absViewModel) {
        this.isToast = isToast;
        this.mProgressTyp = progressTyp;
        this.mAbsViewModel = absViewModel;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Offline, the loading state is not raised here. The later error still posts false.
        if (NetworkUtils.isNetworkAvailable()) {
            postRefreshStateValue(true, "loading");
        }

    }

    @Override
    public void onError(final Throwable e) {
        // The state is reset before the error is classified, so the indicator is cleared for every
        // failure, including API codes handed over from onNext.
        postRefreshStateValue(false, "error");
        e.printStackTrace();
        String message;
        if (e instanceof UnknownHostException) {
            message = "未知主机异常";
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // The HTTP status code is put in front of the exception text with a colon, for example
            // 404 followed by a colon and the message.
            message = httpException.code() + ":" + httpException.getMessage();
        } else if (e instanceof SocketTimeoutException) {
            message = "网络连接超时异常";
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            message = "返回参数解析异常";
        } else if (e instanceof ConnectException) {
            message = "服务器连接异常";
        } else if (e instanceof ApiException) {
            ApiException exception = (ApiException) e;
            message = exception.message;
            LogUtils.dTag(TAG, "code:" + exception.code + " ,msg:" + exception.message);
            // A 401 logs the user out, while 400 and 500 go to the apiOnError hook. Any other API
            // code only shows its message.
            if (exception.code == 401) {
                exitLogin();
            } else if (exception.code == 500 || exception.code == 400) {
                apiOnError(exception);
            }
        } else {
            message = "未知异常";
        }
        if (isToast) {
            ToastUtils.showLong(message);
        }

    }

    @Override
    public void onComplete() {

    }

    /**
     * Called from onError only for ApiException codes 400 and 500, before the toast. It does
     * nothing by default.
     */
    public void apiOnError(ApiException exception) {

    }

    @Override
    public void onNext(BaseResponse<T> tBaseResponse) {
        int code = tBaseResponse.getCode();
        // Success is judged by the code inside the wrapper, not by the HTTP status, and only 200
        // counts.
        if (code == 200) {
            T data = tBaseResponse.getData();
            // A 200 with null data is reported as empty, so onSuccess never receives null from
            // this path.
            if (data == null) {
                postRefreshStateValue(false, "empty");
                onEmpty();
            } else {
                postRefreshStateValue(false, "success");
                onSuccess(data);
            }
        } else {
            // A non-200 code is passed straight to onError, not signalled by the stream.
            onError(new ApiException(code, tBaseResponse.getMsg()));
        }

    }

    /**
     * Blanks the stored user id and token, opens the login route, then posts the exit event.
     */
    private void exitLogin() {
        SPUtils.getInstance().put("userId", "");
        SPUtils.getInstance().put("token", "");
        RouterUtil.navActivity(RouterActivityPath.Sign.PAGER_LOGIN);
        EventKey.EventTool.postExitEvent();
    }

    /*
     * 更新Loading状态
     * */
    protected void postRefreshStateValue(boolean refreshState, String state) {
        // Both a non-empty progress type and a view model are required before any LiveData is
        // touched.
        if (!TextUtils.isEmpty(mProgressTyp) && mAbsViewModel != null) {
            if (mProgressTyp.equals("single_progress")) {//单次请求
                mAbsViewModel.getSingleProgressLiveData().setValue(refreshState);
            } else if (mProgressTyp.equals("merge_progress")) {//合并请求
                // With merged requests, the request built with index 1 shows the progress when it
                // starts, and the one built with index 0 hides it when it ends. The others leave
                // it unchanged.
                if (requestIndex == 1 && refreshState) {
                    mAbsViewModel.getSingleProgressLiveData().setValue(true);
                } else if (requestIndex == 0 && !refreshState) {
                    mAbsViewModel.getSingleProgressLiveData().setValue(false);
                }
            }
            // This check is separate from the two progress types. It forwards the state string
            // (loading, success, empty or error) to the stateful LiveData and never touches the
            // single progress.
            if (mProgressTyp.equals("multiState")) {//多种状态
                mAbsViewModel.getRefreshStatefulLiveData().setValue(state);
            }
        }

    }


    //正式方法
    public abstract void onSuccess(T t);

    /*
     *
     * 数据为空时回调
     * */
    protected void onEmpty() {

    }

}
