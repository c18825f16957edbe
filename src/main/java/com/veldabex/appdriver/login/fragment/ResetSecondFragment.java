/*
 * Second step of a password reset: checks the new password and its confirmation, then, once the
 * PreRequest helper calls back with USER_RESET, sends the MD5 of the password together with
 * mPhoneNumber and mVCode to the server. A successful result is reported to the host activity
 * through OnFragmentInteractionListener, which onAttach requires and onDetach clears. mPhoneNumber
 * and mVCode are public and are only read here, when the reset is sent.
 */
package com.veldabex.appdriver.login.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.veldabex.appdriver.R;
import com.veldabex.appdriver.bean.CommonResponse;
import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.network.constant.PreRequestCode;
import com.veldabex.appdriver.network.helper.BaseRequest;
import com.veldabex.appdriver.network.helper.PreRequest;
import com.veldabex.appdriver.network.manager.NetManager;
import com.veldabex.common.base.BaseFragment;
import com.veldabex.common.common.CommonFunction;
import com.veldabex.common.util.MD5Util;

import java.util.HashMap;

import retrofit2.Call;

public class ResetSecondFragment extends BaseFragment {

    private OnFragmentInteractionListener mListener;

    @Bind(R.id.find_password)
    EditText findPassword;
    @Bind(R.id.find_confirm)
    EditText findConfirm;

    /**
     * Read when the reset request is built; no code here assigns them.
     */
    public String mVCode;
    public String mPhoneNumber;

    public ResetSecondFragment() {
        // Required empty public constructor
    }

    public static ResetSecondFragment newInstance() {
        return new ResetSecondFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reset_second;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @OnClick(R.id.btn_find_second)
    public void onClick() {
        String password = findPassword.getText().toString();
        String confirm = findConfirm.getText().toString();
        // Checks stop at the first failure, in this order: empty password, empty confirmation,
        // mismatch, length. A matching 5-character pair therefore gets the length message.
        if (TextUtils.isEmpty(password)) {
            CommonFunction.showMessage("请输入密码");
        } else if (TextUtils.isEmpty(confirm)) {
            CommonFunction.showMessage("请确认密码");
        } else if (!TextUtils.equals(password, confirm)) {
            CommonFunction.showMessage("两次密码输入不一致");
        } else if (!isPasswordValid(password)) {
            CommonFunction.showMessage("密码格式错误，长度在6-18位之间");
        } else {
            // Puts preResponse on the PreRequest instance so that its USER_RESET callback triggers
            // reset.
            PreRequest preRequest = PreRequest.getInstance();
            preRequest.response = preResponse;
            preRequest.setPreRequest(AppConfig.getPhoneNumber(),
                    PreRequestCode.USER_RESET,false,false,false);
        }
    }

    /**
     * 提交重置申请
     */
    private void reset(String phone, String pass, String code) {

        // The progress dialog is closed in both onSuccess and onFail.
        CommonFunction.showProgressDialog(getActivity(), "发送重置请求中");

        Call<CommonResponse> commonResponseCall = NetManager.builder().resetPassword(phone, pass, code);

        BaseRequest.builder(getActivity(), commonResponseCall).responseHandler(new BaseRequest.ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                CommonFunction.closeProgressDialog();
                CommonResponse commonResponse = (CommonResponse) result;
                // Only a result of 1 counts as success; any other value shows the server's msg.
                if (commonResponse.getResult() == 1) {
                    CommonFunction.showMessage("重置密码成功");

                    // The host gets switchTo 2 with an empty map only on success, and only while
                    // the fragment is attached.
                    if (mListener != null) {
                        HashMap<String, String> args = new HashMap<>();
                        mListener.onFragmentInteraction(2, args);
                    }

                } else {
                    CommonFunction.showMessage("重置密码失败！原因："+commonResponse.getMsg());
                }
            }

            @Override
            public void onFail(String msg, int code) {
                CommonFunction.closeProgressDialog();
                CommonFunction.showMessage(msg+" 错误码："+code);
            }
        });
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

    /**
     * 验证密码长度
     *
     * @param password 待验证的密码
     * @return 验证结果
     */
    private boolean isPasswordValid(String password) {
        // The length range is 6 to 18 inclusive: 6 and 18 pass, 5 and 19 fail. The characters
        // themselves are not checked.
        return password.length() >= 6 && password.length() <= 18;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int switchTo, HashMap<String, String> args);
    }

    private PreRequest.PreRequestResponse preResponse = new PreRequest.PreRequestResponse() {
        @Override
        public void result(int requestType) {
            switch (requestType){
                case PreRequestCode.USER_RESET:
                    // The password is read from the field when the callback arrives and hashed
                    // with MD5Util.md5 before sending; the confirmation is not sent.
                    String password = findPassword.getText().toString();
                    reset(mPhoneNumber, MD5Util.md5(password), mVCode);
                    break;
                default:
                    break;
            }
        }
    };
}
