/*
 * Drives the settings page opened from the personal centre through Robolectric, and checks the
 * results against the test server. It covers the cache size and clearing, the two policy web
 * pages, logout, setting a first password, changing it, and changing the bound phone. Each test
 * signs in its own number, so accounts never share state across tests. openSettings taps the
 * centre's settings icon and builds the activity that tap started. open taps a row and looks up
 * the fragment it pushed. passwordLogin checks each outcome by calling the login API directly,
 * outside the UI.
 */
package com.garrario.module_me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garrario.module_base.config.UserNManager;
import com.garrario.module_base.entity.UserInfoBean;
import com.garrario.module_base.http.HttpHelper;
import com.garrario.module_base.web.WebViewActivity;
import com.garrario.module_me.activity.SettingActivity;
import com.garrario.module_me.config.PersonalCenterApi;
import com.garrario.module_me.fragment.AccountSecurityFragment;
import com.garrario.module_me.fragment.ModifyPasswordFragment;
import com.garrario.module_me.fragment.ModifyPhoneFragment;
import com.garrario.module_me.fragment.PersonalCenterFragment;
import com.garrario.module_me.fragment.SetPasswordFragment;
import com.garrario.module_sign.activity.VerifyCodeLoginActivity;
import com.garrario.module_sign.data.net.UserApi;
import com.garrario.module_sign.data.pojo.LoginPassParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import cn.rongcloud.im.AppTestSupport;

