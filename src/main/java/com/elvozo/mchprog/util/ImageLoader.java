/*
 * Starts a Glide load of a URL into an ImageView and picks the request options from an integer
 * mode; loadImage is only an alias of load.
 */
package com.elvozo.mchprog.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Loads network images into views with Glide.
 * mode 1: avatars and pet pictures (no cross-fade, which circular image views cannot draw);
 * other modes (2: video cover, 4: topic banner): centre-cropped picture.
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView view, int mode) {
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        // Only mode 1 is special; every other value, including unlisted ones such as 0 or 3, takes
        // the centre-crop branch.
        if (mode == 1) {
            request = request.dontAnimate();
        } else {
            request = request.centerCrop();
        }
        // into starts the load and ties it to the view, replacing any earlier Glide request on
        // that same view.
        request.into(view);
    }

    public static void loadImage(Context context, String url, ImageView view, int mode) {
        load(context, url, view, mode);
    }
}
