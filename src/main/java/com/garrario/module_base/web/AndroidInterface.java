/*
 * Exposes native actions to page JavaScript. WebView calls the @JavascriptInterface methods off
 * the main thread, so the methods that navigate or touch UI hand their work to the main-looper
 * Handler. getAppDefaultMessage returns the user id, tokens, the stored temp parameter, base URL
 * and status bar height as JSON, but only after isTrustedPage confirms the current page is a
 * bundled asset or shares scheme, host and port with the base URL. setImgList and setTempParam
 * store state that openImage and the two getters read later.
 */
package com.garrario.module_base.web;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.just.agentweb.AgentWeb;
import com.luck.picture.lib.entity.LocalMedia;
import com.garrario.module_base.config.URL;
import com.garrario.module_base.config.UserNManager;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_base.util.PictureSelectorUtils;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.utils.StatusBarUtils;

import java.util.List;
import java.util.concurrent.FutureTask;

/**
 * js交互接口 常规的交互都放在这个类中
 */
public class AndroidInterface {

    private Handler deliver = new Handler(Looper.getMainLooper());
    private Activity context;
    private AgentWeb agent;
    private List<LocalMedia> imgList;
    /**
     * Returned as-is to JavaScript and copied into the JSON message; empty until setTempParam is
     * called.
     */
    private String tempParam = "";

    public AndroidInterface(AgentWeb agent, Activity activity) {
        this.agent = agent;
        this.context = activity;
    }

    public AndroidInterface setImgList(List<LocalMedia> imgList) {
        this.imgList = imgList;
        return this;
    }

    public void setTempParam(String tempParam) {
        this.tempParam = tempParam;
    }

    @JavascriptInterface
    public void nativeInterfaceBack(String args) {
        finish();
    }

    @JavascriptInterface
    public void nativeInterfaceLogin() {
        // Clears every open activity before routing to the login path.
        ActivityUtils.finishAllActivities();
        RouterUtil.navActivity("/sign/Login");
    }

    @JavascriptInterface
    public void toPreviewFile(String args) {

    }

    @JavascriptInterface
    public void nativeInterfaceReleaseSuccess(){
        deliver.post(() -> RouterUtil.navActivity("/publish/success"));
    }

    /**
     * 获取预览信息
     */
    @JavascriptInterface
    public String nativeInterfacePreviewActivity() {
        LogUtils.d("tempParam: " + tempParam);
        return tempParam;
    }

    /**
     * js 获取token信息
     */
    @JavascriptInterface
    public String getAppDefaultMessage() {
        // Sensitive values go out only to trusted pages; any other page receives an empty JSON
        // object.
        if (!isTrustedPage()) {
            return "{}";
        }
        Info info = new Info();
        info.setYZN_NUMBER(UserNManager.getUserNManager().getUserId());
        info.setYZN_INFO(UserNManager.getUserNManager().getToken());
        info.setYZN_IMINFO(UserNManager.getUserNManager().getImToken());
        info.setYZN_FO(tempParam);
        info.setYZN_BASEURL(URL.getBaseURL());
        info.setYZN_HEIGHT(String.valueOf(DensityUtils.px2dp(StatusBarUtils.getStatusBarHeight(Utils.getApp()))));
        deliver.post(() -> {
        });
        String param = GsonUtils.toJson(info);
        LogUtils.d("getAppDefaultMessage param built");
        return param;
    }

    @JavascriptInterface
    public void openImage(final String img) {
        // Runs on the main thread. It picks the index of the first image whose path equals img,
        // falls back to 0 when none match, and opens the preview only when the list has images.
        deliver.post(() -> {
            int position = 0;
            if (imgList != null && !imgList.isEmpty()){
                int size = imgList.size();
                for (int i = 0; i < size; i++) {
                    if (imgList.get(i).getPath().equals(img)) {
                        position = i;
                        break;
                    }
                }
                PictureSelectorUtils.externalPreviewWithDelete(context,position,imgList);
            }
        });
    }

    private boolean isTrustedPage() {
        // The WebView URL must be read on the main thread, so the read is wrapped in a FutureTask.
        // When already on the main thread it runs inline, because posting it and then blocking on
        // get would make that thread wait on itself forever.
        FutureTask<String> task = new FutureTask<>(() -> agent.getWebCreator().getWebView().getUrl());
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            deliver.post(task);
        }
        try {
            String url = task.get();
            // Pages bundled in the app assets are trusted without a host check.
            if (url != null && url.startsWith("file:///android_asset/")) {
                return true;
            }
            Uri page = Uri.parse(url);
            Uri base = Uri.parse(URL.getBaseURL());
            return page.getHost() != null && page.getHost().equalsIgnoreCase(base.getHost())
                    && TextUtils.equals(page.getScheme(), base.getScheme())
                    && page.getPort() == base.getPort();
        } catch (Exception e) {
            // Any failure, including an interrupted or failed get, counts as untrusted.
            return false;
        }
    }

    private void finish(){
        deliver.post(() -> {
            // The instanceof test also skips the call when no activity was passed in.
            if (context instanceof Activity){
                context.finish();
            }
        });
    }

    /**
     * Plain holder that GsonUtils serialises by field name into the string getAppDefaultMessage
     * returns.
     */
    private static class Info {

        private String YZN_NUMBER;
        private String YZN_INFO;
        private String YZN_IMINFO;
        private String YZN_FO;
        private String YZN_HEIGHT;
        private String YZN_BASEURL;

        public String getYZN_INFO() {
            return YZN_INFO;
        }

        public void setYZN_FO(String YZN_FO) {
            this.YZN_FO = YZN_FO;
        }

        public String getYZN_FO() {
            return YZN_FO;
        }

        public void setYZN_IMINFO(String YZN_IMINFO) {
            this.YZN_IMINFO = YZN_IMINFO;
        }

        public void setYZN_INFO(String YZN_INFO) {
            this.YZN_INFO = YZN_INFO;
        }

        public String getYZN_NUMBER() {
            return YZN_NUMBER;
        }

        public void setYZN_NUMBER(String YZN_NUMBER) {
            this.YZN_NUMBER = YZN_NUMBER;
        }

        public String getYZN_HEIGHT() {
            return YZN_HEIGHT;
        }

        public void setYZN_HEIGHT(String YZN_HEIGHT) {
            this.YZN_HEIGHT = YZN_HEIGHT;
        }

        public String getYZN_BASEURL() {
            return YZN_BASEURL;
        }

        public void setYZN_BASEURL(String YZN_BASEURL) {
            this.YZN_BASEURL = YZN_BASEURL;
        }
    }
}
