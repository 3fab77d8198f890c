// Stand-in for RetrofitUrlManager (me.jessyan.retrofiturlmanager), which no registry serves: only the members this app calls.
package me.jessyan.retrofiturlmanager;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a request to another base URL chosen by name. A Retrofit method marked with
 * {@code @Headers("Domain-Name: <name>")} goes to the scheme, host, port and base path registered
 * with putDomain(name, url); its own path follows the base path, and the header is removed.
 * Install the interceptor with with(OkHttpClient.Builder).
 */
public final class RetrofitUrlManager {

    private static final String TAG = "RetrofitUrlManager";
    private static final String DOMAIN_NAME = "Domain-Name";
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private final Map<String, HttpUrl> mDomains = new ConcurrentHashMap<>();
    private final Interceptor mInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(processRequest(chain.request()));
        }
    };
    private volatile boolean mDebug;

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    /** Adds the interceptor to the builder and returns the builder. */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(mInterceptor);
    }

    /** Logs each redirected request. */
    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    /**
     * @param domainUrl an absolute http(s) URL, e.g. "https://upload.example/api"
     * @throws IllegalArgumentException when domainUrl is not a valid http(s) URL
     */
    public void putDomain(String domainName, String domainUrl) {
        mDomains.put(domainName, HttpUrl.get(domainUrl));
    }

    private Request processRequest(Request request) {
        String domainName = request.header(DOMAIN_NAME);
        if (domainName == null) {
            return request;
        }
        Request.Builder newRequest = request.newBuilder().removeHeader(DOMAIN_NAME);
        HttpUrl domain = mDomains.get(domainName);
        if (domain == null) {
            Log.w(TAG, "no domain registered for " + domainName + ", " + request.url() + " is sent as is");
            return newRequest.build();
        }
        HttpUrl oldUrl = request.url();
        HttpUrl.Builder url = oldUrl.newBuilder()
                .scheme(domain.scheme())
                .host(domain.host())
                .port(domain.port());
        List<String> basePath = new ArrayList<>();
        for (String segment : domain.encodedPathSegments()) {
            if (!segment.isEmpty()) {
                basePath.add(segment);
            }
        }
        if (!basePath.isEmpty()) {
            url.encodedPath("/" + String.join("/", basePath) + oldUrl.encodedPath());
        }
        HttpUrl newUrl = url.build();
        if (mDebug) {
            Log.d(TAG, domainName + ": " + oldUrl + " -> " + newUrl);
        }
        return newRequest.url(newUrl).build();
    }
}
