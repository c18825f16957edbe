/*
 * Paged holder extending BaseResponse: four int counters describe the paging, and tixianList
 * carries the records as TixianListBean items whose fields match the keys of the JSON sample.
 */
package com.veldabex.appdriver.bean;

import java.util.List;

/**
 * 提现记录
 */

public class Withdraw extends BaseResponse {
    /**
     * totalRecNum : 4
     * pageNum : 1
     * curNo : 1
     * pageCapacity : 5
     * tixianList : [{"amount":"-560.00","addtime":1477633016000,"otime":1477636618000,"statusDesc":"银行卡"},{"amount":"-111.00","addtime":1477629076000,"otime":1477633018000,"statusDesc":"银行卡"},{"amount":"-111.00","addtime":1477625516000,"otime":1477629118000,"statusDesc":"支付宝账户"},{"amount":"-111.00","addtime":1477621956000,"otime":1477625558000,"statusDesc":"银行卡"}]
     */

    private int totalRecNum;
    /**
     * In the sample, 4 records at pageCapacity 5 fit on one page, giving pageNum 1 and curNo 1.
     */
    private int pageNum;
    private int curNo;
    private int pageCapacity;
    /**
     * Null until set, so callers should check it before iterating.
     */
    private List<TixianListBean> tixianList;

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

    public List<TixianListBean> getTixianList() {
        return tixianList;
    }

    public void setTixianList(List<TixianListBean> tixianList) {
        this.tixianList = tixianList;
    }

    /**
     * Static nested, so entries can be built without a Withdraw instance; each entry keeps all
     * four values as strings.
     */
    public static class TixianListBean {
        /**
         * amount : -560.00
         * addtime : 1477633016000
         * otime : 1477636618000
         * statusDesc : 银行卡
         */

        private String amount;
        /**
         * addtime and otime are bare numbers in the sample but strings here, so any time
         * arithmetic needs a parse; in each sample entry otime is larger than addtime.
         */
        private String addtime;
        private String otime;
        /**
         * Holds a text label in the sample rather than a numeric code.
         */
        private String statusDesc;

        /**
         * amount keeps its sign as text, negative in every sample entry, so parsing the string
         * gives the signed value.
         */
        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getOtime() {
            return otime;
        }

        public void setOtime(String otime) {
            this.otime = otime;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }
    }
}
