/*
 * Connects a MyMsgActivity to its inflated layout: the constructor looks up each required view in
 * source by id, casts it to the field's type and stores it in the target's package-visible fields.
 * The back view also gets a debouncing click listener that forwards to target.click. unbind
 * reverses all of this and then drops the target, so a binding can be undone once; a second call
 * throws.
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

import com.elvozo.mchprog.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds MyMsgActivity's views by id from source and wires the back view's click to target.click;
 * unbind() undoes all of it.
 */
public class MyMsgActivity_ViewBinding<T extends MyMsgActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind; being null is how unbind detects
     * that it has already run.
     */
    protected T target;

    /**
     * Kept so that unbind() can detach the click listener set in the constructor.
     */
    private View backView;

    /**
     * Must run on the UI thread because it reads and modifies views.
     */
    @UiThread
    public MyMsgActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The back view is fetched as a plain View first because it serves two bindings: the typed
        // field and the click method. The description string names both, so an error for a missing
        // or wrong-type view says which binding needed it.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.back, "field 'back' and method 'click'");
        target.back = butterknife.internal.Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
        backView = view;
        // The debouncing listener filters out rapid repeat taps before calling target.click, which
        // is where the activity's own finish logic lives.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        // Each of these lookups fails with an error naming the field if the layout lacks the id or
        // the view has another type, so every listed id is required in the layout.
        target.tvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.titleCline = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_cline, "field 'titleCline'", ImageView.class);
        target.rlTitleBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
        target.ivNotice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'ivNotice'", ImageView.class);
        target.tvTitleNotice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title_notice, "field 'tvTitleNotice'", TextView.class);
        target.tvContentNotice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_content_notice, "field 'tvContentNotice'", TextView.class);
        target.dotNotice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dot_notice, "field 'dotNotice'", TextView.class);
        target.rlNotice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_notice, "field 'rlNotice'", RelativeLayout.class);
        target.ivComment = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
        target.tvTitleComment = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title_comment, "field 'tvTitleComment'", TextView.class);
        target.tvContentComment = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_content_comment, "field 'tvContentComment'", TextView.class);
        target.dotComment = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dot_comment, "field 'dotComment'", TextView.class);
        target.rlComment = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
        target.ivPraise = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'ivPraise'", ImageView.class);
        target.tvTitlePraise = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title_praise, "field 'tvTitlePraise'", TextView.class);
        target.tvContentPraise = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_content_praise, "field 'tvContentPraise'", TextView.class);
        target.dotPraise = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dot_praise, "field 'dotPraise'", TextView.class);
        target.rlPraise = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_praise, "field 'rlPraise'", RelativeLayout.class);
        target.ivBring = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_bring, "field 'ivBring'", ImageView.class);
        target.tvTitleBring = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title_bring, "field 'tvTitleBring'", TextView.class);
        target.tvContentBring = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_content_bring, "field 'tvContentBring'", TextView.class);
        target.dotBring = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dot_bring, "field 'dotBring'", TextView.class);
        target.rlBring = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_bring, "field 'rlBring'", RelativeLayout.class);
        target.swipeRefresh = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
        target.llAvLoadingTransparent44 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_av_loading_transparent_44, "field 'llAvLoadingTransparent44'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local so the null check and every assignment below use the same reference.
        T target = this.target;
        // A null target means unbind() has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields stops the activity from holding on to the view tree after unbinding.
        target.back = null;
        target.tvTitle = null;
        target.titleCline = null;
        target.rlTitleBar = null;
        target.ivNotice = null;
        target.tvTitleNotice = null;
        target.tvContentNotice = null;
        target.dotNotice = null;
        target.rlNotice = null;
        target.ivComment = null;
        target.tvTitleComment = null;
        target.tvContentComment = null;
        target.dotComment = null;
        target.rlComment = null;
        target.ivPraise = null;
        target.tvTitlePraise = null;
        target.tvContentPraise = null;
        target.dotPraise = null;
        target.rlPraise = null;
        target.ivBring = null;
        target.tvTitleBring = null;
        target.tvContentBring = null;
        target.dotBring = null;
        target.rlBring = null;
        target.swipeRefresh = null;
        target.llAvLoadingTransparent44 = null;

        // The listener's anonymous class refers to target, so removing it breaks the link from the
        // view back to the activity; backView is then dropped too.
        backView.setOnClickListener(null);
        backView = null;

        // Cleared last, after the fields and listener, so a second call to unbind hits the check
        // above and throws.
        this.target = null;
    }
}
