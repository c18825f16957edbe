/*
 * Response holder that adds a single taxiNo string to the fields inherited from CommonResponse.
 */
package com.veldabex.appdriver.bean;

/**
 * 检测手机号
 */

public class CheckNum extends CommonResponse {
    private String taxiNo;

    public String getTaxiNo() {
        return taxiNo;
    }

    public void setTaxiNo(String taxiNo) {
        this.taxiNo = taxiNo;
    }
}
