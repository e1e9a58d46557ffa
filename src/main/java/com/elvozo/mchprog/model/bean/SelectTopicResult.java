/*
 * Lists tid and talkname pairs from DataRepository.getSelectTopics, the same two values the
 * publish methods take as talkId and talkName.
 */
package com.elvozo.mchprog.model.bean;

import java.util.List;

public class SelectTopicResult {
    private int code;
    private String info;
    /**
     * Null when the response has no list, so check before building any choices from it.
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

    /**
     * Static, so a deserializer can create it without a SelectTopicResult instance.
     */
    public static class ListBean {
        private String tid;
        private String talkname;

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getTalkname() {
            return talkname;
        }

        public void setTalkname(String talkname) {
            this.talkname = talkname;
        }
    }
}
