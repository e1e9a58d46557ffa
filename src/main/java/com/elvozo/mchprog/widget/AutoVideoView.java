/*
 * A VideoView whose single extra call, loadVideo, installs a looping listener, sets the source and
 * starts playback, all in that order.
 */
package com.elvozo.mchprog.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView that starts a loaded video by itself and plays it in a loop, keeping the video's
 * aspect ratio (VideoView's own measuring).
 */
public class AutoVideoView extends VideoView {

    public AutoVideoView(Context context) {
        super(context);
    }

    public AutoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadVideo(Uri uri) {
        // Replaces any earlier prepared listener. Looping can only be set once the MediaPlayer
        // exists, which is why it happens in onPrepared.
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });
        setVideoURI(uri);
        // start may come before preparation finishes; VideoView records the request and begins
        // playing once the player is prepared.
        start();
    }
}
