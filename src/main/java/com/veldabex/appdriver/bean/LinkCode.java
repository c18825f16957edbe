/*
 * Response carrying a single link code string.
 */
package com.veldabex.appdriver.bean;

/**
 * 获取链接码
 */
public class LinkCode extends BaseResponse {

    private String linkCode;

    public String getLinkCode() {
        return linkCode;
    }
}
