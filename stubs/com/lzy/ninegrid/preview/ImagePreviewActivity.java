// Stand-in for NineGridView 0.2.x (com.lzy.ninegrid), as forked by this app: only the members this app calls.
package com.lzy.ninegrid.preview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.OnPetSavedListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * Pages through the big images of a grid, starting at the tapped one; a tap closes it. "保存"
 * saves the shown image to the public Pictures folder once storage permissions are granted.
 */
public class ImagePreviewActivity extends Activity implements OnPetSavedListener {
    public static final String IMAGE_INFO = "IMAGE_INFO";
    public static final String CURRENT_ITEM = "CURRENT_ITEM";

    private List<ImageInfo> imageInfo;
    /** The pages alive in the pager, by position (Glide owns each image view's plain tag). */
    private final SparseArray<ImageView> pages = new SparseArray<>();
    private ViewPager viewPager;
    private TextView tvPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageInfo = (List<ImageInfo>) getIntent().getSerializableExtra(IMAGE_INFO);
        int currentItem = getIntent().getIntExtra(CURRENT_ITEM, 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(this);
        root.addView(viewPager, new FrameLayout.LayoutParams(-1, -1));
        tvPager = new TextView(this);
        tvPager.setTextColor(Color.WHITE);
        root.addView(tvPager, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        TextView btnSave = new TextView(this);
        btnSave.setText("保存");
        btnSave.setTextColor(Color.WHITE);
        btnSave.setPadding(40, 40, 40, 40);
        root.addView(btnSave, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.RIGHT));
        setContentView(root);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageInfo == null ? 0 : imageInfo.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A plain ImageView gives no pinch zoom; the library's pages use PhotoView.
                ImageView imageView = new ImageView(ImagePreviewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                pages.put(position, imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes at once; the library's preview first shrinks the image back to
                        // its grid cell.
                        finish();
                    }
                });
                if (NineGridView.getImageLoader() != null) {
                    NineGridView.getImageLoader().onDisplayImage(ImagePreviewActivity.this, imageView,
                            imageInfo.get(position).getBigImageUrl());
                }
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                pages.remove(position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        viewPager.setCurrentItem(currentItem);
        showPage(currentItem);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView page = pages.get(viewPager.getCurrentItem());
                Drawable drawable = page == null ? null : page.getDrawable();
                ImagePreviewActivityPermissionsDispatcher.readWithPermissionCheck(ImagePreviewActivity.this, drawable);
            }
        });
    }

    private void showPage(int position) {
        tvPager.setText((position + 1) + "/" + viewPager.getAdapter().getCount());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ImagePreviewActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /** Storage can be read: go on to the write permission the save needs. */
    void read(Drawable drawable) {
        ImagePreviewActivityPermissionsDispatcher.recordVideoWithPermissionCheck(this, drawable);
    }

    void readRat(PermissionRequest request) {
        showRationale("保存图片需要读取存储空间的权限", request);
    }

    void readNever() {
        Toast.makeText(this, "请在设置中打开存储权限", Toast.LENGTH_SHORT).show();
    }

    void readDenied() {
        Toast.makeText(this, "没有存储权限，无法保存图片", Toast.LENGTH_SHORT).show();
    }

    /** Saves the shown image (the dispatcher's name for the write-permission action). */
    void recordVideo(Drawable drawable) {
        if (drawable == null) {
            Toast.makeText(this, "图片还未加载完成", Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
                    Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "pet_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        onPetSaved(uri);
                    }
                });
    }

    void write(PermissionRequest request) {
        showRationale("保存图片需要写入存储空间的权限", request);
    }

    void writeNever() {
        Toast.makeText(this, "请在设置中打开存储权限", Toast.LENGTH_SHORT).show();
    }

    void writeDenied() {
        Toast.makeText(this, "没有存储权限，无法保存图片", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPetSaved(Uri uri) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ImagePreviewActivity.this, "图片已保存到相册", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showRationale(String message, final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }
}
