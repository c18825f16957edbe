/*
 * Data holder extending BaseResponse with four String amounts, yue, daozhang, shouru and tixian,
 * and no logic.
 */
package com.veldabex.appdriver.bean;

/**
 * 钱包
 */

public class Wallet extends BaseResponse {
    /**
     * yue : 123.0
     * daozhang : 456.0
     * shouru : 788.0
     * tixian : 779.0
     */

    private String yue;
    /**
     * All four are strings even though the sample shows decimal numbers, so callers parse them
     * before any arithmetic; nothing here relates one value to another.
     */
    private String daozhang;
    private String shouru;
    private String tixian;

    public String getYue() {
        return yue;
    }

    public void setYue(String yue) {
        this.yue = yue;
    }

    public String getDaozhang() {
        return daozhang;
    }

    public void setDaozhang(String daozhang) {
        this.daozhang = daozhang;
    }

    public String getShouru() {
        return shouru;
    }

    public void setShouru(String shouru) {
        this.shouru = shouru;
    }

    public String getTixian() {
        return tixian;
    }

    public void setTixian(String tixian) {
        this.tixian = tixian;
    }
}
