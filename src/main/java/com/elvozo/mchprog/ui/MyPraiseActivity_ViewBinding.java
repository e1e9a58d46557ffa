/*
 * Links a MyPraiseActivity to its layout. The constructor resolves each required view by id into
 * the target's fields and forwards clicks on the back view, through a debouncing listener, to
 * target.click. unbind nulls those fields, detaches that listener and drops the target, so it
 * works only once.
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

import com.elvozo.mchprog.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds MyPraiseActivity's views by id and wires back to target.click; unbind() undoes it.
 */
public class MyPraiseActivity_ViewBinding<T extends MyPraiseActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind() can detach the click listener.
     */
    private View backView;

    @UiThread
    public MyPraiseActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The back view is fetched once as a plain View and then serves two bindings, the typed
        // back field and the click method, which the description string names.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.back, "field 'back' and method 'click'");
        target.back = butterknife.internal.Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
        backView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        // Each lookup raises an error naming its field if the id is missing or the view's type
        // does not match, so the layout must contain all of these ids.
        target.tvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.titleCline = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_cline, "field 'titleCline'", ImageView.class);
        target.rlTitleBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
        target.rvContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.swipeRefresh = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
        target.llAvLoadingTransparent44 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_av_loading_transparent_44, "field 'llAvLoadingTransparent44'", LinearLayout.class);
        target.btnRight = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
        target.rlEmpty = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means this binding was already undone, and a second unbind is refused.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.back = null;
        target.tvTitle = null;
        target.titleCline = null;
        target.rlTitleBar = null;
        target.rvContent = null;
        target.swipeRefresh = null;
        target.llAvLoadingTransparent44 = null;
        target.btnRight = null;
        target.rlEmpty = null;

        // Removing the listener ends the back view's reference to the activity held through the
        // anonymous listener class.
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
