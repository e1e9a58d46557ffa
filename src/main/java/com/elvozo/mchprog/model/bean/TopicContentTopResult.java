/*
 * Header of a topic page, returned by DataRepository.getTopicContentTop: talkimage, talkname and
 * talkdesc plus a status code.
 */
package com.elvozo.mchprog.model.bean;

public class TopicContentTopResult {
    /**
     * No list of posts here; those are fetched separately by getDiscoveryHot or getDiscoveryLatest
     * with the same topicId.
     */
    private int code;
    private String talkimage;
    private String talkname;
    private String talkdesc;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTalkimage() {
        return talkimage;
    }

    public void setTalkimage(String talkimage) {
        this.talkimage = talkimage;
    }

    public String getTalkname() {
        return talkname;
    }

    public void setTalkname(String talkname) {
        this.talkname = talkname;
    }

    public String getTalkdesc() {
        return talkdesc;
    }

    public void setTalkdesc(String talkdesc) {
        this.talkdesc = talkdesc;
    }
}
