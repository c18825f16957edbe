/*
 * Integer codes for the pre-request flow: operation codes a caller passes as the key and gets back
 * on success, and problem codes that are reported in place of that key when the flow fails.
 */
package com.veldabex.appdriver.network.constant;

public class PreRequestCode{
    public static final int GET_VCODE = 0x01;

    /*
    * 行为规约：此常量负责指定网络请求分类的操作码
    * */
    public static final int USER_REGIST = 0x02;
    public static final int USER_LOGIN =  0x03;
    public static final int USER_RESET = 0x04;
    public static final int REQUEST_LINKCODE = 0x05;

    /*
    * 行为规约：此常量负责指定问题码
    * */
    public static final int REQUEST_FAILED = 0x111111;   //请求失败问题码
    public static final int USER_NOT_LOGIN = 0x111112;   //用户未登录问题码
    public static final int LINKCODE_ERROR = 0x111113;   //链接码错误问题码
}
