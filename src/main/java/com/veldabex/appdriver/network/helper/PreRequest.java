/*
 * Runs the steps that come before a real request: it makes sure a link code and a signing secret
 * key exist in AppConfig, refetches either one on demand, then reports a key through the response
 * callback. It is a process-wide Handler singleton, and init() must run first. The no-argument
 * Handler constructor binds to the calling thread's Looper, so handleMessage runs on the thread
 * that called init. Fetches run on new threads and report back with message values 1 and 2, and an
 * optional 3 for the heartbeat step, chained in that order.
 */
package com.veldabex.appdriver.network.helper;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.veldabex.appdriver.bean.LinkCode;
import com.veldabex.appdriver.bean.SecretKey;
import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.network.constant.PreRequestCode;
import com.veldabex.appdriver.network.manager.NetManager;
import com.veldabex.common.util.LogUtil;

import retrofit2.Response;

public class PreRequest extends Handler{

    public interface PreRequestResponse{/*此接口负责回馈*/
        public void result(int key);
    }

    /**
     * Per-call state that handleMessage reads later; each setPreRequest overwrites it, and each
     * message is handled with whatever values are current when it arrives.
     */
    private String phoneNumber;
    private boolean isCheckCode = false;
    private boolean isCheckKey = false;
    private boolean isCheckHeartBeat = false;
    private int key = 0;
    private Handler mHandler;

    /**
     * Must be assigned before setPreRequest, because when both codes are cached request() calls
     * result synchronously on the caller's thread.
     */
    public volatile PreRequestResponse response = null;


    private static volatile PreRequest mPreRequest = null;

    private PreRequest(){mHandler = this;}

    public static void init() {
        if (mPreRequest == null) {
            synchronized (PreRequest.class) {
                if (mPreRequest == null) {
                    mPreRequest = new PreRequest();
                }
            }
        }
    }

    public static synchronized PreRequest getInstance(){
        // Throws instead of creating the instance lazily; the instance has to come from init() on
        // a thread with a Looper.
        if (mPreRequest == null) throw new RuntimeException("instance is not initialized.");
        return mPreRequest;
    }

    /**
     * Only the phone number is set here. The key and the three check flags keep the previous
     * call's values, which start as 0 and false. An empty number falls back to the stored one, and
     * with none stored this throws.
     */
    public void setPreRequest(String phoneNumber,int key){
        if (TextUtils.isEmpty(phoneNumber)){
            if (!TextUtils.isEmpty(AppConfig.getPhoneNumber())){
                this.phoneNumber = AppConfig.getPhoneNumber();
            }else{
                throw new RuntimeException("must have phone number param");
            }
        }else{
            this.phoneNumber = phoneNumber;
        }
        request();
    }

    public void setPreRequest(String phoneNumber,int key,boolean isCheckCode,
                              boolean isCheckKey,boolean isCheckHeartBeat){
        if (TextUtils.isEmpty(phoneNumber)){
            if (!TextUtils.isEmpty(AppConfig.getPhoneNumber())){
                this.phoneNumber = AppConfig.getPhoneNumber();
            }else{
                throw new RuntimeException("must have phone number param");
            }
        }else{
            this.phoneNumber = phoneNumber;
        }
        this.isCheckCode = isCheckCode;
        this.isCheckKey = isCheckKey;
        this.isCheckHeartBeat = isCheckHeartBeat;
        this.key = key;
        request();
    }



     //behavior：规约此函数如下：
    // 0.检查设置中的签名权限码和链接码，如果设置中没有就自动去服务器获取
    // 1.如果isCheckCode则重新获取最新的链接码
    // 2.如果isCheckKey则重新获取权限签名码
    // 3.检查是否需要发生HeartBeat
    // 4.如果这些都成功了，那么向主函数回馈一个链式调用tag，
    // 主函数接收到tag调用真正的请求链路函数，完成预请求的流程

