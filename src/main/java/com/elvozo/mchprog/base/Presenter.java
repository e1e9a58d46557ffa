/*
 * The lifecycle contract that the base activities and fragments drive: start after their views are
 * set up, stop when they are torn down.
 */
package com.elvozo.mchprog.base;

public interface Presenter {

    /**
     * 视图创建完成后调用
     */
    void start();

    /**
     * 视图销毁时调用
     */
    void stop();
}
