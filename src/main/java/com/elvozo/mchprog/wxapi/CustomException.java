package com.elvozo.mchprog.wxapi;

/**
 * Error answer of the WeChat API (its errmsg), passed down the login chain.
 */
public class CustomException extends Exception {

    public CustomException(String message) {
        super(message);
    }
}
