/*
 * Connects BringStatusFragment's view fields to the views of its layout and later releases them.
 * The constructor looks each view up by id in source and stores it in the matching field of
 * target. unbind sets those same fields to null and then drops target, so each binding can be
 * unbound only once.
 */
package com.elvozo.mchprog.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvozo.mchprog.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BringStatusFragment_ViewBinding<T extends BringStatusFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BringStatusFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field when the id is missing from
    // source or its view is not of the given class, so the layout must contain all eight ids with
    // matching view types.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
    target.llAvLoadingTransparent44 = Utils.findRequiredViewAsType(source, R.id.ll_av_loading_transparent_44, "field 'llAvLoadingTransparent44'", LinearLayout.class);
    target.titleCline = Utils.findRequiredViewAsType(source, R.id.title_cline, "field 'titleCline'", ImageView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here rather than clearing fields of a
    // fragment it no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.tvTitle = null;
    target.rlTitleBar = null;
    target.rvContent = null;
    target.swipeRefresh = null;
    target.llAvLoadingTransparent44 = null;
    target.titleCline = null;
    target.rlEmpty = null;

    // target is cleared only after every field, which is what makes the guard above trip on a
    // repeated call.
    this.target = null;
  }
}
