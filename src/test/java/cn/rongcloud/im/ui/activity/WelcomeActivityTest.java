/*
 * Drives the launcher activity under Robolectric with three stored states: no first-run flag, the
 * flag but no user, and the flag plus a user id. Each test builds WelcomeActivity, pops the next
 * started intent from the shadow application, and checks which page it targets and that the
 * launcher finishes. The first test goes on into the first-run slide page to show that its start
 * button stores the "first" flag and opens login.
 */
package cn.rongcloud.im.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.garrario.module_base.config.UserNManager;
import com.garrario.module_main.R;
import com.garrario.module_main.activity.AppSlideActivity;
import com.garrario.module_main.activity.GuideActivity;
import com.garrario.module_sign.activity.VerifyCodeLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.rongcloud.im.AppTestSupport;

/** Starting the app: the launcher's first-run and login branches. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest extends AppTestSupport {

    @Test
    public void freshInstallOpensFirstRunPageWhichStoresTheFlagAndAsksForLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // getNextStartedActivity removes the intent from the shadow application's queue, so the
        // later read after the button tap sees only what the slide page started.
        Intent slide = shadowOf(welcome.getApplication()).getNextStartedActivity();
        assertEquals(AppSlideActivity.class.getName(), slide.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        AppSlideActivity page = Robolectric.buildActivity(AppSlideActivity.class, slide).setup().get();
        // This tap is what writes the "first" preference checked next.
        page.findViewById(R.id.btn_start).performClick();

        assertTrue(SPUtils.getInstance().getBoolean("first"));
        Intent login = shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(VerifyCodeLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void storedFlagWithoutUserGoesStraightToLogin() {
        SPUtils.getInstance().put("first", true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent login = shadowOf(welcome.getApplication()).getNextStartedActivity();
        assertEquals(VerifyCodeLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void storedUserIsNotSentToLogin() {
        SPUtils.getInstance().put("first", true);
        UserNManager.getUserNManager().setUserId("1");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // With a user id stored, the launcher does not finish at once, so the test polls
        // isFinishing before it reads the started intent.
        await(welcome::isFinishing);
        Intent guide = shadowOf(welcome.getApplication()).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
    }
}
