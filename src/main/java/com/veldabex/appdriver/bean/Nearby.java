/*
 * Response holder for a map query: point is one longitude and latitude pair, and carList lists car
 * entries as CarListBean items. Coordinates are strings in both nested types, so callers parse
 * them before plotting or measuring.
 */
package com.veldabex.appdriver.bean;

import java.io.Serializable;
import java.util.List;

public class Nearby extends BaseResponse { // 附近司机

    private PointBean point;
    /**
     * Null until set, so callers should check it before iterating.
     */
    private List<CarListBean> carList;

    public PointBean getPoint() {
        return point;
    }

    public void setPoint(PointBean point) {
        this.point = point;
    }

    public List<CarListBean> getCarList() {
        return carList;
    }

    public void setCarList(List<CarListBean> carList) {
        this.carList = carList;
    }

    public static class PointBean {

        private String lng;
        private String lat;

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }
    }

    /**
     * Serializable, unlike Nearby and PointBean, so a single car entry can be written through Java
     * serialization on its own.
     */
    public static class CarListBean implements Serializable{

        private String taxiNo;
        private String driver;
        private String taxiID;
        private String taxiColor;
        private String motorDesc;
        private String lng;
        private String lat;
        /**
         * dire and credit are primitive ints that default to 0 when absent, while distance and
         * status stay strings.
         */
        private int dire;
        private int credit;
        private String mobile;
        private String status;
        private String jiaojie;
        private String distance;
        private String jjdidian;
        /**
         * Starts false and changes only through setHasCalled; no other method in this class
         * touches it.
         */
        private boolean hasCalled;

        public String getDriver() {
            return driver;
        }

        public void setDriver(String driver) {
            this.driver = driver;
        }

        public String getTaxiNo() {
            return taxiNo;
        }

        public void setTaxiNo(String taxiNo) {
            this.taxiNo = taxiNo;
        }

        public String getTaxiID() {
            return taxiID;
        }

        public void setTaxiID(String taxiID) {
            this.taxiID = taxiID;
        }

        public String getTaxiColor() {
            return taxiColor;
        }

        public void setTaxiColor(String taxiColor) {
            this.taxiColor = taxiColor;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getCredit() {
            return credit;
        }

        public void setCredit(int credit) {
            this.credit = credit;
        }
        /**
         * Returns a fixed label prefix joined to jiaojie rather than the raw value, so it never
         * returns null, and a null field shows as the text null after the label. setJiaojie stores
         * the raw value, so a get followed by a set adds the prefix a second time.
         */
        public String getJiaojie() {
            return "状态："+jiaojie;
        }

        public void setJiaojie(String jiaojie) {
            this.jiaojie = jiaojie;
        }

        /**
         * Same prefixing as getJiaojie, with a different fixed label, applied to jjdidian.
         */
        public String getJjdidian() {
            return "地点："+jjdidian;
        }

        public void setJjdidian(String jjdidian) {
            this.jjdidian = jjdidian;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMotorDesc() {
            return motorDesc;
        }

        public void setMotorDesc(String motorDesc) {
            this.motorDesc = motorDesc;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public int getDire() {
            return dire;
        }

        public void setDire(int dire) {
            this.dire = dire;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public boolean isHasCalled() {
            return hasCalled;
        }

        public void setHasCalled(boolean hasCalled) {
            this.hasCalled = hasCalled;
        }
    }
}
