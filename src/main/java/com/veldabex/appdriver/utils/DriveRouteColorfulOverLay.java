/*
 * Draws one driving route on an AMap map as a single polyline with a start and an end marker, and
 * can take them off again or fit the camera to them. The constructor only converts the endpoints.
 * addToMap builds the point list from the start, every step's polyline points in order, and the
 * end, then keeps the created polyline and markers in fields. removeFromMap removes exactly those
 * kept objects, and zoomToSpan fits the camera to that same point list.
 */
package com.veldabex.appdriver.utils;

import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：起点、终点标记和一条沿各路段折线的路线（单色）。
 */
public class DriveRouteColorfulOverLay {
    private static final int ROUTE_COLOR = Color.parseColor("#537EDC");
    private static final float ROUTE_WIDTH = 18f;

    private AMap mAMap;
    private DrivePath drivePath;
    private LatLng startPoint;
    private LatLng endPoint;

    private List<LatLng> routePoints = new ArrayList<>();
    private List<Marker> markers = new ArrayList<>();
    private Polyline polyline;

    public DriveRouteColorfulOverLay(AMap amap, DrivePath path, LatLonPoint start, LatLonPoint target,
                                     List<LatLonPoint> throughPoints) {
        this.mAMap = amap;
        this.drivePath = path;
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(target);
    }

    /**
     * 路段节点标记不绘制，唯一的调用方也将其关闭
     */
    public void setNodeIconVisibility(boolean visible) {
    }

    public void addToMap() {
        // Clearing first keeps a repeated call from appending a second copy of the route to the
        // points that zoomToSpan fits.
        routePoints.clear();
        // The endpoints are added around the step points, so the drawn line always begins at the
        // start point and ends at the target, whatever the steps' own polylines contain.
        routePoints.add(startPoint);
        for (DriveStep step : drivePath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                routePoints.add(toLatLng(point));
            }
        }
        routePoints.add(endPoint);
        polyline = mAMap.addPolyline(new PolylineOptions().addAll(routePoints).width(ROUTE_WIDTH).color(ROUTE_COLOR));
        addMarker(startPoint, "起点", BitmapDescriptorFactory.HUE_GREEN);
        addMarker(endPoint, "终点", BitmapDescriptorFactory.HUE_RED);
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        // The null check lets removeFromMap run before addToMap, or twice in a row, without error;
        // the marker list is emptied for the same reason.
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }

    /**
     * 移动镜头，使整条路线可见（在 addToMap 之后调用）
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : routePoints) {
            builder.include(point);
        }
        // The 50 is padding in pixels kept between the route's bounding box and the map edges.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }

    /**
     * Every marker is remembered in markers so that removeFromMap can take it off the map.
     */
    private void addMarker(LatLng position, String title, float hue) {
        markers.add(mAMap.addMarker(new MarkerOptions().position(position).title(title)
                .icon(BitmapDescriptorFactory.defaultMarker(hue))));
    }

    /**
     * LatLonPoint from the search service and LatLng for the map hold the same latitude and
     * longitude; only the type differs.
     */
    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
