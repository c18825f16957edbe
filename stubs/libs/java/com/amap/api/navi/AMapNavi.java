// Stand-in for the AMap navi SDK's AMapNavi (served jar clashes with the map jars): the engine is outside.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the engine's flow without guiding: listeners hear onInitNaviSuccess once added, a route
 * "calculates" when it has a start and an end, and navigation starts only on a calculated route.
 * Callbacks are posted on the main looper.
 */
public class AMapNavi {
    /** Route failure: no start or no end point. */
    private static final int ERROR_NO_POINT = 1;

    private static AMapNavi instance;
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private boolean routeCalculated;

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(final AMapNaviListener listener) {
        listeners.add(listener);
        post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onInitNaviSuccess();
                }
            }
        });
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /**
     * One bit per choice, in parameter order.
     */
    public int strategyConvert(boolean congestion, boolean avoidHighSpeed, boolean cost,
                               boolean highSpeed, boolean multipleRoute) {
        return (congestion ? 1 : 0) | (avoidHighSpeed ? 2 : 0) | (cost ? 4 : 0)
                | (highSpeed ? 8 : 0) | (multipleRoute ? 16 : 0);
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to,
                                       List<NaviLatLng> wayPoints, int strategy) {
        routeCalculated = from != null && !from.isEmpty() && to != null && !to.isEmpty();
        final boolean success = routeCalculated;
        post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                    if (success) {
                        listener.onCalculateRouteSuccess();
                    } else {
                        listener.onCalculateRouteFailure(ERROR_NO_POINT);
                    }
                }
            }
        });
        return success;
    }

    public boolean startNavi(int naviType) {
        return routeCalculated;
    }

    public void stopNavi() {
        // No guidance runs, so there is nothing to stop.
    }

    public void destroy() {
        listeners.clear();
        synchronized (AMapNavi.class) {
            instance = null;
        }
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
