/*
 * Company list response; each entry pairs an id with the company name, both as strings.
 */
package com.veldabex.appdriver.bean;

import java.util.List;

/**
 * 出租车公司列表
 */
public class Company extends BaseResponse {

    private List<DriverListBean> driverList;

    public List<DriverListBean> getDriverList() {
        return driverList;
    }

    /**
     * One selectable company.
     */
    public static class DriverListBean {
        private String id;
        private String company;

        public String getId() {
            return id;
        }

        public String getCompany() {
            return company;
        }
    }
}
