package com.elvozo.mchprog.jpush;

/**
 * JPush settings.
 */
public class JPushConfig {

    /**
     * Sequence number of the set-alias request (JPushInterface.setAlias(Context, int, String)).
     */
    public static final int ALIAS = 1;
}
