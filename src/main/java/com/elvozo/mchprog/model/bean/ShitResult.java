/*
 * Reply of DataRepository.getShitInfo: a status code, an info text, an int nums and an integral
 * value kept as a string.
 */
package com.elvozo.mchprog.model.bean;

public class ShitResult {
    private int code;
    private String info;
    /**
     * An int, so a missing field reads 0 and cannot be told from a real zero.
     */
    private int nums;
    private String integral;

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

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }
}
