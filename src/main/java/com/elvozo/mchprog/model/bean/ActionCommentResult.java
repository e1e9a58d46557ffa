/*
 * Holds a response status code, info text and a reply_id string, each exposed through a plain
 * getter and setter.
 */
package com.elvozo.mchprog.model.bean;

public class ActionCommentResult {
    private int code;
    private String info;
    private String reply_id;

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

    public String getReply_id() {
        return reply_id;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }
}
