/*
 * Resets a forgotten password from the login screen's link. openReset starts ResetActivity from a
 * real LoginActivity, firstStep types the code the server recorded as sent and waits for step 2's
 * fields, and the type and toastOf helpers act on that screen. One test checks that afterwards
 * only the new password logs in; the other walks each step's checks and ends on the server
 * refusing a wrong code.
 */
package com.veldabex.appdriver.login;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.veldabex.appdriver.R;
import com.veldabex.appdriver.StandInTest;
import com.veldabex.appdriver.login.activity.LoginActivity;
import com.veldabex.appdriver.login.activity.ResetActivity;
import com.veldabex.appdriver.main.activity.MineActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J4: resetting a forgotten password from the login screen's link, each step's checks. */
public class ResetTest extends StandInTest {

    /**
     * Set by openReset and used by every helper below.
     */
    private ResetActivity reset;

    private void openReset() throws Exception {
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.tv_find).performClick();
        reset = open(ResetActivity.class);
    }

    private void type(int id, String text) {
        type(reset, id, text);
    }

    private String toastOf(int id) throws Exception {
        return toastOf(reset.findViewById(id));
    }

    /** Step 1 with the code the stand-in sent to the phone. */
    private void firstStep(String phone) throws Exception {
        type(R.id.find_number, phone);
        assertEquals("验证短信已发送", toastOf(R.id.btn_get));
        // The code is read from what the server recorded as sent to this phone, so it is always
        // the right one.
        type(R.id.find_code, server.sentCode(phone));
        click(reset, R.id.btn_find_first);
        // Step 2's password field exists only once the first step has been accepted.
        waitUntil(() -> reset.findViewById(R.id.find_password) != null);
    }

    @Test
    public void newPasswordLogsInAndOldDoesNot() throws Exception {
        String phone = "13700003001";    // seed driver, password 111111
        openReset();
        firstStep(phone);
        type(R.id.find_password, "222222");
        type(R.id.find_confirm, "222222");
        assertEquals("重置密码成功", toastOf(R.id.btn_find_second));
        waitUntil(reset::isFinishing);

        // The old password now fails, shown as an error set later on the password field.
        final EditText password = (EditText) logIn(phone, "111111").findViewById(R.id.login_password);
        waitUntil(() -> password.getError() != null);
        logIn(phone, "222222");
        waitForStart(MineActivity.class);
    }

    @Test
    public void stepChecksThenTheServerRejectsAWrongCode() throws Exception {
        String phone = PHONE;
        openReset();
        assertEquals("请先输入手机号码", toastOf(R.id.btn_get));
        type(R.id.find_number, "2370000301");
        assertEquals("手机号码输入有误", toastOf(R.id.btn_get));
        type(R.id.find_number, phone);
        assertEquals("验证短信已发送", toastOf(R.id.btn_get));
        assertEquals("请输入验证码", toastOf(R.id.btn_find_first));
        // The appended 0 makes the code wrong, yet step 1 still advances; the server rejects it
        // only at the final submit.
        type(R.id.find_code, server.sentCode(phone) + "0");
        click(reset, R.id.btn_find_first);
        waitUntil(() -> reset.findViewById(R.id.find_password) != null);

        assertEquals("请输入密码", toastOf(R.id.btn_find_second));
        type(R.id.find_password, "222222");
        assertEquals("请确认密码", toastOf(R.id.btn_find_second));
        // A 7-character confirmation against a 6-character password triggers the mismatch toast.
        type(R.id.find_confirm, "2222222");
        assertEquals("两次密码输入不一致", toastOf(R.id.btn_find_second));
        for (String bad : new String[]{"12345", "1234567890123456789"}) {
            type(R.id.find_password, bad);
            type(R.id.find_confirm, bad);
            assertEquals("密码格式错误，长度在6-18位之间", toastOf(R.id.btn_find_second));
        }
        type(R.id.find_password, "222222");
        type(R.id.find_confirm, "222222");
        // Every local check passes now, so the only failure left is the server rejecting the code.
        assertEquals("重置密码失败！原因：验证码错误", toastOf(R.id.btn_find_second));
    }
}
