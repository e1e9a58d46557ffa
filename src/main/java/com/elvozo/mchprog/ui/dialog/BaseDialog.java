/*
 * Builds and shows an Android Dialog for a subclass that supplies a layout id and wires its views
 * in initView, and that may override the theme, size, gravity, offset and window animation
 * getters. The first show call creates the Dialog, inflates the layout and applies the window
 * parameters. Later calls reuse that Dialog, so initView runs once per instance while onShow runs
 * before every show.
 */
package com.elvozo.mchprog.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.elvozo.mchprog.R;

public abstract class BaseDialog {
    protected Dialog dialog;
    @SuppressWarnings("FieldCanBeLocal")
    private ViewGroup container;
    protected String tag = getClass().getSimpleName();
    private int animStyle;
    private int gravity = Gravity.CENTER;
    private int theme = R.style.KDialogTheme;
    /**
     * Width, height and yOffset have no setters and stay 0; subclasses change them by overriding
     * the getters.
     */
    private int height;
    private int width;
    private int yOffset;

    protected BaseDialog() {
    }

    protected int getTheme() {
        return theme;
    }

    protected int getAnimStyle() {
        return animStyle;
    }

    private void setContainer(ViewGroup container) {
        this.container = container;
    }

    protected int getWidth() {
        return width;
    }

    protected int getHeight() {
        return height;
    }

    protected int getGravity() {
        return gravity;
    }

    protected int getYOffset() {
        return yOffset;
    }

    public void show(Context context, ViewGroup container) {
        // The Dialog is built once, so later show calls reuse its views and listeners and ignore
        // any new context or container.
        if (dialog == null) {
            dialog = new Dialog(context, getTheme());
            dialog.setCanceledOnTouchOutside(isCancelableOnTouchOutside());
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    // Returning true consumes the back key; otherwise the dialog's default back
                    // handling runs.
                    return keyCode == KeyEvent.KEYCODE_BACK && onBackPressed();
                }
            });
            dialog.setContentView(createView(context, container));
            applyWindowParams();
        }
        onShow();
        dialog.show();
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View dialogView);

    private View createView(Context context, ViewGroup container) {
        View dialogView = LayoutInflater.from(context).inflate(getLayoutId(), container, false);
        this.setContainer(container);
        initView(dialogView);
        return dialogView;
    }

    private void applyWindowParams() {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(getGravity());
        params.x = 0;
        params.y = getYOffset();

        int width = getWidth();
        // Only positive sizes are written, so the default 0 keeps the theme's width and height.
        if (width > 0) {
            params.width = width;
        }

        int height = getHeight();
        if (height > 0) {
            params.height = height;
        }

        int anim = getAnimStyle();
        // 0 means no animation resource, so the window keeps its default animations.
        if (anim != 0) {
            window.setWindowAnimations(anim);
        }

        window.setAttributes(params);
    }

    protected void onShow() {

    }

    public boolean onBackPressed() {
        return false;
    }

    public boolean isCancelableOnTouchOutside() {
        return true;
    }

    public void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                // cancel is used, so a cancel listener would also fire; the isShowing check skips
                // a hidden or never-shown dialog.
                dialog.cancel();
            }
        } catch (Exception e) {
            //忽略关闭时的异常
        }
    }
}
