/*
 * Full-screen bottom sheet that offers two share targets and reports the chosen one to Listener as
 * an int code before closing; background and cancel taps close it without a report.
 */
package com.elvozo.mchprog.ui.dialog;

import android.view.View;

import com.elvozo.mchprog.R;
import com.elvozo.mchprog.util.ScreenUtils;

public class ShareDialog extends BaseDialog {
    private Listener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    protected void initView(View view) {
        // Background and cancel close the sheet without a callback.
        view.findViewById(R.id.bg_volume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_scene_session).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target callback runs before dismiss; with no listener the tap only closes
                // the sheet.
                if (listener != null)
                    listener.onShareTarget(Listener.SHARE_TARGET_SCENE_SESSION);
                dismiss();
            }
        });
        view.findViewById(R.id.tv_time_line).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onShareTarget(Listener.SHARE_TARGET_TIME_LINE);
                dismiss();
            }
        });
    }

    @Override
    protected int getAnimStyle() {
        return R.style.AnimDialogBottomEntry;
    }

    @Override
    protected int getTheme() {
        // Same theme as the base default, so this override doesn't change the look.
        return R.style.KDialogTheme;
    }

    @Override
    protected int getWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    protected int getHeight() {
        // Height is the screen minus the status bar.
        return ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        /**
         * Passed to onShareTarget: 101 from the scene-session view, 102 from the time-line view.
         */
        int SHARE_TARGET_SCENE_SESSION = 101;
        int SHARE_TARGET_TIME_LINE = 102;

        void onShareTarget(int target);
    }
}
