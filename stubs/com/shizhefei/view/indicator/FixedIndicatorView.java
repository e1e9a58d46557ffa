// Stand-in for ViewPagerIndicator by shizhefei (com.shizhefei.view): only the members this app calls.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Equal-width tabs in a row, optionally with a center view placed between the two halves. The
 * selected tab is setSelected(true) (so selector drawables show it) and gets transition 1.
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {

    private final List<View> mTabs = new ArrayList<>();
    private IndicatorAdapter mAdapter;
    private View mCenterView;
    private OnItemSelectedListener mSelectedListener;
    private OnTransitionListener mTransitionListener;
    private int mSelected;

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        mAdapter = adapter;
        buildTabs();
    }

    /** Puts centerView in the middle of the tabs; it is not a tab and selects nothing. */
    public void setCenterView(View centerView) {
        mCenterView = centerView;
        buildTabs();
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        mSelectedListener = listener;
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        mTransitionListener = listener;
        updateTabs();
    }

    @Override
    public void setCurrentItem(int item) {
        mSelected = item;
        updateTabs();
    }

    private void buildTabs() {
        removeAllViews();
        mTabs.clear();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            final View tab = mAdapter.getView(i, null, this);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int preSelect = mSelected;
                    setCurrentItem(position);
                    if (mSelectedListener != null) mSelectedListener.onItemSelected(tab, position, preSelect);
                }
            });
            mTabs.add(tab);
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (mCenterView != null) addView(mCenterView, count / 2);
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < mTabs.size(); i++) {
            View tab = mTabs.get(i);
            tab.setSelected(i == mSelected);
            if (mTransitionListener != null) mTransitionListener.onTransition(tab, i, i == mSelected ? 1f : 0f);
        }
    }
}
