/*
 * Fills TopicFragment's seven view fields with views found by id under the given source view, and
 * clears them again in unbind. The constructor must run once the fragment's layout exists. unbind
 * may be called only once, because it drops the target reference and a second call throws.
 */
package com.elvozo.mchprog.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvozo.mchprog.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds TopicFragment's view fields to views in fragment_topic, and nulls them again on unbind.
 */
public class TopicFragment_ViewBinding<T extends TopicFragment> implements Unbinder {
  /**
   * Set to null by unbind, so this field also serves as the already-unbound marker.
   */
  protected T target;

  @UiThread
  public TopicFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field when the id is missing or the view has
    // another type, so a layout mismatch shows up at bind time rather than later.
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    target.rvHot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rvHot'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
    target.llAvLoadingTransparent44 = Utils.findRequiredViewAsType(source, R.id.ll_av_loading_transparent_44, "field 'llAvLoadingTransparent44'", LinearLayout.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is treated as a caller error instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field lets the fragment outlive its view hierarchy without keeping those views
    // reachable.
    target.rvRecommend = null;
    target.rvHot = null;
    target.swipeRefresh = null;
    target.llAvLoadingTransparent44 = null;
    target.rlTitleBar = null;
    target.back = null;
    target.tvTitle = null;

    this.target = null;
  }
}
