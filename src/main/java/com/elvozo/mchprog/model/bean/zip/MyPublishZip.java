/*
 * Pairs a MyPublishResult with a DiscoveryResult, so two separate answers travel as one value that
 * a zip combiner can emit.
 */
package com.elvozo.mchprog.model.bean.zip;

import com.elvozo.mchprog.model.bean.DiscoveryResult;
import com.elvozo.mchprog.model.bean.MyPublishResult;

/**
 * Holds a profile header answer and the first page of its posts, zipped into one emission.
 */
public class MyPublishZip {
    private MyPublishResult myPublishResult;
    private DiscoveryResult discoveryResult;

    /**
     * Neither argument is checked; a null is stored and comes back from its getter.
     */
    public MyPublishZip(MyPublishResult myPublishResult, DiscoveryResult discoveryResult) {
        this.myPublishResult = myPublishResult;
        this.discoveryResult = discoveryResult;
    }

    public MyPublishResult getMyPublishResult() {
        return myPublishResult;
    }

    public DiscoveryResult getDiscoveryResult() {
        return discoveryResult;
    }
}
