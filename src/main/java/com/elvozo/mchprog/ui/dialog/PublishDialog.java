/*
 * Full-screen white dialog that enters from below with send-video and send-pic choices reported
 * through Listener; unlike the sibling sheets it has no background tap handler.
 */
package com.elvozo.mchprog.ui.dialog;

import android.graphics.Bitmap;
import android.view.View;

import com.elvozo.mchprog.R;
import com.elvozo.mchprog.util.ScreenUtils;

public class PublishDialog extends BaseDialog {
    private Bitmap image;
    private Listener listener;

    public PublishDialog() {
    }

    public PublishDialog(Bitmap image) {
        this.image = image;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_publish;
    }

    @Override
    protected void initView(View view) {
        // Only cancel closes the dialog; the two send buttons leave it open, so closing after a
        // send choice is up to the listener code.
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        view.findViewById(R.id.tv_send_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onSendVideo();
            }
        });

        view.findViewById(R.id.tv_send_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onSendPic();
            }
        });
    }

    @Override
    protected int getAnimStyle() {
        // Overrides the base defaults, which give no animation and the plain dialog theme.
        return R.style.AnimDialogUpEntry;
    }

    @Override
    protected int getTheme() {
        return R.style.KDialogWhiteTheme;
    }

    @Override
    protected int getWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    protected int getHeight() {
        // Height is the screen minus the status bar, matching the other full-screen dialogs here.
        return ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight();
    }

    /**
     * Without a listener the send buttons do nothing.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onSendVideo();

        void onSendPic();
    }
}
