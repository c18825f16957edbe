// Stand-in for the AMap navi SDK's AMapNaviListener (served jar clashes with the map jars): engine results.
package com.amap.api.navi;

public interface AMapNaviListener {
    void onInitNaviSuccess();

    void onCalculateRouteSuccess();

    void onCalculateRouteFailure(int errorCode);
}
