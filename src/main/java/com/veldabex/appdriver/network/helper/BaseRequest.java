/*
 * Wraps one Retrofit call whose body extends BaseResponse and runs it either synchronously or
 * asynchronously. The asynchronous path sorts each reply by the status field inside the body, not
 * by the HTTP code. Success goes to the listener, while some statuses wipe the stored session in
 * AppConfig and restart login through App. A private helper asks PreRequest for a fresh link code
 * and shows a message with the outcome.
 */
package com.veldabex.appdriver.network.helper;

import android.content.Context;

import com.veldabex.appdriver.App;
import com.veldabex.appdriver.bean.BaseResponse;
import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.network.constant.PreRequestCode;
import com.veldabex.common.common.CommonFunction;

import java.io.IOException;
import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 接口请求封装管理
 */

public class BaseRequest<T extends BaseResponse>{

    private Call<T> mCall;
    private static final String TAG = BaseRequest.class.getSimpleName();
    /**
     * Held weakly so the request never keeps a Context alive; it stays null when the request is
     * built without a Context.
     */
    private WeakReference<Context> weakReference = null;

    public interface ResponseListener < T > {
        public void onSuccess(T obj);

        public void onFail(String msg, int code);
    }

    public BaseRequest(Context context, Call call) {
        weakReference = new WeakReference<Context>(context);
        this.mCall = call;
    }

    public BaseRequest(Call call) {
        this.mCall = call;
    }


    public static BaseRequest builder(Context context, Call call) {
        return new BaseRequest(context, call);
    }


    public static BaseRequest builder(Call call) {
        return new BaseRequest(call);
    }


    //同步请求
    public Response<T> execute() throws IOException {
        // A Retrofit Call runs only once, so one BaseRequest serves either execute or
        // responseHandler, once. This call blocks the calling thread.
        Response<T> response = this.mCall.execute();

        saveLogToFile(mCall, response);
        return response;

    }

    public void responseHandler(final ResponseListener listener) {
        // Exactly one listener method fires per reply, except for status 302, which only restarts
        // login and does not notify the listener.
        this.mCall.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                T rsp = response.body();
                // Retrofit leaves the body null for unsuccessful HTTP replies, so that case
                // reaches the listener with code -1.
                if(rsp==null){
                    listener.onFail("服务器无返回：接口未定义", -1);
                }else {
                    saveLogToFile(call, response);
                    if (rsp.getStatus() == 200) {
                        listener.onSuccess(rsp);
                    } else if (rsp.getStatus() == 302) {
                        openLogin();
                    } else if (rsp.getStatus() == 304) {
                        // For 304 and 303 the session is cleared before onFail runs, so the
                        // listener already sees a logged-out AppConfig.
                        openLogin();
                        listener.onFail(rsp.getStatMsg(), rsp.getStatus());
                    } else if (rsp.getStatus() == 303) {
                        openLogin();
                        listener.onFail(rsp.getStatMsg(), rsp.getStatus());
                    } else {
                        if (rsp == null) {
                            listener.onFail("请求服务器失败！原因："
                                    + response.message(), response.code());
                        } else {
                            listener.onFail("请求服务器失败！原因："
                                    + rsp.getStatMsg(), rsp.getStatus());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Transport or conversion errors end here with code -1, the same code used for a
                // missing body.
                listener.onFail("请求服务器失败！原因：" + t.getMessage(), -1);
            }
        });
    }


    private void saveLogToFile(Call<T> mCall, Response<T> response) {
    }


    /**
     * Clears the account, password and phone number, marks the session offline and drops both
     * orders before login restarts.
     */
    private void openLogin() {
        //恢复配置
        AppConfig.setAccount("");
        AppConfig.setPassword("");
        AppConfig.setPhoneNumber("");
        AppConfig.setOnline(false);
        AppConfig.setRunningOrder(null);
        AppConfig.setWaitingOrder(null);
        //重新登陆
        App.getInstance().restartLogin();
    }

    private void getLinkCode(){
        PreRequest preRequest = PreRequest.getInstance();
        // isCheckCode true forces a fresh link code for the stored account. REQUEST_LINKCODE comes
        // back on success and REQUEST_FAILED on failure.
        preRequest.setPreRequest(AppConfig.getAccount(), PreRequestCode.REQUEST_LINKCODE, true,
                false, false);
        preRequest.response = new PreRequest.PreRequestResponse() {
            @Override
            public void result(int key) {
                if (key == PreRequestCode.REQUEST_LINKCODE) {
                    CommonFunction.showMessage("重新连接！");
                }else if(key==PreRequestCode.REQUEST_FAILED) {
                    CommonFunction.showMessage("连接失败，请重新登录！");
                }
            }
        };
    }

}
