/*
 * Connects PlaybackActivity's view fields to the inflated layout and later clears them. The
 * constructor looks up each of the seven views by id under source and stores it, cast to its type,
 * in the activity's field. unbind sets all seven back to null and drops the target.
 */
package com.elvozo.mchprog.qiniu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvozo.mchprog.R;
import com.elvozo.mchprog.widget.AutoVideoView;
import com.rengwuxian.materialedittext.MaterialEditText;

public class PlaybackActivity_ViewBinding<T extends PlaybackActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PlaybackActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the view is missing or has the wrong type. The "field ..."
    // text names the field in that error.
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", AutoVideoView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", MaterialEditText.class);
    target.btnTopic = Utils.findRequiredViewAsType(source, R.id.btn_topic, "field 'btnTopic'", TextView.class);
    target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'btnPublish'", TextView.class);
    target.llAvLoadingTransparent44 = Utils.findRequiredViewAsType(source, R.id.ll_av_loading_transparent_44, "field 'llAvLoadingTransparent44'", LinearLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.video = null;
    target.progressBar = null;
    target.etDescription = null;
    target.btnTopic = null;
    target.btnPublish = null;
    target.llAvLoadingTransparent44 = null;
    target.back = null;

    this.target = null;
  }
}
