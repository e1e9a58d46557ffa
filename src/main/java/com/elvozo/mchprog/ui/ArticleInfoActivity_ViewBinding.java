/*
 * Binds the views of an ArticleInfoActivity to its fields from a root view, and undoes that
 * binding. The constructor looks up each required view by id and casts it into the matching field
 * on the target. It also routes clicks on the back view to target.click() through a debouncing
 * listener. unbind later nulls those same fields, detaches the listener and drops the target, so
 * it can succeed only once.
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

public class ArticleInfoActivity_ViewBinding<T extends ArticleInfoActivity> implements Unbinder {
    /**
     * Held until unbind runs; a null value marks the bindings as cleared.
     */
    protected T target;

    /**
     * Kept so that unbind can remove the click listener set on the back view.
     */
    private View clickView;

    @UiThread
    public ArticleInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // One lookup serves both the back field and the click handler. If the id is missing, the
        // lookup throws, and the description string names both uses.
        View clickView = Utils.findRequiredView
                (source, R.id.back, "field 'back' and method 'click'");
        target.back = Utils.castView(clickView, R.id.back,
                "field 'back'", LinearLayout.class);
        this.clickView = clickView;
        // DebouncingOnClickListener drops a quick second tap rather than calling target.click()
        // again.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.titleCline = Utils.findRequiredViewAsType(source, R.id.title_cline, "field 'titleCline'", ImageView.class);
        target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", AppCompatEditText.class);
        target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'btnPublish'", TextView.class);
        target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
        target.llAvLoadingTransparent44 = Utils.findRequiredViewAsType(source, R.id.ll_av_loading_transparent_44, "field 'llAvLoadingTransparent44'", LinearLayout.class);
        target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.back = null;
        target.tvTitle = null;
        target.titleCline = null;
        target.rlTitleBar = null;
        target.rvContent = null;
        target.swipeRefresh = null;
        target.etComment = null;
        target.btnPublish = null;
        target.rlComment = null;
        target.llAvLoadingTransparent44 = null;
        target.rlBg = null;

        // The anonymous listener holds the target, so it is removed as well.
        clickView.setOnClickListener(null);
        clickView = null;

        this.target = null;
    }
}
