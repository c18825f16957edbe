/*
 * Reaches the profile through the drawer's avatar or through the failed-review dialog, and checks
 * it against the server's driver records. The phone and plate screens are filled one field at a
 * time, and each toastOf assertion pins the message a button gives at that stage. Valid codes come
 * from server.sentCode. Success is then confirmed in server.state: the old number is removed, the
 * new plate is stored, or the three document URLs are set. Each test logs in a different seeded
 * number.
 */
package com.veldabex.appdriver.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.veldabex.appdriver.R;
import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.main.activity.MineActivity;
import com.veldabex.appdriver.user.activity.PhoneChangeActivity;
import com.veldabex.appdriver.user.activity.PlateActivity;
import com.veldabex.appdriver.user.activity.UserActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.State;

/** J22, J23, J34: the profile from the drawer's avatar, phone and plate change, documents sent again after a failed review. */
public class UserTest extends LoggedInTest {

    @Test
    public void profileShowsDriverAndOpensPhoneAndPlate() throws Exception {
        openMine("13700006001");
        UserActivity user = openProfile();
        waitUntil(() -> text(user, R.id.user_name).equals("孙立新"));
        assertEquals("13700006001", text(user, R.id.user_mobile));
        assertEquals("沪D60010", text(user, R.id.user_plate));
        assertEquals("申城出租", text(user, R.id.user_company));
        // The resubmit row is hidden for this driver; it is shown only in the failed-review test
        // below.
        assertEquals(View.GONE, user.findViewById(R.id.user_resubmit).getVisibility());
        // an approved driver's photos are not picked again
        click(user.findViewById(R.id.img_jsz));
        // No started activity means the photo tap was ignored.
        assertNull(shadowOf(user).getNextStartedActivity());
        click(user.findViewById(R.id.user_mobile_row));
        waitForStart(PhoneChangeActivity.class);
        click(user.findViewById(R.id.user_plate_row));
        waitForStart(PlateActivity.class);
    }

    @Test
    public void phoneChangeChecksThenLoginWithTheNewNumber() throws Exception {
        // The new number must not be registered yet.
        String old = "13700006003", mobile = "13700006013";
        openMine(old);
        UserActivity user = openProfile();
        click(user.findViewById(R.id.user_mobile_row));
        PhoneChangeActivity change = open(PhoneChangeActivity.class);
        View get = change.findViewById(R.id.btn_get), submit = change.findViewById(R.id.btn_phone);
        assertEquals("请先输入手机号码", toastOf(get));
        type(change, R.id.phone_number, old);
        assertEquals("验证短信已发送", toastOf(get));
        assertEquals("请先输入新的手机号码", toastOf(submit));
        type(change, R.id.new_phone, "13700006001");
        assertEquals("请输入验证码", toastOf(submit));
        type(change, R.id.phone_code, "x");
        // A five-character password still gets "请填写密码", so the form refuses it as if empty; six
        // characters pass the form.
        type(change, R.id.password, "12345");
        assertEquals("请填写密码", toastOf(submit));
        type(change, R.id.password, "654321");
        // From here the server answers, checking the code first, then the password, and then
        // whether the new number is taken, as 13700006001 is another seeded driver.
        assertEquals("修改手机号失败！原因：验证码错误", toastOf(submit));
        type(change, R.id.phone_code, server.sentCode(old));
        assertEquals("修改手机号失败！原因：密码错误", toastOf(submit));
        type(change, R.id.password, PASSWORD);
        assertEquals("修改手机号失败！原因：新手机号已注册", toastOf(submit));

        type(change, R.id.new_phone, mobile);
        assertEquals("修改手机号成功，请重新登录", toastOf(submit));
        // A successful change clears the saved account and returns to the app's launch screen,
        // found here from the package manager.
        assertEquals("", AppConfig.getAccount());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        waitForStart(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class));

        logIn(mobile, PASSWORD);
        waitForStart(MineActivity.class);
        // Logging in with the new number reaches the main screen, and no driver is left under the
        // old one.
        assertNull(server.state.driver(old));
    }

    @Test
    public void plateChangeChecksThenIsSent() throws Exception {
        String phone = "13700006002";
        openMine(phone);
        UserActivity user = openProfile();
        click(user.findViewById(R.id.user_plate_row));
        PlateActivity plate = open(PlateActivity.class);
        View get = plate.findViewById(R.id.btn_get), submit = plate.findViewById(R.id.btn_plate);
        assertEquals("请先输入手机号码", toastOf(get));
        type(plate, R.id.plate_phone, phone);
        assertEquals("验证短信已发送", toastOf(get));
        // The form checks the code before the plate number, and only the server checks that the
        // code is right.
        assertEquals("请输入验证码", toastOf(submit));
        type(plate, R.id.plate_code, "x");
        assertEquals("请输入车牌号", toastOf(submit));
        type(plate, R.id.plate_number, "沪D66666");
        assertEquals("失败！原因：验证码错误", toastOf(submit));
        type(plate, R.id.plate_code, server.sentCode(phone));
        assertEquals("成功，系统将尽快审核", toastOf(submit));
        // The server stores the new plate directly, and the screen closes.
        assertEquals("沪D66666", server.state.driver(phone).taxiNo);
        assertTrue(plate.isFinishing());
    }

    @Test
    public void failedReviewSendsTheThreeDocumentsAgain() throws Exception {
        String phone = "13700006004";
        openMine(phone);
        // This seeded driver failed review, so the main screen asks to resubmit, and its positive
        // button opens the profile with the resubmit row shown.
        waitUntil(() -> dialogWith("您的资料没有通过审核。是否重新去审核？") != null);
        click(dialogWith("您的资料没有通过审核。是否重新去审核？").findViewById(R.id.view_dialog_positive));
        UserActivity user = open(UserActivity.class);
        assertEquals(View.VISIBLE, user.findViewById(R.id.user_resubmit).getVisibility());

        // One small file in the cache directory is returned as the picked picture for every
        // document.
        File file = new File(user.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 6, 0, 4});
        }
        for (int id : new int[]{R.id.img_jsz, R.id.img_zgz, R.id.img_xsz}) {
            click(user.findViewById(id));
            // Each document image starts an activity for a result, and the test feeds back the
            // file's URI as if a picture had been picked.
            Intent gallery = shadowOf(user).getNextStartedActivityForResult().intent;
            shadowOf(user).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        }
        State.Driver driver = server.state.driver(phone);
        // The three uploads finish in any order, so the test waits for all three URLs. Each URL
        // carries its own document's prefix, which shows that each picture went to the right slot.
        waitUntil(() -> driver.jiazhaoUrl != null && driver.zigezhengUrl != null && driver.xingshizhengUrl != null);
        assertTrue(driver.jiazhaoUrl.contains("jsz_"));
        assertTrue(driver.zigezhengUrl.contains("zgz_"));
        assertTrue(driver.xingshizhengUrl.contains("xsz_"));
    }
}
