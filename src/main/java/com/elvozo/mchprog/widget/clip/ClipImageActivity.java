/*
 * Avatar cropping screen built entirely in code. onCreate decodes the data Uri with down-sampling,
 * or finishes with RESULT_CANCELED when that fails. ClipView keeps one Matrix mapping the bitmap
 * to the screen; drag and pinch change it, and it is always corrected so the picture covers the
 * square frame. On confirm, saveClip takes the framed pixels from ClipView.clip and writes them to
 * a new cache file. Nothing is saved across recreation, so the crop restarts from the fitted
 * position.
 */
package com.elvozo.mchprog.widget.clip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Crops a picture to a square for the avatar. The source is the Intent's data Uri (file or
 * content); the picture can be moved and pinch-zoomed under a square frame. "确定" writes the
 * framed part as a JPEG in the cache dir and returns RESULT_OK with its file Uri as data;
 * "取消" returns RESULT_CANCELED.
 */
public class ClipImageActivity extends Activity {

    /**
     * Upper bound for the decoded long side, reached by halving. For example, a 4000x3000 photo
     * gets sample 4 and decodes to about 1000x750.
     */
    private static final int MAX_SIDE = 1600;

    /**
     * Assigned only when decoding succeeded, which saveClip relies on.
     */
    private ClipView clipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap bitmap = decode(getIntent().getData());
        // A null Uri, an unreadable stream or undecodable data all end here with a toast and
        // RESULT_CANCELED.
        if (bitmap == null) {
            Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        clipView = new ClipView(this, bitmap);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        // ClipView is added first so the button bar added after it is drawn on top and gets the
        // touches within its own area.
        root.addView(clipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout bar = new LinearLayout(this);
        bar.addView(button("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }));
        bar.addView(button("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveClip();
            }
        }));
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
    }

    private TextView button(String text, View.OnClickListener listener) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        // 16dp of padding converted to pixels by density, for example 48px at density 3.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        // A width of 0 with weight 1 splits the bar evenly between the two buttons.
        button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        button.setOnClickListener(listener);
        return button;
    }

