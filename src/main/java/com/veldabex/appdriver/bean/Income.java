/*
 * Data holder for one page of paged records: four int counters describe the paging, and shouruList
 * holds the entries as ShouruListBean items whose fields match the keys of the JSON sample.
 */
package com.veldabex.appdriver.bean;

import java.util.List;

/**
 * 收入查询
 */

public class Income extends BaseResponse {
    /**
     * totalRecNum : 2521
     * pageNum : 504
     * curNo : 1
     * pageCapacity : 5
     * shouruList : [{"amount":12,"otime":"2016-10-18 06:15:29","orderNum":"2016101806143117417"},{"amount":30,"otime":"2016-10-18 06:03:04","orderNum":"2016101806015412017"},{"amount":5,"otime":"2016-10-18 05:23:35","orderNum":"2016101805230405117"},{"amount":0,"otime":"2016-10-18 00:21:31","orderNum":"2016101800210181512"},{"amount":80,"otime":"2016-10-17 22:17:01","orderNum":"2016101722163097417"}]
     */

    private int totalRecNum;
    private int pageNum;
    /**
     * curNo is the page being held; in the sample it is 1, with five entries for a pageCapacity of
     * 5.
     */
    private int curNo;
    private int pageCapacity;
    /**
     * Null until set, so callers should check it before iterating.
     */
    private List<ShouruListBean> shouruList;

    public int getTotalRecNum() {
        return totalRecNum;
    }

    public void setTotalRecNum(int totalRecNum) {
        this.totalRecNum = totalRecNum;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getCurNo() {
        return curNo;
    }

    public void setCurNo(int curNo) {
        this.curNo = curNo;
    }

    public int getPageCapacity() {
        return pageCapacity;
    }

    public void setPageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
    }

    public List<ShouruListBean> getShouruList() {
        return shouruList;
    }

    public void setShouruList(List<ShouruListBean> shouruList) {
        this.shouruList = shouruList;
    }

    /**
     * Static nested, so entries can be created without an Income instance.
     */
    public static class ShouruListBean {
        /**
         * amount : 12
         * otime : 2016-10-18 06:15:29
         * orderNum : 2016101806143117417
         */

        private String amount;
        /**
         * otime keeps the date-time text as sent, with no parsing; amount above is also a String
         * even though the sample sends it as a bare number.
         */
        private String otime;
        private String orderNum;

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getOtime() {
            return otime;
        }

        public void setOtime(String otime) {
            this.otime = otime;
        }
    }
}
