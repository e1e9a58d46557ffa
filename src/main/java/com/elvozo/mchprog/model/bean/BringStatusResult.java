/*
 * Holds a status code, info text and a list of feed posts, whose element type is its own empty
 * subclass of DiscoveryResult.ListBean.
 */
package com.elvozo.mchprog.model.bean;

import java.util.List;

public class BringStatusResult {
    private int code;
    private String info;
    private List<ListBean> list;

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

    /**
     * Each element is a DiscoveryResult.ListBean, but this List cannot be assigned to a
     * List<DiscoveryResult.ListBean> because generics are invariant.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /** A feed post, the same entry as DiscoveryResult's. */
    public static class ListBean extends DiscoveryResult.ListBean {
    }
}
