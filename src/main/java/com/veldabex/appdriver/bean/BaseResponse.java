/*
 * Status code and message shared by every response type; being Serializable lets subclasses go
 * through App.saveObject.
 */
package com.veldabex.appdriver.bean;

import java.io.Serializable;

/**
 * 接口返回的公共部分：status 200 为成功
 */
public class BaseResponse implements Serializable {

    private int status;
    private String statMsg;

    public int getStatus() {
        return status;
    }

    public String getStatMsg() {
        return statMsg;
    }
}
