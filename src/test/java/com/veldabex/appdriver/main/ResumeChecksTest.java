/*
 * Drives the main screen through the checks it runs on resume, against the test server's shared
 * state. It raises the served version numbers to get the offered and then the forced update
 * dialog, and it makes the update request fail. It also reshapes the shadow connectivity and
 * location services so the network and GPS dialogs appear or stay hidden. Tests rerun the checks
 * with controller.pause().resume(). Changes to the shared version record are put back in a finally
 * block.
 */
package com.veldabex.appdriver.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.veldabex.appdriver.R;
import com.veldabex.appdriver.config.AppConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.State;

/** J7, J33: the update check on each resume, and the network and GPS checks. */
public class ResumeChecksTest extends MineScreenTest {
    private static final String DRIVER = "13700004004";
    private static final String OFFER = "是否立即更新？";
    private static final String FORCE = "您需要安装本次更新后才可继续使用，是否立即更新？";

    /**
     * Polls until the application shadow has a started intent and returns it.
     * getNextStartedActivity removes the intent it returns, so the one-element array keeps the
     * intent the lambda took rather than calling again.
     */
    private Intent nextStarted() throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void newerVersionIsOfferedAndForcedBelowTheMinimum() throws Exception {
        State.Version latest = server.state.version;
        try {
            // With versionCode at 2 and minVersionCode still 1, the update is only offered, and
            // "暂不更新" lets the screen go on.
            latest.versionCode = 2;
            loginAndLoad(DRIVER);   // an offered update lets the screen go on
            Dialog offer = dialogWith(OFFER);
            assertNotNull(find(offer.getWindow().getDecorView(), "版本号：" + latest.newVersion));
            press(OFFER, "暂不更新");
            assertFalse(offer.isShowing());

            // Raising the minimum to 2 as well turns the same check into the forced dialog.
            latest.minVersionCode = 2;
            // Pausing and resuming reruns the check, because it runs on each resume.
            controller.pause().resume();
            press(FORCE, "立即更新");
            Intent download = nextStarted();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals(latest.apkUrl, download.getDataString());
            // Even after "立即更新" starts the download view, the forced dialog stays up, so the
            // driver cannot go on without updating.
            assertTrue(dialogWith(FORCE).isShowing());

            // server.failing names the request the server answers with an error, which reaches the
            // toast as HTTP 404.
            server.failing = "getupdateinfo.json";
            // Clears earlier toasts so the wait can only match a toast raised by this resume.
            ShadowToast.reset();
            controller.pause().resume();
            waitUntil(() -> "检查更新失败！原因：HTTP 404".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            latest.versionCode = 1;
            latest.minVersionCode = 1;
        }
    }

    @Test
    public void deviceWithoutMobileRadioOnWifiHasNoNetworkDialog() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Wi-Fi is active and the mobile type has no info, as on a device without a mobile radio;
        // the missing mobile entry must not count as no network.
        shadowOf(connectivity).setActiveNetworkInfo(connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        loginAndLoad(DRIVER);
        assertNull(dialogWith("网络不可用，请检查网络设置"));
    }

    @Test
    public void noNetworkAndGpsOffShowTheirDialogs() throws Exception {
        // A null active network means no connection at all, and GPS is switched off, so both
        // dialogs are expected.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        login(DRIVER);
        press("网络不可用，请检查网络设置", "设置");
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextStarted().getAction());

        // Ticking the dialog's checkbox before "设置" leaves AppConfig.getIsAskForGPS false, so the
        // next resume shows no GPS dialog even though GPS is still off.
        dialogWith("GPS未开启，请打开GPS定位").findViewById(R.id.checkBox).performClick();
        press("GPS未开启，请打开GPS定位", "设置");
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());
        assertFalse(AppConfig.getIsAskForGPS());
        controller.pause().resume();
        assertNull(dialogWith("GPS未开启，请打开GPS定位"));
    }
}
