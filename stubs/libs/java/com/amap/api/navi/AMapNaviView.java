// Stand-in for the AMap navi SDK's AMapNaviView (served jar clashes with the map jars): draws no map.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Takes the lifecycle calls a navigation screen forwards; with no map drawn, they have nothing to do.
 */
public class AMapNaviView extends FrameLayout {

    public AMapNaviView(Context context) {
        super(context);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * No map, so no view events to report.
     */
    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
    }
}
