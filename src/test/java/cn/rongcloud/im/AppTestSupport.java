package cn.rongcloud.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.DefaultLogger;
import com.blankj.utilcode.util.SPUtils;
import com.garrario.module_base.advert.AdvertUtil;
import com.garrario.module_base.config.UserNManager;
import com.garrario.module_base.http.HttpHelper;
import com.garrario.module_base.util.AppStatusManager;
import com.garrario.module_base.util.FastClickUtil;
import com.garrario.module_sign.data.net.UserApi;
import com.garrario.module_sign.data.pojo.LoginBean;
import com.garrario.module_sign.data.pojo.LoginRequest;
import com.garrario.module_sign.data.source.UserRepository;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.tools.DoubleUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import stubserver.StubServer;

/**
 * What the app tests share (they extend it): the back-end stand-in, started in-process on a free
 * port before the app starts, the paths ARouter could not match, and the reset of the static state
 * that Robolectric keeps between tests.
 */
public abstract class AppTestSupport {
    private static StubServer server;
    /** Paths ARouter was asked for and could not match (their pages come with later issues). */
    public static final List<String> LOST_ROUTES = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws IOException {
        server();
    }

    @Before
    public void setUp() {
        // the launcher sets this status at every start; pages opened directly need it too
        AppStatusManager.setAppStatus(2);
        LOST_ROUTES.clear();
        ARouter.setLogger(new DefaultLogger() {
            @Override
            public void warning(String tag, String message) {
                LOST_ROUTES.add(message);
            }
        });
    }

    @After
    public void reset() throws ReflectiveOperationException, InterruptedException {
        // the app's calls still under way end now, their answers reaching this test's pages and not
        // the next test's (a feed answered late would take the next start's preloaded home)
        Field retrofit = HttpHelper.class.getDeclaredField("mRetrofit");
        retrofit.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) ((Retrofit) retrofit.get(HttpHelper.getInstance())).callFactory()).dispatcher();
        if (calls.runningCallsCount() > 0) {
            await(() -> calls.runningCallsCount() == 0);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        UserNManager.getUserNManager().outLogin();
        SPUtils.getInstance().clear();
        LiveEventBus.get("page_nav").post(null);
        Field advert = AdvertUtil.class.getDeclaredField("advertUtil");
        advert.setAccessible(true);
        advert.set(null, null);
        // the picker's and the app's double-tap guards are static: a tap in one test must not
        // swallow the next test's first tap
        for (Class<?> guard : new Class<?>[]{DoubleUtils.class, FastClickUtil.class}) {
            Field last = guard.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        }
        // FileProvider keeps its folders for the process; each test has storage folders of its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    public static StubServer server() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("app.server", server.url());
        }
        return server;
    }

    public static boolean lost(String path) {
        return LOST_ROUTES.stream().anyMatch(m -> m.contains("[" + path + "]"));
    }

    /**
     * The app asked for this path: its page was the last one started, or (where no page answers it
     * yet) ARouter could not match it.
     */
    public static boolean asked(String path) {
        if (lost(path)) {
            return true;
        }
        Postcard card = ARouter.getInstance().build(path);
        try {
            LogisticsCenter.completion(card);
        } catch (NoRouteFoundException e) {
            return false;
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(card.getDestination().getName());
    }

    /** The intent of the next activity the app started, which must be this page. */
    public static Intent nextStarted(Class<? extends Activity> page) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(page.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The next activity the app started, built from its intent. */
    public static <T extends Activity> T started(Class<T> page) {
        return Robolectric.buildActivity(page, nextStarted(page)).setup().get();
    }

    /**
     * Signs a user in through the app's own network layer, as the login page does, and stores
     * the user as it does; returns the user id.
     */
    public static String signIn(String phone) throws IOException {
        UserApi api = HttpHelper.getInstance().create(UserApi.class);
        api.getVerifyCode(phone).blockingFirst();
        LoginRequest request = new LoginRequest();
        request.setMobile(phone);
        request.setCode(server().issuedCode(phone));
        request.setPlatform("2");
        LoginBean login = api.verifyCodeLoginWithIM(request).blockingFirst().getData();
        new UserRepository().saveUserInfo(login.getUserId(), login.getToken(), phone);
        return login.getUserId();
    }

    /**
     * Calls the stand-in directly as the signed-in user (a form for a POST, null for a GET), to see
     * what it keeps; answers the data of its answer, which must be a success.
     */
    public static JsonElement call(String method, String path, String form) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(server().url() + path).openConnection();
            http.setRequestMethod(method);
            String token = UserNManager.getUserNManager().getToken();
            if (token != null) {
                http.setRequestProperty("token", token);
            }
            if (form != null) {
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = http.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            String body = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
            assertEquals(body, 200, answer.get("code").getAsInt());
            return answer.get("data");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Lays the list out and taps the row at this position, as a user does. */
    public static void clickItem(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    /** Lays the list out and taps a view of the row at this position. */
    public static void clickChild(RecyclerView list, int position, int child) {
        row(list, position).findViewById(child).performClick();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the view showing this text (or its nearest clickable parent). */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every text shown under a view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collectTexts(view, out);
        return out;
    }

    private static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    /** The text of the latest toast (the app's toasts carry their text in a custom view). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView text = toast.getView().findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }

    /** Waits until the latest toast says this. */
    public static void awaitToast(String text) {
        await(() -> text.equals(toast()));
    }

    /** Runs the main looper until the condition holds (calls to the stand-in end on it). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
