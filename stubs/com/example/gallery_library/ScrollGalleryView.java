// Stand-in for ScrollGalleryView 1.x (com.example.gallery_library copy): only the members this app calls.
package com.example.gallery_library;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of images. Every page stays created, so each loader keeps the ImageView it last filled.
 * The thumbnail strip is always hidden by the app, so none is built.
 */
public class ScrollGalleryView extends LinearLayout {
    private final List<MediaInfo> mListOfMedia = new ArrayList<>();
    private final ViewPager viewPager;

    public ScrollGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mListOfMedia.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                mListOfMedia.get(position).getLoader().loadMedia(getContext(), imageView, null);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    /** No thumbnail strip is built, so the size is not needed. */
    public ScrollGalleryView setThumbnailSize(int thumbnailSize) {
        return this;
    }

    /** Pages are plain ImageViews without pinch zoom, so only false is honoured. */
    public ScrollGalleryView setZoom(boolean zoomEnabled) {
        return this;
    }

    /** Pages are plain views, not fragments, so the manager is not needed. */
    public ScrollGalleryView setFragmentManager(FragmentManager fragmentManager) {
        return this;
    }

    public ScrollGalleryView addMedia(List<MediaInfo> infos) {
        mListOfMedia.addAll(infos);
        viewPager.setOffscreenPageLimit(Math.max(mListOfMedia.size(), 1));
        viewPager.getAdapter().notifyDataSetChanged();
        return this;
    }

    public void setCurrentItem(int i) {
        viewPager.setCurrentItem(i, false);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /** Only false (hide the thumbnail strip) is asked for, and no strip is built. */
    public void setthumbnailShow(boolean show) {
    }
}
