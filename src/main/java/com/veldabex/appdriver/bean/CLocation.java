/*
 * Mutable holder for a latitude/longitude pair in double precision and a float heading, filled
 * through setters.
 */
package com.veldabex.appdriver.bean;

/**
 * 位置：经纬度和方向角
 */
public class CLocation {

    private double latitude;
    private double longitude;
    private float rotate;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRotate() {
        return rotate;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }
}
