/*
 * Binds TopicContentActivity's views into its @BindView fields and routes taps on the back view to
 * its parameterless click method; unbind undoes both. Every id is looked up as required, so the
 * layout must contain all of them, and unbind may run only once.
 */
package com.elvozo.mchprog.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvozo.mchprog.R;
import com.flyco.tablayout.CommonTabLayout;

public class TopicContentActivity_ViewBinding<T extends TopicContentActivity> implements Unbinder {
    protected T target;

    private View backView;

    @UiThread
    public TopicContentActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if R.id.back is missing; the description names the field and
        // method for that error.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'click'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is not passed on, because TopicContentActivity.click takes no
                // argument.
                target.click();
            }
        });

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
        target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
        target.rlTopic = Utils.findRequiredViewAsType(source, R.id.rl_topic, "field 'rlTopic'", RelativeLayout.class);
        target.ctlBar = Utils.findRequiredViewAsType(source, R.id.ctl_bar, "field 'ctlBar'", CommonTabLayout.class);
        target.ivTopic = Utils.findRequiredViewAsType(source, R.id.iv_topic, "field 'ivTopic'", ImageView.class);
        target.llAvLoadingTransparent44 = Utils.findRequiredViewAsType(source, R.id.ll_av_loading_transparent_44, "field 'llAvLoadingTransparent44'", LinearLayout.class);
        target.vpTopic = Utils.findRequiredViewAsType(source, R.id.vp_topic, "field 'vpTopic'", ViewPager.class);
        target.titleCline = Utils.findRequiredViewAsType(source, R.id.title_cline, "field 'titleCline'", ImageView.class);
        // cline is bound as a plain View, so no cast to a subtype is needed.
        target.cline = Utils.findRequiredView(source, R.id.cline, "field 'cline'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.back = null;
        target.tvTitle = null;
        target.rlTitleBar = null;
        target.tvTopic = null;
        target.rlTopic = null;
        target.ctlBar = null;
        target.ivTopic = null;
        target.llAvLoadingTransparent44 = null;
        target.vpTopic = null;
        target.titleCline = null;
        target.cline = null;

        // Detaching the listener and dropping backView ends the view's reference to the activity.
        backView.setOnClickListener(null);
        backView = null;
        this.target = null;
    }
}
