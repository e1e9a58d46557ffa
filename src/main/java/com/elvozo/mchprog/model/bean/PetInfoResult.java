/*
 * Carries one pet's details, the reply of DataRepository.getPetInfo: owner userid, petimage,
 * petname, two type fields, petcity, petsex and two string-valued fields. Only code and petsex are
 * ints; everything else stays text for the caller to read or parse.
 */
package com.elvozo.mchprog.model.bean;

public class PetInfoResult {
    private int code;
    private String userid;
    private String petimage;
    private String petname;
    /**
     * type and pettype are separate strings, matching the separate type and petType arguments that
     * DataRepository.createPet forwards.
     */
    private String type;
    private String pettype;
    private String petcity;
    /**
     * An int that reads 0 when the field is missing; no mapping from its values to meanings exists
     * here, and it mirrors createPet's int petSex.
     */
    private int petsex;
    /**
     * Both this and isshit stay strings; parse them at the use site and allow for null.
     */
    private String bringnums;
    private String isshit;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPetimage() {
        return petimage;
    }

    public void setPetimage(String petimage) {
        this.petimage = petimage;
    }

    public String getPetname() {
        return petname;
    }

    public void setPetname(String petname) {
        this.petname = petname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPettype() {
        return pettype;
    }

    public void setPettype(String pettype) {
        this.pettype = pettype;
    }

    public String getPetcity() {
        return petcity;
    }

    public void setPetcity(String petcity) {
        this.petcity = petcity;
    }

    public int getPetsex() {
        return petsex;
    }

    public void setPetsex(int petsex) {
        this.petsex = petsex;
    }

    public String getBringnums() {
        return bringnums;
    }

    public void setBringnums(String bringnums) {
        this.bringnums = bringnums;
    }

    public String getIsshit() {
        return isshit;
    }

    public void setIsshit(String isshit) {
        this.isshit = isshit;
    }
}
