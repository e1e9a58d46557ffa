/*
 * Connects a PetDetailActivity to the twenty-four views in its layout. The constructor looks up
 * each one by id under source and stores it in the matching target field. The back view is the
 * only one that gets a listener here, calling target.click(); the bring-people row and btnShit get
 * their handlers from the activity itself. unbind() nulls every bound field, detaches the back
 * listener and drops target, so a second call throws.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class PetDetailActivity_ViewBinding<T extends PetDetailActivity> implements Unbinder {
  /**
   * Null after unbind(), which is how a repeated unbind() is detected.
   */
  protected T target;

  /**
   * Kept so unbind() can remove the back listener independently of the target's fields.
   */
  private View backView;

  @UiThread
  public PetDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming field 'back' and method 'click' if the layout lacks this id or
    // the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'click'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backView = view;
    // The debouncing listener drops rapid repeat clicks, and it holds the captured target until
    // unbind() clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the no-argument click(), so the clicked view is not passed on.
        target.click();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.titleCline = Utils.findRequiredViewAsType(source, R.id.title_cline, "field 'titleCline'", ImageView.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    // The header must be a CircleImageView; findRequiredViewAsType rejects any other type.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
    target.ivNickname = Utils.findRequiredViewAsType(source, R.id.iv_nickname, "field 'ivNickname'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvNicknameValue = Utils.findRequiredViewAsType(source, R.id.tv_nickname_value, "field 'tvNicknameValue'", TextView.class);
    target.ivCategory = Utils.findRequiredViewAsType(source, R.id.iv_category, "field 'ivCategory'", ImageView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvCategoryValue = Utils.findRequiredViewAsType(source, R.id.tv_category_value, "field 'tvCategoryValue'", TextView.class);
    target.ivVariety = Utils.findRequiredViewAsType(source, R.id.iv_variety, "field 'ivVariety'", ImageView.class);
    target.tvVariety = Utils.findRequiredViewAsType(source, R.id.tv_variety, "field 'tvVariety'", TextView.class);
    target.tvVarietyValue = Utils.findRequiredViewAsType(source, R.id.tv_variety_value, "field 'tvVarietyValue'", TextView.class);
    target.ivCity = Utils.findRequiredViewAsType(source, R.id.iv_city, "field 'ivCity'", ImageView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvCityValue = Utils.findRequiredViewAsType(source, R.id.tv_city_value, "field 'tvCityValue'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvSexValue = Utils.findRequiredViewAsType(source, R.id.tv_sex_value, "field 'tvSexValue'", TextView.class);
    target.tvPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'tvPeopleNum'", TextView.class);
    // Bound as a plain RelativeLayout. Its click handling is set up through RxView in
    // onPetInfoLoaded, not in this class.
    target.rlBringPeople = Utils.findRequiredViewAsType(source, R.id.rl_bring_people, "field 'rlBringPeople'", RelativeLayout.class);
    target.llAvLoadingTransparent44 = Utils.findRequiredViewAsType(source, R.id.ll_av_loading_transparent_44, "field 'llAvLoadingTransparent44'", LinearLayout.class);
    target.btnShit = Utils.findRequiredViewAsType(source, R.id.btn_shit, "field 'btnShit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Checked first, so a repeated call throws before backView, already null, is dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.tvTitle = null;
    target.titleCline = null;
    target.rlTitleBar = null;
    target.ivHeader = null;
    target.ivNickname = null;
    target.tvNickname = null;
    target.tvNicknameValue = null;
    target.ivCategory = null;
    target.tvCategory = null;
    target.tvCategoryValue = null;
    target.ivVariety = null;
    target.tvVariety = null;
    target.tvVarietyValue = null;
    target.ivCity = null;
    target.tvCity = null;
    target.tvCityValue = null;
    target.ivSex = null;
    target.tvSex = null;
    target.tvSexValue = null;
    target.tvPeopleNum = null;
    target.rlBringPeople = null;
    target.llAvLoadingTransparent44 = null;
    target.btnShit = null;

    // Only the back listener is cleared here. Any listener the activity set on rlBringPeople or
    // btnShit stays on those views.
    backView.setOnClickListener(null);
    backView = null;

    // Cleared last, after every target field has been nulled through the local copy.
    this.target = null;
  }
}
