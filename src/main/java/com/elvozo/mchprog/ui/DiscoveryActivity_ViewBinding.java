/*
 * Connects DiscoveryActivity's annotated fields to views found under a given root view and undoes
 * that on request. The constructor looks each id up in source, checks its type and assigns it to
 * target, and gives the back view a debounced click listener that calls target.click. unbind
 * clears those fields and the listener, then drops target, so a second call throws
 * IllegalStateException.
 */
package com.elvozo.mchprog.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvozo.mchprog.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DiscoveryActivity_ViewBinding<T extends DiscoveryActivity> implements Unbinder {
  protected T target;

  private View viewBack;

  @UiThread
  public DiscoveryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent from source; the description string names the field and the
    // method that depend on it.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'click'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    // Kept so unbind can remove the click listener from this same view.
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.tvTitle = null;
    target.rlTitleBar = null;
    target.rvContent = null;
    target.swipeRefresh = null;
    target.llAvLoadingTransparent44 = null;
    target.titleCline = null;
    target.rlEmpty = null;

    // Detaching the listener drops the anonymous listener's reference to target.
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
