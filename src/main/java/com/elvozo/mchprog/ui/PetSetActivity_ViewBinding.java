/*
 * Wires the pet editing screen. The constructor finds each required view by id and stores it on
 * the activity. The avatar and back views are also kept in private fields because they get click
 * listeners. unbind nulls every field, detaches those two listeners and clears target, so it works
 * once and a second call throws.
 */
package com.elvozo.mchprog.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvozo.mchprog.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds activity_pet_set's views to PetSetActivity fields and routes taps on the avatar and the
 * back view to click(View); unbind undoes both.
 */
public class PetSetActivity_ViewBinding<T extends PetSetActivity> implements Unbinder {
  protected T target;

  /**
   * Kept alongside target.ivHeader so unbind can detach the avatar's listener after that field is
   * nulled; backView serves the back view the same way.
   */
  private View ivHeaderView;

  private View backView;

  /**
   * Each lookup below throws if its id is missing from source or has an unexpected type, so the
   * layout must contain every view named here.
   */
  @UiThread
  public PetSetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
    // A view with a click is first found as a plain View, which gets the listener, and is then
    // cast for the field; the description names both field and method for error messages.
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'click'");
    target.ivHeader = Utils.castView(view, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
    ivHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed on, so the activity's click(View) can tell the avatar from the
        // back view by id.
        target.click(v);
      }
    });
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    target.ivNickname = Utils.findRequiredViewAsType(source, R.id.iv_nickname, "field 'ivNickname'", ImageView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    // The radio group and each of its three buttons are bound as separate fields.
    target.rgPetCategory = Utils.findRequiredViewAsType(source, R.id.rg_pet_category, "field 'rgPetCategory'", RadioGroup.class);
    target.rbPetCat = Utils.findRequiredViewAsType(source, R.id.rb_pet_cat, "field 'rbPetCat'", RadioButton.class);
    target.rbPetDog = Utils.findRequiredViewAsType(source, R.id.rb_pet_dog, "field 'rbPetDog'", RadioButton.class);
    target.rbPetRabbit = Utils.findRequiredViewAsType(source, R.id.rb_pet_rabbit, "field 'rbPetRabbit'", RadioButton.class);
    target.ivCategory = Utils.findRequiredViewAsType(source, R.id.iv_category, "field 'ivCategory'", ImageView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvCityValue = Utils.findRequiredViewAsType(source, R.id.tv_city_value, "field 'tvCityValue'", TextView.class);
    target.ivCity = Utils.findRequiredViewAsType(source, R.id.iv_city, "field 'ivCity'", ImageView.class);
    target.rlCity = Utils.findRequiredViewAsType(source, R.id.rl_city, "field 'rlCity'", RelativeLayout.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvSexValue = Utils.findRequiredViewAsType(source, R.id.tv_sex_value, "field 'tvSexValue'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.rlSex = Utils.findRequiredViewAsType(source, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
    target.tvVariety = Utils.findRequiredViewAsType(source, R.id.tv_variety, "field 'tvVariety'", TextView.class);
    target.tvVarietyValue = Utils.findRequiredViewAsType(source, R.id.tv_variety_value, "field 'tvVarietyValue'", TextView.class);
    target.ivVariety = Utils.findRequiredViewAsType(source, R.id.iv_variety, "field 'ivVariety'", ImageView.class);
    target.ivArrowVariety = Utils.findRequiredViewAsType(source, R.id.iv_arrow_variety, "field 'ivArrowVariety'", ImageView.class);
    // Each of the city, sex and variety rows binds its container as well as its label, value and
    // icon views.
    target.rlVariety = Utils.findRequiredViewAsType(source, R.id.rl_variety, "field 'rlVariety'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'click'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backView = view;
    // This uses the same debounced routing as the avatar: a second tap before the first is handled
    // is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.titleCline = Utils.findRequiredViewAsType(source, R.id.title_cline, "field 'titleCline'", ImageView.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    // btnRight is bound as an ImageView and btnConfirm as a TextView; neither gets a listener
    // here.
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", ImageView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    target.llAvLoadingTransparent44 = Utils.findRequiredViewAsType(source, R.id.ll_av_loading_transparent44, "field 'llAvLoadingTransparent44'", LinearLayout.class);
  }

  /**
   * Must run once after binding; it clears all 32 fields, then the two listeners, then target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled last, this check makes a second call fail with this message rather
    // than with a NullPointerException on the listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.rlTitleBar = null;
    target.tvHeader = null;
    target.ivHeader = null;
    target.tvNickname = null;
    target.etNickname = null;
    target.ivNickname = null;
    target.tvCategory = null;
    target.rgPetCategory = null;
    target.rbPetCat = null;
    target.rbPetDog = null;
    target.rbPetRabbit = null;
    target.ivCategory = null;
    target.tvCity = null;
    target.tvCityValue = null;
    target.ivCity = null;
    target.rlCity = null;
    target.tvSex = null;
    target.tvSexValue = null;
    target.ivSex = null;
    target.rlSex = null;
    target.tvVariety = null;
    target.tvVarietyValue = null;
    target.ivVariety = null;
    target.ivArrowVariety = null;
    target.rlVariety = null;
    target.back = null;
    target.titleCline = null;
    target.rlBg = null;
    target.btnRight = null;
    target.btnConfirm = null;
    target.llAvLoadingTransparent44 = null;

    // Removing the listeners breaks the reference from these views back to the activity held by
    // each anonymous listener.
    ivHeaderView.setOnClickListener(null);
    ivHeaderView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
