package com.veldabex.appdriver.bean;

/**
 * 待出发的预约订单
 */
public class OrderWaiting extends OrderList {
}
