/*
 * Binds SendPicActivity's views into its @BindView fields and routes taps on the back view to its
 * click method; unbind undoes both. The constructor needs a view tree that already contains every
 * id, because each lookup is required, and unbind may run only once.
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
import com.rengwuxian.materialedittext.MaterialEditText;

public class SendPicActivity_ViewBinding<T extends SendPicActivity> implements Unbinder {
    protected T target;

    private View backView;

    @UiThread
    public SendPicActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source; the description string names
        // the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'click'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
        // Kept so that unbind can detach the click listener from this view.
        backView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending, then forwards the view to target.click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.titleCline = Utils.findRequiredViewAsType(source, R.id.title_cline, "field 'titleCline'", ImageView.class);
        target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
        target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", MaterialEditText.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.btnTopic = Utils.findRequiredViewAsType(source, R.id.btn_topic, "field 'btnTopic'", TextView.class);
        target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'btnPublish'", TextView.class);
        target.llAvLoadingTransparent44 = Utils.findRequiredViewAsType(source, R.id.ll_av_loading_transparent_44, "field 'llAvLoadingTransparent44'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.back = null;
        target.tvTitle = null;
        target.titleCline = null;
        target.rlTitleBar = null;
        target.etDescription = null;
        target.recycler = null;
        target.btnTopic = null;
        target.btnPublish = null;
        target.llAvLoadingTransparent44 = null;

        // Removing the listener drops the view's reference to the activity through the anonymous
        // listener.
        backView.setOnClickListener(null);
        backView = null;
        this.target = null;
    }
}
