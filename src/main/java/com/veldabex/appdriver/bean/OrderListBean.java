/*
 * Serializable data holder for one order record, extending BaseResponse with getter and setter
 * pairs and no other logic. It groups car and driver fields, two sets of coordinates with source
 * and destination texts, status and time fields, client details, and voice flags. Coordinates,
 * times and most counts are strings; credit, dire, orderStatus, orderType, carType, isVoice and
 * hecheng are ints and headId is a long, all of which read 0 when never set.
 */
package com.veldabex.appdriver.bean;

import java.io.Serializable;

/**
 * Has no transient fields, so every field, isRead included, is written when an instance goes
 * through Java serialization.
 */
public class OrderListBean extends BaseResponse implements Serializable {

    /**
     * orderTime : 2016-10-19 13:08:39
     * orderNum : 2016101913083616127
     * taxiNo :
     * taxiID :
     * taxiColor :
     * motorDesc :
     * driver :
     * mobile :
     * credit : 0
     * jiaojie :
     * jjdidian :
     * picUrl :
     * lng : 111.692904
     * lat : 29.022682
     * dire : 0
     * source : 竹荫街(老周供销社旁边)
     * destination :
     */



    private String orderNum;

    /**
     * These are empty strings in the sample above, so callers should test for an empty value as
     * well as for null.
     */
    private String taxiNo;
    private String taxiID;
    private String taxiColor;
    private String motorDesc;
    private String driver;
    private String mobile;
    /**
     * An int here, while clientCredit below is a String, so the two scores need different
     * handling.
     */
    private int credit;
    private String jiaojie;
    private String jjdidian;
    private String picUrl;
    /**
     * All four coordinate fields are strings that need parsing; lngDes and latDes are absent from
     * the sample, so they can stay null.
     */
    private String lng;
    private String lat;
    private String lngDes;
    private String latDes;
    private int dire;
    private String source;
    private String destination;
    private String tousu;
    private String yunyingzhengUrl;
    private String company;
    private String jiedanshu;
    private String statusDesc;
    private String stime;

    /**
     * An int code kept apart from the statusDesc text; nothing here keeps the two in step, so
     * setting one leaves the other as it was.
     */
    private int orderStatus;

    /**
     * The only long field; it reads 0 when never set.
     */
    private long headId;
    private String headDesc;

    /**
     * Int codes with no named constants in this class, where 0 also means never set.
     */
    private int orderType;
    private int carType;
    private String clientName;
    private String clientMobile;
    private String clientCredit;
    private String clientOrderNum;

    /**
     * An int flag, not a boolean, kept beside voiceUrl; callers compare it against the code values
     * themselves.
     */
    private int isVoice;
    private String voiceUrl;

    private int hecheng; // 是否语音合成标识
    private String hechengDesc;  // 合成内容
    /**
     * Starts false and is not among the sample keys, so it stays false until setRead is called;
     * under JavaBeans naming the accessors isRead and setRead form a property called read, not
     * isRead.
     */
    private boolean isRead = false;
    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * orderTime and stime are separate strings with no parsing or conversion between them.
     */
    private String orderTime;

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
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

    public String getMotorDesc() {
        return motorDesc;
    }

    public void setMotorDesc(String motorDesc) {
        this.motorDesc = motorDesc;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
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

    public String getJiaojie() {
        return jiaojie;
    }

    public void setJiaojie(String jiaojie) {
        this.jiaojie = jiaojie;
    }

    public String getJjdidian() {
        return jjdidian;
    }

    public void setJjdidian(String jjdidian) {
        this.jjdidian = jjdidian;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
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

    public String getLngDes() {
        return lngDes;
    }

    public void setLngDes(String lngDes) {
        this.lngDes = lngDes;
    }

    public String getLatDes() { return latDes; }

    public void setLatDes(String latDes) { this.latDes = latDes; }

    public int getDire() {
        return dire;
    }

    public void setDire(int dire) {
        this.dire = dire;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getTousu() {
        return tousu;
    }

    public void setTousu(String tousu) {
        this.tousu = tousu;
    }

    public String getYunyingzhengUrl() {
        return yunyingzhengUrl;
    }

    public void setYunyingzhengUrl(String yunyingzhengUrl) {
        this.yunyingzhengUrl = yunyingzhengUrl;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getJiedanshu() {
        return jiedanshu;
    }

    public void setJiedanshu(String jiedanshu) {
        this.jiedanshu = jiedanshu;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public long getHeadId() {
        return headId;
    }

    public void setHeadId(long headId) {
        this.headId = headId;
    }

    public String getHeadDesc() {
        return headDesc;
    }

    public void setHeadDesc(String headDesc) {
        this.headDesc = headDesc;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getClientMobile() {
        return clientMobile;
    }

    public void setClientMobile(String clientMobile) {
        this.clientMobile = clientMobile;
    }

    public String getClientCredit() {
        return clientCredit;
    }

    public void setClientCredit(String clientCredit) {
        this.clientCredit = clientCredit;
    }

    public String getClientOrderNum() {
        return clientOrderNum;
    }

    public void setClientOrderNum(String clientOrderNum) {
        this.clientOrderNum = clientOrderNum;
    }

    public int getIsVoice() {
        return isVoice;
    }

    public void setIsVoice(int isVoice) {
        this.isVoice = isVoice;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public void setHecheng(int hecheng) {
        this.hecheng = hecheng;
    }

    public int getHecheng() {
        return hecheng;
    }

    public String getHechengDesc() {
        return hechengDesc;
    }

    public void setHechengDesc(String hechengDesc) {
        this.hechengDesc = hechengDesc;
    }

    public boolean isRead() {
        return isRead;
    }

    /**
     * Writes the isRead field; no other method in the class changes it.
     */
    public void setRead(boolean read) {
        isRead = read;
    }
}
