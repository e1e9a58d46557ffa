/*
 * Shows the selected pictures in a swipeable gallery, lets the user lay one of twelve frame
 * overlays over the current picture, and on confirmation writes each framed bitmap as a JPEG into
 * the cache directory. The media list from the intent and the loader list are parallel, so index i
 * names the same picture in both, in the filter position maps and in handler messages. On
 * confirmation, filtered bitmaps go to a background task; each saved file is scanned and reported
 * back through imageHandler. That handler records the path on the matching LocalMedia and counts
 * filterSize down, and the last report hands the list on for compression or straight back as the
 * result.
 */
package com.luck.picture.lib;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import com.example.gallery_library.MediaInfo;
import com.example.gallery_library.ScrollGalleryView;
import com.example.gallery_library.loader.DefaultImageLoader;
import com.example.gallery_library.loader.MediaLoader;
import com.luck.picture.lib.adapter.FilterAdapterDrawable;
import com.luck.picture.lib.adapter.RecyclerItemClickListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.loader.BitmapImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片滤镜界面
 */

public class PicFilterActivity extends PictureBaseActivity implements View.OnClickListener {
    /**
     * 图片浏览控件
     */
    private ScrollGalleryView scrollGalleryView;
    /**
     * 水平滤镜列表
     */
    private RecyclerView recList;
    /**
     * 是否显示滤镜界面
     */
    private boolean isFilterShow;
    /**
     * 滤镜布局
     */
    private LinearLayout llFilter;
    /**
     * Reused two-slot array: slot 0 holds the picture and slot 1 the overlay; LayerDrawable draws
     * later entries on top.
     */
    Drawable[] layers;
    /**
     * One entry per item of images, in the same order, so updateImage and the go button can map a
     * gallery page straight to its LocalMedia.
     */
    List<MediaInfo> loaders;
    List<LocalMedia> images;
    /**
     * Filled when go is pressed, keyed by image index; the handler reads it when that image's
     * saved path arrives.
     */
    SparseArray<Integer> sparseFilterPosition;

    private boolean isFiltering; // 正在修改过滤

