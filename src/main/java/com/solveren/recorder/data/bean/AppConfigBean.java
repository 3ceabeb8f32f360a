/*
 * Holds app configuration decoded from JSON by fastjson, with a nested BannerBean for the banner
 * entry. Fields bind to JSON properties through their getter and setter pairs, and the two fields
 * annotated with @JSONField read snake_case keys. A key missing from the JSON leaves its field at
 * the Java default: null for the strings, the list and the banner, and 0 for fs and needup.
 */
package com.solveren.recorder.data.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class AppConfigBean {

    private String act;
    private BannerBean banner;
    private int fs;
    private List<String> laidianxiu;
    /**
     * Reads the JSON key laidianxiu_class into this camelCase field.
     */
    @JSONField(name = "laidianxiu_class")
    private String laidianxiuClass;
    private int needup;
    /**
     * The server_time value is read and kept as a plain string; nothing here parses it into a
     * time.
     */
    @JSONField(name = "server_time")
    private String serverTime;

    public String getAct() {
        return act;
    }

    public BannerBean getBanner() {
        return banner;
    }

    public int getFs() {
        return fs;
    }

    public List<String> getLaidianxiu() {
        return laidianxiu;
    }

    public String getLaidianxiuClass() {
        return laidianxiuClass;
    }

    public int getNeedup() {
        return needup;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setBanner(BannerBean banner) {
        this.banner = banner;
    }

    public void setFs(int fs) {
        this.fs = fs;
    }

    public void setLaidianxiu(List<String> laidianxiu) {
        this.laidianxiu = laidianxiu;
    }

    public void setLaidianxiuClass(String laidianxiuClass) {
        this.laidianxiuClass = laidianxiuClass;
    }

    public void setNeedup(int needup) {
        this.needup = needup;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * Banner entry with two string fields, h5 and image, decoded the same way as the outer bean
     * and left null when absent.
     */
    public static class BannerBean {
        private String h5;
        private String image;

        public String getH5() {
            return h5;
        }

        public String getImage() {
            return image;
        }

        public void setH5(String h5) {
            this.h5 = h5;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

}
