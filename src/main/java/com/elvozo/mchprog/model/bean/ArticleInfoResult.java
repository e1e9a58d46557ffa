/*
 * Carries one post's details together with a status code and info text. Its post fields match
 * DiscoveryResult.ListBean's, except that it has no id, uid or isup. All data sits in plain
 * mutable fields with getter and setter pairs, so a reader goes from the top-level object down
 * into the reply list.
 */
package com.elvozo.mchprog.model.bean;

import java.util.List;

public class ArticleInfoResult {
    private int code;
    private String info;
    /**
     * icon and login are plain strings, and this class carries no id or uid alongside them.
     */
    private String icon;
    private String login;
    /**
     * published_at is kept as text, so any formatting or date arithmetic has to parse it first.
     */
    private String published_at;
    private String content;
    /**
     * up and comment_count are Strings, so arithmetic needs parsing first: Integer.parseInt("12")
     * + 1 gives 13, while a non-numeric value throws NumberFormatException.
     */
    private String up;
    private String comment_count;
    private String type;
    private String videourl;
    /**
     * isbring and isv are String flags rather than booleans, so tests need equals on a string and
     * must allow null.
     */
    private String isbring;
    private String isv;
    /**
     * The list fields stay null until they are set, so callers should check them before iterating.
     */
    private List<String> small_url;
    private List<String> image;
    private List<ReplyBean> reply;

    /**
     * code is an int, so an object that was never given a code reads 0, the same as one set to 0.
     */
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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPublished_at() {
        return published_at;
    }

    public void setPublished_at(String published_at) {
        this.published_at = published_at;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUp() {
        return up;
    }

    public void setUp(String up) {
        this.up = up;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getIsbring() {
        return isbring;
    }

    public void setIsbring(String isbring) {
        this.isbring = isbring;
    }

    public String getIsv() {
        return isv;
    }

    public void setIsv(String isv) {
        this.isv = isv;
    }

    public List<String> getSmall_url() {
        return small_url;
    }

    public void setSmall_url(List<String> small_url) {
        this.small_url = small_url;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    /**
     * Returns the stored list itself, not a copy, so editing it changes this object's replies.
     */
    public List<ReplyBean> getReply() {
        return reply;
    }

    public void setReply(List<ReplyBean> reply) {
        this.reply = reply;
    }

    /**
     * A reply here has more fields than DiscoveryResult's ReplyBean: a uid, a time, a reply_uid
     * and a torid.
     */
    public static class ReplyBean {
        private String id;
        private String uid;
        private String nickname;
        private String nickname2;
        private String uploadicon;
        private String time;
        private String content;
        private String reply_uid;
        private String torid;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getNickname2() {
            return nickname2;
        }

        public void setNickname2(String nickname2) {
            this.nickname2 = nickname2;
        }

        public String getUploadicon() {
            return uploadicon;
        }

        public void setUploadicon(String uploadicon) {
            this.uploadicon = uploadicon;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getReply_uid() {
            return reply_uid;
        }

        public void setReply_uid(String reply_uid) {
            this.reply_uid = reply_uid;
        }

        public void setTorid(String torid) {
            this.torid = torid;
        }
    }
}
