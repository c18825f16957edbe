/*
 * Response to a file upload, carrying the stored file's URL.
 */
package com.veldabex.appdriver.bean;

/**
 * 文件上传：url 为上传后文件的地址
 */
public class FileUpload extends BaseResponse {

    private String url;

    public String getUrl() {
        return url;
    }
}
