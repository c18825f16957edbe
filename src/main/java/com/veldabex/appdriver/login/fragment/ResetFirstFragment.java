/*
 * First step of a password reset: validates a phone number, requests an SMS code, and passes the
 * phone number and code to the host activity. The get-code button goes through the PreRequest
 * helper first, and only when it calls back with GET_VCODE does getVCode start the countdown and
 * send the code request. The countdown keeps the get-code button disabled while it runs; it is
 * cancelled and dropped in onDestroy.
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

/**
 * 忘记密码第一部分验证填写
 */
public class ResetFirstFragment extends BaseFragment {

    private OnFragmentInteractionListener mListener;

    @Bind(R.id.find_number)
    EditText findNumber;
    @Bind(R.id.find_code)
    EditText findCode;
    @Bind(R.id.btn_get)
    Button btnGet;

    public ResetFirstFragment() {
        // Required empty public constructor
    }

    public static ResetFirstFragment newInstance() {
        return new ResetFirstFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reset_first;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    /**
     * Counts down CommonConstant.TIME_CODE milliseconds in one-second ticks; the button stays
     * disabled during the count and onFinish enables it again.
     */
    private CountDownTimer timer = new CountDownTimer(CommonConstant.TIME_CODE, 1000) {
        @Override
        public void onTick(long l) {
            // Shows whole seconds left, truncating: a tick at 59400 ms shows 59.
            btnGet.setText((l/1000)+"秒后重发");
            btnGet.setEnabled(false);
        }

        @Override
        public void onFinish() {
            btnGet.setEnabled(true);
            btnGet.setText("获取验证码");
        }
    };

    /**
     * 获取验证码并进行超时计时
     */
    @OnClick(R.id.btn_get)
    public void onGet() {
        String phoneNumber = findNumber.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            CommonFunction.showMessage("请先输入手机号码");
        } else if (!isPhoneNumberValid(phoneNumber)) {
            CommonFunction.showMessage("手机号码输入有误");
        } else {
            // Puts this fragment's handler on the PreRequest instance before starting it, so the
            // callback reaches preResponse.
            PreRequest preRequest = PreRequest.getInstance();
            preRequest.response = preResponse;
            preRequest.setPreRequest(phoneNumber,PreRequestCode.GET_VCODE,
                    true,true,false);
        }
    }

    /**
     * 请求验证码
     */
    private void getVCode() {
        // The pre-request may answer after onDestroy, which has dropped the timer.
        if (timer == null) return;
        // The countdown starts before the request is sent, so the button is locked even if the
        // request then fails.
        timer.start();

        // Reads the phone field again instead of reusing the value checked in onGet, so the text
        // present when the callback arrives is what gets sent.
        String phoneNumber = findNumber.getText().toString();

        Call<VCode> vCodeCall = NetManager.builder().getVCode(phoneNumber);

        BaseRequest.builder(getActivity(),vCodeCall).responseHandler(new BaseRequest.ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                VCode code = (VCode) result;
                // Only a result of 1 shows the sent message; any other result shows nothing.
                if (code.getResult() == 1) {
                    CommonFunction.showMessage("验证短信已发送");
                }
            }

            @Override
            public void onFail(String msg, int code) {
                CommonFunction.showMessage(msg+" 错误码："+code);
            }
        });
    }

    /**
     * 提交验证信息，跳转到下一步
     */
    @OnClick(R.id.btn_find_first)
    public void onClick() {
        if (mListener != null) {
            String phoneNumber = findNumber.getText().toString();
            String vCode = findCode.getText().toString();
            // Same phone checks as onGet, then a non-empty code; the code itself is only
            // forwarded, not checked.
            if (TextUtils.isEmpty(phoneNumber)) {
                CommonFunction.showMessage("请先输入手机号码");
            } else if (!isPhoneNumberValid(phoneNumber)) {
                CommonFunction.showMessage("手机号码输入有误");
            } else if (TextUtils.isEmpty(vCode)) {
                CommonFunction.showMessage("请输入验证码");
            } else {
                HashMap<String, String> args = new HashMap<>();
                args.put("phoneNumber", phoneNumber);
                args.put("vCode", vCode);
                // Forwards the phone number and code to the host with switchTo 1.
                mListener.onFragmentInteraction(1, args);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching btnGet once the fragment is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 手机号简单验证
     * @param phoneNumber 待验证的手机号码
     * @return  验证结果
     */
    private boolean isPhoneNumberValid(String phoneNumber) {
        // Accepts exactly eleven digits starting with 1: "10000000000" matches, while ten digits,
        // letters or a leading + do not. The pattern is compiled again on every call.
        Pattern p = Pattern.compile("^(1)\\d{10}$");
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int switchTo, HashMap<String, String> args);
    }

    private PreRequest.PreRequestResponse preResponse = new PreRequest.PreRequestResponse() {
        @Override
        public void result(int requestType) {
            // Any request type other than GET_VCODE is ignored.
            switch (requestType){
                case PreRequestCode.GET_VCODE:
                    getVCode();
                    break;
                default:
                    break;
            }
        }
    };
}
