/*
 * Carries one page of system notices returned by DataRepository.getSystemNotices: a status code,
 * an info text and a list of entries, each a createtime and a content string.
 */
package com.elvozo.mchprog.model.bean;

import java.util.List;

public class MySystemNoticeResult {
    private int code;
    private String info;
    /**
     * Null, not empty, when the response lacks the list, so guard before iterating.
     */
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
        /**
         * Kept as the server's string; nothing here parses it into a date.
         */
        private String createtime;
        private String content;

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
