/*
 * Holds a status code, info text, an int nums and a list of comments. Each comment can be written
 * to a Parcel and rebuilt from one, so it can travel inside an Intent or Bundle. The parcel layout
 * is the seven string fields in a fixed order that writeToParcel and the Parcel constructor must
 * share.
 */
package com.elvozo.mchprog.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CommentResult {
    private int code;
    private String info;
    private int nums;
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
     * nums is an int here, unlike the String nums in MyMsgResult, and it reads 0 until it is set.
     */
    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Parcelable because CommentActivity hands the first comments back to its caller in
     * COMMENT_BEAN_ARRAY.
     */
    public static class ListBean implements Parcelable {
        private String id;
        private String uid;
        private String nickname;
        private String nickname2;
        private String icon;
        private String time;
        private String content;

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

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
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

        /**
         * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so
         * this empty one is what keeps new ListBean() compiling.
         */
        public ListBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. If uid were read before id,
         * each value would land silently in the other field.
         */
        protected ListBean(Parcel in) {
            id = in.readString();
            uid = in.readString();
            nickname = in.readString();
            nickname2 = in.readString();
            icon = in.readString();
            time = in.readString();
            content = in.readString();
        }

        /**
         * Android rebuilds parcelled objects through this static CREATOR field, and unparcelling
         * fails at runtime without it. newArray supplies a typed array when a whole array of
         * comments is parcelled.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors, which fits because only strings are
            // written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeString accepts null and readString returns it, so unset fields survive the
            // round trip as null.
            dest.writeString(id);
            dest.writeString(uid);
            dest.writeString(nickname);
            dest.writeString(nickname2);
            dest.writeString(icon);
            dest.writeString(time);
            dest.writeString(content);
        }
    }
}
