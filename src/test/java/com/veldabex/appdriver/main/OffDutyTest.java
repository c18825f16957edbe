/*
 * Checks the off-duty main screen against server state for one driver. The current-task card must
 * show the running order and open OrderActivity with it. The latest-message card must show the
 * newest message and open its detail. The test then checks the alarm set before the nearest
 * reservation, fires it, and passes the service Intent it produced to the bound AlarmService,
 * whose dialog on the main screen opens that order.
 */
package com.veldabex.appdriver.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.view.View;

import com.veldabex.appdriver.R;
import com.veldabex.appdriver.bean.Message;
import com.veldabex.appdriver.bean.OrderListBean;
import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.main.activity.OrderActivity;
import com.veldabex.appdriver.user.activity.MessageDetailActivity;
import com.veldabex.common.util.DateUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Comparator;

import stubs.server.State;

/** J6, J13: off duty, the current-task and latest-message cards, and the reminder before a reservation. */
public class OffDutyTest extends MineScreenTest {
    private static final String DRIVER = "13700004003";

    @Test
    public void taskAndMessageCardsOpenTheirScreens() throws Exception {
        loginAndLoad(DRIVER);
        // Both cards are filled only after their requests return, so each check waits until its
        // card becomes visible.
        waitUntil(() -> mine.findViewById(R.id.task_item).getVisibility() == View.VISIBLE);
        // The order the card should show is picked from server state by its order number.
        State.Order running = server.state.orders.stream().filter(o -> o.orderNum.equals("2025031100000400003")).findFirst().get();
        assertEquals(running.source, text(R.id.tv_route_start));
        assertEquals(running.destination, text(R.id.tv_route_end));
        assertEquals("接客中", text(R.id.tv_route_state));
        mine.findViewById(R.id.task_item).performClick();
        Intent order = waitForStart(OrderActivity.class);
        assertEquals(running.orderNum, ((OrderListBean) order.getSerializableExtra("order")).getOrderNum());
        // The order reaches OrderActivity as a serialized "order" extra, together with "list" set
        // to true.
        assertTrue(order.getBooleanExtra("list", false));

        waitUntil(() -> mine.findViewById(R.id.message_item).getVisibility() == View.VISIBLE);
        // The newest message is the one whose publishTime string compares greatest. That matches
        // time order only while every value shares one fixed-width format.
        State.Msg latest = server.state.messages.stream().max(Comparator.comparing(m -> m.publishTime)).get();
        assertEquals(latest.msg, text(R.id.message_title));
        assertEquals(latest.msgContent, text(R.id.message_content));
        assertEquals(latest.publishTime, text(R.id.message_date));
        mine.findViewById(R.id.message_item).performClick();
        Intent detail = waitForStart(MessageDetailActivity.class);
        assertEquals(latest.msg, ((Message.MsgListBean) detail.getSerializableExtra("detail")).getMsg());
    }

    @Test
    public void nearestReservationRemindsHalfAnHourBefore() throws Exception {
        loginAndLoad(DRIVER);
        ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        // The alarm is scheduled in response to a server answer after login, so the test waits for
        // it to appear.
        waitUntil(() -> alarms.peekNextScheduledAlarm() != null);
        // of the driver's reservations: one already past, one in 90 and one in 40 minutes
        OrderListBean nearest = AppConfig.getWaitingOrder();
        // The past reservation is skipped, and of the two still ahead the 40-minute one is stored
        // in AppConfig as the waiting order.
        assertEquals("2025031100000400005", nearest.getOrderNum());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        // The trigger time is 30 minutes before the order's start. For example, a start 40 minutes
        // away gives an alarm 10 minutes from now.
        assertEquals(DateUtil.stringToTimeMillis(nearest.getStime()) - 30 * 60 * 1000, alarm.getTriggerAtMs());

        // when it goes off, AlarmManager starts AlarmService with the order, which the screen offers to open
        alarms.fireAlarm(alarm);
        Intent start = null;
        // Drains the queue of started services and keeps only the last Intent, which is the one
        // the alarm just started.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            start = next;
        }
        // Robolectric records a started service without running it, so the Intent is handed by
        // hand to the instance bound to the screen.
        alarmService.onStartCommand(start, 0, 1);
        press("您有半小时内出发的订单", "查看");
        // The order opened from the alarm dialog is identified only by its "orderNum" extra.
        assertEquals(nearest.getOrderNum(), waitForStart(OrderActivity.class).getStringExtra("orderNum"));
    }
}
