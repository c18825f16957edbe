/*
 * Response holder that adds one signSecret string to BaseResponse, exposed through a plain getter
 * and setter.
 */
package com.veldabex.appdriver.bean;

/**
 * 获取加密的秘钥
 */

public class SecretKey extends BaseResponse {

    /**
     * signSecret : <SIGN_SECRET>    //用于对接口数据进行签名
     */

    private String signSecret;

    public String getSignSecret() {
        return signSecret;
    }

    public void setSignSecret(String signSecret) {
        this.signSecret = signSecret;
    }
}
