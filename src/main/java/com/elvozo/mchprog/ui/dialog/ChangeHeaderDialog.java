/*
 * Full-screen sheet that slides in from the bottom and offers a camera or a photo choice,
 * reporting the pick through Listener and then closing.
 */
package com.elvozo.mchprog.ui.dialog;

import android.view.View;

import com.elvozo.mchprog.R;
import com.elvozo.mchprog.util.ScreenUtils;

public class ChangeHeaderDialog extends BaseDialog {
    private Listener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_change_header;
    }

    @Override
    protected void initView(View view) {
        // The background view and the cancel button only close the dialog, with no callback.
        view.findViewById(R.id.bg_volume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss, and the dialog still closes when no listener
                // is set.
                if (listener != null)
                    listener.onCamera();
                dismiss();
            }
        });
        view.findViewById(R.id.btn_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onPhoto();
                dismiss();
            }
        });
    }

    @Override
    protected int getAnimStyle() {
        return R.style.AnimDialogBottomEntry;
    }

    @Override
    protected int getWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    protected int getHeight() {
        // Height leaves room for the status bar; for example a 1920-pixel screen with a 72-pixel
        // bar gives 1848.
        return ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight();
    }

    /**
     * Can be set any time before a tap, since each click reads the field then.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onCamera();
        void onPhoto();
    }
}
