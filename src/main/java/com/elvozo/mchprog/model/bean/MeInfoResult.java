/*
 * Holds a status code, a headimg, a nickname and an integral value, plus a list of pets given by
 * pid and petimage. Like HomeVipListResult, it has no info field.
 */
package com.elvozo.mchprog.model.bean;

import java.util.List;

public class MeInfoResult {
    private int code;
    private String headimg;
    private String nickname;
    /**
     * integral is a String, so numeric use needs parsing: Integer.parseInt("30") gives 30, and
     * non-digits throw NumberFormatException.
     */
    private String integral;
    private List<PetsBean> pets;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    /**
     * pets is null until it is set, so callers should check it before iterating.
     */
    public List<PetsBean> getPets() {
        return pets;
    }

    public void setPets(List<PetsBean> pets) {
        this.pets = pets;
    }

    public static class PetsBean {
        private String pid;
        private String petimage;

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getPetimage() {
            return petimage;
        }

        public void setPetimage(String petimage) {
            this.petimage = petimage;
        }
    }
}
