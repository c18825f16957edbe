/*
 * Checks the main screen's driver card against the server's record for one driver. It then sets
 * that record's driverstatus to 4, 2 and 3 in turn and checks the toast, the disabled attendance
 * button and the dialog that each value brings. The record is shared server state, so the second
 * test puts its status back to 1 in a finally block.
 */
package com.veldabex.appdriver.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veldabex.appdriver.R;
import com.veldabex.appdriver.user.activity.UserActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.server.State;

/** J6: the driver card from driverinfo, and what each review state does to it. */
public class DriverCardTest extends MineScreenTest {
    private static final String DRIVER = "13700004001";

    @Test
    public void cardShowsDriverInfo() throws Exception {
        loginAndLoad(DRIVER);
        State.Driver driver = server.state.driver(DRIVER);
        assertEquals(driver.name, text(R.id.tv_driver_name));
        assertEquals(driver.taxiNo, text(R.id.tv_driver_number));
        assertEquals(driver.company, text(R.id.tv_driver_company));
        // The expected count covers every order in server state whose driverID is this driver,
        // whatever its status. For example, three matching orders give "总共接单3单".
        long count = server.state.orders.stream().filter(o -> DRIVER.equals(o.driverID)).count();
        assertEquals("总共接单" + count + "单", text(R.id.tv_count));
        assertTrue(mine.findViewById(R.id.btn_attendance).isEnabled());
    }

    @Test
    public void reviewStatesShowTheirDialogs() throws Exception {
        State.Driver driver = server.state.driver(DRIVER);
        try {
            // Set before login, so the first driverinfo answer already carries status 4.
            driver.driverstatus = 4;
            loginAndLoad(DRIVER);
            waitUntil(() -> "您现在是黑名单用户，无法上班！".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(mine.findViewById(R.id.btn_attendance).isEnabled());

            // Changed without a new login. The dialog text after the avatar click shows that the
            // new value is the one in effect.
            driver.driverstatus = 2;
            mine.findViewById(R.id.img_driver).performClick();
            press("您的资料没有通过审核。是否重新去审核？", "确定");
            waitForStart(UserActivity.class);

            driver.driverstatus = 3;
            mine.findViewById(R.id.img_driver).performClick();
            press("您的资料正在审核中！", "退出");
            // Choosing "退出" in the status-3 dialog finishes the main screen.
            assertTrue(mine.isFinishing());
        } finally {
            // Restores the status that cardShowsDriverInfo relies on for an enabled attendance
            // button, even if an assertion above failed.
            driver.driverstatus = 1;
        }
    }
}
