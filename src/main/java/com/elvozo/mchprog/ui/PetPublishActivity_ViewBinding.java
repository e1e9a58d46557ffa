/*
 * Connects the other-user posts screen's layout to its activity. The constructor looks each view
 * up by id, stores it on the target and gives the back view a debounced listener. unbind clears
 * those fields and the listener, and it can run only once.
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

/**
 * Fills PetPublishActivity's view fields from source and routes back clicks to click(); the
 * header_my_publish views are looked up by the activity itself. unbind undoes both.
 */
public class PetPublishActivity_ViewBinding<T extends PetPublishActivity> implements Unbinder {
  protected T target;

  /**
   * The back view is also kept here because unbind nulls target.back before it removes the click
   * listener.
   */
  private View backView;

  @UiThread
  public PetPublishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted field name goes into that error message.
    target.llAvLoadingTransparent44 = Utils.findRequiredViewAsType(source, R.id.ll_av_loading_transparent_44, "field 'llAvLoadingTransparent44'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.titleCline = Utils.findRequiredViewAsType(source, R.id.title_cline, "field 'titleCline'", ImageView.class);
    target.rvPet = Utils.findRequiredViewAsType(source, R.id.rv_pet, "field 'rvPet'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'click'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backView = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so a quick double tap runs click() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind throws here instead of failing on the null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llAvLoadingTransparent44 = null;
    target.tvTitle = null;
    target.titleCline = null;
    target.rvPet = null;
    target.swipeRefresh = null;
    target.rlEmpty = null;
    target.rlTitleBar = null;
    target.back = null;

    // The anonymous listener holds the activity, so it is detached before the last reference to
    // the view is dropped.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
