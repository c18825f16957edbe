/*
 * Serializable destination record with public fields; name and addr start as empty strings rather
 * than null, while lat and lng default to 0.
 */
package com.veldabex.appdriver.bean;

import java.io.Serializable;

public class HistoryDest extends BaseResponse implements Serializable {
    public String name = "";
    public String addr = "";
    public double lat;
    public double lng;
    public String id;
    public String code;
}
