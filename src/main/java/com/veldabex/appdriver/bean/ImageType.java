/*
 * Builds a fixed list of three ImageTypeBean entries, each pairing a label with a file prefix, a
 * parameter name, a url that starts as NOVALUE and a done flag that starts false. getCurrentBean
 * finds an entry by label through its position, so it only works on lists laid out in the
 * constructor's order.
 */
package com.veldabex.appdriver.bean;

import java.util.ArrayList;
import java.util.List;

public class ImageType {

    public static final String JSZ = "驾驶证";
    public static final String ZGZ = "资格证";
    public static final String XSZ = "行驶证";

    /**
     * The getter hands out this list itself, so changes made through it show up in this instance.
     */
    private List<ImageTypeBean> typeList = new ArrayList<>();

    public List<ImageTypeBean> getTypeList() {
        return typeList;
    }

    public ImageType() {
        // Order matters: getCurrentBean maps JSZ to index 0, ZGZ to 1 and XSZ to 2.
        typeList.add(new ImageTypeBean(JSZ, "jsz_", "jiazhaoPicUrl", "NOVALUE",false));
        typeList.add(new ImageTypeBean(ZGZ, "zgz_","zigezhengPicUrl","NOVALUE", false));
        typeList.add(new ImageTypeBean(XSZ, "xsz_","xingshizhengPicUrl", "NOVALUE",false));
    }

    public static ImageTypeBean getCurrentBean(String type, List<ImageTypeBean> list) {
        ImageTypeBean bean;
        // A null type throws NullPointerException at the string switch; an unknown label falls to
        // default and returns index 0, the same as JSZ. Example: XSZ yields list.get(2), so a list
        // shorter than three throws IndexOutOfBoundsException.
        switch (type) {
            case JSZ:
                bean = list.get(0);
                break;
            case ZGZ:
                bean = list.get(1);
                break;
            case XSZ:
                bean = list.get(2);
                break;
            default:
                bean = list.get(0);
        }
        return bean;
    }

    /**
     * Inner, not static, so each instance is bound to an ImageType; only url and done can change
     * after construction.
     */
    public class ImageTypeBean {
        private String name;
        private String value;
        private String param;
        private String url;
        private boolean done;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public String getParam() {
            return param;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isDone() {
            return done;
        }

        public void setDone(boolean done) {
            this.done = done;
        }

        ImageTypeBean(String name, String value, String param, String url, boolean done) {
            this.name = name;
            this.value = value;
            this.param = param;
            this.url = url;
            this.done = done;
        }
    }
}
