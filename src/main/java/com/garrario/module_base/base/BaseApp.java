/*
 * Application class that sets up shared libraries once per process. A static block registers
 * SmartRefreshLayout's default header and footer when the class loads. onCreate then sets up
 * ARouter, registering its route tables first, followed by XUI, utilcode's Utils, the HTTP base
 * URL and extra domains, LiveEventBus and AndroidAutoSize, in that order. Afterwards it keeps the
 * application context, the main thread id and a main-thread Handler in static fields for code
 * without a Context. It also supplies the Camera2 configuration CameraX asks for, and isDebug
 * returns false, so every debug branch keyed on it stays off.
 */
package com.garrario.module_base.base;

import android.content.Context;
import android.os.Handler;

import java.lang.reflect.Method;

import androidx.camera.camera2.Camera2Config;
import androidx.camera.core.CameraXConfig;
import androidx.multidex.MultiDexApplication;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.garrario.module_base.R;
import com.garrario.module_base.config.URL;
import com.garrario.module_base.http.HttpHelper;
import com.garrario.module_base.util.OwnUncaughtExceptionHandler;
import com.xuexiang.xui.XUI;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class BaseApp extends MultiDexApplication implements CameraXConfig.Provider {

    static {
        //静态代码块随着类的加载而加载，只进行一次
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            //全局设置主题颜色
            layout.setPrimaryColorsId(R.color.colorPrimary, R.color.colorAccent);
            return new ClassicsHeader(context);
        });
        // Footer icons are sized 20; both creators apply to every SmartRefreshLayout that sets no
        // header or footer of its own.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            return new ClassicsFooter(context).setDrawableSize(20);
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        aRouter();
        xui();
        // Utils.init comes before the utilcode helpers (ToastUtils, LogUtils, ThreadUtils) that
        // the base classes call.
        Utils.init(this);
        initBaseUrl();
        liveEventBus();
        androidAutoSize();
        // These statics stay null or zero until onCreate reaches here; new Handler() binds to the
        // calling thread's looper, which here is the main thread.
        mContext = getApplicationContext();
        mMainThreadId = android.os.Process.myTid();
        mHandler = new Handler();
    }


    private static Context mContext;
    private static long mMainThreadId;
    private static Handler mHandler;

    public static Context getContext() {
        return mContext;
    }

    public static void setContext(Context context) {
        mContext = context;
    }

    public static long getMainThreadId() {
        return mMainThreadId;
    }

    public static Handler getMainHandler() {
        return mHandler;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * 初始化ARouter
     **/
    private void aRouter() {
        if (isDebug()) {
            ARouter.openLog();     // 打印日志
            ARouter.openDebug();   // 开启调试模式(如果在InstantRun模式下运行，必须开启调试模式，线上版本需要关闭,否则有安全风险)
        }
        registerRouteTables();
        ARouter.init(this); // 尽可能早，推荐在Application中初始化
    }

    /**
     * ARouter finds its route tables by scanning dex files; where there are none (a JVM host), the
     * tables are registered the way arouter-register's plugin does it, before init.
     */
    private void registerRouteTables() {
        String[] tables = {
                "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
                "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
                "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
                "com.alibaba.android.arouter.routes.ARouter$$Providers$$app"};
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            // setAccessible lifts access checks so the declared method can be invoked statically
            // with a null receiver.
            register.setAccessible(true);
            for (String table : tables) {
                // Loading each class first makes a missing table fail as ClassNotFoundException;
                // that, like a missing register method, becomes an IllegalStateException that
                // stops startup.
                Class.forName(table);
                register.invoke(null, table);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter route tables missing", e);
        }
    }


    private void liveEventBus() {
        LiveEventBus
                .config()
                .autoClear(true)
                .lifecycleObserverAlwaysActive(true);
    }

    private void umeng() {
    }


    private void xui() {
        XUI.init(this); //初始化UI框架
        XUI.debug(isDebug());  //开启UI框架调试日志
    }

    private void androidAutoSize() {
        AutoSizeConfig.getInstance().setLog(false).setCustomFragment(true);
    }

    private void initExceptionHandler() { //异常重启
        //初始化全局异常崩溃
        Thread.setDefaultUncaughtExceptionHandler(new OwnUncaughtExceptionHandler());
    }

    private void initBaseUrl() {
        HttpHelper.init(this, URL.getBaseURL());
        RetrofitUrlManager.getInstance().setDebug(isDebug());
        // The named domains let RetrofitUrlManager send requests tagged file_upload or
        // live_broadcast to other hosts instead of the base URL.
        RetrofitUrlManager.getInstance().putDomain("file_upload", URL.FILE_UPLOAD_URL);
        RetrofitUrlManager.getInstance().putDomain("live_broadcast", URL.LIVE_BROADCAST_URL);
    }

    @Override
    public CameraXConfig getCameraXConfig() {
        // CameraX reads this provider when it first initializes, so it runs on the Camera2
        // implementation.
        return Camera2Config.defaultConfig();
    }

    public static boolean isDebug() {
        return false;
    }

}