    private void request(){
        // The link code is handled before the secret key. A forced refresh flag, or a number other
        // than the saved one, skips the cached value. When both are cached, the key is returned at
        // once and the heartbeat step is skipped.
        if (NetworkHelper.checkLinkCode() && !isCheckCode && TextUtils.equals(phoneNumber, AppConfig.getPhoneNumber())){
            if (NetworkHelper.checkSecretKey() && !isCheckKey){
                response.result(key);
            }else{
                this.setSecretKey();
            }
        }else{
            this.setLinkCode();
        }
    }

    private void setLinkCode(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on a worker thread because execute blocks; AppConfig is written here,
                    // but the callback fires later on the Handler's thread.
                    Response<LinkCode> response = NetManager.builder().getLinkCode(phoneNumber).execute();
                    LinkCode linkCode = response.body();
                    if (linkCode != null && linkCode.getStatus() == 200) {
                        AppConfig.setLinkCode(linkCode.getLinkCode());
                        // The phone number is saved with the link code, which is what later lets
                        // request() treat the cache as matching this number.
                        AppConfig.setPhoneNumber(phoneNumber);
                        mHandler.sendEmptyMessage(1);
                    }else{
                        LogUtil.i(linkCode.getStatMsg());
                        mHandler.sendEmptyMessage(PreRequestCode.REQUEST_FAILED);
                    }
                }catch (Exception e){
                    // Any exception, including a network error, becomes REQUEST_FAILED.
                    mHandler.sendEmptyMessage(PreRequestCode.REQUEST_FAILED);

                }
            }
        }).start();
    }

    private void setSecretKey(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response<SecretKey> response = NetManager.builder().getSecretKey(phoneNumber).execute();
                    SecretKey secretKey = response.body();
                    if (secretKey != null && secretKey.getStatus() == 200) {
                        // Keys are stored per phone number, and checkSecretKey reads the entry for
                        // the number currently in AppConfig.
                        AppConfig.setSecretKey(secretKey.getSignSecret(), phoneNumber);
                        mHandler.sendEmptyMessage(2);
                    }else{
                        LogUtil.i(secretKey.getStatMsg());
                        mHandler.sendEmptyMessage(PreRequestCode.REQUEST_FAILED);
                    }

                }catch (Exception e){
                    mHandler.sendEmptyMessage(PreRequestCode.REQUEST_FAILED);
                }

            }
        }).start();
    }

    private void setHeartBeat(){
        // Posts message 3 without any network call, so the heartbeat step only adds one Handler
        // hop before the result.
        mHandler.sendEmptyMessage(3);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 1:
                // Rechecks the stored state instead of trusting the message. isCheckKey forces a
                // key fetch even when a key is cached; e.g. flags (true, true, false) fetch both
                // codes in turn, then report the key.
                if (NetworkHelper.checkLinkCode()){
                    if (NetworkHelper.checkSecretKey() && !isCheckKey){
                        if (isCheckHeartBeat){
                            setHeartBeat();
                        }else{
                            response.result(key);
                        }
                    }else{
                        setSecretKey();
                    }
                }else{
                    response.result(PreRequestCode.REQUEST_FAILED);
                }
                break;
            case 2:
                // After a fresh secret key, isCheckKey is not checked again, so the chain does not
                // loop back into another fetch.
                if (NetworkHelper.checkSecretKey()){
                    if (isCheckHeartBeat){
                        setHeartBeat();
                    }else{
                        response.result(key);
                    }
                }else{
                    response.result(PreRequestCode.REQUEST_FAILED);
                }
                break;
            case 3:
                response.result(key);
                break;
            // Failure codes are passed to the callback in place of the key, so a receiver tells
            // success apart by comparing against the key it requested.
            case PreRequestCode.REQUEST_FAILED://请求失败
                response.result(PreRequestCode.REQUEST_FAILED);
                LogUtil.d("连接失败");
                break;
            case PreRequestCode.USER_NOT_LOGIN://用户未登录
                response.result(PreRequestCode.USER_NOT_LOGIN);
                LogUtil.d("用户未登录");
                break;
            case PreRequestCode.LINKCODE_ERROR://链路码异常
                response.result(PreRequestCode.LINKCODE_ERROR);
                LogUtil.d("链路码错误");
                break;
        }
    }
}
