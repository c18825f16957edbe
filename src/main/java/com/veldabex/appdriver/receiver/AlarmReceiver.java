package com.veldabex.appdriver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * MineActivity registers this with an empty IntentFilter, so no broadcast ever reaches it; the
 * reminder itself goes through AlarmService.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
