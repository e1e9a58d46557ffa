// Stand-in for ScrollGalleryView 1.x (com.example.gallery_library copy): only the members this app calls.
package com.example.gallery_library;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of images with a strip of thumbnails under it; tapping a thumbnail shows its page.
 * Every page stays created, so each loader keeps the ImageView it last filled.
 */
public class ScrollGalleryView extends LinearLayout {
    private final List<MediaInfo> mListOfMedia = new ArrayList<>();
    private final ViewPager viewPager;
    private final HorizontalScrollView thumbnailScroll;
    private final LinearLayout thumbnailContainer;
    private int thumbnailSize;

    public ScrollGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        thumbnailScroll = new HorizontalScrollView(context);
        thumbnailScroll.setBackgroundColor(Color.BLACK);
        thumbnailContainer = new LinearLayout(context);
        thumbnailScroll.addView(thumbnailContainer);
        addView(thumbnailScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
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

    public ScrollGalleryView setThumbnailSize(int thumbnailSize) {
        this.thumbnailSize = thumbnailSize;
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
        for (MediaInfo info : infos) {
            final int position = mListOfMedia.size();
            mListOfMedia.add(info);
            ImageView thumbnail = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(thumbnailSize, thumbnailSize);
            lp.setMargins(10, 10, 10, 10);
            thumbnail.setLayoutParams(lp);
            thumbnail.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position, true);
                }
            });
            info.getLoader().loadThumbnail(getContext(), thumbnail, null);
            thumbnailContainer.addView(thumbnail);
        }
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

    /** Shows or hides the thumbnail strip. */
    public void setthumbnailShow(boolean show) {
        thumbnailScroll.setVisibility(show ? VISIBLE : GONE);
    }
}
