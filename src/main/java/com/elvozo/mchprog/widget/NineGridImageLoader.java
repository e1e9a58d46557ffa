/*
 * Implements NineGridView's loader callback with a plain Glide load of each cell URL, using no
 * placeholder or transformation.
 */
package com.elvozo.mchprog.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.ninegrid.NineGridView;

/**
 * Image loader of every NineGridView: loads the cell images with Glide.
 */
public class NineGridImageLoader implements NineGridView.ImageLoader {

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        // The context passed in decides which lifecycle the Glide request follows.
        Glide.with(context).load(url).into(imageView);
    }
}
