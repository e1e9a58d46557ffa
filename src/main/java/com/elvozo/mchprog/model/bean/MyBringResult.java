/*
 * Holds a status code, info text and a list of users, each with a uid, headimg, nickname and a
 * cancelBring flag.
 */
package com.elvozo.mchprog.model.bean;

import java.util.List;

public class MyBringResult {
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

    /**
     * Matches BringPeopleResult.ListBean plus cancelBring, but the two types are unrelated, so
     * converting between them needs a field-by-field copy.
     */
    public static class ListBean {
        private String uid;
        private String headimg;
        private String nickname;
        /**
         * A primitive boolean, so it reads false until set. Among these beans it is the only real
         * boolean flag, where flags such as isv are Strings.
         */
        private boolean cancelBring;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public boolean isCancelBring() {
            return cancelBring;
        }

        public void setCancelBring(boolean cancelBring) {
            this.cancelBring = cancelBring;
        }
    }
}
