/*
 * Screen where a driver changes the phone number on their account. The user types the current
 * number to request an SMS verification code, then types the new number, the code and a password
 * to submit the change. onGet checks the input and calls getVCode, which starts a countdown that
 * locks the get-code button and then sends the code request. onPhone checks its three inputs and
 * calls phone, which sends changeMobile with the stored account and a hash of the password. On
 * success the stored credentials are cleared and the app restarts at its launcher screen. The
 * timer is cancelled and dropped in onDestroy.
 */
package com.veldabex.appdriver.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.veldabex.appdriver.App;
import com.veldabex.appdriver.R;
import com.veldabex.appdriver.bean.NewMobile;
import com.veldabex.appdriver.bean.VCode;
import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.network.helper.BaseRequest;
import com.veldabex.appdriver.network.manager.NetManager;
import com.veldabex.common.base.BaseActivity;
import com.veldabex.common.common.CommonConstant;
import com.veldabex.common.common.CommonFunction;
import com.veldabex.common.util.MD5Util;

import retrofit2.Call;

public class PhoneChangeActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.phone_number)
    EditText mNumber;
    @Bind(R.id.new_phone)
    EditText mNewNumber;
    @Bind(R.id.phone_code)
    EditText mCode;
    @Bind(R.id.btn_get)
    Button mGet;
    @Bind(R.id.password)
    EditText mPassword;
    @Bind(R.id.btn_phone)
    Button mSubmit;
    /**
     * Counts down CommonConstant.TIME_CODE milliseconds in one-second ticks. The label shows whole
     * seconds left, so 59000 ms left displays as 59. The button stays disabled from the first tick
     * and is re-enabled only in onFinish.
     */
    private CountDownTimer timer =
            new CountDownTimer(CommonConstant.TIME_CODE, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mGet.setText(millisUntilFinished / 1000 + "秒后重发");
                    mGet.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    mGet.setEnabled(true);
                    mGet.setText("获取验证码");
                }
            };

    public static void launch(BaseActivity activity) {
        Intent intent = new Intent(activity, PhoneChangeActivity.class);
        // Started with request code 902, so that value reaches the caller's onActivityResult when
        // this screen closes.
        activity.startActivityForResult(intent, 902);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_change;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        App.getInstance().addActivity(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @OnClick(R.id.btn_get)
    public void onGet() {
        String phoneNumber = mNumber.getText().toString();
        // Only the current-number field is checked. If it is empty, a prompt is shown and neither
        // the timer nor the request starts.
        if (TextUtils.isEmpty(phoneNumber)) {
            CommonFunction.showMessage("请先输入手机号码");
        } else {
            getVCode();
        }
    }

    private void getVCode() {
        // The countdown starts before the request is sent, so the button stays locked for the full
        // period even if the request fails.
        timer.start();
        // The value stored in driverID is the current number typed into mNumber, and it is the
        // value passed to getVCode.
        String driverID = mNumber.getText().toString();

        Call<VCode> call = NetManager.builder().getVCode(driverID);
        BaseRequest.builder(this, call).responseHandler(new BaseRequest.ResponseListener() {
            @Override
            public void onSuccess(Object o) {
                VCode result = (VCode) o;
                // Only a result of 1 produces a confirmation message. Any other result value shows
                // nothing.
                if (result.getResult() == 1) {
                    CommonFunction.showMessage("验证短信已发送");
                }
            }

            @Override
            public void onFail(String message, int code) {
                CommonFunction.showMessage(message + " 状态码：" + code);
            }
        });
    }

    @OnClick(R.id.btn_phone)
    public void onPhone() {
        String newNumber = mNewNumber.getText().toString();
        String vCode = mCode.getText().toString();
        String password = mPassword.getText().toString();
        // The checks run in order and stop at the first empty field. mNumber is not checked here.
        if (TextUtils.isEmpty(newNumber)) {
            CommonFunction.showMessage("请先输入新的手机号码");
        } else if (TextUtils.isEmpty(vCode)) {
            CommonFunction.showMessage("请输入验证码");
        } else if (TextUtils.isEmpty(password) || password.length() < 6) {
            CommonFunction.showMessage("请填写密码");
        } else {
            phone(newNumber, password, vCode);
        }
    }

    private void phone(String phoneNumber, String password, String vCode) {
        CommonFunction.showProgressDialog(this, "修改手机号中，请稍候");
        // The account comes from AppConfig, not from the number typed into mNumber.
        String driverID = AppConfig.getAccount();

        // The password is sent as an MD5 hash, never as typed text.
        Call<NewMobile> call = NetManager.builder().changeMobile(driverID, phoneNumber, MD5Util.md5(password), vCode);
        BaseRequest<NewMobile> request = new BaseRequest<NewMobile>(this, call);
        BaseRequest.ResponseListener responseListener = new BaseRequest.ResponseListener<NewMobile>() {
            @Override
            public void onSuccess(NewMobile result) {
                // The progress dialog is closed on both the success path and the failure path
                // before any message is shown.
                CommonFunction.closeProgressDialog();
                if (result.getResult() == 1) {
                    CommonFunction.showMessage("修改手机号成功，请重新登录");
                    // Blanking the stored account, password and phone number means the restarted
                    // app has no saved login.
                    AppConfig.setAccount("");
                    AppConfig.setPassword("");
                    AppConfig.setPhoneNumber("");
                    // Restart the app from its launcher activity so the user logs in again
                    Intent intent = getBaseContext().getPackageManager().
                            getLaunchIntentForPackage(getBaseContext().getPackageName());
                    // CLEAR_TOP removes any activities above the launcher activity when that
                    // activity is already in the task, so the user lands back on the entry screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                } else {
                    // A reply that arrives but has a result other than 1 shows the server's
                    // message, and the user stays on this screen.
                    CommonFunction.showMessage("修改手机号失败！原因：" + result.getMsg());
                }
            }

            @Override
            public void onFail(String message, int code) {
                CommonFunction.closeProgressDialog();
                CommonFunction.showMessage(message + " 状态码：" + code);
            }
        };
        request.responseHandler(responseListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check lets the cleanup run without error if the timer has already been dropped.
        if (timer!=null) {
            timer.cancel();
            timer =null;
        }
    }
}