/**
 * Settings and, through its account page, the password and the bound phone,
 * opened from the personal centre as the app does.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest extends AppTestSupport {

    /** The settings page the centre's settings icon opens. */
    private static SettingActivity openSettings() {
        PersonalCenterFragment centre = PersonalCenterTest.openCentre();
        centre.getView().findViewById(R.id.iv_setting).performClick();
        // Robolectric records started activities instead of launching them, so the intent the icon
        // click produced is read back from the shadow application and its target class is checked.
        Intent intent = shadowOf(centre.getActivity().getApplication()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs the built activity through create, start and resume, so its views are ready
        // for clicks on return.
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    /** Taps the view and returns the fragment the tap put on top. */
    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F open(SettingActivity page, View row, Class<F> type) {
        row.performClick();
        // Idling the main looper runs the fragment transaction the click posted; without it the
        // lookup below would still see the old back stack.
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is found by its class name used as tag, so this returns null if the page
        // added it under any other tag.
        return (F) page.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    private static AccountSecurityFragment openAccount(SettingActivity page) {
        // The account page fills its two password rows after a server answer. Waiting until their
        // visibilities differ means that answer has arrived. The tests then read which row is GONE
        // to tell whether the user already has a password.
        AccountSecurityFragment account = open(page, page.findViewById(R.id.column_account), AccountSecurityFragment.class);
        await(() -> account.getView().findViewById(R.id.replace_pass).getVisibility()
                != account.getView().findViewById(R.id.set_pass).getVisibility());
        return account;
    }

    private static void fill(Fragment page, int field, String text) {
        ((EditText) page.getView().findViewById(field)).setText(text);
    }

    private static void confirmDialog() {
        // Acts on the most recent dialog, so it must follow the click that showed the dialog, e.g.
        // the clean or logout row.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    private static String rightText(View row) {
        // The row's second child holds its value text, such as the cache size on the clean row;
        // the casts fail if a row is built differently.
        return ((TextView) ((ViewGroup) row).getChildAt(1)).getText().toString();
    }

    /** Signs in by password through the app's UserApi, as the password login page does. */
    private static boolean passwordLogin(String phone, String password) {
        LoginPassParam request = new LoginPassParam();
        request.setMobile(phone);
        request.setPass(password);
        // The platform value is passed as the login page sends it.
        request.setPlatform("2");
        // blockingFirst waits on the test thread for the response; only code 200 counts as a
        // login, so a wrong password gives false.
        return HttpHelper.getInstance().create(UserApi.class).phoneCodeLoginWithIM(request).blockingFirst().getCode() == 200;
    }

    @Test
    public void settingsOpenThePolicyPagesClearTheCacheAndLogOut() throws Exception {
        signIn("13900080021");
        // 4096 zero bytes in the cache directory must read 4.00KB, since 4096 / 1024 = 4 shown
        // with two decimals. The directory must therefore hold nothing else that counts toward the
        // size.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me-cache.bin");
        Files.write(cached.toPath(), new byte[4096]);
        SettingActivity page = openSettings();
        View clean = page.findViewById(R.id.clean);
        assertEquals("4.00KB", rightText(clean));
        clean.performClick();
        // Clearing takes effect only after the confirm dialog; the file is then gone and the size
        // reads 0.00B.
        confirmDialog();
        assertFalse(cached.exists());
        assertEquals("0.00B", rightText(clean));

        page.findViewById(R.id.privacy).performClick();
        // getNextStartedActivity hands out started intents in order, so each call here reads the
        // intent of the click just before it.
        Intent web = shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The privacy and protocol rows both open WebViewActivity and differ only in the url
        // extra.
        assertEquals("https://res.app.example/pages/index/privacy", web.getStringExtra("url"));
        page.findViewById(R.id.protocol).performClick();
        assertEquals("https://res.app.example/pages/index/protocol",
                shadowOf(page.getApplication()).getNextStartedActivity().getStringExtra("url"));

        // Logging out also needs confirming; it empties the stored user id, finishes settings and
        // starts the code-login page.
        page.findViewById(R.id.btn_exit_login).performClick();
        confirmDialog();
        assertEquals("", UserNManager.getUserNManager().getUserId());
        assertTrue(page.isFinishing());
        Intent login = shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(VerifyCodeLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void firstPasswordRefusesMismatchedEntriesThenIsSetAndLogsIn() throws Exception {
        signIn("13900080022");
        SettingActivity page = openSettings();
        AccountSecurityFragment account = openAccount(page);
        // A user who has no password yet sees only the set row; the replace row is GONE.
        assertEquals(View.GONE, account.getView().findViewById(R.id.replace_pass).getVisibility());

        SetPasswordFragment set = open(page, account.getView().findViewById(R.id.set_pass), SetPasswordFragment.class);
        fill(set, R.id.edit_set_password, "first123");
        fill(set, R.id.edt_confirm_password, "first124");
        set.getView().findViewById(R.id.btn_ok).performClick();
        awaitToast("俩次输入不一致");
        // The mismatched entry was caught on the device and must not have become the password on
        // the server.
        assertFalse(passwordLogin("13900080022", "first124"));

        fill(set, R.id.edt_confirm_password, "first123");
        set.getView().findViewById(R.id.btn_ok).performClick();
        awaitToast("修改成功");
        // After success the page removes itself. The login call then proves the new password
        // reached the server.
        await(() -> !set.isAdded());
        assertTrue(passwordLogin("13900080022", "first123"));
    }

    @Test
    public void changingThePasswordNeedsTheCurrentOne() throws Exception {
        signIn("13900080023");
        HashMap<String, Object> first = new HashMap<>();
        first.put("sourcePwd", "");
        first.put("loginPwd", "old12345");
        // The password is set first through the API with an empty current password, so the account
        // page opens with the set row GONE.
        HttpHelper.getInstance().create(PersonalCenterApi.class).changeUserPassword(first).blockingFirst();
        SettingActivity page = openSettings();
        AccountSecurityFragment account = openAccount(page);
        assertEquals(View.GONE, account.getView().findViewById(R.id.set_pass).getVisibility());

        ModifyPasswordFragment modify = open(page, account.getView().findViewById(R.id.replace_pass), ModifyPasswordFragment.class);
        fill(modify, R.id.edit_old_password, "wrong123");
        fill(modify, R.id.edit_set_password, "new12345");
        fill(modify, R.id.edt_confirm_password, "new12345");
        modify.getView().findViewById(R.id.btn_ok).performClick();
        // A wrong current password is refused by the server, and the old password still logs in.
        awaitToast("原密码错误");
        assertTrue(passwordLogin("13900080023", "old12345"));

        fill(modify, R.id.edit_old_password, "old12345");
        modify.getView().findViewById(R.id.btn_ok).performClick();
        awaitToast("修改成功");
        // With the right current password, the old one stops working and the new one logs in.
        assertFalse(passwordLogin("13900080023", "old12345"));
        assertTrue(passwordLogin("13900080023", "new12345"));
    }

    @Test
    public void changingThePhoneNeedsTheCodeSentToTheNewNumber() throws Exception {
        String userId = signIn("13900080024");
        SettingActivity page = openSettings();
        ModifyPhoneFragment phone = open(page, openAccount(page).getView().findViewById(R.id.replace_phone), ModifyPhoneFragment.class);
        // A seven-digit number fails the format check, before any code is looked at.
        fill(phone, R.id.edt_new_phone, "1390008");
        phone.getView().findViewById(R.id.btn_ok).performClick();
        awaitToast("请输入正确手机号码");

        fill(phone, R.id.edt_new_phone, "13900080025");
        fill(phone, R.id.edt_password, "000000");
        phone.getView().findViewById(R.id.btn_ok).performClick();
        // A code that was never issued for this number is refused.
        awaitToast("验证码错误");

        // Requests a real code for the new number and takes it from the test server's record of
        // issued codes, as a text message would deliver it.
        HttpHelper.getInstance().create(UserApi.class).getVerifyCode("13900080025").blockingFirst();
        fill(phone, R.id.edt_password, server().issuedCode("13900080025"));
        phone.getView().findViewById(R.id.btn_ok).performClick();
        awaitToast("修改成功");
        // Afterwards the profile carries the new number. Signing in with that number yields the
        // same user id, so the account moved to it.
        UserInfoBean info = HttpHelper.getInstance().create(PersonalCenterApi.class)
                .getUserInfo("", "").blockingFirst().getData();
        assertEquals("13900080025", info.getTelephone());
        assertEquals(userId, signIn("13900080025"));
    }
}
