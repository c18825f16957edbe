/*
 * Follows the app's start: the launcher activity, the advert screen whose image links to the first
 * advert in the server state, then the login screen or, when an account is stored, the main
 * screen. startFromLauncher resolves the launcher activity from the package manager, waits until
 * the advert's link matches the server, and skips the advert. A separate test brings the advert
 * screen back after a skip or after its countdown ran out in the background.
 */
package com.veldabex.appdriver.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.veldabex.appdriver.R;
import com.veldabex.appdriver.StandInTest;
import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.login.activity.LoginActivity;
import com.veldabex.appdriver.login.activity.StartAdvActivity;
import com.veldabex.appdriver.main.activity.MineActivity;
import com.veldabex.common.util.MD5Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** J1: the launcher's splash, the advert from the stand-in, then login or, with a stored account, the main screen. */
public class StartTest extends StandInTest {

    private StartAdvActivity startFromLauncher() throws Exception {
        // The launcher activity is taken from the manifest's launch intent, not named here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        final StartAdvActivity adv = open(StartAdvActivity.class);
        // the advert's link comes from the stand-in's advert list
        waitUntil(() -> {
            // The image is clicked repeatedly because the advert list arrives asynchronously; only
            // once it has loaded does a click open the advert's detail URL.
            adv.findViewById(R.id.img_splash).performClick();
            Intent view = shadowOf(adv).getNextStartedActivity();
            return view != null && Intent.ACTION_VIEW.equals(view.getAction())
                    && server.state.adverts.get(0).detailurl.equals(view.getDataString());
        });
        // Skipping the advert moves on to the next screen without waiting for the countdown.
        adv.findViewById(R.id.btn_jump).performClick();
        return adv;
    }

    @Test
    public void backOnTheAdvertAfterSkipOrItsCountdownGoesOnOnce() throws Exception {
        // First case: the advert is skipped, then the same screen is brought back to the
        // foreground.
        ActivityController<StartAdvActivity> skipped = Robolectric.buildActivity(StartAdvActivity.class).setup();
        click(skipped.get(), R.id.btn_jump);
        waitForStart(LoginActivity.class);
        skipped.pause().stop().restart().start().resume();

        ActivityController<StartAdvActivity> away = Robolectric.buildActivity(StartAdvActivity.class).setup();
        // Second case: the screen is stopped, and five seconds of looper time let its countdown
        // finish while it is in the background.
        away.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitForStart(LoginActivity.class);
        // Coming back after the countdown has already moved on, followed by another five seconds
        // of looper time.
        away.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void withoutAccountGoesFromAdvertToLogin() throws Exception {
        startFromLauncher();
        waitForStart(LoginActivity.class);
    }

    @Test
    public void withStoredAccountRefreshesLinkAndOpensMain() throws Exception {
        // A stored account with the hashed password makes the start skip login and open the main
        // screen.
        AppConfig.setAccount(PHONE);
        AppConfig.setPassword(MD5Util.md5(PASSWORD));
        startFromLauncher();
        waitForStart(MineActivity.class);
        // The stored account's number is set as the current phone number during the start.
        assertEquals(PHONE, AppConfig.getPhoneNumber());
    }
}
