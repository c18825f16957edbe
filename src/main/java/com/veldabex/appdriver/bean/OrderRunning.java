package com.veldabex.appdriver.bean;

/**
 * 进行中的订单
 */
public class OrderRunning extends OrderList {
}
