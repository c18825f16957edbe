/*
 * Plain data holder for a driver's profile, extending BaseResponse with getter and setter pairs
 * and no logic of its own. Most fields are strings, including numeric-looking ones such as
 * orderNum and jifen; credit and driverstatus are ints, and picUrl is typed Object.
 */
package com.veldabex.appdriver.bean;

public class DriverInfo extends BaseResponse { // 驾驶员信息

    private String taxiNo;
    private String mobile;
    /**
     * Typed Object, unlike the String URL fields below, so a reader has to check its runtime type
     * before treating it as text.
     */
    private Object picUrl;
    private String name;
    private String zigezheng;
    private String jiashizheng;
    private String company;
    /**
     * jifen and orderNum are strings, so sorting or summing them needs a parse first.
     */
    private String jifen;
    private String orderNum;
    private String zigezhengUrl;
    private String jiazhaoUrl;
    private String xingshizhengUrl;
    /**
     * Primitive ints default to 0 when never set, so a zero credit or driverstatus cannot be told
     * apart from a missing value.
     */
    private int credit;
    private int driverstatus;

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public String getTaxiNo() {
        return taxiNo;
    }

    public void setTaxiNo(String taxiNo) {
        this.taxiNo = taxiNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Object getPicUrl() {
        return picUrl;
    }

    /**
     * Accepts any object as given; no type check is made here.
     */
    public void setPicUrl(Object picUrl) {
        this.picUrl = picUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZigezheng() {
        return zigezheng;
    }

    public void setZigezheng(String zigezheng) {
        this.zigezheng = zigezheng;
    }

    public String getJiashizheng() {
        return jiashizheng;
    }

    public void setJiashizheng(String jiashizheng) {
        this.jiashizheng = jiashizheng;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getZigezhengUrl() {
        return zigezhengUrl;
    }

    public void setZigezhengUrl(String zigezhengUrl) {
        this.zigezhengUrl = zigezhengUrl;
    }

    public String getJiazhaoUrl() {
        return jiazhaoUrl;
    }

    public void setJiazhaoUrl(String jiazhaoUrl) {
        this.jiazhaoUrl = jiazhaoUrl;
    }

    public String getXingshizhengUrl() {
        return xingshizhengUrl;
    }

    public void setXingshizhengUrl(String xingshizhengUrl) {
        this.xingshizhengUrl = xingshizhengUrl;
    }

    public int getDriverstatus() {
        return driverstatus;
    }

    public void setDriverstatus(int driverstatus) {
        this.driverstatus = driverstatus;
    }
}