    private void saveClip() {
        Bitmap clipped = clipView.clip();
        // The timestamped name gives each save its own file, so a Uri returned by an earlier save
        // is not overwritten.
        File out = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            clipped.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            // Only opening the file can fail with an IOException here. The Activity stays open, so
            // the user can try again.
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            close(fos);
        }
        // The result data is a file Uri pointing at the cache file just written.
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(out)));
        finish();
    }

    /**
     * Decodes the picture, sampled down so that its longer side stays near MAX_SIDE.
     */
    private Bitmap decode(Uri uri) {
        if (uri == null) return null;
        InputStream in = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the header, which fills outWidth and outHeight without
            // allocating any pixels.
            options.inJustDecodeBounds = true;
            in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            // The bounds pass consumes the stream, so a fresh one is opened for the real decode.
            close(in);
            // The sample is doubled while the long side would stay above MAX_SIDE. If the header
            // could not be read, both sizes are -1 and the sample stays 1.
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) sample *= 2;
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            // Returns null when the data is not an image, which onCreate treats as a failure.
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            // A SecurityException covers a content Uri this Activity may not read; a missing file
            // surfaces as an IOException from openInputStream.
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Accepts null because a stream may never have been opened before an exception.
     */
    private static void close(java.io.Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Shows the picture under a centred square frame (80% of the shorter side, outside dimmed).
     * Drag moves it, pinch zooms it; it always covers the frame.
     */
    static class ClipView extends View {

        /**
         * The decoded source, which is drawn through matrix and never modified.
         */
        private final Bitmap bitmap;
        /**
         * Maps bitmap coordinates to view coordinates. Scaling is always uniform with no rotation,
         * so MSCALE_X alone gives the current zoom.
         */
        private final Matrix matrix = new Matrix();
        /**
         * The crop square in view coordinates, set in onSizeChanged.
         */
        private final RectF frame = new RectF();
        private final Paint shade = new Paint();
        private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final ScaleGestureDetector scaleDetector;
        /**
         * The scale at which the bitmap's shorter side just equals the frame side; zoom is never
         * allowed below it.
         */
        private float minScale = 1f;
        /**
         * The last pointer position, so each move translates by the change since the previous
         * event.
         */
        private float lastX, lastY;

        ClipView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            shade.setColor(0x99000000);
            border.setColor(Color.WHITE);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Clamps the factor so the new scale stays at or above minScale. For example,
                    // at scale 0.5 with minScale 0.4 the lowest factor allowed is 0.8. Zooming in
                    // has no limit.
                    float factor = Math.max(detector.getScaleFactor(), minScale / currentScale());
                    matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    // Zooming about the focus point can expose a frame edge, so the picture is
                    // pushed back after every step.
                    keepFrameCovered();
                    invalidate();
                    return true;
                }
            });
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // 80% of the shorter view side; for example, a 1080x1920 view gives an 864px square
            // from (108,528) to (972,1392).
            float side = Math.min(w, h) * 0.8f;
            frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
            // Taking the larger ratio makes the short side fill the frame. For example, a 1000x750
            // bitmap in an 864 frame gives max(0.864, 1.152) = 1.152, so the picture becomes
            // 1152x864.
            minScale = Math.max(side / bitmap.getWidth(), side / bitmap.getHeight());
            // setScale discards the old matrix, so every size change re-fits and centres the
            // picture and drops the user's pan and zoom.
            matrix.setScale(minScale, minScale);
            matrix.postTranslate(frame.centerX() - bitmap.getWidth() * minScale / 2,
                    frame.centerY() - bitmap.getHeight() * minScale / 2);
        }

        private float currentScale() {
            float[] values = new float[9];
            matrix.getValues(values);
            return values[Matrix.MSCALE_X];
        }

        /**
         * Shifts the mapped picture so no frame edge shows through. When the picture's left edge
         * lies inside the frame, it moves left to the frame's left edge; otherwise any gap on the
         * right is closed, and the same applies top and bottom. Since scale never falls below
         * minScale, the picture is at least as large as the frame, so one shift per axis is
         * enough.
         */
        private void keepFrameCovered() {
            RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(image);
            float dx = 0, dy = 0;
            if (image.left > frame.left) dx = frame.left - image.left;
            else if (image.right < frame.right) dx = frame.right - image.right;
            if (image.top > frame.top) dy = frame.top - image.top;
            else if (image.bottom < frame.bottom) dy = frame.bottom - image.bottom;
            matrix.postTranslate(dx, dy);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The scale detector sees every event first so it can follow two-finger gestures.
            scaleDetector.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                // The position is also re-anchored when a second finger lifts, so the next
                // one-finger move is measured from a fresh point rather than from before the
                // pinch.
                case MotionEvent.ACTION_POINTER_UP:
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Drags only with a single finger and no pinch in progress. lastX and lastY
                    // are still updated below, so the first drag after a pinch starts from the
                    // current point.
                    if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                        matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                        keepFrameCovered();
                        invalidate();
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
            }
            // Consuming every event, ACTION_DOWN included, keeps the following move events coming
            // to this view.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The picture is drawn first, then four dim strips above, below, left of and right of
            // the frame, leaving the frame itself undimmed, and the border last.
            canvas.drawBitmap(bitmap, matrix, null);
            canvas.drawRect(0, 0, getWidth(), frame.top, shade);
            canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shade);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, shade);
            canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shade);
            canvas.drawRect(frame, border);
        }

        /**
         * The part of the picture inside the frame, at the frame's on-screen size.
         */
        Bitmap clip() {
            // The output matches the frame's on-screen pixel size (864 in the 1080x1920 example)
            // and is at least 1, since createBitmap rejects a zero size.
            int side = Math.max(1, Math.round(frame.width()));
            Bitmap out = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            // The white fill shows wherever the source is transparent, so those areas come out
            // white in the saved JPEG.
            canvas.drawColor(Color.WHITE);
            Matrix m = new Matrix(matrix);
            // Shifting by the frame's top-left corner puts that corner at the output's origin, so
            // the result reproduces exactly what shows inside the frame.
            m.postTranslate(-frame.left, -frame.top);
            // FILTER_BITMAP_FLAG smooths the pixels when the picture is drawn scaled.
            canvas.drawBitmap(bitmap, m, new Paint(Paint.FILTER_BITMAP_FLAG));
            return out;
        }
    }
}
