package com.veldabex.appdriver.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldabex.appdriver.R;
import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.main.activity.OrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.server.State;

/** J10: grabbing an open order from the main screen's list (a row tap, or auto-take), against the stand-in. */
public class GrabOrderTest extends OrderTestBase {

    /** Taps the row PushingService listed for the order from this place (auto: the row's button, auto-take). */
    private OrderActivity fromList(String source, boolean auto) throws Exception {
        RecyclerView list = orderList();
        waitUntil(() -> {
            int at = listed().indexOf(source);
            if (at >= 0) list.scrollToPosition(at);
            RecyclerView.ViewHolder row = at < 0 ? null : list.findViewHolderForAdapterPosition(at);
            if (row == null || list.hasPendingAdapterUpdates()
                    || !source.equals(((TextView) row.itemView.findViewById(R.id.tv_route_start)).getText().toString())) return false;
            (auto ? row.itemView.findViewById(R.id.iv_state) : row.itemView).performClick();
            return true;
        });
        return show(OrderActivity.class);
    }

    private static Button button(OrderActivity page) {
        return (Button) page.findViewById(R.id.map_onekey_call);
    }

    /** Taps "一键抢单" and waits until the stand-in took the grab request (the clock stands still). */
    private static void grab(final OrderActivity page) throws Exception {
        click(page, R.id.map_onekey_call);
        waitUntil(() -> "取消抢单".equals(button(page).getText().toString()));
    }

    /** Another driver gets the order (through the stand-in's state, as its own grab would). */
    private static void takenByOther(String orderNum) {
        synchronized (server) {
            State.Order order = server.state.order(orderNum);
            order.driverID = "13700005099";
            order.orderStatus = 1;
        }
    }

    @Test
    public void grabWonTakesRealTimeOrderToPickup() throws Exception {
        goOnDuty("13700005001");
        final OrderActivity page = fromList("龙华寺", false);
        assertEquals("抢单", title(page));
        grab(page);
        waitFor(() -> "接客中".equals(title(page)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.map_buttons).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.map_onekey_call).getVisibility());
        State.Order order = server.state.order("2025031100000500101");
        assertEquals("13700005001", order.driverID);
        assertEquals(1, order.orderStatus);
    }

    @Test
    public void grabOutcomes() throws Exception {
        goOnDuty("13700005002");
        // a reservation won: the page closes at once
        OrderActivity page = fromList("世博园", false);
        grab(page);
        assertClosed(page, 111, "预约成功");
        // lost: the order went to another driver while the grab was pending
        page = fromList("淮海公园", false);
        grab(page);
        takenByOther("2025031100000500202");
        assertClosed(page, 111, "未能抢到订单");
        // refused: the order was gone before the tap; the page stays
        final OrderActivity gone = fromList("打浦桥", false);
        takenByOther("2025031100000500203");
        click(gone, R.id.map_onekey_call);
        waitUntil(() -> "提交抢单请求失败！原因：订单已被抢或已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("一键抢单", button(gone).getText().toString());
    }

    @Test
    public void cancelGrabBeforeItIsDecided() throws Exception {
        goOnDuty("13700005003");
        final OrderActivity page = fromList("常熟路", false);
        grab(page);
        // polling for the result starts 2 s after the request: the driver cancels before
        click(page, R.id.map_onekey_call);
        press("取消叫单？", "确定");
        waitUntil(page::isFinishing);   // before the clock reaches the poll
        assertClosed(page, 111, "成功取消抢单！");
        State.Order order = server.state.order("2025031100000500301");
        assertNull(order.driverID);
        assertEquals(0, order.orderStatus);
    }

    @Test
    public void poppedUpPageWaitsPastItsCountdownForAPendingGrab() throws Exception {
        AppConfig.setAutoPopup(true);
        goOnDuty("13700005002");
        OrderActivity page = show(OrderActivity.class);   // the newest order, 大宁国际
        server.grabbedFirstBy("13700005099", "2025031100000400001");
        grab(page);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertFalse(page.isFinishing());
    }

    @Test
    public void autoTakeGrabsWithoutATap() throws Exception {
        goOnDuty("13700005004");
        final OrderActivity page = fromList("曲阳路", true);
        waitFor(() -> "接客中".equals(title(page)));
        assertEquals("13700005004", server.state.order("2025031100000500401").driverID);
    }
}
