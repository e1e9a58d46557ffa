/*
 * Holds a status code, info text and a list of entries, each with an aid, a single image string
 * and a type string.
 */
package com.elvozo.mchprog.model.bean;

import java.util.List;

public class HomePetListResult {
    private int code;
    private String info;
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String aid;
        /**
         * image is a single String here, unlike the image lists in the feed beans, so each entry
         * holds one value, not a list.
         */
        private String image;
        /**
         * type is text, so any dispatch on it must compare strings with equals and allow null.
         */
        private String type;

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
