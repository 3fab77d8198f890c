package com.garrario.module_base.http;

import android.content.Context;
import android.text.TextUtils;

import com.garrario.module_base.config.UserNManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the whole app. The OkHttp client goes through RetrofitUrlManager, so a
 * "Domain-Name" header on an API method switches the host to the URL put under that name.
 */
public class HttpHelper {
    private static final long TIMEOUT_SECONDS = 30;

    private static volatile HttpHelper sInstance;

    private final Retrofit mRetrofit;

    private HttpHelper(String baseUrl) {
        OkHttpClient client = RetrofitUrlManager.getInstance().with(new OkHttpClient.Builder())
                .addInterceptor(HttpHelper::addToken)
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Called once from BaseApp.onCreate; a later call replaces the instance with one for the new
     * base URL.
     */
    /**
     * Every call carries the signed-in user's token, by which the server tells a stale login
     * (code 401) on its private paths.
     */
    private static Response addToken(Interceptor.Chain chain) throws IOException {
        String token = UserNManager.getUserNManager().getToken();
        // a call that sends its own token (the live system's) keeps it
        if (TextUtils.isEmpty(token) || chain.request().header("token") != null) {
            return chain.proceed(chain.request());
        }
        return chain.proceed(chain.request().newBuilder().header("token", token).build());
    }

    public static void init(Context context, String baseUrl) {
        sInstance = new HttpHelper(baseUrl);
    }

    public static HttpHelper getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("HttpHelper.init(context, baseUrl) has not been called");
        }
        return sInstance;
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }
}
