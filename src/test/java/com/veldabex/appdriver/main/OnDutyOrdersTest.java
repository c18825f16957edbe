/*
 * Tests the new-order polling that PushingService runs while the driver is on duty. It covers
 * restarting its worker thread, what the main screen lists and speaks, auto-take, and how the
 * settings dialog changes order type, speech, night mode and pop-ups. The tests leave this driver
 * on duty, and DutyTest shares it and resets the flag. Started activities are taken from the
 * shadow application's queue, and order() reads their "order" extra.
 */
package com.veldabex.appdriver.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.WindowManager;

import com.veldabex.appdriver.R;
import com.veldabex.appdriver.bean.OrderListBean;
import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.main.activity.OrderActivity;
import com.veldabex.appdriver.network.service.PushingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;


/** J9, J29: new orders polled while on duty, and the settings that change how they come. */
public class OnDutyOrdersTest extends MineScreenTest {
    private static final String DRIVER = "13700004002";

    /**
     * Casts the serializable "order" extra. An Intent without that extra gives null.
     */
    private static OrderListBean order(Intent started) {
        return (OrderListBean) started.getSerializableExtra("order");
    }

    @Test
    public void restartedNewOrderPollingLeavesTheEarlierPollerToEnd() throws Exception {
        // A service set up on its own and bound to no screen, so that only its polling thread is
        // tested.
        PushingService pushing = Robolectric.setupService(PushingService.class);
        pushing.setCheckNewOrder(true);
        pushing.startCheckNewOrder();
        // Reads the private thread field by reflection to keep hold of the first poller before a
        // second start replaces it.
        Field current = PushingService.class.getDeclaredField("checkNewOrderThread");
        current.setAccessible(true);
        Thread earlier = (Thread) current.get(pushing);
        pushing.startCheckNewOrder();
        // Waits up to 8 s for the first thread to end by itself while the flag is still on. The
        // flag is cleared only afterwards, which also stops the second poller.
        earlier.join(8000);
        pushing.setCheckNewOrder(false);
        // The earlier poller ended while polling was still enabled, so a restart leaves only one
        // poller running.
        assertFalse(earlier.isAlive());
    }

    @Test
    public void freshOrdersAreListedAndTheNewestSpoken() throws Exception {
        goOnDuty(DRIVER);
        waitUntil(() -> listed().contains("大宁国际"));
        // Only recent orders are listed, so the one placed five minutes earlier stays out while
        // the newest one appears.
        assertFalse(listed().contains("长风公园"));   // placed five minutes ago
        assertEquals("大宁国际", listed().get(0));   // placed last
        // The spoken text names the newest order's source and its sharing option. said() reads the
        // speech engine's spoken list by reflection.
        assertTrue(said().contains("大宁国际有新的实时订单！允许合乘"));
    }

    @Test
    public void screenOpenedStillOnDutyListsOrders() throws Exception {
        // With online set beforehand, the screen lists orders without the attendance dialog being
        // used.
        AppConfig.setOnline(true);   // the app's screens were closed on duty, the process kept
        loginAndLoad(DRIVER);   // the driver info answer lands before the screen closes
        waitUntil(() -> listed().contains("大宁国际"));
    }

    @Test
    public void autoTakeOpensTheNewestOrder() throws Exception {
        AppConfig.setAutoTake(true);
        goOnDuty(DRIVER);
        Intent started = waitForStart(OrderActivity.class);
        // Auto-take starts OrderActivity with "auto" set to true and the newest order.
        assertTrue(started.getBooleanExtra("auto", false));
        assertEquals("大宁国际", order(started).getSource());
    }

    @Test
    public void settingsAreSavedAndApplied() throws Exception {
        // Starting from type 1 makes the choice of setting_type_2 a visible change to 2.
        AppConfig.setOrderType(1);
        goOnDuty(DRIVER);
        waitUntil(() -> !listed().isEmpty());
        mine.findViewById(R.id.btn_set).performClick();
        Dialog settings = dialogWith("抢单设置");
        settings.findViewById(R.id.setting_type_2).performClick();
        // Each switch click flips a value that defaults() set: speech from on to off, and night
        // mode and pop-up from off to on.
        settings.findViewById(R.id.sw_tts).performClick();
        settings.findViewById(R.id.sw_night).performClick();
        settings.findViewById(R.id.sw_pop).performClick();
        press("抢单设置", "确定");
        assertEquals(2, AppConfig.getOrderType());
        assertFalse(AppConfig.isTTS());
        assertTrue(AppConfig.isNightMode());
        assertTrue(AppConfig.isAutoPopup());
        WindowManager.LayoutParams window = mine.getWindow().getAttributes();
        // Night mode dims the window to a brightness of 0.1 and keeps the screen on.
        assertEquals(0.1f, window.screenBrightness, 0);
        assertTrue((window.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // the polling already running now asks for reservations only and pops the newest up, silently
        int spoken = said().size();
        final Intent[] popped = new Intent[1];
        // Drains the queue of started activities until one carries an order of type 2 with "pop"
        // set to true.
        waitUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && order(next).getOrderType() == 2 && next.getBooleanExtra("pop", false)) popped[0] = next;
            return popped[0] != null;
        });
        assertEquals(spoken, said().size());

        // declined: marked read, so the next polls do not pop it up again
        controller.pause();
        // Result code 222 with the order number is what this test sends back as the decline.
        shadowOf(mine).receiveResult(popped[0], 222, new Intent().putExtra("orderNum", order(popped[0]).getOrderNum()));
        // Speech is turned back on, so that a new spoken phrase shows that polls ran after the
        // decline.
        AppConfig.setTTS(true);
        controller.resume();
        waitUntil(() -> said().size() > spoken);
        Intent again;
        // No activity started since then may carry the declined order's number.
        while ((again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertFalse(order(popped[0]).getOrderNum().equals(order(again).getOrderNum()));
        }
    }
}
