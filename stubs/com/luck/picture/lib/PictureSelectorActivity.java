// Stand-in for PictureSelector 2.1.x (com.luck.picture.lib): only the members this app calls.
package com.luck.picture.lib;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's images other than GIFs (newest first) in a grid. Taps select or unselect,
 * "完成" returns the selection (compressed first when asked).
 */
public class PictureSelectorActivity extends PictureBaseActivity {
    private final List<LocalMedia> images = new ArrayList<>();
    private final List<LocalMedia> selectedImages = new ArrayList<>();
    private TextView tvOk;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedImages.addAll(config.selectionMedias);
        loadImages();

        // Builds a bare title bar and grid with no camera cell, folder switcher or preview screen,
        // all of which the library's picker offers.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setBackgroundColor(0xff393a3e);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView tvCancel = titleText("取消");
        TextView tvTitle = titleText("相机胶卷");
        tvTitle.setGravity(Gravity.CENTER);
        tvOk = titleText("");
        titleBar.addView(tvCancel);
        titleBar.addView(tvTitle, new LinearLayout.LayoutParams(0, -2, 1f));
        titleBar.addView(tvOk);
        root.addView(titleBar, new LinearLayout.LayoutParams(-1, -2));
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, config.imageSpanCount));
        recyclerView.setAdapter(new ImageGridAdapter());
        root.addView(recyclerView, new LinearLayout.LayoutParams(-1, 0, 1f));
        setContentView(root);
        updateOkText();

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDone();
            }
        });
    }

    private TextView titleText(String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16);
        textView.setPadding(30, 30, 30, 30);
        return textView;
    }

    /**
     * One MediaStore query lists every image with no folder grouping, and GIFs are always left
     * out; the library's picker groups images by folder and lists GIFs when its isGif option is
     * on.
     */
    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE},
                MediaStore.Images.Media.MIME_TYPE + "!=?", new String[]{"image/gif"},
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                LocalMedia media = findSelected(path);
                images.add(media != null ? media : new LocalMedia(path, cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
    }

    private LocalMedia findSelected(String path) {
        for (LocalMedia media : selectedImages) {
            if (path != null && path.equals(media.getPath())) {
                return media;
            }
        }
        return null;
    }

    private void updateOkText() {
        tvOk.setText("完成(" + selectedImages.size() + "/" + config.maxSelectNum + ")");
    }

    private void onItemClick(int position) {
        LocalMedia media = images.get(position);
        if (selectedImages.contains(media)) {
            selectedImages.remove(media);
        } else if (selectedImages.size() >= config.maxSelectNum) {
            Toast.makeText(this, "你最多可以选择" + config.maxSelectNum + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selectedImages.add(media);
        }
        recyclerView.getAdapter().notifyDataSetChanged();
        updateOkText();
    }

    private void onDone() {
        if (selectedImages.size() < config.minSelectNum) {
            Toast.makeText(this, "最少选择" + config.minSelectNum + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        List<LocalMedia> result = new ArrayList<>(selectedImages);
        if (isCompress) {
            compressImage(result);
        } else {
            onResult(result);
        }
    }

    private class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextView check;

            Holder(FrameLayout itemView, ImageView image, TextView check) {
                super(itemView);
                this.image = image;
                this.check = check;
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            int size = getResources().getDisplayMetrics().widthPixels / config.imageSpanCount;
            FrameLayout item = new FrameLayout(PictureSelectorActivity.this);
            item.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            item.setPadding(2, 2, 2, 2);
            ImageView image = new ImageView(PictureSelectorActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item.addView(image, new FrameLayout.LayoutParams(-1, -1));
            TextView check = new TextView(PictureSelectorActivity.this);
            check.setTextColor(Color.WHITE);
            check.setGravity(Gravity.CENTER);
            item.addView(check, new FrameLayout.LayoutParams(60, 60, Gravity.TOP | Gravity.RIGHT));
            return new Holder(item, image, check);
        }

        @Override
        public void onBindViewHolder(final Holder holder, int position) {
            LocalMedia media = images.get(position);
            RequestOptions options = new RequestOptions().centerCrop();
            if (config.overrideWidth > 0 && config.overrideHeight > 0) {
                options = options.override(config.overrideWidth, config.overrideHeight);
            }
            Glide.with(PictureSelectorActivity.this).load(new File(media.getPath())).apply(options).into(holder.image);
            int index = selectedImages.indexOf(media);
            holder.check.setText(index >= 0 ? String.valueOf(index + 1) : "");
            holder.check.setBackgroundColor(index >= 0 ? 0xff57c1a7 : 0x66000000);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }
}
