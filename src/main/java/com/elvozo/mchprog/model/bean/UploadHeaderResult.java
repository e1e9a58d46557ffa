/*
 * Reply of DataRepository.uploadHeader: a code, an info text and the headimg string the server
 * sends back, the same field MyPublishResult and UserInfoResult carry.
 */
package com.elvozo.mchprog.model.bean;

public class UploadHeaderResult {
    private int code;
    private String info;
    private String headimg;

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

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }
}
