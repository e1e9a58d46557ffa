package com.elvozo.mchprog.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.elvozo.mchprog.R;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Binds FeedbackActivity's views and back click. The publish button gets no listener here, because
 * its clicks are subscribed to in initData.
 */
public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  private View viewBack;

  @UiThread
  public FeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = b_2.a(source, R.id.back, "field 'back' and method 'click'");
    target.back = b_2.b(view, R.id.back, "field 'back'", LinearLayout.class);
    // Kept so that unbind can remove the back listener.
    viewBack = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.click(p0);
      }
    });
    target.tvTitle = b_2.a(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.titleCline = b_2.a(source, R.id.title_cline, "field 'titleCline'", ImageView.class);
    target.rlTitleBar = b_2.a(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.etDescription = b_2.a(source, R.id.et_description, "field 'etDescription'", MaterialEditText.class);
    target.btnPublish = b_2.a(source, R.id.btn_publish, "field 'btnPublish'", TextView.class);
    target.llAvLoadingTransparent44 = b_2.a(source, R.id.ll_av_loading_transparent_44, "field 'llAvLoadingTransparent44'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields keeps the activity from holding views after unbind.
    target.back = null;
    target.tvTitle = null;
    target.titleCline = null;
    target.rlTitleBar = null;
    target.etDescription = null;
    target.btnPublish = null;
    target.llAvLoadingTransparent44 = null;

    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
