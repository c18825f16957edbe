/*
 * Maps order status codes, rating strings and credit strings to the Chinese labels shown in the
 * app, each with a fallback for values it does not know.
 */
package com.veldabex.common.common;

/**
 * 状态、评价、信用的显示文字
 */
public class TextFormat {

    /**
     * 订单状态：1 接客中，2 乘车中，3 已完成，4 司机取消，5 乘客取消
     */
    public static String getState(int orderStatus) {
        switch (orderStatus) {
            case 1:
                return "接客中";
            case 2:
                return "乘车中";
            case 3:
                return "已完成";
            case 4:
                return "订单已取消";
            case 5:
                return "乘客已取消";
            default:
                // Any status other than 1 to 5 yields an empty label rather than an error.
                return "";
        }
    }

    /**
     * 评价：1 好评，2 中评，3 差评，其他为暂无评价
     */
    public static String getJudge(String pingjia) {
        // Comparing from the constant side makes a null rating fall through to the no-rating
        // label.
        if ("1".equals(pingjia)) return "好评";
        if ("2".equals(pingjia)) return "中评";
        if ("3".equals(pingjia)) return "差评";
        return "暂无评价";
    }

    /**
     * 信用：1-5 显示为几星会员，其他为普通会员
     */
    public static String getCreditText(String clientCredit) {
        try {
            int credit = Integer.parseInt(clientCredit.trim());
            // Surrounding spaces are trimmed, so " 3 " gives the three-star label, while "0", "6"
            // or "abc" give the ordinary-member label.
            return credit >= 1 && credit <= 5 ? credit + "星会员" : "普通会员";
        } catch (NumberFormatException e) {
            return "普通会员";
        }
    }
}
