/*
 * Tests the main screen's side drawer under Robolectric. Each labelled item and the header are
 * clicked, and the test waits for the activity that click starts. The logout button is then
 * checked against the server state and AppConfig. The tap helper opens the drawer again before
 * every click, so the items are tapped one after another without returning to a fresh screen.
 */
package com.veldabex.appdriver.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veldabex.appdriver.R;
import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.help.activity.HelpActivity;
import com.veldabex.appdriver.help.activity.OfflineMapActivity;
import com.veldabex.appdriver.login.activity.LoginActivity;
import com.veldabex.appdriver.task.activity.TaskActivity;
import com.veldabex.appdriver.user.activity.MessageActivity;
import com.veldabex.appdriver.user.activity.UserActivity;
import com.veldabex.appdriver.user.activity.WalletActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** J5, J6, J27: the drawer's items and avatar open their screens; its footer logs out. */
@Config(qualifiers = "h780dp")
public class DrawerTest extends MineScreenTest {
    /**
     * Phone number used to log this driver in and to look up its record in server.state.
     */
    private static final String DRIVER = "13700004004";

    /**
     * Finds the view showing this exact text and clicks it. Returns the Intent that waitForStart
     * reports for an activity of class opens.
     */
    private Intent tap(String item, Class<? extends Activity> opens) throws Exception {
        openDrawer();
        View view = find(mine.getWindow().getDecorView(), item);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        return waitForStart(opens);
    }

    @Test
    public void itemsOpenTheirScreens() throws Exception {
        loginAndLoad(DRIVER);
        tap("我的任务", TaskActivity.class);
        tap("我的钱包", WalletActivity.class);
        tap("消息中心", MessageActivity.class);
        tap("帮助服务", HelpActivity.class);
        openDrawer();
        // The header is found by id rather than by text, since it has no fixed label.
        mine.findViewById(R.id.drawer_header).performClick();
        waitForStart(UserActivity.class);
        // Unlike the other items, this start is turned into a real OfflineMapActivity through
        // open, using the Intent that tap returned, so that its content can be checked.
        OfflineMapActivity offline = open(OfflineMapActivity.class, tap("离线地图", OfflineMapActivity.class));
        waitUntil(() -> find(offline.getWindow().getDecorView(), "城市列表") != null);   // the map SDK fills its screen in its own time
    }

    @Test
    public void logOutEndsDutyAndClearsTheStoredLogin() throws Exception {
        loginAndLoad(DRIVER);
        // Set only after login, so that logout has a duty to end. The final assertFalse shows that
        // logout cleared it on the server.
        server.state.driver(DRIVER).onDuty = true;
        openDrawer();
        mine.findViewById(R.id.btn_logout).performClick();
        waitForStart(LoginActivity.class);
        // Logout finishes the main screen and stores empty strings for the account and the
        // password.
        assertTrue(mine.isFinishing());
        assertEquals("", AppConfig.getAccount());
        assertEquals("", AppConfig.getPassword());
        assertFalse(server.state.driver(DRIVER).onDuty);
    }
}
