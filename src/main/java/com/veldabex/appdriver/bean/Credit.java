/*
 * Response holder that adds four strings, creditID, credit, finishNum and countdownNum, to
 * CommonResponse, with no logic beyond plain getters and setters.
 */
package com.veldabex.appdriver.bean;

/**
 * 信用分数
 */

public class Credit extends CommonResponse{
    private String creditID;
    /**
     * Held as a String here, while DriverInfo and Nearby.CarListBean keep credit as an int, so a
     * value moved between them needs a parse.
     */
    private String credit;
    private String finishNum;
    private String countdownNum;

    public String getCreditID() {
        return creditID;
    }

    public void setCreditID(String creditID) {
        this.creditID = creditID;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getFinishNum() {
        return finishNum;
    }

    public void setFinishNum(String finishNum) {
        this.finishNum = finishNum;
    }

    public String getCountdownNum() {
        return countdownNum;
    }

    public void setCountdownNum(String countdownNum) {
        this.countdownNum = countdownNum;
    }
}
