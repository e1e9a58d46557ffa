package com.elvozo.mchprog.widget.decoration;

/**
 * The grid gap decoration under the name the topic screen uses.
 */
public class SpacingItemDecoration extends SpaceItemDecoration {

    public SpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }
}
