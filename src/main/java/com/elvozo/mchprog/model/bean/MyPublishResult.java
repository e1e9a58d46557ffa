/*
 * Carries one user's profile header, the result type of both getMyPublish overloads in
 * DataRepository: an int status code, uid, headimg, nickname, counts and flags kept as strings,
 * and a list of pet entries. A caller reads the counts as text and must parse them itself,
 * handling null when a field was absent.
 */
package com.elvozo.mchprog.model.bean;

import java.util.List;

public class MyPublishResult {
    /**
     * An int, so a response without it leaves 0 here, the same as a real zero.
     */
    private int code;
    private String uid;
    private String headimg;
    private String nickname;
    private String articlenums;
    private String bringnums;
    private String isv;
    private String isbring;
    /**
     * Stays null, not an empty list, when the response has no brings, so check before iterating.
     */
    private List<BringsBean> brings;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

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

    public String getArticlenums() {
        return articlenums;
    }

    public void setArticlenums(String articlenums) {
        this.articlenums = articlenums;
    }

    public String getBringnums() {
        return bringnums;
    }

    public void setBringnums(String bringnums) {
        this.bringnums = bringnums;
    }

    public String getIsv() {
        return isv;
    }

    public void setIsv(String isv) {
        this.isv = isv;
    }

    public String getIsbring() {
        return isbring;
    }

    public void setIsbring(String isbring) {
        this.isbring = isbring;
    }

    public List<BringsBean> getBrings() {
        return brings;
    }

    public void setBrings(List<BringsBean> brings) {
        this.brings = brings;
    }

    /**
     * Static, so a deserializer can build entries without an enclosing MyPublishResult; each holds
     * only a petid and a petimage.
     */
    public static class BringsBean {
        private String petid;
        private String petimage;

        public String getPetid() {
            return petid;
        }

        public void setPetid(String petid) {
            this.petid = petid;
        }

        public String getPetimage() {
            return petimage;
        }

        public void setPetimage(String petimage) {
            this.petimage = petimage;
        }
    }
}
