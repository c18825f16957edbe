/*
 * Tests going on and off duty from the main screen, by the attendance dialog's buttons or by a
 * code scanned in ScanCodeActivity. It also tests the GPS fixes reported while on duty. Fixes are
 * fed to the shadow LocationManager, and the newest line under the app's "GPS" log tag shows when
 * the app took one. server.state shows what reached the server. A @Before clears the duty flag of
 * this shared driver first.
 */
package com.veldabex.appdriver.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.veldabex.appdriver.R;
import com.veldabex.appdriver.main.activity.ScanCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

import stubs.server.State;

/** J8, J30, J31: on and off duty from the attendance dialog or with a scanned code; GPS reports while on duty. */
public class DutyTest extends MineScreenTest {
    private static final String DRIVER = "13700004002";

    /** Tests here and in OnDutyOrdersTest leave this driver on duty: start each test off duty. */
    @Before
    public void offDuty() {
        // The write is made under the server object's monitor, the same lock that GrabOrderTest
        // takes when it changes server state.
        synchronized (server) {
            server.state.driver(DRIVER).onDuty = false;
        }
    }

    /**
     * Needs a logged-in screen, so that mine is set. It clicks attendance, waits for the dialog
     * that holds question, and clicks the view labelled button.
     */
    private void attend(String question, String button) throws Exception {
        mine.findViewById(R.id.btn_attendance).performClick();
        press(question, button);
    }

    private static LocationManager locations() {
        return RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
    }

    /** The location client listens to the GPS provider. */
    private static boolean gpsOn() {
        // True while any location request for the GPS provider is registered. Going off duty must
        // remove them all, which goOnAndOffDuty waits for.
        return !shadowOf(locations()).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty();
    }

    @Test
    public void goOnAndOffDuty() throws Exception {
        loginAndLoad(DRIVER);
        attend("是否上班？", "上班");
        // The toolbar title changes only once the on-duty answer has been applied. The checks
        // after it would race the request if they ran sooner.
        waitUntil(() -> "附近订单".equals(text(R.id.toolbar_title)));
        assertTrue(server.state.driver(DRIVER).onDuty);
        assertEquals("下班", text(R.id.btn_attendance));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_online).getVisibility());
        assertTrue(said().contains("上班了，好心情从现在开始"));
        waitUntil(DutyTest::gpsOn);

        attend("是否下班？", "下班");
        waitUntil(() -> "智慧出租".equals(text(R.id.toolbar_title)));
        assertFalse(server.state.driver(DRIVER).onDuty);
        assertEquals("上班", text(R.id.btn_attendance));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_offline).getVisibility());
        assertTrue(said().contains("下班了，休息一下吧"));
        waitUntil(() -> !gpsOn());
    }

    @Test
    public void goOnDutyWithScannedCode() throws Exception {
        server.state.driver(DRIVER).onDuty = false;
        loginAndLoad(DRIVER);
        attend("是否上班？", "扫码上班");
        // The "扫码上班" button starts the scanner for a result. The shadow records that start rather
        // than launching it, so the test builds the scanner from the recorded Intent.
        ShadowActivity.IntentForResult scan = shadowOf(mine).getNextStartedActivityForResult();
        // The request code is checked so that the result fed back later reaches the same branch of
        // the main screen's result handling.
        assertEquals(9993, scan.requestCode);
        ScanCodeActivity scanner = Robolectric.buildActivity(ScanCodeActivity.class, scan.intent).setup().get();
        // Runs pending main-looper work, so the scanner's setup has finished before a decode
        // result is fed to it.
        shadowOf(Looper.getMainLooper()).idle();
        // Passes null as the first argument and a decoded text holding a type and a taxi number.
        scanner.onAnalyzeSuccess(null, "tp=1&taxiNo=沪E40020");
        assertTrue(scanner.isFinishing());
        // Delivers the scanner's result code and Intent to the main screen, as the framework would
        // after the scanner finishes.
        shadowOf(mine).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        waitUntil(() -> "附近订单".equals(text(R.id.toolbar_title)));
        assertTrue(server.state.driver(DRIVER).onDuty);
    }

    /**
     * The GPS sends this position until the app's listener logs a new fix near it (AMap reports on
     * Robolectric's clock, converted by a few metres); returns the logged latitude.
     */
    private static String moveTo(double latitude, double longitude, String previous) throws Exception {
        // A one-element array lets the lambda hand the last logged latitude back to the caller.
        final String[] logged = new String[1];
        // Each try sends the fix again and advances the looper by 2 s, because a single simulated
        // fix may not have been logged when the check runs.
        waitUntil(() -> {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            fix.setAccuracy(5);
            fix.setSpeed(8);
            fix.setBearing(123.9f);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locations()).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GPS");
            // Takes the first word of the newest GPS log line as the latitude. An empty log gives
            // "", which fails the digit match below.
            logged[0] = logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg.split(" ")[0];
            // Accepts a numeric latitude that differs from previous and lies within 0.003 degrees
            // of the one sent. For example, sent 31.28 and logged 31.2781 gives a gap of 0.0019,
            // which passes.
            return logged[0].matches("[0-9.]+") && !logged[0].equals(previous)
                    && Math.abs(Double.parseDouble(logged[0]) - latitude) < 0.003;
        });
        return logged[0];
    }

    private boolean reported(String latitude) {
        State.Position at = server.state.driver(DRIVER).position;
        // The test expects the bearing 123.9 sent by moveTo to arrive as "123". A null position,
        // meaning nothing has been reported yet, counts as false.
        return at != null && at.latitude.equals(latitude) && at.rotation.equals("123");
    }

    @Test
    public void fixesAreReportedAtMostEvery18s() throws Exception {
        loginAndLoad(DRIVER);
        attend("是否上班？", "上班");
        waitUntil(DutyTest::gpsOn);
        // GpsManager measures the gap with the wall clock
        long end = System.currentTimeMillis() + 18500;
        // Sleeps in real time and idles the looper every 50 ms, so queued main-thread work keeps
        // running while wall time passes.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        String first = moveTo(31.28, 121.46, null);
        waitUntil(() -> reported(first));
        // A second fix about 0.0005 degrees away, taken moments after the first. It is logged, but
        // it comes well inside 18 s of the last report.
        moveTo(31.2805, 121.4605, first);
        Thread.sleep(500);
        // Half a second later the server still holds the first latitude, so the second fix was not
        // sent.
        assertTrue(reported(first));
    }
}
