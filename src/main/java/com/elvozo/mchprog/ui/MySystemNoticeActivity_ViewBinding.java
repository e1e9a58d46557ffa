/*
 * Connects a MySystemNoticeActivity to nine views in its layout and sends the back view's clicks
 * to target.click(v). The constructor fills one target field for each @BindView the activity
 * declares. unbind() nulls those fields, detaches the back listener and drops target, after which
 * a further call throws.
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

public class MySystemNoticeActivity_ViewBinding<T extends MySystemNoticeActivity> implements Unbinder {
  /**
   * Held only until unbind(). Null here marks the bindings as already cleared.
   */
  protected T target;

  /**
   * A separate reference to the back view, so its listener can still be removed once target.back
   * is null.
   */
  private View backView;

  @UiThread
  public MySystemNoticeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws, using the quoted description, if the layout has no back view. castView on the next
    // line also checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'click'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view through; the activity's click(View) switches on its id and
        // finishes on back.
        target.click(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.titleCline = Utils.findRequiredViewAsType(source, R.id.title_cline, "field 'titleCline'", ImageView.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
    target.llAvLoadingTransparent44 = Utils.findRequiredViewAsType(source, R.id.ll_av_loading_transparent_44, "field 'llAvLoadingTransparent44'", LinearLayout.class);
    // btnRight is bound here, and the activity only ever hides it.
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.tvTitle = null;
    target.titleCline = null;
    target.rlTitleBar = null;
    target.rvContent = null;
    target.swipeRefresh = null;
    target.llAvLoadingTransparent44 = null;
    target.btnRight = null;
    target.rlEmpty = null;

    // Detaching the listener releases the anonymous listener and the target it captured, so the
    // view no longer holds the activity.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
