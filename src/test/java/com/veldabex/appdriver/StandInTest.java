package com.veldabex.appdriver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.login.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubs.server.BackendServer;

/**
 * Runs the app under Robolectric against the backend stand-in, started once in this process;
 * NetManager's addresses are pointed at it before the app's classes first use them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    protected static final String PHONE = "13800000001";
    protected static final String PASSWORD = "123456";
    protected static final BackendServer server = start();

    private static BackendServer start() {
        try {
            BackendServer s = new BackendServer().start(0);
            System.setProperty("appdriver.baseUrl", s.baseUrl());
            System.setProperty("appdriver.updateUrl", s.updateUrl());
            return s;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's statics outlive one test's Application: start each test logged out, every endpoint answering. */
    @Before
    public void loggedOut() {
        server.failing = null;
        AppConfig.setAccount("");
        AppConfig.setPassword("");
        AppConfig.setLinkCode(null);
        AppConfig.setPhoneNumber("");
    }

    /** Lets the main looper run what a click left queued (ButterKnife re-enables clicks there). */
    @After
    public void drainMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network answers come back through it). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Waits for the app to start an activity of the given class and returns its intent. */
    protected static Intent waitForStart(final Class<? extends Activity> type) throws Exception {
        final Intent[] found = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next;
                while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                        found[0] = next;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Opens the activity the app started, with the intent it started it with. */
    protected static <T extends Activity> T open(Class<T> type) throws Exception {
        return open(type, waitForStart(type));
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** Fills in the login form and taps 登录; returns the login screen. */
    protected static LoginActivity logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_account, phone);
        type(login, R.id.login_password, password);
        click(login, R.id.btn_login);
        return login;
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Clicks once ButterKnife's click debouncing has reset (it does on the main looper). */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    protected static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    /** Clicks and returns the toast it leads to, after any network answer. */
    protected static String toastOf(View view) throws Exception {
        ShadowToast.reset();
        click(view);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
