/*
 * A GridLayoutManager subclass whose only change is turning on auto-measure in its single
 * constructor.
 */
package com.elvozo.mchprog.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * GridLayoutManager for a RecyclerView inside a scrolling parent: with a wrap_content height it
 * measures all rows (auto-measure), so the grid shows at full height instead of scrolling itself.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        // Set in the constructor so it is already active when the RecyclerView first measures;
        // this is the only constructor, so XML instantiation is not available.
        setAutoMeasureEnabled(true);
    }
}
