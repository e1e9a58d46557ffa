/*
 * Binds TopicEssenceFragment's three view fields from an inflated layout and clears them again.
 * The constructor looks up each id in source and fails if a view is missing or has the wrong type.
 * unbind() nulls the fields and drops the target.
 */
package com.elvozo.mchprog.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.elvozo.mchprog.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TopicEssenceFragment_ViewBinding<T extends TopicEssenceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TopicEssenceFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.swipeRefresh = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
    target.rlEmpty = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.swipeRefresh = null;
    target.rlEmpty = null;
  }
}
