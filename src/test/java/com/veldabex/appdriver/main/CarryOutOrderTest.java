/*
 * Carries out running orders on OrderActivity, using OrderTestBase's helpers: resume logs a driver
 * in and enters that driver's order, title and waitFor track the page's state, press answers a
 * dialog by title and button, and assertClosed checks how the page ended. Each test uses its own
 * driver number so orders in server.state do not collide, and server calls such as endTrip and
 * passengerCancels play the other side of the trip. The tests cover pickup, trip end, cancellation
 * by either side, calling the passenger behind the call permission, and navigation from a GPS fix.
 */
package com.veldabex.appdriver.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;

import com.amap.api.navi.model.NaviLatLng;
import com.veldabex.appdriver.R;
import com.veldabex.appdriver.bean.OrderListBean;
import com.veldabex.appdriver.main.activity.NaviActivity;
import com.veldabex.appdriver.main.activity.OrderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** J11, J12, J28: a running order entered from the main screen, carried out against the stand-in. */
public class CarryOutOrderTest extends OrderTestBase {

    /**
     * The same button stays hidden while picking up and reads 一键导航 once the ride has started.
     */
    private static Button button(OrderActivity page) {
        return (Button) page.findViewById(R.id.map_onekey_call);
    }

    @Test
    public void resumeRunningOrderFromMainScreen() throws Exception {
        final OrderActivity page = resume("13700005005");
        waitFor(() -> "接客中".equals(title(page)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.map_buttons).getVisibility());
        // While picking up, the action buttons show and the single button is hidden.
        assertEquals(View.GONE, button(page).getVisibility());
    }

    @Test
    public void pickUpThenTripEnds() throws Exception {
        final OrderActivity page = resume("13700005006");
        waitFor(() -> "接客中".equals(title(page)));
        // Picking up moves the order to status 2 on the server, as asserted below.
        click(page, R.id.map_get);
        waitFor(() -> "乘车中".equals(title(page)));
        assertEquals(2, server.state.order("2025031100000500601").orderStatus);
        assertEquals("一键导航", button(page).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.map_buttons).getVisibility());
        // The server ending the trip closes the page with result 111 and the trip-end message.
        server.endTrip("2025031100000500601");
        assertClosed(page, 111, "此次行程结束");
    }

    @Test
    public void driverCancels() throws Exception {
        OrderActivity page = resume("13700005007");
        click(page, R.id.map_cancel);
        // The confirm dialog's title and button both read 仍然取消.
        press("仍然取消", "仍然取消");
        assertClosed(page, 111, "您已取消订单，积分扣除！");
        // A driver cancellation leaves the order at status 4.
        assertEquals(4, server.state.order("2025031100000500701").orderStatus);
    }

    @Test
    public void passengerCancelsDuringTheRide() throws Exception {
        final OrderActivity page = resume("13700005008");
        waitFor(() -> "乘车中".equals(title(page)));
        server.passengerCancels("2025031100000500702");
        assertClosed(page, 111, "乘客已取消订单");
    }

    @Test
    public void orderCancelledBeforeItIsEnteredClosesThePage() throws Exception {
        // Logs in without resume so the entered order's Intent can be changed before the page is
        // shown.
        login("13700005005");
        press("立即进入", "立即进入");
        Intent entered = waitForStart(OrderActivity.class);
        ((OrderListBean) entered.getSerializableExtra("order")).setOrderStatus(5);
        // The extra's status was set to 5 before show, so the page treats the order as cancelled
        // by the passenger and closes.
        assertClosed(show(OrderActivity.class, entered), 111, "乘客已取消订单");
    }

    @Test
    public void callPassengerOnlyWithCallPermission() throws Exception {
        final OrderActivity page = resume("13700005009");
        waitFor(() -> "接客中".equals(title(page)));
        ShadowActivity shadow = shadowOf(page);
        // denied: no call
        click(page, R.id.map_connect);
        // The click asks for CALL_PHONE instead of calling straight away.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        // The result is handed to the page as denied, so it shows the no-permission toast and no
        // call dialog.
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有权限！请前往系统设置手动赋予权限", ShadowToast.getTextOfLatestToast());
        assertNull(dialogWith("是否拨打乘客电话？"));
        // granted: asks, then calls the client's number
        click(page, R.id.map_connect);
        request = shadow.getLastRequestedPermission();
        // Granted both in the application shadow and in the result passed to the page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        press("是否拨打乘客电话？", "是");
        Intent call = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes to the passenger's number carried by this order.
        assertEquals("tel:13900005801", call.getDataString());
    }

    @Test
    public void navigateFromTheFixToPickupThenDestination() throws Exception {
        final OrderActivity page = resume("13700005010");
        waitFor(() -> "接客中".equals(title(page)));
        click(page, R.id.map_nav);
        // With no location fix yet, the page lacks a start point and cannot build a route.
        assertEquals("缺少起始地或目的地信息，无法计算路径", ShadowToast.getTextOfLatestToast());

        // a GPS fix reaches the page through the location client
        waitFor(() -> {
            // Each retry posts a fresh GPS fix stamped with the current wall and elapsed times,
            // then clicks navigate again, until an activity has been started.
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(31.25);
            fix.setLongitude(121.49);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
            click(page, R.id.map_nav);
            return shadowOf(page).peekNextStartedActivity() != null;
        });
        // Point 0 is the driver's position and point 1 the pickup.
        ArrayList<NaviLatLng> points = shadowOf(page).getNextStartedActivity().getParcelableArrayListExtra("point");
        assertEquals(31.25, points.get(0).getLatitude(), 0.01);   // within the offset AMap's conversion adds
        assertEquals(31.24, points.get(1).getLatitude(), 1e-9);   // the pickup point

        click(page, R.id.map_get);
        waitFor(() -> "乘车中".equals(title(page)));
        click(page, R.id.map_onekey_call);
        // Once the ride has started, the same button's navigation targets the destination instead
        // of the pickup.
        Intent navi = shadowOf(page).getNextStartedActivity();
        points = navi.getParcelableArrayListExtra("point");
        assertEquals(31.229, points.get(1).getLatitude(), 1e-9);  // the destination
        // Starts NaviActivity with the Intent the page built.
        show(NaviActivity.class, navi);
        // the route is calculated on the navigation engine and guidance starts: the wait closes
        waitFor(() -> {
            // Waits until the route-calculation progress dialog has been shown and has closed
            // again.
            Dialog wait = ShadowDialog.getLatestDialog();
            return wait != null && "路径计算中".equals(String.valueOf(shadowOf((ProgressDialog) wait).getMessage())) && !wait.isShowing();
        });
    }
}
