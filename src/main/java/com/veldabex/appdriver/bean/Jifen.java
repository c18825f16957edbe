/*
 * Single points record: a description, an amount string and a millisecond timestamp, with the
 * timestamp formatted on each read.
 */
package com.veldabex.appdriver.bean;

import com.veldabex.common.util.DateUtil;

/**
 * 积分记录
 * {"actionDesc":"17","otime":1478936240000,"amount":"10"}
 */
public class Jifen {

    private String actionDesc;
    /**
     * 毫秒时间戳
     */
    private long otime;
    private String amount;

    public String getDesc() {
        return actionDesc;
    }

    /**
     * otime 以 yyyy-MM-dd 显示
     */
    public String getOperTime() {
        // Formats the raw timestamp on every call; nothing is cached.
        return DateUtil.getDate(otime);
    }

    public String getAmount() {
        return amount;
    }
}
