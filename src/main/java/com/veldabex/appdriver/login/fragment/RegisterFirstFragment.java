/*
 * First registration step: collects the phone number, verification code, password and password
 * confirmation, then passes them to the host Activity. A code request takes two hops. onGet checks
 * the number and sends it through the shared PreRequest with GET_VCODE; when preResponse receives
 * that key, getVCode starts the resend countdown and asks the server for the code. The next button
 * runs checkPhoneNumber, which asks the server about the number before onNext validates every
 * field and calls the listener. The host must implement OnFragmentInteractionListener, and
 * onAttach enforces this.
 */
package com.veldabex.appdriver.login.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.veldabex.appdriver.R;
import com.veldabex.appdriver.bean.CommonResponse;
import com.veldabex.appdriver.bean.VCode;
import com.veldabex.appdriver.network.constant.PreRequestCode;
import com.veldabex.appdriver.network.helper.BaseRequest;
import com.veldabex.appdriver.network.helper.PreRequest;
import com.veldabex.appdriver.network.manager.NetManager;
import com.veldabex.common.base.BaseFragment;
import com.veldabex.common.common.CommonConstant;
import com.veldabex.common.common.CommonFunction;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;

public class RegisterFirstFragment extends BaseFragment {

    @Bind(R.id.register_number)
    EditText registerNumber;
    @Bind(R.id.register_password)
    EditText registerPassword;
    @Bind(R.id.register_confirm)
    EditText registerConfirm;
    @Bind(R.id.register_code)
    EditText registerCode;
    @Bind(R.id.btn_get)
    Button btnGet;

    private OnFragmentInteractionListener mListener;

