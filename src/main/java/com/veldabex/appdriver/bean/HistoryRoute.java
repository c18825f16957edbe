/*
 * Extends an order entry with amount, money and rating fields, all kept as strings exactly as
 * received.
 */
package com.veldabex.appdriver.bean;

/**
 * 历史订单详情：订单字段加上支付和评价
 */
public class HistoryRoute extends OrderListBean {

    private String amount;
    private String money;
    private String pingjia;
    private String pingjiaDesc;

    public String getAmount() {
        return amount;
    }

    public String getMoney() {
        return money;
    }

    public String getPingjia() {
        return pingjia;
    }

    public String getPingjiaDesc() {
        return pingjiaDesc;
    }
}
