/*
 * Serializable record of a used number plus an id and password, identified by the number alone.
 */
package com.veldabex.appdriver.bean;

import java.io.Serializable;

public class HistoryNumber extends BaseResponse implements Serializable{
    public String id;
    public String number;
    public String password;

    public HistoryNumber(String number) {
        this.number = number;
    }

    /**
     * 同一手机号视为同一条记录
     */
    @Override
    public boolean equals(Object o) {
        // id and password are ignored, so entries that differ only there count as equal; a null
        // number throws here and in hashCode.
        return o instanceof HistoryNumber && number.equals(((HistoryNumber) o).number);
    }

    @Override
    public int hashCode() {
        return number.hashCode();
    }
}
