/*
 * Turns an AMap location result into one line of log text: either its error code and message, or
 * its position, accuracy and bearing.
 */
package com.veldabex.common.util;

import com.amap.api.location.AMapLocation;

/**
 * 定位结果转成一行文字（用于日志）
 */
public class MapUtil {

    public static String getLocationStr(AMapLocation location) {
        // A nonzero error code means the fix failed, and then no coordinates are included.
        if (location.getErrorCode() != 0) {
            return "定位失败 错误码:" + location.getErrorCode() + " 错误信息:" + location.getErrorInfo();
        }
        return "定位成功 经度:" + location.getLongitude() + " 纬度:" + location.getLatitude()
                + " 精度:" + location.getAccuracy() + "米 方向:" + location.getBearing();
    }
}
