/*
 * Topic index returned by DataRepository.getTopics: two lists, tuijian and hot, whose entries
 * share one shape of tid, talkname and talkimage.
 */
package com.elvozo.mchprog.model.bean;

import java.util.List;

public class TopicResult {
    private int code;
    /**
     * Either list stays null when its key is missing from the response.
     */
    private List<TuijianBean> tuijian;
    private List<HotBean> hot;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<TuijianBean> getTuijian() {
        return tuijian;
    }

    public void setTuijian(List<TuijianBean> tuijian) {
        this.tuijian = tuijian;
    }

    public List<HotBean> getHot() {
        return hot;
    }

    public void setHot(List<HotBean> hot) {
        this.hot = hot;
    }

    /**
     * HotBean extends this without adding fields, so code written for a TuijianBean also accepts
     * every hot entry; static so a deserializer can build it alone.
     */
    public static class TuijianBean {
        private String tid;
        private String talkname;
        private String talkimage;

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

        public String getTalkimage() {
            return talkimage;
        }

        public void setTalkimage(String talkimage) {
            this.talkimage = talkimage;
        }
    }

    /** A hot topic: the same entry as a recommended one. */
    public static class HotBean extends TuijianBean {
    }
}
