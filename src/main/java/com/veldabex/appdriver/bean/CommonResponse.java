/*
 * Adds an integer result and a message to the common status; callers here treat result 1 as
 * success.
 */
package com.veldabex.appdriver.bean;

/**
 * 通用返回：result 为业务结果，msg 为说明
 */
public class CommonResponse extends BaseResponse {

    private int result;
    private String msg;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
