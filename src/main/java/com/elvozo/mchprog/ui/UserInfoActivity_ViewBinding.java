/*
 * Binds the twelve views of UserInfoActivity's layout to its fields, connects the back view to
 * click(), and unbind reverses both. Every id is required: the constructor fails if one is missing
 * or has a different view type. unbind may be called once; clearing target marks it done, and a
 * second call throws IllegalStateException.
 */
package com.elvozo.mchprog.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvozo.mchprog.R;
import com.elvozo.mchprog.widget.shapeimageview.CustomShapeImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.back so that unbind can still reach the view after that field has been
   * nulled.
   */
  private View backView;

  @UiThread
  public UserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, and it appears in the error
    // raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'click'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backView = view;
    // Taps go through a debouncing listener, so repeated taps before the main thread re-enables it
    // call click() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.titleCline = Utils.findRequiredViewAsType(source, R.id.title_cline, "field 'titleCline'", ImageView.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CustomShapeImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rlBring = Utils.findRequiredViewAsType(source, R.id.rl_bring, "field 'rlBring'", RelativeLayout.class);
    target.rlPet = Utils.findRequiredViewAsType(source, R.id.rl_pet, "field 'rlPet'", RelativeLayout.class);
    target.llAvLoadingTransparent44 = Utils.findRequiredViewAsType(source, R.id.ll_av_loading_transparent_44, "field 'llAvLoadingTransparent44'", LinearLayout.class);
    target.civPet03 = Utils.findRequiredViewAsType(source, R.id.civ_pet_03, "field 'civPet03'", CircleImageView.class);
    target.civPet02 = Utils.findRequiredViewAsType(source, R.id.civ_pet_02, "field 'civPet02'", CircleImageView.class);
    target.civPet01 = Utils.findRequiredViewAsType(source, R.id.civ_pet_01, "field 'civPet01'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to the bound views.
    target.back = null;
    target.tvTitle = null;
    target.titleCline = null;
    target.rlTitleBar = null;
    target.ivHeader = null;
    target.tvName = null;
    target.rlBring = null;
    target.rlPet = null;
    target.llAvLoadingTransparent44 = null;
    target.civPet03 = null;
    target.civPet02 = null;
    target.civPet01 = null;

    // Detaching the listener drops the view's reference to target held by the anonymous class.
    backView.setOnClickListener(null);
    backView = null;

    // Cleared last; from here on, any further unbind call throws.
    this.target = null;
  }
}
