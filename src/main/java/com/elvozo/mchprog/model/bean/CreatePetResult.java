/*
 * Holds only a response status code and its info text, each with a getter and a setter.
 */
package com.elvozo.mchprog.model.bean;

public class CreatePetResult {
    private int code;
    private String info;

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
}
