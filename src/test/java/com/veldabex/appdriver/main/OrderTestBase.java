package com.veldabex.appdriver.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.veldabex.appdriver.R;
import com.veldabex.appdriver.main.activity.OrderActivity;
import com.veldabex.appdriver.network.service.PollingService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The order screen as the main screen opens it, with PollingService bound to it; every screen
 * opened here is closed after the test, which ends its polling.
 */
public abstract class OrderTestBase extends MineScreenTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void pollingBinds() {
        bind(PollingService.class);
    }

    @After
    public void stopScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
    }

    /** Opens the screen the app started, with the intent it started it with. */
    protected <T extends Activity> T show(Class<T> type) throws Exception {
        return show(type, waitForStart(type));
    }

    protected <T extends Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The driver's running order, entered from the main screen's "立即进入" dialog. */
    protected OrderActivity resume(String phone) throws Exception {
        login(phone);
        press("立即进入", "立即进入");
        return show(OrderActivity.class);
    }

    /** Like waitUntil, but lets the clock run, so the screen's delayed steps happen. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    protected static String title(Activity page) {
        return text(page, R.id.toolbar_title);
    }

    /** The page closed with this result code and message for the main screen. */
    protected static void assertClosed(Activity page, int code, String message) throws Exception {
        waitFor(page::isFinishing);
        assertEquals(code, shadowOf(page).getResultCode());
        assertEquals(message, shadowOf(page).getResultIntent().getStringExtra("message"));
    }
}
