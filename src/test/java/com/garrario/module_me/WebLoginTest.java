/*
 * Tests the phone side of web login by QR code. A code is fetched from the web-facing endpoint of
 * the test server and handed to the login page as a scan result would be. After a confirm or
 * cancel tap, the same server reports the code's state. web reads those endpoints over plain HTTP
 * and unwraps their data field, and open reaches the page through its ARouter path.
 */
package com.garrario.module_me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garrario.module_me.activity.WebQrLoginActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.rongcloud.im.AppTestSupport;

/** Confirming or cancelling a web login by QR code; the web page's side is read over HTTP. */
@RunWith(RobolectricTestRunner.class)
public class WebLoginTest extends AppTestSupport {

    @Test
    public void confirmingLogsTheWebPageInAsMeAndAUsedCodeIsRefused() throws Exception {
        String userId = signIn("13900090007");
        // The code endpoint's data is the code string itself, which both the page and the state
        // query use.
        String code = web("/public/api/pc/login/qrCode?").getAsString();
        WebQrLoginActivity page = open(code);
        page.findViewById(R.id.surePCButton).performClick();
        // Only after the success toast does the page finish; the state query below then runs on an
        // already-confirmed code.
        awaitToast("登录成功");
        await(page::isFinishing);
        JsonObject login = web("/public/api/pc/login/state?code=" + code).getAsJsonObject();
        // The web side sees the code as confirmed and bound to the signed-in user's id.
        assertEquals("confirmed", login.get("state").getAsString());
        assertEquals(userId, login.get("userId").getAsString());

        // the same code again (an old QR code) is refused and the page stays
        WebQrLoginActivity again = open(code);
        again.findViewById(R.id.surePCButton).performClick();
        awaitToast("二维码已失效");
        // A refused code leaves the page open rather than finishing it.
        assertFalse(again.isFinishing());
    }

    @Test
    public void cancellingClosesThePageAndTheWebPageIsNotLoggedIn() throws Exception {
        signIn("13900090008");
        String code = web("/public/api/pc/login/qrCode?").getAsString();
        WebQrLoginActivity page = open(code);
        page.findViewById(R.id.cancelOffPCButton).performClick();
        await(page::isFinishing);
        // Cancelling is reported to the web side as the cancelled state.
        assertEquals("cancelled", web("/public/api/pc/login/state?code=" + code).getAsJsonObject().get("state").getAsString());
        // toast() may be null when nothing was shown, which also passes.
        assertTrue(toast() == null || !toast().equals("登录成功"));
    }

    /** Opens /me/web_login with the scanned code, as a scan result would. */
    private static WebQrLoginActivity open(String code) {
        // Under Robolectric navigation() only records the start, so the intent is taken back and
        // its class checked before the activity is built.
        ARouter.getInstance().build("/me/web_login").withString("code", code).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebQrLoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebQrLoginActivity.class, intent).setup().get();
    }

    /** What the stand-in answers the web page (its data). */
    private static JsonElement web(String path) throws Exception {
        // try-with-resources closes the stream even when parsing or the code check fails.
        try (InputStream in = new URL(server().url() + path).openStream()) {
            JsonObject body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // Any code other than 200 fails, and the whole body becomes the assertion message.
            assertEquals(body.toString(), 200, body.get("code").getAsInt());
            return body.get("data");
        }
    }
}
