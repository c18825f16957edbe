/*
 * Base navigation activity that creates the navigation engine and registers itself as its listener
 * in onCreate. It forwards resume, pause, save and destroy to mAMapNaviView when a subclass has
 * set it. On destroy it unregisters, stops and destroys the engine. Route-calculation failure
 * closes the progress dialog and shows the error code; the other callbacks shown are empty for
 * subclasses to override. The start, end and waypoint lists start empty and are not read here.
 */
package com.veldabex.appdriver.support;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.NaviLatLng;
import com.veldabex.common.common.CommonFunction;

import java.util.ArrayList;

/**
 * 导航页基类：创建导航引擎并监听它；子类在 super.onCreate 之后设置 mAMapNaviView，
 * 其生命周期由这里转发。
 */
public class BaseNaviActivity extends Activity implements AMapNaviListener, AMapNaviViewListener {

    protected AMapNaviView mAMapNaviView;
    protected AMapNavi mAMapNavi;
    protected ArrayList<NaviLatLng> sList = new ArrayList<>();
    protected ArrayList<NaviLatLng> eList = new ArrayList<>();
    /**
     * Start, end and waypoint lists; this class never reads or changes them.
     */
    protected ArrayList<NaviLatLng> mWayPointList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context keeps the engine from holding on to this activity.
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        mAMapNavi.addAMapNaviListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check lets a subclass skip setting a navigation view without a crash here.
        if (mAMapNaviView != null) {
            mAMapNaviView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAMapNaviView != null) {
            mAMapNaviView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mAMapNaviView != null) {
            mAMapNaviView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAMapNaviView != null) {
            mAMapNaviView.onDestroy();
        }
        // The listener is removed before stopping so no callbacks reach the activity while the
        // engine shuts down.
        mAMapNavi.removeAMapNaviListener(this);
        mAMapNavi.stopNavi();
        mAMapNavi.destroy();
        CommonFunction.closeProgressDialog(this);
    }

    /**
     * No-op default, for subclasses to override.
     */
    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onCalculateRouteSuccess() {
    }

    /**
     * Closes the "路径计算中" dialog that the subclass opened for the calculation.
     */
    @Override
    public void onCalculateRouteFailure(int errorCode) {
        CommonFunction.closeProgressDialog();
        CommonFunction.showMessage("路径计算失败，错误码：" + errorCode);
    }
}
