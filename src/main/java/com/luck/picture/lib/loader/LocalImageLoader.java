/*
 * Decodes an image file from a path and puts it into an ImageView with center-crop scaling, for
 * both the full view and the thumbnail. Each call decodes the whole file again at full size; a
 * missing file leaves the view unchanged, and a file BitmapFactory cannot decode sets a null
 * bitmap, which clears the view.
 */
package com.luck.picture.lib.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.example.gallery_library.loader.MediaLoader;

import java.io.File;

public class LocalImageLoader implements MediaLoader {
	private String imagePath;
	
	public LocalImageLoader(String path) {
		this.imagePath = path;
	}
	
	@Override
	public boolean isImage() {
		return true;
	}
	
	@Override
	public void loadMedia(Context context, ImageView imageView, SuccessCallback callback) {
		File file = new File(imagePath);
		if(file.exists()){
			Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageBitmap(bitmap);
		}
	}
	
	@Override
	public void loadThumbnail(Context context, ImageView imageView, SuccessCallback callback) {
		File file = new File(imagePath);
		if(file.exists()){
			Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageBitmap(bitmap);
		}
	}
}