    /**
     * Only GET_VCODE leads on to getVCode; any other key from the PreRequest is ignored here.
     */
    private PreRequest.PreRequestResponse preResponse = new PreRequest.PreRequestResponse() {
        @Override
        public void result(int key) {
            switch (key){
                case PreRequestCode.GET_VCODE:
                    getVCode();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Runs for CommonConstant.TIME_CODE ms, ticking every second. Each tick shows the whole
     * seconds left (59400 ms gives 59) and keeps btnGet disabled until onFinish restores its label
     * and enables it.
     */
    private CountDownTimer timer = new CountDownTimer(CommonConstant.TIME_CODE, 1000) {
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

    public static RegisterFirstFragment newInstance() {
        return new RegisterFirstFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_first;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @OnClick(R.id.btn_get)
    public void onGet(){
        String phoneNumber = registerNumber.getText().toString();
        // Uses the same phone checks as onNext, so a code is only requested for a well-formed
        // number.
        if (TextUtils.isEmpty(phoneNumber)) {
            CommonFunction.showMessage("请先输入手机号码");
        } else if (!isPhoneNumberValid(phoneNumber)) {
            CommonFunction.showMessage("手机号码输入有误");
        } else {
            PreRequest preRequest = PreRequest.getInstance();
            // response is a field on the shared PreRequest instance, so it is set right before the
            // request. Whichever callback was assigned last, by any screen, receives the answer.
            preRequest.response = preResponse;
            preRequest.setPreRequest(phoneNumber, PreRequestCode.GET_VCODE, true, true, false);
        }
    }

    @OnClick(R.id.btn_register_first)
    public void onClick() {
        checkPhoneNumber();
    }

    private void onNext(){
        // Does nothing while mListener is null. The checks run in a fixed order, and the first
        // failure shows its message and stops. The order is: empty phone, phone format, empty
        // code, empty password, empty confirmation, mismatch, then length. So a mismatch is
        // reported before a bad length.
        if (mListener != null) {
            String phoneNumber = registerNumber.getText().toString();
            String vCode = registerCode.getText().toString();
            String password = registerPassword.getText().toString();
            String confirm = registerConfirm.getText().toString();

            if (TextUtils.isEmpty(phoneNumber)) {
                CommonFunction.showMessage("请先输入手机号码");
            } else if (!isPhoneNumberValid(phoneNumber)) {
                CommonFunction.showMessage("手机号码输入有误");
            } else if (TextUtils.isEmpty(vCode)) {
                CommonFunction.showMessage("请输入验证码");
            } else if (TextUtils.isEmpty(password)) {
                CommonFunction.showMessage("请输入密码");
            } else if (TextUtils.isEmpty(confirm)) {
                CommonFunction.showMessage("请确认密码");
            } else if (!TextUtils.equals(password, confirm)) {
                CommonFunction.showMessage("两次密码输入不一致");
            } else if (!isPasswordValid(password)) {
                CommonFunction.showMessage("密码格式错误，长度在6-18位之间");
            } else {
                //传送数据+界面切换
                HashMap<String ,String > args = new HashMap<>();
                args.put("phoneNumber", phoneNumber);
                // areaID is sent as the constant "021", whatever the number is.
                args.put("areaID", "021");
                args.put("vCode", vCode);
                args.put("password", password);

                mListener.onFragmentInteraction(1, args);
            }
        }
    }

    private void checkPhoneNumber(){
        String phoneNumber = registerNumber.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            CommonFunction.showMessage("请先输入手机号码");
        } else if (!isPhoneNumberValid(phoneNumber)) {
            CommonFunction.showMessage("手机号码输入有误");
        } else {
            //检查当前号码是否可用
            final String driverID = registerNumber.getText().toString();
            //接口
            Call<CommonResponse> call = NetManager.builder().driversimno(driverID);
            //数据回调
            BaseRequest.builder(getActivity(), call).responseHandler(new BaseRequest.ResponseListener() {
                @Override
                public void onSuccess(Object data) {
                    CommonResponse result = (CommonResponse) data;
                    // A result of 0 stops with an already-exists message. Any other value runs
                    // onNext, which still validates the remaining fields.
                    if (result.getResult() == 0){
                        CommonFunction.showMessage("当前手机号已存在，请勿重复注册！");
                    } else {
                        onNext();
                    }
                }
                @Override
                public void onFail(String message,int code) {
                    CommonFunction.showMessage(message + " 状态码：" + code);
                }
            });
        }
    }

    private void getVCode(){
        // The pre-request may answer after onDestroy, which has dropped the timer.
        if (timer == null) return;
        // The countdown starts before the request is sent, so btnGet stays locked for the whole
        // period even if the request fails.
        timer.start();
        final String driverID = registerNumber.getText().toString();

        //接口
        Call<VCode> call = NetManager.builder().getVCode(driverID);
        //数据回调
        BaseRequest.builder(getActivity(), call).responseHandler(new BaseRequest.ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                VCode result = (VCode) data;
                // Only a result of 1 shows the sent confirmation; other results show nothing.
                if (result.getResult() == 1) {
                    CommonFunction.showMessage("验证短信已发送");
                }
            }
            @Override
            public void onFail(String message,int code) {
                CommonFunction.showMessage(message + " 状态码：" + code);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener makes attach throw, so mListener is never
        // set to anything else.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With the listener gone, onNext does nothing after detach.
        mListener = null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching btnGet. The null is what getVCode checks
        // before it starts the countdown.
        if (timer !=null){
            timer.cancel();
            timer = null;
        }
    }

    private boolean isPasswordValid(String password) {
        // Length 6 to 18 inclusive: 5 characters fails, 6 and 18 pass, and 19 fails.
        return password.length() >= 6 && password.length() <= 18;
    }

    private boolean isPhoneNumberValid(String phoneNumber) {
        // Matches exactly 11 digits starting with 1. For example, "10000000000" passes, while the
        // 10-digit "1000000000" fails, as does any space or leading +.
        Pattern pattern = Pattern.compile("^(1)\\d{10}$");
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.matches();
    }

    public interface OnFragmentInteractionListener {
        /**
         * Implemented by the host Activity. onNext calls it with type 1 and the keys phoneNumber,
         * areaID, vCode and password.
         */
        void onFragmentInteraction(int type, HashMap<String, String> args);
    }
}
