/*
 * Writes info and debug messages to Android's log under one fixed tag.
 */
package com.veldabex.common.util;

import android.util.Log;

/**
 * 日志工具，msg 可为 null
 */
public class LogUtil {

    private static final String TAG = "appdriver";

    public static void i(String msg) {
        // String.valueOf turns a null message into the text "null" instead of failing.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
