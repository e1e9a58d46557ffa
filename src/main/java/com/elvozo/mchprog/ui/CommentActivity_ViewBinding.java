/*
 * Binds CommentActivity's views for ButterKnife. The constructor finds each required view by id
 * inside source, casts it to its field's type and stores it in the activity. It also makes a click
 * on the back view call click(). unbind undoes this: it nulls every bound field, detaches the back
 * listener and drops the target. A second unbind call throws IllegalStateException.
 */
package com.elvozo.mchprog.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommentActivity_ViewBinding<T extends CommentActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the click listener it set.
     */
    private View backView;

    @UiThread
    public CommentActivity_ViewBinding(T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from source. The description string names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'click'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
        backView = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive while a click is still being
        // handled.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.titleCline = Utils.findRequiredViewAsType(source, R.id.title_cline, "field 'titleCline'", ImageView.class);
        target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
        target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'btnPublish'", TextView.class);
        target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
        target.llAvLoadingTransparent44 = Utils.findRequiredViewAsType(source, R.id.ll_av_loading_transparent_44, "field 'llAvLoadingTransparent44'", LinearLayout.class);
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", AppCompatEditText.class);
        target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means bindings were already cleared, so a second call fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.back = null;
        target.tvTitle = null;
        target.titleCline = null;
        target.rlTitleBar = null;
        target.rvContent = null;
        target.swipeRefresh = null;
        target.btnPublish = null;
        target.rlComment = null;
        target.llAvLoadingTransparent44 = null;
        target.etComment = null;
        target.rlEmpty = null;

        // Detaching the listener stops the back view from holding on to the activity after unbind.
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
