/*
 * Verification-code response that adds the code to the common result and message.
 */
package com.veldabex.appdriver.bean;

/**
 * 短信验证码
 */
public class VCode extends CommonResponse {

    private String vcode;

    public String getVcode() {
        return vcode;
    }
}
