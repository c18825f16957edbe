/*
 * Screen where a driver requests a change of vehicle plate number using a phone number, a plate
 * number and an SMS code. Neither button sends its request directly. Each one sets preResponse as
 * the callback on the shared PreRequest instance and calls setPreRequest with a key. When
 * PreRequest answers through result(key), GET_VCODE leads to getVCode (the countdown plus the code
 * request) and key 2 leads to plate, which sends changetaxino and closes the screen on success.
 * onDestroy cancels and drops the timer, and getVCode checks for that before doing anything.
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
import com.veldabex.appdriver.bean.CommonResponse;
import com.veldabex.appdriver.bean.VCode;
import com.veldabex.appdriver.network.constant.PreRequestCode;
import com.veldabex.appdriver.network.helper.BaseRequest;
import com.veldabex.appdriver.network.helper.PreRequest;
import com.veldabex.appdriver.network.manager.NetManager;
import com.veldabex.common.base.BaseActivity;
import com.veldabex.common.common.CommonConstant;
import com.veldabex.common.common.CommonFunction;

import retrofit2.Call;

public class PlateActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.plate_phone)
    EditText platePhone;
    @Bind(R.id.plate_number)
    EditText plateNumber;
    @Bind(R.id.plate_code)
    EditText plateCode;
    @Bind(R.id.btn_get)
    Button btnGet;
    @Bind(R.id.btn_plate)
    Button btnPlate;
    /**
     * The callback sends each key to its follow-up step, and any other key is ignored. The fields
     * are read again when the callback runs, so edits made while the pre-request is pending are
     * what get sent.
     */
    private PreRequest.PreRequestResponse preResponse = new PreRequest.PreRequestResponse() {
        @Override
        public void result(int key) {
            switch (key) {
                case PreRequestCode.GET_VCODE:
                    getVCode();
                    break;
                // Key 2 matches the literal that onPlate passes to setPreRequest.
                case 2:
                    String phoneNumber = platePhone.getText().toString();
                    String vCode = plateCode.getText().toString();
                    String number = plateNumber.getText().toString();
                    plate(phoneNumber, number, vCode);
                    break;
            }
        }
    };
    /**
     * Counts down CommonConstant.TIME_CODE milliseconds in one-second ticks, showing whole seconds
     * left (for example 30000 ms shows 30). The get-code button stays disabled until onFinish
     * re-enables it.
     */
    private CountDownTimer timer =
            new CountDownTimer(CommonConstant.TIME_CODE, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    btnGet.setText(millisUntilFinished / 1000 + "秒后重发");
                    btnGet.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    btnGet.setEnabled(true);
                    btnGet.setText("获取验证码");
                }
            };

    public static void launch(BaseActivity activity) {
        Intent intent = new Intent(activity, PlateActivity.class);
        // Started with plain startActivity, so no result code is sent back to the caller.
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plate;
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
        String phoneNumber = platePhone.getText().toString();
        // An empty phone number stops the request here, so no pre-request is made and no countdown
        // starts.
        if (TextUtils.isEmpty(phoneNumber)) {
            CommonFunction.showMessage("请先输入手机号码");
        } else {
            PreRequest preRequest = PreRequest.getInstance();
            // The callback is a field on the shared instance, so it must be set before
            // setPreRequest is called. Otherwise the answer would go to whichever listener was
            // assigned last.
            preRequest.response = preResponse;
            preRequest.setPreRequest(phoneNumber, PreRequestCode.GET_VCODE, true, true, false);
        }
    }

    private void getVCode() {
        // The pre-request may answer after onDestroy, which has dropped the timer.
        if (timer == null) return;
        // The countdown starts only once the pre-request has answered, not at the moment of the
        // tap.
        timer.start();
        String driverID = platePhone.getText().toString();

        Call<VCode> call = NetManager.builder().getVCode(driverID);
        BaseRequest.builder(this, call).responseHandler(new BaseRequest.ResponseListener() {
            @Override
            public void onSuccess(Object o) {
                VCode result = (VCode) o;
                // Only a result of 1 shows the "sent" message. Any other result value is silent.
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

    @OnClick(R.id.btn_plate)
    public void onPlate() {
        String phoneNumber = platePhone.getText().toString();
        String vCode = plateCode.getText().toString();
        String number = plateNumber.getText().toString();
        // The three fields are checked in order, and the first empty one shows its prompt and
        // stops the submit.
        if (TextUtils.isEmpty(phoneNumber)) {
            CommonFunction.showMessage("请先输入手机号码");
        } else if (TextUtils.isEmpty(vCode)) {
            CommonFunction.showMessage("请输入验证码");
        } else if (TextUtils.isEmpty(number)) {
            CommonFunction.showMessage("请输入车牌号");
        } else {
            PreRequest preRequest = PreRequest.getInstance();
            preRequest.response = preResponse;
            // Key 2 routes the answer to the plate branch of preResponse.
            preRequest.setPreRequest(phoneNumber, 2, false, false, false);
        }
    }

    private void plate(String phoneNumber, String number, String vCode) {
        CommonFunction.showProgressDialog(this, "发送修改请求中");

        // The typed phone number is sent along with the plate number and code. No stored account
        // is used.
        Call<CommonResponse> call = NetManager.builder().changetaxino(phoneNumber, number, vCode);
        BaseRequest<CommonResponse> request = new BaseRequest<CommonResponse>(this, call);
        BaseRequest.ResponseListener<CommonResponse> responseListener =
                new BaseRequest.ResponseListener<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse result) {
                        CommonFunction.closeProgressDialog();
                        if (result.getResult() == 1) {
                            CommonFunction.showMessage("成功，系统将尽快审核");
                            // After a successful submit, onBackPressed closes this screen. On
                            // failure the screen stays open so the inputs can be corrected.
                            onBackPressed();
                        } else {
                            CommonFunction.showMessage("失败！原因：" + result.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String message, int code) {
                        // The progress dialog is closed before the error text and status code are
                        // shown.
                        CommonFunction.closeProgressDialog();
                        CommonFunction.showMessage(message + " 状态码：" + code);
                    }
                };
        request.responseHandler(responseListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the timer to null here is what makes the early return in getVCode stop a late
        // pre-request answer from restarting it.
        if (timer != null) {
            timer.cancel();
            timer =null;
        }
    }
}
