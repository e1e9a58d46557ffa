// Stand-in for ViewPagerIndicator by shizhefei (com.shizhefei.view): only the members this app calls.
package com.shizhefei.view.indicator.transition;

import android.animation.ArgbEvaluator;
import android.view.View;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

/** Colours each tab (a TextView) between the unselected and the selected colour. */
public class OnTransitionTextListener implements Indicator.OnTransitionListener {

    private final ArgbEvaluator mEvaluator = new ArgbEvaluator();
    private int mSelectColor;
    private int mUnSelectColor;

    public final OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        mSelectColor = selectColor;
        mUnSelectColor = unSelectColor;
        return this;
    }

    @Override
    public void onTransition(View view, int position, float selectPercent) {
        ((TextView) view).setTextColor((Integer) mEvaluator.evaluate(selectPercent, mUnSelectColor, mSelectColor));
    }
}
