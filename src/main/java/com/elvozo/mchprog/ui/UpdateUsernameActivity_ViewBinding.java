/*
 * Binds the views of UpdateUsernameActivity's layout into its fields, connects the back view to
 * click(), and undoes both in unbind. The constructor looks up each id in source and fails if one
 * is missing or has the wrong type. unbind may run only once, because it clears target and a
 * second call throws.
 */
package com.elvozo.mchprog.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvozo.mchprog.R;

public class UpdateUsernameActivity_ViewBinding<T extends UpdateUsernameActivity> implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Kept so that unbind can still detach the click listener after target.back has been nulled.
   */
  private View backView;

  @UiThread
  public UpdateUsernameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'click'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backView = view;
    // The debouncing listener drops a tap that arrives before the main thread has re-enabled it
    // after the previous one, so a burst of taps calls click() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.titleCline = Utils.findRequiredViewAsType(source, R.id.title_cline, "field 'titleCline'", ImageView.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    target.llAvLoadingTransparent44 = Utils.findRequiredViewAsType(source, R.id.ll_av_loading_transparent_44, "field 'llAvLoadingTransparent44'", LinearLayout.class);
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
    target.etUsername = null;
    target.btnSubmit = null;
    target.llAvLoadingTransparent44 = null;

    // Removing the listener drops its reference to target through the anonymous class.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
