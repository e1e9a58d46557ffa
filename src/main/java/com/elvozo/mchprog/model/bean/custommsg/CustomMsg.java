/*
 * Holds the one field read from a custom push message, its type string, left null when the extras
 * lack it.
 */
package com.elvozo.mchprog.model.bean.custommsg;

/**
 * The extras JSON of a custom push message; type "1" means a new message.
 */
public class CustomMsg {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
