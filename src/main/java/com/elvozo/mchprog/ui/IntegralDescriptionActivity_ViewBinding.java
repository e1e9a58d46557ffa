/*
 * Connects IntegralDescriptionActivity's titleCline field and its back click handler to views in
 * the source view. Clicks on back go through a DebouncingOnClickListener that calls
 * target.click(). unbind removes that listener and nulls the field, the stored view and the
 * target, so a second unbind throws IllegalStateException.
 */
package com.elvozo.mchprog.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvozo.mchprog.R;

public class IntegralDescriptionActivity_ViewBinding<T extends IntegralDescriptionActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the back view.
   */
  private View backView;

  @UiThread
  public IntegralDescriptionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleCline = Utils.findRequiredViewAsType(source, R.id.title_cline, "field 'titleCline'", ImageView.class);
    backView = Utils.findRequiredView(source, R.id.back, "method 'click'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleCline = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
