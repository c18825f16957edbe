/*
 * Runs up to five independent background pollers, each on its own thread, that repeatedly query
 * the server through NetManager and BaseRequest for new orders, waiting orders, running orders,
 * tasks and system messages, and hand each parsed body to a registered listener. A client binds,
 * gets the instance from PushingBinder, registers listeners, sets the matching Boolean flag to
 * true and then calls the start method, because a loop whose flag is false exits before its first
 * request. Each poller shares three things with the rest of the class: its flag, its thread field
 * and its listener field. Clearing a flag stops that poller after its current pass.
 */
package com.veldabex.appdriver.network.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.veldabex.appdriver.bean.Message;
import com.veldabex.appdriver.bean.OrderList;
import com.veldabex.appdriver.bean.OrderRunning;
import com.veldabex.appdriver.bean.OrderWaiting;
import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.network.helper.BaseRequest;
import com.veldabex.appdriver.network.manager.NetManager;
import com.veldabex.common.common.CommonConstant;
import com.veldabex.common.util.LogUtil;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @Description:    推送服务
 */
public class PushingService extends Service {

    /**
     * Sent with every new-order query and read again on each pass, so a change takes effect on the
     * next request; an empty string is sent if it was never set.
     */
    private String orderType = "";
    /**
     * Boxed flags, volatile as the polling threads read them: passing null to a setter makes the
     * loop condition throw on unboxing, which ends that polling thread.
     */
    private volatile Boolean isCheckNewOrder = false;
    private volatile Boolean isPushTask = false;
    private volatile Boolean isPushMessage = false;
    private volatile Boolean isCheckRunningOrder = false;
    private volatile Boolean isCheckWaitingOrder = false;
    /**
     * Each field holds the one thread of its kind that may keep looping; a running loop compares
     * itself against this field and exits once the field points elsewhere or is null.
     */
    private volatile Thread pushTaskThread = null;
    private volatile Thread pushMessageThread = null;
    private volatile Thread checkNewOrderThread = null;
    private volatile Thread checkRunningOrderThread = null;
    private volatile Thread checkWaitingOrderThread = null;
    /**
     * Listeners are read on the polling threads, so every callback below runs on that background
     * thread, not the main thread.
     */
    private volatile OnNewOrderListener onNewOrderListener;
    private volatile OnPushTaskListener onPushTaskListener;
    private volatile OnRunningOrderListener onRunningOrderListener;
    private volatile OnPushMessageListener onPushMessageListener;
    private volatile OnWaitingOrderListener onWaitingOrderListener;

    /**
     * Affects only the new-order poller, and only from its next request onward.
     */
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * Returns the boxed value as stored, so it is null after a null was passed to the setter.
     */
    public Boolean getCheckNewOrder() {
        return isCheckNewOrder;
    }

    /**
     * Setting false does not interrupt the thread: the poller finishes its current request, skips
     * the success callback, clears its thread field in the finally block and leaves the loop.
     */
    public void setCheckNewOrder(Boolean checkNewOrder) {
        isCheckNewOrder = checkNewOrder;
    }

    public Boolean getPushTask() {
        return isPushTask;
    }

    public void setPushTask(Boolean pushTask) {
        isPushTask = pushTask;
    }

    public Boolean getPushMessage() {
        return isPushMessage;
    }

    public void setPushMessage(Boolean pushMessage) {
        isPushMessage = pushMessage;
    }

    public Boolean getCheckRunningOrder() {
        return isCheckRunningOrder;
    }

    public void setCheckRunningOrder(Boolean checkRunningOrder) {
        isCheckRunningOrder = checkRunningOrder;
    }

    public Boolean getCheckWaitingOrder() {
        return isCheckWaitingOrder;
    }

    public void setCheckWaitingOrder(Boolean checkWaitingOrder) {
        isCheckWaitingOrder = checkWaitingOrder;
    }

    /**
     * Lets a bound client reach this service instance directly to call the setters and start
     * methods.
     */
    public class PushingBinder extends Binder {
        public PushingService getService() {
            return PushingService.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A fresh binder is returned per bind; each one resolves to the same outer service
        // instance.
        return new PushingBinder();
    }

