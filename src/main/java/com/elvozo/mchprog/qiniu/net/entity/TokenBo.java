/*
 * Holds the single uptoken string of the token answer; it stays null until set.
 */
package com.elvozo.mchprog.qiniu.net.entity;

/**
 * Answer of the upload-token request.
 */
public class TokenBo {

    private String uptoken;

    public String getUptoken() {
        return uptoken;
    }

    public void setUptoken(String uptoken) {
        this.uptoken = uptoken;
    }
}
