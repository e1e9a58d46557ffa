/*
 * Holds a status code and info text along with a userid, nickname and icon, all in plain fields
 * with getters and setters.
 */
package com.elvozo.mchprog.model.bean;

public class LoginResult {
    private int code;
    private String info;
    /**
     * userid stays null when it is never set, so check it before storing or using it.
     */
    private String userid;
    private String nickname;
    private String icon;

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

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
