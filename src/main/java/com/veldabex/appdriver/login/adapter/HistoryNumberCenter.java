/*
 * Keeps one app-wide, most-recent-first list of at most five HistoryNumber entries. load and save
 * move this list to and from the App object cache under cacheTag. Every caller of get() shares the
 * same mutable ArrayList: setHistory and load replace it, and getHistory hands out the list object
 * itself.
 */
package com.veldabex.appdriver.login.adapter;

import com.veldabex.appdriver.App;
import com.veldabex.appdriver.bean.HistoryNumber;

import java.util.ArrayList;

public class HistoryNumberCenter {

    public static final int MAX_COUNT = 5;

    //历史录入信息缓存标签
    private static String cacheTag = "sptt_ct_number_history";

    /**
     * 保存历史号码记录的列表
     */
    private ArrayList<HistoryNumber> mNumbers = new ArrayList<>();

    private HistoryNumberCenter() {
    }

    /**
     * Holder is initialised on the first get() call, so the single instance is created lazily and
     * only once, by class initialisation.
     */
    private static class Holder {

        private static HistoryNumberCenter instance = new HistoryNumberCenter();
    }

    /**
     * 返回单例的记录中心对象
     */
    public static HistoryNumberCenter get() {
        return Holder.instance;
    }

    /**
     * 设置历史记录信息列表
     */
    public void setHistory(ArrayList<HistoryNumber> numbers) {
        if (numbers != null) {
            mNumbers = numbers;
        }
    }

    /**
     * 返回历史记录信息列表
     */
    public ArrayList<HistoryNumber> getHistory() {
        return mNumbers;
    }

    /**
     * 往列表的头部添加一条记录
     */
    public void add(HistoryNumber number) {
        // An entry equal to one already stored is moved to the front, not duplicated, and then the
        // tail is trimmed. Starting from a,b,c,d,e, adding f gives f,a,b,c,d, while adding c gives
        // c,a,b,d,e.
        if (number != null) {
            if (mNumbers.contains(number)) {
                mNumbers.remove(number);
            }
            mNumbers.add(0, number);
            while (mNumbers.size() > MAX_COUNT) {
                mNumbers.remove(mNumbers.size() - 1);
            }
        }
    }

    /**
     * 清空记录
     */
    public void clear() {
        mNumbers.clear();
    }

    /**
     * 加载缓存的历史记录信息
     */
    @SuppressWarnings("unchecked")
    public boolean load() {
        ArrayList<HistoryNumber> numbers = (ArrayList<HistoryNumber>) App.readObject(cacheTag);
        boolean isload = false;
        // A null read keeps the current list and returns false.
        if (numbers != null) {
            mNumbers = numbers;
            isload = true;
        }
        return isload;
    }

    /**
     * 缓存历史记录信息
     */
    public void save() {
        App.saveObject(mNumbers, cacheTag);
    }
}
