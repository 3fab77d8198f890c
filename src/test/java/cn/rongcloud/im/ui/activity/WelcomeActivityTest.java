package cn.rongcloud.im.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.DefaultLogger;
import com.blankj.utilcode.util.SPUtils;
import com.garrario.module_main.R;
import com.garrario.module_main.activity.AppSlideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The start job: the launcher's first-run and login branches. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /** Paths ARouter was asked for and could not match (their pages come with later modules). */
    private final List<String> lost = new ArrayList<>();

    @Before
    public void recordLostRoutes() {
        ARouter.setLogger(new DefaultLogger() {
            @Override
            public void warning(String tag, String message) {
                lost.add(message);
            }
        });
    }

    @After
    public void reset() {
        // SPUtils and ARouter keep static state across tests in one sandbox
        SPUtils.getInstance().clear();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    @Test
    public void freshInstallOpensFirstRunPageWhichStoresTheFlagAndAsksForLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent slide = shadowOf(welcome.getApplication()).getNextStartedActivity();
        assertEquals(AppSlideActivity.class.getName(), slide.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        AppSlideActivity page = Robolectric.buildActivity(AppSlideActivity.class, slide).setup().get();
        page.findViewById(R.id.btn_start).performClick();

        assertTrue(SPUtils.getInstance().getBoolean("first"));
        assertTrue(lost.toString(), lost.stream().anyMatch(m -> m.contains("/sign/Login")));
        assertTrue(page.isFinishing());
    }

    @Test
    public void storedFlagWithoutUserGoesStraightToLogin() {
        SPUtils.getInstance().put("first", true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(lost.toString(), lost.stream().anyMatch(m -> m.contains("/sign/Login")));
        assertEquals(null, shadowOf(welcome.getApplication()).getNextStartedActivity());
        assertTrue(welcome.isFinishing());
    }
}
