/*
 * Runs background polling for one order number. A bound client gets this instance through
 * PollingBinder, sets orderNum and a listener, sets isOrderTaking or isOrderRunning to true, and
 * then calls startOrderTaking or startOrderState. Each start method spawns a thread that loops
 * while its flag is true: it makes a blocking request for orderNum, reports the result to the
 * matching listener, and sleeps CommonConstant.TIME_POLLING between rounds. Listeners are called
 * on that worker thread, not the main thread. Clearing a flag ends its loop after the current
 * round.
 */
package com.veldabex.appdriver.network.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.veldabex.appdriver.bean.CommonResponse;
import com.veldabex.appdriver.bean.OrderListBean;
import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.network.helper.BaseRequest;
import com.veldabex.appdriver.network.manager.NetManager;
import com.veldabex.common.common.CommonConstant;
import com.veldabex.common.util.LogUtil;

import retrofit2.Call;
import retrofit2.Response;

public class PollingService extends Service {

    //接口回调
    public interface OnOrderTakingListener {//监测订单抢单
        /**
         * Fires on every round in which the server returns result 2 while taking is still on, so
         * it can fire repeatedly until the flag is cleared.
         */
        void onOrderTakingSuccess();//抢单成功

        /**
         * Fires for any result other than 0 or 2. It also fires for a null body or a non-200
         * status, and in that case the flag is not checked.
         */
        void onOrderTakingFailed();//其他状态

        void onOrderTakingCancel();//取消
    }

    public interface OnOrderViewListener {//查看订单状态
        /**
         * Receives the full detail bean once per successful round while the order is running.
         */
        void onOrderViewSuccess(OrderListBean orderBean);

        /**
         * Fires on a null body or a non-200 status without checking isOrderRunning. An exception
         * thrown by the request goes to the catch block instead and does not fire this.
         */
        void onOrderViewFailed();

        void onOrderViewCancel();
    }

    /**
     * Volatile, so a listener set from another thread is seen by the poller on its next null
     * check. Setting it to null silences callbacks while polling continues.
     */
    private volatile OnOrderTakingListener onOrderTakingListener;

    private volatile OnOrderViewListener onOrderViewListener;

    public void setOnOrderTakingListener(OnOrderTakingListener onOrderTakingListener) {
        this.onOrderTakingListener = onOrderTakingListener;
    }

    public void setOnOrderViewListener(OnOrderViewListener onOrderViewListener) {
        this.onOrderViewListener = onOrderViewListener;
    }

    /**
     * Read again on every round, so set it before starting a loop; a change made mid-loop
     * redirects the later requests.
     */
    private String orderNum = "";
    /**
     * Each start method checks its flag before the first request, so the flag must be true before
     * the start call or the thread exits at once. A null value would make the while condition
     * throw on unboxing.
     */
    private volatile Boolean isOrderTaking = false;
    private volatile Boolean isOrderRunning = false;

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }


    public Boolean getOrderTaking() {
        return isOrderTaking;
    }

    public void setOrderTaking(Boolean orderTaking) {
        isOrderTaking = orderTaking;
    }

    public Boolean getOrderRunning() {
        return isOrderRunning;
    }

    public void setOrderRunning(Boolean orderRunning) {
        isOrderRunning = orderRunning;
    }

    /**
     * A local binder that hands back this instance, so a client in the same process calls the
     * setters directly.
     */
    public class PollingBinder extends Binder {
        public PollingService getService() {
            return PollingService.this;
        }
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        return new PollingBinder();
    }

    /**
     * Each call starts a new thread. Calling it twice while taking is on runs two loops on the
     * same order and doubles the callbacks.
     */
    public void startOrderTaking() {//查看抢单状态
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isOrderTaking) {
                    try {
                        Call<CommonResponse> call = NetManager.builder().conteststatus(AppConfig.getAccount(), orderNum);
                        Response<CommonResponse> response = BaseRequest.builder(call).execute();
                        CommonResponse commonResponse = response.body();
                        // Status 200 with result 2 means the order was won. Result 0 keeps polling
                        // silently. Any other result, such as 1, reports failure but still keeps
                        // polling while the flag is true.
                        if (commonResponse != null && commonResponse.getStatus() == 200) {//请求成功
                            if (commonResponse.getResult() == 2) {//抢单到了
                                // The flag is checked again because it may have been cleared
                                // during the blocking request; this stops a late success from
                                // being reported.
                                if (onOrderTakingListener != null && isOrderTaking) {
                                    onOrderTakingListener.onOrderTakingSuccess();
                                }
                            } else if (commonResponse.getResult() == 0) {
                                //结果为0时不通知
                            } else {//抢单失败，释放了而已
                                if (onOrderTakingListener != null && isOrderTaking) {
                                    onOrderTakingListener.onOrderTakingFailed();
                                }
                            }
                        } else {//请求失败
                            if (onOrderTakingListener != null) {
                                onOrderTakingListener.onOrderTakingFailed();
                            }
                            if (commonResponse != null) {
                                LogUtil.i(commonResponse.getStatMsg());
                            }
                        }
                    } catch (Exception e) {
                        // Network and parsing errors are only printed, and the loop retries after
                        // the usual sleep without calling any listener.
                        e.printStackTrace();
                    } finally {
                        try {
                            // When the flag is off, the sleep is skipped, so the while condition
                            // ends the thread right away.
                            if (isOrderTaking) {
                                Thread.sleep(CommonConstant.TIME_POLLING);
                            } else {
                                Thread.currentThread().interrupt();
                            }
                        } catch (InterruptedException e) {
                            // An interrupted sleep is only printed; the loop keeps going as long
                            // as the flag stays true.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Works like startOrderTaking, but polls the detail endpoint and passes the whole bean to the
     * view listener on each success.
     */
    public void startOrderState() {//查看订单状态，订单开始之后，一直到订单载客结束的时候停止
        new Thread(new Runnable() {
            @Override
            public void run() {


                while (isOrderRunning) {//订单进行中时轮询
                    LogUtil.d("开始获取订单状态");

                    try {
                        Call<OrderListBean> call = NetManager.builder().curorderdetail(AppConfig.getAccount(), orderNum);
                        Response<OrderListBean> response = BaseRequest.builder(call).execute();
                        OrderListBean orderBean = response.body();
                        if (orderBean != null && orderBean.getStatus() == 200) {//请求成功
                            // The flag is checked again so that a detail fetched after the order
                            // ended is not delivered.
                            if (onOrderViewListener != null && isOrderRunning) {
                                onOrderViewListener.onOrderViewSuccess(orderBean);
                            }
                        } else {//请求失败
                            if (onOrderViewListener != null) {
                                onOrderViewListener.onOrderViewFailed();
                            }
                            if (orderBean != null) {
                                LogUtil.i(orderBean.getStatMsg());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (isOrderRunning) {
                                Thread.sleep(CommonConstant.TIME_POLLING);
                            } else {
                                Thread.currentThread().interrupt();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }
}
