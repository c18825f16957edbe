/*
 * Version-check response; every field, including the update flag and size, is a string, so callers
 * compare against string values.
 */
package com.veldabex.appdriver.bean;

/**
 * 版本更新：update "0" 不更新，"1" 可选更新，"3" 强制更新
 */
public class Update extends BaseResponse {

    private String update;
    private String newVersion;
    /**
     * 安装包大小（字节）
     */
    private String targetSize;
    private String apkUrl;

    public String getUpdate() {
        return update;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getTargetSize() {
        return targetSize;
    }

    public String getApkUrl() {
        return apkUrl;
    }
}
