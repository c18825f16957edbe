/*
 * Paged holder extending CommonResponse: four int counters and a String amount describe the page
 * and the whole set, and jifenList carries the Jifen entries.
 */
package com.veldabex.appdriver.bean;

import java.util.List;

/**
 * 积分通用
 */

public class JifenList extends CommonResponse{
    /**
     * totalRecNum : 5
     * "amount":"160",
     * pageNum : 2
     * curNo : 1
     * pageCapacity : 3
     * jifenList : [{"actionDesc":"17","otime":1478936240000,"amount":"10"},{"actionDesc":"15","otime":1478936183000,"amount":"100"},{"actionDesc":"5","otime":1478936177000,"amount":"50"}]
     */

    private int totalRecNum;
    /**
     * A single String for the whole response, separate from the amount each entry carries in the
     * sample.
     */
    private String amount;
    /**
     * In the sample, 5 records at pageCapacity 3 give pageNum 2, so pageNum reads as the page
     * count and curNo as the page held.
     */
    private int pageNum;
    private int curNo;
    private int pageCapacity;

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

    public String getAmount(){ return amount; }

    public void setAmount(String amount) { this.amount = amount; }

    public List<Jifen> getJifenList() {
        return jifenList;
    }

    public void setJifenList(List<Jifen> jifenList) {
        this.jifenList = jifenList;
    }

    /**
     * Declared after its accessors, which Java allows; null until set.
     */
    private List<Jifen> jifenList;


}
