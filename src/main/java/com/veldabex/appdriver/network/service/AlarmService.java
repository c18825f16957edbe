package com.veldabex.appdriver.network.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * 预约订单提醒：MineActivity 绑定后设置监听；AlarmManager 到点启动本服务并带上 "orderNum"，
 * 由监听器把订单号交回 MineActivity。Without a listener (nobody bound) the alarm is dropped.
 */
public class AlarmService extends Service {

    public interface OnAlarmListener {
        void onSuccess(String result);
    }

    private volatile OnAlarmListener onAlarmListener;

    public void setOnAlarmListener(OnAlarmListener onAlarmListener) {
        this.onAlarmListener = onAlarmListener;
    }

    public class AlarmBinder extends Binder {
        public AlarmService getService() {
            return AlarmService.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new AlarmBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String orderNum = intent.getStringExtra("orderNum");
        if (orderNum != null && onAlarmListener != null) {
            onAlarmListener.onSuccess(orderNum);
        }
        stopSelf(startId);
        // Not restarted after being killed, so the intent is never null here.
        return START_NOT_STICKY;
    }
}
