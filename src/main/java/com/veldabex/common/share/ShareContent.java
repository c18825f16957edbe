/*
 * Holds the title, description and download link used when sharing the app, as public and mutable
 * statics.
 */
package com.veldabex.common.share;

/**
 * 分享内容（关于页面）
 */
public class ShareContent {
    public static String title = "智慧出租司机端";
    public static String text = "出租车司机接单工具：接单、导航、收入一手掌握。";
    public static String url = "https://example.com/appdriver/download";
}
