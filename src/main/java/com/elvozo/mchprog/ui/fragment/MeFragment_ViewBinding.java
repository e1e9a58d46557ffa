/*
 * Binds MeFragment's view fields to the views of its layout and releases them afterwards. The
 * constructor resolves each id in source into the matching field of target. unbind nulls each of
 * those fields and then drops target, so it works once and a second call throws
 * IllegalStateException.
 */
package com.elvozo.mchprog.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvozo.mchprog.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  /**
   * Held so unbind can reach the bound fields; it becomes null once unbind finishes.
   */
  protected T target;

  @UiThread
  public MeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field when the id is absent from
    // source or its view is not of the requested class, so the layout must supply all 28 ids.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.titleCline = Utils.findRequiredViewAsType(source, R.id.title_cline, "field 'titleCline'", ImageView.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.rlMessage = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'rlMessage'", RelativeLayout.class);
    target.tvBring = Utils.findRequiredViewAsType(source, R.id.tv_bring, "field 'tvBring'", TextView.class);
    target.rlBring = Utils.findRequiredViewAsType(source, R.id.rl_bring, "field 'rlBring'", RelativeLayout.class);
    target.tvPet = Utils.findRequiredViewAsType(source, R.id.tv_pet, "field 'tvPet'", TextView.class);
    target.rlPet = Utils.findRequiredViewAsType(source, R.id.rl_pet, "field 'rlPet'", RelativeLayout.class);
    target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    target.rlPublish = Utils.findRequiredViewAsType(source, R.id.rl_publish, "field 'rlPublish'", RelativeLayout.class);
    target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'tvClearCache'", TextView.class);
    target.rlClearCache = Utils.findRequiredViewAsType(source, R.id.rl_clear_cache, "field 'rlClearCache'", RelativeLayout.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    target.rlFeedback = Utils.findRequiredViewAsType(source, R.id.rl_feedback, "field 'rlFeedback'", RelativeLayout.class);
    // btnLoginExit and btnAddPet are bound as TextView, so the views under those ids must be
    // TextViews or subclasses of it, such as Button.
    target.btnLoginExit = Utils.findRequiredViewAsType(source, R.id.btn_login_exit, "field 'btnLoginExit'", TextView.class);
    target.llAvLoadingTransparent44 = Utils.findRequiredViewAsType(source, R.id.ll_av_loading_transparent_44, "field 'llAvLoadingTransparent44'", LinearLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
    // dotMessage uses findRequiredView with no type, so it stays a plain View and any view class
    // under that id is accepted; only a missing id fails.
    target.dotMessage = Utils.findRequiredView(source, R.id.dot_message, "field 'dotMessage'");
    // The three pet avatars are looked up in the order 03, 02, 01; order does not matter here
    // because each lookup reads its own id.
    target.civPet03 = Utils.findRequiredViewAsType(source, R.id.civ_pet_03, "field 'civPet03'", CircleImageView.class);
    target.civPet02 = Utils.findRequiredViewAsType(source, R.id.civ_pet_02, "field 'civPet02'", CircleImageView.class);
    target.civPet01 = Utils.findRequiredViewAsType(source, R.id.civ_pet_01, "field 'civPet01'", CircleImageView.class);
    target.btnAddPet = Utils.findRequiredViewAsType(source, R.id.btn_add_pet, "field 'btnAddPet'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.rlRecommend = Utils.findRequiredViewAsType(source, R.id.rl_recommend, "field 'rlRecommend'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a completed unbind, so this rejects a second call instead of
    // touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // unbind clears the same 28 fields the constructor set; a field added to one list has to be
    // added to the other, or it would keep holding its view after unbinding.
    target.back = null;
    target.tvTitle = null;
    target.titleCline = null;
    target.rlTitleBar = null;
    target.ivHeader = null;
    target.tvHeader = null;
    target.tvMessage = null;
    target.rlMessage = null;
    target.tvBring = null;
    target.rlBring = null;
    target.tvPet = null;
    target.rlPet = null;
    target.tvPublish = null;
    target.rlPublish = null;
    target.tvClearCache = null;
    target.rlClearCache = null;
    target.tvFeedback = null;
    target.rlFeedback = null;
    target.btnLoginExit = null;
    target.llAvLoadingTransparent44 = null;
    target.swipeRefresh = null;
    target.dotMessage = null;
    target.civPet03 = null;
    target.civPet02 = null;
    target.civPet01 = null;
    target.btnAddPet = null;
    target.tvIntegral = null;
    target.rlRecommend = null;

    // Cleared last, after all fields, so the guard at the top trips on any later call.
    this.target = null;
  }
}
