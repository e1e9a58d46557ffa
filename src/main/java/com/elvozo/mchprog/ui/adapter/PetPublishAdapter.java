/*
 * Passes the post list straight to MyPublishAdapter and adds nothing of its own, so any change to
 * the rows there shows on this screen too.
 */
package com.elvozo.mchprog.ui.adapter;

import com.elvozo.mchprog.model.bean.DiscoveryResult;

import java.util.List;

/**
 * Adapter for another user's posts on PetPublishActivity. The rows are the same as on the user's
 * own page (item_discovery, with report, comment, share and like registered as child clicks), so
 * this reuses MyPublishAdapter's binding.
 */
public class PetPublishAdapter extends MyPublishAdapter {
    public PetPublishAdapter(List<DiscoveryResult.ListBean> data) {
        super(data);
    }
}
