// Stand-in for NineGridView 0.2.x (com.lzy.ninegrid): only the members this app calls.
package com.lzy.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Shows up to 9 thumbnails: one image at the single-image size and ratio, four in a 2x2 grid,
 * otherwise three per row. Images are drawn by the static ImageLoader.
 */
public class NineGridView extends ViewGroup {

    public interface ImageLoader {
        /**
         * Declares no getCacheImage, which the library's loader interface also has for the
         * preview.
         */
        void onDisplayImage(Context context, ImageView imageView, String url);
    }

    private static ImageLoader mImageLoader;

    private static final int MAX_SIZE = 9;

    private int singleImageSize;
    private float singleImageRatio = 1.0f;
    private int gridSpacing;
    private int columnCount;
    private int rowCount;
    private int gridWidth;
    private int gridHeight;
    private NineGridViewAdapter mAdapter;

    public NineGridView(Context context, AttributeSet attrs) {
        // Reads no XML attributes, so spacing stays 3dp and the single size 250dp until the
        // setters run; the library takes ngv_gridSpacing, ngv_singleImageSize,
        // ngv_singleImageRatio, ngv_maxSize and ngv_mode from the layout.
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        gridSpacing = (int) (3 * density);
        singleImageSize = (int) (250 * density);
    }

    public static void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public static ImageLoader getImageLoader() {
        return mImageLoader;
    }

    public void setSingleImageSize(int size) {
        singleImageSize = size;
    }

    /** Width divided by height of a lone image. */
    public void setSingleImageRatio(float ratio) {
        singleImageRatio = ratio;
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        List<ImageInfo> infos = adapter.getImageInfo();
        if (infos == null || infos.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int count = Math.min(infos.size(), MAX_SIZE);
        columnCount = count == 4 ? 2 : Math.min(count, 3);
        rowCount = (count + columnCount - 1) / columnCount;
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView imageView = adapter.generateImageView(getContext());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapter.onImageItemClick(getContext(), NineGridView.this, index, mAdapter.getImageInfo());
                }
            });
            addView(imageView);
            if (mImageLoader != null) {
                mImageLoader.onDisplayImage(getContext(), imageView, infos.get(i).getThumbnailUrl());
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        int count = getChildCount();
        if (count > 0) {
            int totalWidth = width - getPaddingLeft() - getPaddingRight();
            if (count == 1) {
                gridWidth = singleImageSize > totalWidth || singleImageSize <= 0 ? totalWidth : singleImageSize;
                gridHeight = (int) (gridWidth / singleImageRatio);
            } else {
                gridWidth = gridHeight = (totalWidth - gridSpacing * 2) / 3;
            }
            width = gridWidth * columnCount + gridSpacing * (columnCount - 1) + getPaddingLeft() + getPaddingRight();
            height = gridHeight * rowCount + gridSpacing * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(gridWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(gridHeight, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            int row = i / columnCount;
            int column = i % columnCount;
            int left = (gridWidth + gridSpacing) * column + getPaddingLeft();
            int top = (gridHeight + gridSpacing) * row + getPaddingTop();
            getChildAt(i).layout(left, top, left + gridWidth, top + gridHeight);
        }
    }
}
