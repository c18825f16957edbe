/*
 * Shared constants: runtime permission groups, a crash directory path, the network state codes
 * returned by CommonFunction.getNetworkState, and time spans.
 */
package com.veldabex.common.common;

import android.Manifest;

public class CommonConstant {

    public static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    public static final String[] AUDIO_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};
    public static final String[] CALL_PERMISSIONS = {Manifest.permission.CALL_PHONE};
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};


    public static final String CRASH="/Taxi/crash/";
    public static final int RUNTIME_PERMISSION =23;

    /**
     * Wifi outranks mobile in getNetworkState. NETWORK_CONNECT means a network is available but
     * neither mobile nor wifi is connected.
     */
    public static final int NETWORK_UNCONNECT = -1;
    public static final int WIFI_CONNECT = 1;
    public static final int MOBILE_CONNECT = 2;
    public static final int NETWORK_CONNECT = 3;



    /**
     * Spans in milliseconds: 60000, 3000, 30000 and 1800000, the last being thirty minutes.
     */
    public static final int TIME_CODE = 60 * 1000;
    public static final int TIME_POLLING = 3 * 1000;
    public static final int TIME_POLLING_LONG = 30 * 1000;
    public static final int TIME_THRITY_MINUTE = 30 * 60 * 1000;

}