    /**
     * Starts the new-order poller, which sleeps CommonConstant.TIME_POLLING milliseconds between
     * requests. Call it after setCheckNewOrder(true), or the new thread ends at once.
     */
    public void startCheckNewOrder() {
        // Drops the reference to any earlier poller of this kind and wakes it from its sleep
        // before a new one is created; a poller that is no longer the current one ends its loop.
        if (null != checkNewOrderThread) {
            checkNewOrderThread.interrupt();
            checkNewOrderThread = null;
        }
        checkNewOrderThread = new Thread(new Runnable() {

            @Override
            public void run() {
                // Both checks run before each request: the flag stops the loop on request, and the
                // identity check retires a thread that a later start call has replaced.
                while (isCheckNewOrder && Thread.currentThread() == checkNewOrderThread) {
                    try {
                        //Step 1 获取接口
                        Call<OrderList> call = NetManager.builder().neworder(AppConfig.getAccount(), orderType);

                        //Step 2 执行请求
                        Response<OrderList> response = BaseRequest.builder(call).execute();

                        //Step 3 获取Body
                        OrderList result = response.body();

                        // A missing body or any status other than 200 counts as failure; the
                        // status message is logged only when a body exists.
                        if (result == null || result.getStatus() != 200) {
                            if (onNewOrderListener != null) onNewOrderListener.onNewOrderFailed();
                            if (result != null) LogUtil.i(result.getStatMsg());
                        } else {
                            // The flag is checked again here, so a stop requested while the
                            // request was in flight drops the result instead of delivering it; the
                            // failure path above has no such check.
                            if (onNewOrderListener != null && isCheckNewOrder) onNewOrderListener.onNewOrderSuccess(result);
                        }
                    } catch (Exception e) {
                        // Any exception from building or executing the call is only printed, with
                        // no listener callback; the finally block still sleeps, so the next
                        // attempt follows the normal interval.
                        e.printStackTrace();
                    } finally {
                        try {
                            if (isCheckNewOrder) {
                                // Waiting inside finally means failures and exceptions are retried
                                // at the same pace as successes.
                                Thread.sleep(CommonConstant.TIME_POLLING);
                            } else {
                                // When the flag is false, the thread clears its own field. The
                                // loop condition then sees currentThread() != null and the loop
                                // ends on the next check.
                                if(checkNewOrderThread != null) {
                                    checkNewOrderThread.interrupt();
                                    checkNewOrderThread = null;
                                }
                            }
                        } catch (InterruptedException e) {
                            // An interrupt during sleep, as sent by a later start call, lands
                            // here; the loop condition then finds that the field no longer names
                            // this thread and exits.
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // The field is assigned before start(), so the new thread's identity check matches from
        // its first iteration.
        checkNewOrderThread.start();
        Log.i("Task Service", "Start checkNewOrderThread " + System.currentTimeMillis());
    }

    /**
     * Same pattern as the new-order poller, but it queries waiting orders for the account and
     * reports through OnWaitingOrderListener.
     */
    public void startCheckWaitingOrder() {
        if (null != checkWaitingOrderThread) {
            checkWaitingOrderThread.interrupt();
            checkWaitingOrderThread = null;
        }
        checkWaitingOrderThread = new Thread(new Runnable() {

            @Override
            public void run() {
                while (isCheckWaitingOrder && Thread.currentThread() == checkWaitingOrderThread) {
                    try {
                        //Step 1 获取接口
                        Call<OrderWaiting> call = NetManager.builder().waitingorder(AppConfig.getAccount());

                        //Step 2 执行请求
                        Response<OrderWaiting> response = BaseRequest.builder(call).execute();

                        //Step 3 获取Body
                        OrderWaiting result = response.body();

                        if (result == null || result.getStatus() != 200) {
                            if (onWaitingOrderListener != null) onWaitingOrderListener.onWaitingOrderFailed();
                            if (result != null) LogUtil.i(result.getStatMsg());
                        } else {
                            if (onWaitingOrderListener != null && isCheckWaitingOrder) onWaitingOrderListener.onWaitingOrderSuccess(result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (isCheckWaitingOrder) {
                                // 300 × 1000 ms is 300 000 ms, so one request every five minutes.
                                Thread.sleep(300 * 1000);
                            } else {
                                if(checkWaitingOrderThread != null) {
                                    checkWaitingOrderThread.interrupt();
                                    checkWaitingOrderThread = null;
                                }
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        checkWaitingOrderThread.start();
        Log.i("Task Service", "Start checkWaitingOrderThread " + System.currentTimeMillis());
    }

    /**
     * Polls the account's current order list and delivers it to OnRunningOrderListener.
     */
    public void startCheckRunningOrder() {
        if (null != checkRunningOrderThread) {
            checkRunningOrderThread.interrupt();
            checkRunningOrderThread = null;
        }
        checkRunningOrderThread = new Thread(new Runnable() {

            @Override
            public void run() {
                while (isCheckRunningOrder && Thread.currentThread() == checkRunningOrderThread) {
                    try {
                        //Step 1 获取接口
                        Call<OrderRunning> call = NetManager.builder().ordercurlist(AppConfig.getAccount());

                        //Step 2 执行请求
                        Response<OrderRunning> response = BaseRequest.builder(call).execute();

                        //Step 3 获取Body
                        OrderRunning result = response.body();

                        if (result == null || result.getStatus() != 200) {
                            if (onRunningOrderListener != null) onRunningOrderListener.onRunningOrderFailed();
                            if (result != null) LogUtil.i(result.getStatMsg());
                        } else {
                            if (onRunningOrderListener != null && isCheckRunningOrder ) onRunningOrderListener.onRunningOrderSuccess(result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (isCheckRunningOrder) {
                                // 60 × 1000 ms, so one request per minute.
                                Thread.sleep(60 * 1000);
                            } else {
                                if(checkRunningOrderThread != null) {
                                    checkRunningOrderThread.interrupt();
                                    checkRunningOrderThread = null;
                                }
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        checkRunningOrderThread.start();
        Log.i("Task Service", "Start checkRunningOrderThread " + System.currentTimeMillis());
    }

    /**
     * Uses the same ordercurlist endpoint as the running-order poller, but it has its own flag,
     * thread and listener, and it sleeps CommonConstant.TIME_POLLING instead of one minute. Each
     * of the two can run or stop without affecting the other.
     */
    public void startPushTask() {
        if (null != pushTaskThread) {
            pushTaskThread.interrupt();
            pushTaskThread = null;
        }
        pushTaskThread = new Thread(new Runnable() {

            @Override
            public void run() {
                while (isPushTask && Thread.currentThread() == pushTaskThread) {
                    try {
                        //Step 1 获取接口
                        Call<OrderRunning> call = NetManager.builder().ordercurlist(AppConfig.getAccount());

                        //Step 2 执行请求
                        Response<OrderRunning> response = BaseRequest.builder(call).execute();

                        //Step 3 获取Body
                        OrderRunning result = response.body();

                        if (result == null || result.getStatus() != 200) {
                            if (onPushTaskListener != null) onPushTaskListener.onFailed();
                            if (result != null) LogUtil.i(result.getStatMsg());
                        } else {
                            if (onPushTaskListener != null && isPushTask) onPushTaskListener.onTaskSuccess(result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (isPushTask) {
                                Thread.sleep(CommonConstant.TIME_POLLING);
                            } else {
                                if(pushTaskThread != null) {
                                    pushTaskThread.interrupt();
                                    pushTaskThread = null;
                                }
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        });
        pushTaskThread.start();
        Log.i("Task Service", "Start pushTaskThread " + System.currentTimeMillis());
    }

    /**
     * Polls system messages once a minute and delivers them to OnPushMessageListener; the two "1"
     * arguments are sent unchanged on every request.
     */
    public void startPushMessage() {
        if (null != pushMessageThread) {
            pushMessageThread.interrupt();
            pushMessageThread = null;
        }
        pushMessageThread = new Thread(new Runnable() {

            @Override
            public void run() {
                while (isPushMessage && Thread.currentThread() == pushMessageThread) {
                    try {
                        //Step 1 获取接口
                        Call<Message> call = NetManager.builder().sysMsg(AppConfig.getAccount(), "1", "1");

                        //Step 2 执行请求
                        Response<Message> response = BaseRequest.builder(call).execute();

                        //Step 3 获取Body
                        Message result = response.body();

                        // Same failure rule as the other pollers: a null body or a status other
                        // than 200 triggers onFailed.
                        if (result == null || result.getStatus() != 200) {
                            if (onPushMessageListener != null) onPushMessageListener.onFailed();
                            if (result != null) LogUtil.i(result.getStatMsg());
                        } else {
                            if (onPushMessageListener != null && isPushMessage) onPushMessageListener.onMessageSuccess(result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (isPushMessage) {
                                Thread.sleep(60 * 1000);
                            } else {
                                if(pushMessageThread != null) {
                                    pushMessageThread.interrupt();
                                    pushMessageThread = null;
                                }
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        });
        pushMessageThread.start();
        Log.i("Task Service", "Start pushMessageThread " + System.currentTimeMillis());
    }

    //region    新订单监听
    public interface OnNewOrderListener {
        /**
         * Called for a null body or a non-200 status, not for a thrown exception, and whether or
         * not the flag is still set.
         */
        void onNewOrderFailed();
        /**
         * Receives the parsed body only when its status is 200 and polling is still enabled.
         */
        void onNewOrderSuccess(OrderList bean);
    }

    /**
     * May be set before or after starting; until it is non-null, each result is discarded.
     */
    public void setOnNewOrderListener(OnNewOrderListener onNewOrderListener) {
        this.onNewOrderListener = onNewOrderListener;
    }
    //endregion

    //region    新任务监听
    public interface OnPushTaskListener {
        /**
         * Called on the push-task thread when a request returns no body or a non-200 status.
         */
        void onFailed();
        void onTaskSuccess(OrderRunning bean);
    }

    /**
     * Replacing this listener while the poller runs takes effect on the next callback.
     */
    public void setOnPushTaskListener(OnPushTaskListener onPushTaskListener) {
        this.onPushTaskListener = onPushTaskListener;
    }

    public interface OnPushMessageListener {
        /**
         * Shares its name with the task listener's method; the two are separate interfaces, so one
         * class can implement both only with a single onFailed that serves both pollers.
         */
        void onFailed();
        void onMessageSuccess(Message bean);
    }

    /**
     * Passing null silences message callbacks without stopping requests.
     */
    public void setOnPushMessageListener(OnPushMessageListener onPushMessageListener) {
        this.onPushMessageListener = onPushMessageListener;
    }
    //endregion

    //region    新进行中订单监听
    public interface OnRunningOrderListener {
        /**
         * Runs on the running-order thread; a listener that updates views must post to the main
         * thread.
         */
        void onRunningOrderFailed();
        void onRunningOrderSuccess(OrderRunning bean);
    }

    /**
     * Only the running-order poller reads this listener; the push-task poller uses its own.
     */
    public void setOnRunningOrderListener(OnRunningOrderListener onRunningOrderListener) {
        this.onRunningOrderListener = onRunningOrderListener;
    }
    //endregion

    //region    新预约单监听
    public interface OnWaitingOrderListener {
        /**
         * Triggered at most once per five-minute pass, on a missing body or non-200 status.
         */
        void onWaitingOrderFailed();
        void onWaitingOrderSuccess(OrderWaiting bean);
    }

    /**
     * Passing null drops waiting-order results but keeps polling while the flag stays true.
     */
    public void setOnWaitingOrderListener(OnWaitingOrderListener onWaitingOrderListener) {
        this.onWaitingOrderListener = onWaitingOrderListener;
    }
    //endregion

}
