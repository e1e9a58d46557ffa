/*
 * Holds a status code and a list of users. Unlike most results in this package it has no info
 * field, so there is no info text to read from it.
 */
package com.elvozo.mchprog.model.bean;

import java.util.List;

public class HomeVipListResult {
    private int code;
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Users are identified by userid here, while BringPeopleResult.ListBean uses uid, so code that
     * moves data between the two must map one name to the other.
     */
    public static class ListBean {
        private String userid;
        private String nickname;
        private String headimg;
        /**
         * isv is a String rather than a boolean, so testing it needs string equals and a null
         * check.
         */
        private String isv;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getIsv() {
            return isv;
        }

        public void setIsv(String isv) {
            this.isv = isv;
        }
    }
}
