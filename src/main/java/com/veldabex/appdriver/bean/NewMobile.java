/*
 * Response holder that adds one driverID string to the fields inherited from CommonResponse.
 */
package com.veldabex.appdriver.bean;

/**
 * 修改手机号
 */

public class NewMobile extends CommonResponse {
    /**
     * driverID : D333
     */

    private String driverID;

    public String getDriverID() {
        return driverID;
    }

    public void setDriverID(String driverID) {
        this.driverID = driverID;
    }
}
