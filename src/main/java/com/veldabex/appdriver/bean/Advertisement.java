/*
 * Response holding a list of advertisement entries; each entry has a type, an image URL and a
 * click-through link.
 */
package com.veldabex.appdriver.bean;

import java.util.List;

/**
 * 广告
 */
public class Advertisement extends BaseResponse {

    /**
     * Null if the response carries no list.
     */
    private List<GuanggaoListBean> guanggaoList;

    public List<GuanggaoListBean> getGuanggaoList() {
        return guanggaoList;
    }

    /**
     * type 1 显示网络图片 url；detailurl 为点击链接，"" 表示无
     */
    public static class GuanggaoListBean {
        private int type;
        private String url;
        private String detailurl;

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getDetailurl() {
            return detailurl;
        }
    }
}
