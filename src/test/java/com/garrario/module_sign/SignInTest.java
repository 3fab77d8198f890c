/*
 * Drives the sign module's login pages under Robolectric against the StubServer, which keepServer
 * fetches once per class so the tests can read the verification code it issued for a phone. Each
 * test types into a page's fields, taps, and then awaits a toast, a value stored in SPUtils, or
 * the page finishing; the next started activity shows where the page went. A code login needs
 * requestCode to run first, since the code is known only after the server issues it.
 */
package com.garrario.module_sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.SPUtils;
import com.garrario.module_base.config.UserNManager;
import com.garrario.module_base.web.WebViewActivity;
import com.garrario.module_main.activity.GuideActivity;
import com.garrario.module_main.vm.GuideViewModel;
import com.garrario.module_sign.activity.PassLoginActivity;
import com.garrario.module_sign.activity.ResetPasswordActivity;
import com.garrario.module_sign.activity.VerifyCodeLoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.rongcloud.im.AppTestSupport;
import stubserver.StubServer;

/** Signing in, the agreement dialog and the forced logout, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTestSupport {
    private static StubServer server;

    @BeforeClass
    public static void keepServer() throws Exception {
        server = server();
    }

    @Test
    public void codeLoginRefusesBadInputThenStoresTheUserAndGoesToTheGuide() {
        VerifyCodeLoginActivity page = Robolectric.buildActivity(VerifyCodeLoginActivity.class).setup().get();
        TextView send = page.findViewById(R.id.bt_countdown);
        EditText phone = page.findViewById(R.id.edit_phone);
        // A seven-digit number is refused on the page, so no code is ever requested or issued for
        // it.
        phone.setText("1380013");
        send.performClick();
        awaitToast(page.getString(R.string.base_ed_phone_tip));
        assertNull(server.issuedCode("1380013"));

        String code = requestCode(page, "13800138001");
        // After a successful send, the send button stays disabled during its countdown.
        assertFalse(send.isEnabled());
        ((CheckBox) page.findViewById(R.id.checkbox)).setChecked(true);
        // The wrong code is always chosen to differ from the real one: if the server issued
        // "000000", "111111" is sent instead.
        login(page, R.id.edit_verifyCode, code.equals("000000") ? "111111" : "000000");
        awaitToast("验证码错误");
        // A failed login stores nothing, so userId stays empty.
        assertEquals("", SPUtils.getInstance().getString("userId"));

        login(page, R.id.edit_verifyCode, code);
        await(page::isFinishing);
        assertFalse(SPUtils.getInstance().getString("userId").isEmpty());
        assertFalse(SPUtils.getInstance().getString("token").isEmpty());
        assertEquals("13800138001", SPUtils.getInstance().getString("phone"));
        // A successful code login finishes the page and starts GuideActivity.
        Intent guide = shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
    }

    @Test
    public void resetPasswordThenLogInWithIt() {
        // A code login first creates the account; outLogin then clears the session, so the
        // password login below starts signed out.
        codeLogin("13800138002");
        UserNManager.getUserNManager().outLogin();

        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        String code = requestCode(reset, "13800138002");
        ((EditText) reset.findViewById(R.id.edit_verifyCode)).setText(code);
        ((EditText) reset.findViewById(R.id.edit_ps)).setText("secret88");
        reset.findViewById(R.id.btn_complete).performClick();
        await(reset::isFinishing);

        PassLoginActivity page = Robolectric.buildActivity(PassLoginActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.edit_phone)).setText("13800138002");
        ((CheckBox) page.findViewById(R.id.checkbox)).setChecked(true);
        // A wrong password leaves the user id empty.
        login(page, R.id.edit_pass_word, "secret99");
        awaitToast("账号或密码错误");
        assertEquals("", UserNManager.getUserNManager().getUserId());

        login(page, R.id.edit_pass_word, "secret88");
        await(page::isFinishing);
        assertFalse(UserNManager.getUserNManager().getUserId().isEmpty());
    }

    @Test
    public void untickedAgreementShowsTheDialogWhoseLinkOpensTheWebPage() {
        VerifyCodeLoginActivity page = Robolectric.buildActivity(VerifyCodeLoginActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.edit_phone)).setText("13800138003");
        // The agreement box is left unticked, so tapping login shows the agreement dialog instead
        // of signing in.
        login(page, R.id.edit_verifyCode, "123456");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        TextView text = dialog.findViewById(R.id.tv_protocol);
        Spanned spanned = (Spanned) text.getText();
        // The first ClickableSpan in the protocol text opens WebViewActivity with an https URL.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(text);
        Intent web = shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith("https://"));

        // OK ticks the agreement box but does not continue the login, so no code is issued for
        // this phone.
        dialog.findViewById(R.id.btnOk).performClick();
        assertTrue(((CheckBox) page.findViewById(R.id.checkbox)).isChecked());
        assertNull(server.issuedCode("13800138003"));
    }

    @Test
    public void unknownTokenOnAPrivatePathLogsOut() {
        // A user id with a stale token makes getFirstNavigation call a private path; the server
        // refuses it, the app clears userId and starts VerifyCodeLoginActivity.
        UserNManager.getUserNManager().setUserId("1");
        UserNManager.getUserNManager().setToken("stale");
        VerifyCodeLoginActivity page = Robolectric.buildActivity(VerifyCodeLoginActivity.class).setup().get();
        ViewModelProviders.of(page).get(GuideViewModel.class).getFirstNavigation();
        await(() -> SPUtils.getInstance().getString("userId").isEmpty());
        Intent login = shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(VerifyCodeLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    /** Types the phone, taps send and returns the code the stand-in issued. */
    private static String requestCode(Activity page, String phone) {
        ((EditText) page.findViewById(R.id.edit_phone)).setText(phone);
        page.findViewById(R.id.bt_countdown).performClick();
        // The server records the code before the page shows its "已发送" toast, so both are awaited
        // before the code is returned.
        await(() -> server.issuedCode(phone) != null);
        awaitToast("已发送");
        return server.issuedCode(phone);
    }

    private static void login(Activity page, int field, String secret) {
        ((EditText) page.findViewById(field)).setText(secret);
        page.findViewById(R.id.btn_login).performClick();
    }

    private static void codeLogin(String phone) {
        VerifyCodeLoginActivity page = Robolectric.buildActivity(VerifyCodeLoginActivity.class).setup().get();
        String code = requestCode(page, phone);
        ((CheckBox) page.findViewById(R.id.checkbox)).setChecked(true);
        login(page, R.id.edit_verifyCode, code);
        await(page::isFinishing);
    }
}
