/*
 * Walks the three-step registration flow opened from the login screen's link. Helpers wrap the
 * base class's type, click and toastOf around the current RegisterActivity: firstStep types the
 * code the server recorded as sent, pickCompany answers the company dialog, pick answers the
 * gallery request, and uploadPhotos waits until the third fragment's args hold all three photo
 * URLs. The full path ends with the new driver logging in; the other tests stop at each step's
 * validation toast, the server's rejection of a wrong code, or a code request whose screen has
 * closed.
 */
package com.veldabex.appdriver.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.veldabex.appdriver.R;
import com.veldabex.appdriver.StandInTest;
import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.login.activity.LoginActivity;
import com.veldabex.appdriver.login.activity.RegisterActivity;
import com.veldabex.appdriver.login.fragment.RegisterThirdFragment;
import com.veldabex.appdriver.main.activity.MineActivity;
import com.veldabex.common.util.MD5Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubs.server.State;

/** J3: registration's three steps from the login screen's link, each step's checks, then the new driver logs in. */
public class RegisterTest extends StandInTest {

    /**
     * Set by openRegister or directly by a test, and used by every helper below.
     */
    private RegisterActivity register;

    private void openRegister() throws Exception {
        // Clicking the link on a real LoginActivity starts RegisterActivity, which open then picks
        // up.
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.tv_register).performClick();
        register = open(RegisterActivity.class);
    }

    private void type(int id, String text) {
        type(register, id, text);
    }

    private String toastOf(int id) throws Exception {
        return toastOf(register.findViewById(id));
    }

    private void clickAndWaitFor(int id, final int shown) throws Exception {
        click(register, id);
        // Waits for a view of the next step to exist, since steps change only after the server
        // answers.
        waitUntil(() -> register.findViewById(shown) != null);
    }

    /** Step 1 with the code the stand-in sent to the phone, and what is typed after it. */
    private void firstStep(String phone, String typo) throws Exception {
        type(R.id.register_number, phone);
        // Clicking get-code sends the request; the toast confirms it before the code is read from
        // the server.
        assertEquals("验证短信已发送", toastOf(R.id.btn_get));
        // An empty typo keeps the code right; a non-empty one makes it wrong while still letting
        // step 1 advance.
        type(R.id.register_code, server.sentCode(phone) + typo);
        type(R.id.register_password, PASSWORD);
        type(R.id.register_confirm, PASSWORD);
        clickAndWaitFor(R.id.btn_register_first, R.id.register_name);
        // step 1's resend countdown keeps ticking while step 2 shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Picks the company once the list has come from the stand-in. */
    private void pickCompany(int index) throws Exception {
        // The company list comes from the server, so the field is clicked again until a dialog has
        // appeared.
        waitUntil(() -> {
            register.findViewById(R.id.register_company).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        shadowOf(Looper.getMainLooper()).idle();    // lets the next click through ButterKnife's debounce
    }

    /** Picks a photo for one document as the gallery would return it. */
    private void pick(int id, Uri photo) {
        click(register, id);
        // Takes the gallery request the click started and answers it with the photo Uri, as the
        // gallery would.
        Intent gallery = shadowOf(register).getNextStartedActivityForResult().intent;
        shadowOf(register).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Step 3: the three documents' photos, each uploaded to the stand-in. */
    private void uploadPhotos() throws Exception {
        // A small file is written to the cache directory and the same file is picked for all three
        // documents.
        File file = new File(register.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        for (int id : new int[]{R.id.img_jsz, R.id.img_zgz, R.id.img_xsz}) pick(id, Uri.fromFile(file));
        final RegisterThirdFragment third = (RegisterThirdFragment)
                register.getSupportFragmentManager().findFragmentByTag("thirdFragment");
        // Each URL key is added when that photo's upload answer arrives, so all three are waited
        // for.
        waitUntil(() -> third.args.containsKey("jiazhaoPicUrl") && third.args.containsKey("zigezhengPicUrl")
                && third.args.containsKey("xingshizhengPicUrl"));
    }

    @Test
    public void threeStepsThenTheNewDriverLogsIn() throws Exception {
        // A number no other test here registers, so the server has no driver for it yet.
        String phone = "13700003010";
        openRegister();
        firstStep(phone, "");
        type(R.id.register_name, "孙立");
        type(R.id.register_plate, "沪D30100");
        // Index 2 is the company asserted below as driver.company.
        pickCompany(2);
        type(R.id.register_jsz, "310101199001010011");
        type(R.id.register_zgz, "310000301");
        clickAndWaitFor(R.id.btn_register_second, R.id.btn_register_third);
        uploadPhotos();
        register.findViewById(R.id.btn_register_third).performClick();
        waitUntil(register::isFinishing);

        // The server keeps the new driver under the phone number used to register.
        State.Driver driver = server.state.driver(phone);
        assertEquals(MD5Util.md5(PASSWORD), driver.password);
        assertEquals("东方出租", driver.company);
        // each photo went under its own document's field
        assertTrue(driver.jiazhaoUrl.contains("jsz_"));
        assertTrue(driver.zigezhengUrl.contains("zgz_"));
        assertTrue(driver.xingshizhengUrl.contains("xsz_"));

        logIn(phone, PASSWORD);
        waitForStart(MineActivity.class);
    }

    @Test
    public void codeAnsweredAfterTheScreenClosedIsDropped() throws Exception {
        // Built through a controller so the screen can be destroyed while the code request is
        // still running.
        ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class).setup();
        register = screen.get();
        type(R.id.register_number, "13700003014");
        click(register, R.id.btn_get);
        screen.pause().stop().destroy();
        // The answer still lands in AppConfig after the screen is gone; the final idle runs any
        // main-looper work it posted, and the test passes if none of it fails.
        waitUntil(() -> "13700003014".equals(AppConfig.getPhoneNumber()) && !AppConfig.getSecretKey("13700003014").isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStepChecks() throws Exception {
        openRegister();
        // Nothing typed yet, so the code button reports a missing number.
        assertEquals("请先输入手机号码", toastOf(R.id.btn_get));
        // A ten-digit number starting with 2 is rejected as malformed.
        type(R.id.register_number, "2370000301");
        assertEquals("手机号码输入有误", toastOf(R.id.btn_get));

        type(R.id.register_number, PHONE);
        assertEquals("验证短信已发送", toastOf(R.id.btn_get));
        // PHONE is already registered; the code is still sent, but step 1's submit refuses it.
        assertEquals("当前手机号已存在，请勿重复注册！", toastOf(R.id.btn_register_first));

        type(R.id.register_number, "13700003011");
        assertEquals("请输入验证码", toastOf(R.id.btn_register_first));
        // Any code passes the local check; only the server compares it.
        type(R.id.register_code, "0");
        assertEquals("请输入密码", toastOf(R.id.btn_register_first));
        type(R.id.register_password, PASSWORD);
        assertEquals("请确认密码", toastOf(R.id.btn_register_first));
        type(R.id.register_confirm, "1234567");
        assertEquals("两次密码输入不一致", toastOf(R.id.btn_register_first));
        // Five and nineteen characters both fall outside the 6 to 18 the toast states.
        for (String bad : new String[]{"12345", "1234567890123456789"}) {
            type(R.id.register_password, bad);
            type(R.id.register_confirm, bad);
            assertEquals("密码格式错误，长度在6-18位之间", toastOf(R.id.btn_register_first));
        }
    }

    @Test
    public void secondAndThirdStepChecksThenTheServerRejectsAWrongCode() throws Exception {
        openRegister();
        // The appended 0 makes the code wrong, yet step 1 advances; the server rejects it only at
        // the final submit.
        firstStep("13700003012", "0");
        assertEquals("请先输入真实姓名", toastOf(R.id.btn_register_second));
        type(R.id.register_name, "孙立");
        assertEquals("请先输入车牌号", toastOf(R.id.btn_register_second));
        type(R.id.register_plate, "沪D30100");
        assertEquals("请先选择出租车公司", toastOf(R.id.btn_register_second));
        pickCompany(0);
        assertEquals("请先输入驾驶证号码", toastOf(R.id.btn_register_second));
        type(R.id.register_jsz, "310101199001010011");
        assertEquals("请先输入资格证号码", toastOf(R.id.btn_register_second));
        type(R.id.register_zgz, "310000301");
        clickAndWaitFor(R.id.btn_register_second, R.id.btn_register_third);
        // Both text steps are done, so the third step's first check is for the photos.
        assertEquals("请先上传驾驶证照片", toastOf(R.id.btn_register_third));
        uploadPhotos();
        // The wrong code from step 1 is reported only here, after every photo has uploaded.
        assertEquals("注册失败！原因：验证码错误", toastOf(R.id.btn_register_third));
    }
}
