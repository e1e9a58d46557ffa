/*
 * Plays a video in a loop like a plain VideoView helper, but overrides measuring so the view takes
 * the full space offered instead of the video's own aspect ratio.
 */
package com.elvozo.mchprog.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView that fills all the space it is given (the video is stretched, not letter-boxed) and
 * plays its video in a loop: the login screen background.
 */
public class FullVideoView extends VideoView {

    public FullVideoView(Context context) {
        super(context);
    }

    public FullVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing 0 as the size ignores the video's dimensions: EXACTLY and AT_MOST specs yield
        // the parent's size, and UNSPECIFIED yields 0. For example, a match_parent 1080x1920 slot
        // is filled whatever the video's ratio.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    public void playVideo(Uri uri) {
        // Set before setVideoURI so the listener is in place when preparation completes.
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });
        setVideoURI(uri);
        // Playback begins as soon as the player is prepared, and the listener then turns looping
        // on.
        start();
    }
}