    /**
     * Built while the activity is constructed, so its messages are handled on the main thread.
     */
    private Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What 1 is sent once per saved file by SaveTask: arg1 is the image index, obj the
            // scanned file path.
            if (msg.what == 1) {
                String path = (String) msg.obj;
                int index = msg.arg1;
                LocalMedia media = images.get(index);
                media.setFiltered(true);
                media.setFilterPath(path);
                media.setFilterPosition(sparseFilterPosition.get(index));

                // filterSize was set to the number of bitmaps handed to SaveTask, so results are
                // delivered once, on the last report; with 3 filtered pictures the third message
                // brings it from 1 to 0.
                filterSize--;
                if (filterSize == 0 && images.size() > 0) {
                    String img = images.get(0).getPictureType();
                    // Compression is chosen from the first item's type only; isCompress,
                    // compressImage and onResult come from PictureBaseActivity.
                    if (isCompress && img.startsWith("image")) {
                        compressImage(images);
                    } else {
                        onResult(images);
                    }
                }
            }
        }
    };
    int filterSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_fliter);
        // The list arrives as the serializable extra "selectList"; "position" picks the first page
        // shown, defaulting to 0.
        images = (List<LocalMedia>) getIntent().getSerializableExtra("selectList");
        int position = getIntent().getIntExtra("position", 0);
        loaders = new ArrayList<>();
        // A missing file or one BitmapFactory cannot decode (null result) gets a placeholder
        // loader, which updateImage later skips because it is not a BitmapImageLoader.
        if (images != null && images.size() > 0) {
            for (LocalMedia media : images) {
                String picPath = media.getPath();
                File file = new File(picPath);
                Bitmap mBitmap = null;
                if (file.exists()) {
                    mBitmap = BitmapFactory.decodeFile(picPath);
                }
                loaders.add(MediaInfo.mediaLoader(mBitmap == null ? new DefaultImageLoader(R.drawable.holder_square) : new BitmapImageLoader(mBitmap)));
            }
        }
        scrollGalleryView = (ScrollGalleryView) findViewById(R.id.scroll_gallery_view);
        // Thumbnails are sized 100 and zoom is turned off before the loaders are added.
        scrollGalleryView.setThumbnailSize(100)
                .setZoom(false)
                .setFragmentManager(getSupportFragmentManager())
                .addMedia(loaders);
        scrollGalleryView.setCurrentItem(position);
        scrollGalleryView.setthumbnailShow(false);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(PicFilterActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recList = (RecyclerView) findViewById(R.id.rc_filter);
        recList.setHasFixedSize(true);
        recList.setLayoutManager(layoutManager);
        final FilterAdapterDrawable adapter = new FilterAdapterDrawable(this);
        recList.setAdapter(adapter);
        // The filter bar starts visible while this flag is false, so the first btn_filter tap sets
        // it true and the bar stays shown.
        isFilterShow = false;
        // 滤镜布局容器
        llFilter = (LinearLayout) findViewById(R.id.ll_filter);
        llFilter.setVisibility(View.VISIBLE);
        recList.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Skips a tap that would reapply the overlay already on the current page,
                        // and any tap while isFiltering is set.
                        Integer oldDrawablePosition = appliedFilterPositions.get(scrollGalleryView.getCurrentItem());
                        if (oldDrawablePosition == null && !isFiltering) {
                            updateImage(scrollGalleryView.getCurrentItem(), position);
                        } else {
                            if (position != oldDrawablePosition && !isFiltering) {
                                updateImage(scrollGalleryView.getCurrentItem(), position);
                            }
                        }
                    }
                }));

        // The field is declared further down and starts null; clearing it means every page starts
        // with no recorded overlay.
        if (appliedFilterPositions == null) {
            appliedFilterPositions = new SparseArray<>();
        }
        appliedFilterPositions.clear();
        // Deferred 100 ms so it runs after onCreate returns; items marked filtered by an earlier
        // pass get their stored overlay position redrawn.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int size = images.size();
                for (int i = 0; i < size; i++) {
                    LocalMedia media = images.get(i);
                    if (media.isFiltered()) {
                        updateImage(i, media.getFilterPosition());
                    }
                }
            }
        }, 100);

        findViewById(R.id.btn_filter).setOnClickListener(this);
        findViewById(R.id.btn_close_filter).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.go).setOnClickListener(this);
    }

    /**
     * Gallery page index mapped to the last overlay position applied to it, including 0 for a
     * reverted page.
     */
    SparseArray<Integer> appliedFilterPositions;

    /**
     * An image shown by a placeholder loader (not decodable) is left as it is. Position 0 restores
     * the unfiltered bitmap. Positions 1 to 12 put the matching wallNbox frame over the picture.
     */
    public void updateImage(int selectedIndex, int position) {
        if (!(loaders.get(selectedIndex).getLoader() instanceof BitmapImageLoader)) return;
        isFiltering = true;
        // Recorded before drawing, so the click handler compares the next tap against this
        // position.
        appliedFilterPositions.put(selectedIndex, position);
        BitmapImageLoader imageLoader = (BitmapImageLoader) loaders.get(selectedIndex).getLoader();
        if (position == 0) {
            imageLoader.revertBitmap();
            isFiltering = false;
            return;
        }
        Resources res = getResources();
       /* 	层列表(LayerDrawble)是一个可以管理一组其它Drawble对象的Drawable对象。
	    原则上，LayerDrawable绘制时是按照列表中Drawable出现的次序，
	    因此列表中最后的Drawable将作为最顶层绘制在屏幕上。*/
        if (layers == null) {
            layers = new Drawable[2];
        }

        // The bitmap held by the loader becomes the bottom layer of the composite.
        Bitmap bitmap = imageLoader.getmBitmap();
        bitmap.getHeight();
        layers[0] = bitmap == null ? null : new BitmapDrawable(res, bitmap);

        // A position above 12 sets no overlay, leaving whatever a previous call put in slot 1.
        switch (position) {
            case 1:
                Drawable icon1 = res.getDrawable(R.drawable.wall1box);
                layers[1] = zoomDrawable(icon1, 50, 50);
                // Drawable alpha runs 0 to 255, so 90 leaves the frame about 35% opaque.
                layers[1].setAlpha(90);
                break;
            case 2:
                Drawable icon2 = res.getDrawable(R.drawable.wall2box);
                layers[1] = zoomDrawable(icon2, 50, 50);
                layers[1].setAlpha(90);
                break;
            case 3:
                Drawable icon3 = res.getDrawable(R.drawable.wall3box);
                layers[1] = zoomDrawable(icon3, 50, 50);
                layers[1].setAlpha(90);
                break;
            case 4:
                Drawable icon4 = res.getDrawable(R.drawable.wall4box);
                layers[1] = zoomDrawable(icon4, 50, 50);
                layers[1].setAlpha(90);
                break;
            case 5:
                Drawable icon5 = res.getDrawable(R.drawable.wall5box);
                layers[1] = zoomDrawable(icon5, 50, 50);
                layers[1].setAlpha(90);
                break;
            case 6:
                Drawable icon6 = res.getDrawable(R.drawable.wall6box);
                layers[1] = zoomDrawable(icon6, 50, 50);
                layers[1].setAlpha(90);
                break;
            case 7:
                Drawable icon7 = res.getDrawable(R.drawable.wall7box);
                layers[1] = zoomDrawable(icon7, 50, 50);
                layers[1].setAlpha(90);
                break;
            case 8:
                Drawable icon8 = res.getDrawable(R.drawable.wall8box);
                layers[1] = zoomDrawable(icon8, 50, 50);
                layers[1].setAlpha(90);
                break;
            case 9:
                Drawable icon9 = res.getDrawable(R.drawable.wall9box);
                layers[1] = zoomDrawable(icon9, 50, 50);
                layers[1].setAlpha(90);
                break;
            case 10:
                Drawable icon10 = res.getDrawable(R.drawable.wall10box);
                layers[1] = zoomDrawable(icon10, 50, 50);
                layers[1].setAlpha(90);
                break;
            case 11:
                Drawable icon11 = res.getDrawable(R.drawable.wall11box);
                layers[1] = zoomDrawable(icon11, 50, 50);
                layers[1].setAlpha(90);
                break;
            case 12:
                Drawable icon12 = res.getDrawable(R.drawable.wall12box);
                layers[1] = zoomDrawable(icon12, 50, 50);
                layers[1].setAlpha(90);
                break;
        }
        // LayerDrawable gives every layer its full bounds, so the 50×50 overlay is stretched over
        // the whole picture when drawable2Bitmap renders it.
        LayerDrawable drawable = new LayerDrawable(layers);
        // The loader keeps the composite with its position; the go button later reads them back
        // via isFliter, getFilterBitmap and getFilterPosition.
        imageLoader.filterBitmap(drawable2Bitmap(drawable), position);
        isFiltering = false;
    }

    /**
     * Rasterizes the drawable at its intrinsic size and rescales it through a matrix; a 200×100
     * source gives sx 0.25 and sy 0.5, ending as 50×50.
     */
    private Drawable zoomDrawable(Drawable drawable, int w, int h) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap oldbmp = drawable2Bitmap(drawable);
        Matrix matrix = new Matrix();
        float sx = ((float) w / width);
        float sy = ((float) h / height);
        matrix.postScale(sx, sy);
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true);
        return new BitmapDrawable(null, newbmp);
    }


    @Override
    public void onClick(View v) {
        // btn_filter toggles the filter bar, btn_close_filter hides it, back releases bitmap
        // loaders and closes, and go saves the filtered pictures and hands the list on.
        int id = v.getId();
        if (id == R.id.btn_filter) {
            isFilterShow = !isFilterShow;
            llFilter.setVisibility(isFilterShow ? View.VISIBLE : View.GONE);
        } else if (id == R.id.btn_close_filter) {
            isFilterShow = false;
            llFilter.setVisibility(View.GONE);
        } else if (id == R.id.back) {
            // Bitmap-backed loaders are released before the activity finishes.
            for (MediaInfo info : loaders) {
                MediaLoader loader = info.getLoader();
                if (loader instanceof BitmapImageLoader) {
                    ((BitmapImageLoader) loader).release();
                }
                loaders.remove(loader);
            }
            finish();
        } else if (id == R.id.go) {
            // Filtered composites are gathered by image index; every other picture is marked
            // unfiltered so a flag from an earlier pass does not survive.
            int size = loaders.size();
            if (sparseFilterPosition == null) {
                sparseFilterPosition = new SparseArray<>();
            } else {
                sparseFilterPosition.clear();
            }
            SparseArray<Bitmap> results = new SparseArray<>();
            Bitmap bitmap;
            for (int i = 0; i < size; i++) {
                MediaLoader loader = loaders.get(i).getLoader();
                if (loader instanceof BitmapImageLoader) {
                    BitmapImageLoader imageLoader = (BitmapImageLoader) loader;
                    if (imageLoader.isFliter()) {
                        bitmap = imageLoader.getFilterBitmap();
                        results.put(i, bitmap);
                        sparseFilterPosition.put(i, imageLoader.getFilterPosition());
                        continue;
                    }
                }
                images.get(i).setFiltered(false);
            }
            // Nothing to save, so the list is delivered at once under the same compress rule the
            // handler uses.
            if (results.size() == 0) {
                if (images.size() > 0) {
                    String img = images.get(0).getPictureType();
                    if (isCompress && img.startsWith("image")) {
                        compressImage(images);
                    } else {
                        onResult(images);
                    }
                }
            } else {
                // Set before the task starts so the handler counts down from the exact number of
                // bitmaps being written.
                this.filterSize = results.size();
                new SaveTask("GPUImage", results).execute();
            }

        }
    }

    /**
     * drawable转Bitmap
     */
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        // A BitmapDrawable returns its own bitmap; any other drawable is drawn into a new bitmap
        // at its intrinsic size, or 1×1 when it has none. The config is RGB_565 only for opaque
        // drawables, ARGB_8888 otherwise, and drawing resets the drawable's bounds to the bitmap
        // size.
        if (drawable instanceof BitmapDrawable
                && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap;
        if (drawable.getIntrinsicWidth() <= 0
                || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1,
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        }
        Canvas bitmapCanvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, bitmapCanvas.getWidth(),
                bitmapCanvas.getHeight());
        drawable.draw(bitmapCanvas);
        return bitmap;
    }

    /**
     * Writes the composites off the main thread; results return only through imageHandler.
     */
    private class SaveTask extends AsyncTask<Void, Void, Void> {
        private final String mFolderName;
        private final int mWidth;
        private final int mHeight;
        private final Handler mHandler;
        private SparseArray<Bitmap> bitmaps;

        public SaveTask(String folderName, SparseArray<Bitmap> bitmaps) {
            // Delegates with a width and height of 0, then keeps the index-to-bitmap map that
            // doInBackground writes out.
            this(folderName, 0, 0);
            this.bitmaps = bitmaps;
        }

        public SaveTask(String folderName, int width, int height) {
            mFolderName = folderName;
            mWidth = width;
            mHeight = height;
            mHandler = new Handler();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            saveImage(mFolderName, bitmaps);
            return null;
        }


        /**
         * Each bitmap goes to getCacheDir()/imageFilter/ as a JPEG at quality 80, named by the
         * current time in milliseconds.
         */
        private void saveImage(String folderName, SparseArray<Bitmap> bitmaps) {
            for (int i = 0; i < bitmaps.size(); i++) {
                // The image index, kept final so the scan listener can put it in the message.
                final int finalKey = bitmaps.keyAt(i);
                Bitmap bitmap = bitmaps.get(finalKey);
                final File path = new File(checkDirPath(getCacheDir() + "/imageFilter/"), System.currentTimeMillis() + ".jpg");
                try {
                    OutputStream outputStream = new FileOutputStream(path);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                    outputStream.close();
                    // The scan callback sends path and index through imageHandler, so LocalMedia
                    // updates and result delivery run on the main thread.
                    MediaScannerConnection.scanFile(PicFilterActivity.this, new String[]{path.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Message msg = Message.obtain();
                            msg.what = 1;
                            msg.obj = path;
                            msg.arg1 = finalKey;
                            imageHandler.sendMessage(msg);
                        }
                    });
                } catch (IOException e) {
                    // On an IOException the trace is printed and the loop moves to the next bitmap
                    // without sending a message for this index.
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Creates the directory and any missing parents if needed, then returns the same path; an
     * empty or null path returns "".
     */
    private static String checkDirPath(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return "";
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath;
    }
}
