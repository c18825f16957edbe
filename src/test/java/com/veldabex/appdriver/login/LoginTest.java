/*
 * Exercises the login form through the base class's logIn, which returns the LoginActivity it
 * submitted on; submit keeps that screen in login so account() and password() read its fields. The
 * tests cover a good login and what AppConfig then holds, a pre-request for a second number, the
 * wait dialog's lifetime and key handling, a password the server rejects, and the local field
 * checks that set errors on the form.
 */
package com.veldabex.appdriver.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.EditText;

import com.veldabex.appdriver.R;
import com.veldabex.appdriver.StandInTest;
import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.login.activity.LoginActivity;
import com.veldabex.appdriver.main.activity.MineActivity;
import com.veldabex.appdriver.network.helper.PreRequest;
import com.veldabex.common.common.CommonFunction;
import com.veldabex.common.util.MD5Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** J2: the login form's checks, then login.json against the stand-in's driver. */
public class LoginTest extends StandInTest {

    /**
     * Replaced on each submit, so account() and password() always read the latest screen.
     */
    private LoginActivity login;

    private void submit(String phone, String password) {
        login = logIn(phone, password);
    }

    private EditText account() {
        return (EditText) login.findViewById(R.id.login_account);
    }

    private EditText password() {
        return (EditText) login.findViewById(R.id.login_password);
    }

    @Test
    public void goodPhoneAndPasswordOpenMain() throws Exception {
        submit(PHONE, PASSWORD);
        waitForStart(MineActivity.class);
        assertEquals(PHONE, AppConfig.getAccount());
        // The password is kept as its MD5 hash, not as typed.
        assertEquals(MD5Util.md5(PASSWORD), AppConfig.getPassword());
        // Reflection reaches AppConfig's private static preferences field; get(null) works because
        // the field is static, and the check is that no plain "password" key is written there.
        Field stored = AppConfig.class.getDeclaredField("mSharedPreferences");
        stored.setAccessible(true);
        assertFalse(((SharedPreferences) stored.get(null)).contains("password"));
    }

    @Test
    public void preRequestForAnotherNumberGetsThatNumbersLinkAndKey() throws Exception {
        submit(PHONE, PASSWORD);
        waitForStart(MineActivity.class);
        // A one-element array lets the lambda below write the answer it receives.
        final int[] answer = {0};
        PreRequest.getInstance().response = key -> answer[0] = key;
        // The 7 passed here is only a marker: the response callback gets it back, which shows this
        // particular request finished.
        PreRequest.getInstance().setPreRequest("13800000002", 7, false, false, false);
        waitUntil(() -> answer[0] == 7);
        assertEquals("13800000002", AppConfig.getPhoneNumber());
        // Each number gets its own secret key, so the keys for the two numbers differ.
        assertFalse(AppConfig.getSecretKey("13800000002").equals(AppConfig.getSecretKey(PHONE)));
    }

    @Test
    public void waitDialogClosesWithItsScreenAndKeysOtherThanBackPassOn() {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        // onKeyDown returns false for volume-up, so keys other than back are passed on rather than
        // consumed.
        assertFalse(screen.get().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        CommonFunction.showProgressDialog(screen.get(), "登录中，请稍候");
        Dialog wait = ShadowDialog.getLatestDialog();
        // Taking the screen through pause, stop and destroy must close the dialog it owns.
        screen.pause().stop().destroy();
        assertFalse(wait.isShowing());
    }

    @Test
    public void wrongPasswordShowsLoginError() throws Exception {
        // Seven characters pass the local length check, so the rejection comes from the server and
        // the error appears later, hence the wait.
        submit(PHONE, "1234567");
        waitUntil(() -> password().getError() != null);
        assertEquals(login.getString(R.string.error_login), password().getError().toString());
        // A failed login leaves the stored account empty.
        assertEquals("", AppConfig.getAccount());
    }

    @Test
    public void formErrorsStayOnTheirField() {
        submit("", "");
        assertEquals(login.getString(R.string.error_field_required), account().getError().toString());
        assertEquals(login.getString(R.string.error_field_required), password().getError().toString());

        // A number starting with 2 is rejected as an invalid name, and the password field, now
        // valid, carries no error.
        submit("23800000001", PASSWORD);
        assertEquals(login.getString(R.string.error_invalid_name), account().getError().toString());
        assertNull(password().getError());

        // Five and nineteen characters both fall outside the allowed length, while the account
        // error from before is cleared.
        submit(PHONE, "12345");
        assertEquals(login.getString(R.string.error_invalid_password), password().getError().toString());
        submit(PHONE, "1234567890123456789");
        assertEquals(login.getString(R.string.error_invalid_password), password().getError().toString());
        assertNull(account().getError());
    }
}
