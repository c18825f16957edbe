// Stand-in for the AMap navi SDK's AMapNaviViewListener (served jar clashes with the map jars): no events used.
package com.amap.api.navi;

public interface AMapNaviViewListener {
}
