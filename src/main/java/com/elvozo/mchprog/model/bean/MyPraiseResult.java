/*
 * Holds a status code, info text and a list of entries, each with a headimg, cover, nickname and
 * createtime. These match MyCommentResult's entries minus the two ids and the reply text.
 */
package com.elvozo.mchprog.model.bean;

import java.util.List;

public class MyPraiseResult {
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

    /**
     * Null until set, so callers should check it before iterating.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Entries carry no id field, so nothing in this bean links an entry back to a particular
     * article or user.
     */
    public static class ListBean {
        private String headimg;
        private String cover;
        private String nickname;
        private String createtime;

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
    }
}
