/*
 * Order list response; OrderRunning and OrderWaiting reuse it unchanged.
 */
package com.veldabex.appdriver.bean;

import java.util.List;

/**
 * 订单列表
 */
public class OrderList extends BaseResponse {

    private List<OrderListBean> orderList;

    public List<OrderListBean> getOrderList() {
        return orderList;
    }
}
