package com.elvozo.mchprog.qiniu.net.entity;

/**
 * Answer of the upload-token request.
 */
public class TokenBo {

    private int code;
    private String info;
    private String uptoken;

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

    public String getUptoken() {
        return uptoken;
    }

    public void setUptoken(String uptoken) {
        this.uptoken = uptoken;
    }
}
