package cn.rongcloud.im;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.DefaultLogger;
import com.blankj.utilcode.util.SPUtils;
import com.garrario.module_base.config.UserNManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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
    public void recordLostRoutes() {
        LOST_ROUTES.clear();
        ARouter.setLogger(new DefaultLogger() {
            @Override
            public void warning(String tag, String message) {
                LOST_ROUTES.add(message);
            }
        });
    }

    @After
    public void reset() {
        UserNManager.getUserNManager().outLogin();
        SPUtils.getInstance().clear();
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
