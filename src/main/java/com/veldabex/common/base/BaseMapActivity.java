package com.veldabex.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.amap.api.maps.MapView;
import com.amap.api.services.route.RideRouteResult;

/**
 * BaseActivity with an AMap MapView whose lifecycle follows the activity's.
 */
public abstract class BaseMapActivity extends BaseActivity {

    protected abstract MapView getMapView();
    protected MapView mapView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view is bound in super.onCreate, so it is taken only after it.
        mapView = getMapView();
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * RouteSearch.OnRouteSearchListener's ride callback; no subclass searches ride routes.
     */
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {
    }
}
