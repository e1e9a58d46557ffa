package com.elvozo.mchprog.model.bean.event;

/**
 * Posted on RxBus after the profile or the posts change, so that other pages reload.
 */
public class RefreshPageEvent {
}
