/*
 * Wraps one AMap location client as a process-wide singleton that must be built by init() before
 * getInstance() is used. activate() starts or restarts periodic high-accuracy fixes with this
 * object as the client's listener, and each fix arrives in onLocationChanged, which passes it to
 * the one LocationResponseListener. Successful fixes are also posted to the server by
 * uploadLocation: the first at once, later ones only when more than uploadGap ms have passed since
 * start, which activate and each upload reset. Until setListener gets a non-null listener, fixes
 * are neither delivered nor uploaded.
 */
package com.veldabex.appdriver.support;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.veldabex.appdriver.App;
import com.veldabex.appdriver.bean.CommonResponse;
import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.network.helper.BaseRequest;
import com.veldabex.appdriver.network.manager.NetManager;
import com.veldabex.common.common.CommonFunction;

import retrofit2.Call;

/**
 * Singleton around the AMap location client. Fixes go to a single listener, and successful ones
 * are also reported to the server no more often than uploadGap allows.
 */
public class GpsManager implements AMapLocationListener {


    /**
     * Public and nullable: destroy() sets it to null and the next activate call creates a new
     * client.
     */
    public AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption;
    private static volatile GpsManager manager;

    /**
     * Milliseconds of the last activate or upload; the upload throttle in onLocationChanged
     * measures from this value.
     */
    private long start;
    /**
     * Minimum ms between uploads after the first. With activate()'s 20000 ms interval every later
     * fix passes it; with activate(5000) fixes come 5, 10, 15 and 20 s after an upload, and only
     * the fourth (20000 - 18000 > 0) is sent.
     */
    private static final int uploadGap = 18000;
    /**
     * Cleared after the first upload and never set back, so a later activate does not force an
     * immediate upload.
     */
    private boolean isFirst = true;

    private GpsManager() {
        mLocationClient = new AMapLocationClient(App.context);
    }

    /**
     * Double-checked locking; the volatile field lets other threads see the finished instance.
     * Repeated calls are harmless, as only the first creates it.
     */
    public static void init() {
        if (manager == null) {
            synchronized (GpsManager.class) {
                if (manager == null) {
                    manager = new GpsManager();
                }
            }
        }
    }

    /**
     * Fails fast with a RuntimeException when init() has not run yet.
     */
    public static synchronized GpsManager getInstance() {
        if (manager == null) {
            throw new RuntimeException("GpsManager 实例没有被初始化！");
        }
        return manager;
    }

    /**
     * Stopping the running client first lets the new option and listener take over cleanly;
     * resetting start makes the throttle count from this restart.
     */
    public void activate() {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(App.context);
        } else {
            mLocationClient.stopLocation();
        }
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为High Accuracy模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(20000);
        // 设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 设置定位监听
        mLocationClient.setLocationListener(this);
        // 启动定位
        mLocationClient.startLocation();

        start = System.currentTimeMillis();
    }

    /**
     * Same steps as activate(), with the fix interval in ms chosen by the caller.
     */
    public void activate(long intervalTime) {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(App.context);
        } else {
            mLocationClient.stopLocation();
        }
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为High Accuracy模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(intervalTime);
        // 设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 设置定位监听
        mLocationClient.setLocationListener(this);
        // 启动定位
        mLocationClient.startLocation();

        start = System.currentTimeMillis();
    }

    /**
     * Only pauses fixes; the client is kept, so activate can restart it without recreating it.
     */
    public void deactivate() {
        if (mLocationClient != null)
            mLocationClient.stopLocation();
    }

    /**
     * Releases the client; activate is the only way to use location again afterwards.
     */
    public void destroy() {
        if (mLocationClient != null)
            mLocationClient.onDestroy();
        mLocationClient = null;
    }

    /**
     * Resets start before sending, so the gap counts from the request whether or not it succeeds.
     * The bearing is cut to whole degrees, so 123.9 is sent as "123"; a success reply is ignored
     * and a failure is shown to the user.
     */
    private void uploadLocation(AMapLocation aMapLocation) {
        start = System.currentTimeMillis();
        String driverID = AppConfig.getAccount();
        String Lat = String.valueOf(aMapLocation.getLatitude());
        String Lon = String.valueOf(aMapLocation.getLongitude());
        String Speed = String.valueOf(aMapLocation.getSpeed());
        String Angle = String.valueOf((int) aMapLocation.getBearing());
        Call<CommonResponse> call = NetManager.builder().gpsreport(driverID, Lon, Lat, Speed, Angle);
        BaseRequest.builder(App.context, call).responseHandler(new BaseRequest.ResponseListener() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFail(String errorInfo, int errorCode) {
                CommonFunction.showMessage(errorInfo + " 错误码：" + errorCode);
            }
        });
    }

    /**
     * Only one listener is held; setListener replaces it, and null stops both callbacks and
     * uploads.
     */
    private LocationResponseListener listener = null;

    public interface LocationResponseListener {
        void onLocationSuccess(AMapLocation aMapLocation);

        void onLocationFail(String errorInfo, int errorCode);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null && listener != null) {
            if (aMapLocation.getErrorCode() == 0) {
                if (isFirst) {
                    uploadLocation(aMapLocation);
                    isFirst = false;
                } else {
                    // Strictly greater: a fix exactly uploadGap ms after start is not uploaded.
                    if (System.currentTimeMillis() - start - uploadGap > 0) {
                        uploadLocation(aMapLocation);
                    }
                }
                // The listener gets every successful fix, including those the throttle kept from
                // uploading.
                listener.onLocationSuccess(aMapLocation);
            } else {
                // A fix with a non-zero error code is never uploaded and leaves start unchanged.
                listener.onLocationFail(aMapLocation.getErrorInfo(), aMapLocation.getErrorCode());
            }
        }
    }

    public void setListener(LocationResponseListener listener) {
        this.listener = listener;
    }
}
