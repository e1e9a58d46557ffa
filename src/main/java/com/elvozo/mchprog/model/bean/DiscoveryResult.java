package com.elvozo.mchprog.model.bean;

import java.util.List;

/**
 * Holds one page of feed posts with a status code, info text and an isend int. Each post keeps its
 * author, text, media and counters as Strings, plus a list of replies. BringStatusResult
 * subclasses the post type, and PetPublishContract's onListLoaded receives lists of it.
 */
public class DiscoveryResult {
    private int code;
    private String info;
    private int isend;
    private List<ListBean> list;

    /**
     * An unset code reads 0, so a missing code cannot be told apart from one set to 0.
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

    /**
     * isend is an int, so it also reads 0 when it was never set.
     */
    public int getIsend() {
        return isend;
    }

    public void setIsend(int isend) {
        this.isend = isend;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * BringStatusResult.ListBean declares nothing of its own and inherits every field added here.
     */
    public static class ListBean {
        /**
         * id and uid are Strings, so compare them with equals, not ==, which compares references.
         */
        private String id;
        private String uid;
        private String icon;
        private String login;
        private String published_at;
        private String content;
        /**
         * up and comment_count are text. To bump a count, parse it first: "7" becomes 7, add 1,
         * then store String.valueOf(8).
         */
        private String up;
        private String comment_count;
        private String type;
        private String videourl;
        /**
         * isup, isv and isbring are String flags, so checks need string equals and must allow
         * null. Of the three, only isup is missing from ArticleInfoResult.
         */
        private String isup;
        private String isv;
        private String isbring;
        /**
         * small_url and image are separate lists, and nothing here enforces matching sizes or
         * order between them.
         */
        private List<String> small_url;
        private List<String> image;
        /**
         * reply stays null until it is set, so callers should check it before iterating.
         */
        private List<ReplyBean> reply;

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

        public String getIsup() {
            return isup;
        }

        public void setIsup(String isup) {
            this.isup = isup;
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

        public List<ReplyBean> getReply() {
            return reply;
        }

        public void setReply(List<ReplyBean> reply) {
            this.reply = reply;
        }

        /**
         * Has fewer fields than ArticleInfoResult.ReplyBean, with no uid, time, reply_uid or
         * torid.
         */
        public static class ReplyBean {
            private String id;
            private String nickname;
            private String nickname2;
            private String content;
            private String uploadicon;

            public void setId(String id) {
                this.id = id;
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

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setUploadicon(String uploadicon) {
                this.uploadicon = uploadicon;
            }
        }
    }
}
