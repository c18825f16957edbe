/*
 * Formats and parses times as "yyyy-MM-dd HH:mm:ss" strings in the device's default time zone,
 * creating a new formatter on each call.
 */
package com.veldabex.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具。SimpleDateFormat 不是线程安全的，每次调用新建一个。
 */
public class DateUtil {

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurTime() {
        // Locale.US keeps the digits ASCII whatever the device language.
        return new SimpleDateFormat(TIME_FORMAT, Locale.US).format(new Date());
    }

    /**
     * 时间减去当前时间的毫秒数，>=0 表示还未到
     */
    public static long differToNow(String time) {
        // For example, a time one minute ahead gives about 60000. An unparsable string counts as
        // 0, so the result is minus the current time and reads as long past.
        return stringToTimeMillis(time) - System.currentTimeMillis();
    }

    /**
     * yyyy-MM-dd HH:mm:ss 转毫秒；无法解析时返回 0
     */
    public static long stringToTimeMillis(String time) {
        try {
            return new SimpleDateFormat(TIME_FORMAT, Locale.US).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 毫秒转 yyyy-MM-dd
     */
    public static String getDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }
}
