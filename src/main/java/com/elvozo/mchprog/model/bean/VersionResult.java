/*
 * Reply of the update check: int flags isnew and isforce, and the offered version's content text,
 * name, url, md5 string and size. Field names keep their underscores, so the getters read
 * getVersion_name and so on; renaming a field changes the property name a name-based deserializer
 * matches.
 */
package com.elvozo.mchprog.model.bean;

public class VersionResult {
    private int code;
    /**
     * Both flags are ints and read 0 when missing, the same as an explicit zero.
     */
    private int isnew;
    private int isforce;
    private String version_content;
    private String version_name;
    private String version_url;
    private String version_md5;
    /**
     * A long, so sizes past Integer.MAX_VALUE still fit; 0 when the field is missing.
     */
    private long version_size;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getIsnew() {
        return isnew;
    }

    public void setIsnew(int isnew) {
        this.isnew = isnew;
    }

    public int getIsforce() {
        return isforce;
    }

    public void setIsforce(int isforce) {
        this.isforce = isforce;
    }

    public String getVersion_content() {
        return version_content;
    }

    public void setVersion_content(String version_content) {
        this.version_content = version_content;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getVersion_url() {
        return version_url;
    }

    public void setVersion_url(String version_url) {
        this.version_url = version_url;
    }

    public String getVersion_md5() {
        return version_md5;
    }

    public void setVersion_md5(String version_md5) {
        this.version_md5 = version_md5;
    }

    public long getVersion_size() {
        return version_size;
    }

    public void setVersion_size(long version_size) {
        this.version_size = version_size;
    }
}
