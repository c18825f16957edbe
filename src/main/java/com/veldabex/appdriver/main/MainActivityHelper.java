package com.veldabex.appdriver.main;

import com.amap.api.services.core.PoiItem;
import com.veldabex.appdriver.bean.OrderListBean;
import com.veldabex.common.util.DateUtil;

import java.util.List;

/**
 * Static helpers that pick one entry from a list, either by distance or by start time.
 */
public class MainActivityHelper {
    /**
     * The list must not be empty, because index 0 is read before any comparison. On equal
     * distances the earliest index is kept.
     */
    public static PoiItem getNearest(List<PoiItem> list){
        int nearest = 0;
        for(int i=0;i<list.size();i++){
            if(list.get(i).getDistance()<list.get(nearest).getDistance()){
                nearest = i;
            }
        }
        return list.get(nearest);
    }

    /**
     * Among orders whose differToNow is not negative, returns the one with the smallest start
     * time. Returns null for a null or empty list.
     */
    public static OrderListBean getNearestOrder(List<OrderListBean> list) {
        if (list == null || list.size() <= 0) {
            return null;
        }

        int nearest = 0;
        for (int i = 0; i < list.size(); i++) {
            // A future order replaces a past candidate; otherwise the comparison is strict, so equal
            // start times keep the lower index.
            if (DateUtil.differToNow(list.get(i).getStime()) >= 0
                    && (DateUtil.differToNow(list.get(nearest).getStime()) < 0
                    || DateUtil.stringToTimeMillis(list.get(i).getStime()) - DateUtil.stringToTimeMillis(list.get(nearest).getStime()) < 0)) {
                nearest = i;
            }
        }

        // Index 0 stays the candidate when no order is in the future.
        if (DateUtil.differToNow(list.get(nearest).getStime()) < 0L) {
            return null;
        }

        return list.get(nearest);
    }
}
