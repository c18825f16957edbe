/*
 * Message list response; each message has a title, content and publish time.
 */
package com.veldabex.appdriver.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 系统消息
 */
public class Message extends BaseResponse {

    private List<MsgListBean> msgList;

    public List<MsgListBean> getMsgList() {
        return msgList;
    }

    /**
     * publishTime : yyyyMMdd
     */
    public static class MsgListBean implements Serializable {
        private String msg;
        private String msgContent;
        /**
         * Kept as the raw string; nothing here parses it.
         */
        private String publishTime;

        public String getMsg() {
            return msg;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public String getPublishTime() {
            return publishTime;
        }
    }
}
