/*
 * Displays an in-memory bitmap and lets a filtered bitmap be swapped in and out of the same
 * ImageView. loadMedia must run before filterBitmap or revertBitmap, because it is the only place
 * the target view is stored; loadThumbnail draws into a view without keeping it. The original
 * stays in mBitmap while the current filtered result and its position live in filterBitmap and
 * filterPosition, and release recycles both bitmaps and drops the view.
 */
package com.luck.picture.lib.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.example.gallery_library.loader.MediaLoader;

public class BitmapImageLoader implements MediaLoader {
	private Bitmap mBitmap;
	private ImageView imageView;
	
	private Bitmap filterBitmap;
	
	private boolean isFliter;
	
	public BitmapImageLoader(Bitmap bitmap) {
		this.mBitmap = bitmap;
		isFliter = false;
	}
	
	@Override
	public boolean isImage() {
		return true;
	}
	

	@Override
	public void loadMedia(Context context, ImageView imageView, SuccessCallback callback) {
		this.imageView = imageView;
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageBitmap(mBitmap);
	}

	@Override
	public void loadThumbnail(Context context, ImageView imageView, SuccessCallback callback) {
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageBitmap(mBitmap);
	}

	public void filterBitmap(Bitmap bitmap){
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageBitmap(bitmap);
		filterBitmap = bitmap;
		isFliter = true;
	}
	
	private int filterPosition;
	
	/**
	 * Same as the one-argument overload but also records which filter position produced the
	 * bitmap; the one-argument form leaves the previous position in place.
	 */
	public void filterBitmap(Bitmap bitmap, int position){
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageBitmap(bitmap);
		filterBitmap = bitmap;
		isFliter = true;
		filterPosition = position;
	}
	
	public int getFilterPosition(){
		return filterPosition;
	}
	
	/**
	 * Shows the original again and recycles the filtered bitmap, so a caller still holding it from
	 * getFilterBitmap must stop drawing it; filterPosition keeps its last value.
	 */
	public void revertBitmap(){
		imageView.setImageBitmap(mBitmap);
		if(filterBitmap != null){
			filterBitmap.recycle();
			filterBitmap = null;
		}
		isFliter = false;
	}
	
	/**
	 * 释放
	 */
	public void release(){
		if(imageView != null){
			imageView.destroyDrawingCache();
			imageView = null;
		}
		
		if(mBitmap != null){
			mBitmap.recycle();
			mBitmap = null;
		}
		
		if(filterBitmap != null){
			filterBitmap.recycle();
			filterBitmap = null;
		}
	}

	/**
	 * 获取原始图片
	 */
	public Bitmap getmBitmap() {
		return mBitmap;
	}

	public void setmBitmap(Bitmap mBitmap) {
		this.mBitmap = mBitmap;
	}

	public Bitmap getFilterBitmap() {
		return filterBitmap;
	}

	public void setFilterBitmap(Bitmap filterBitmap) {
		this.filterBitmap = filterBitmap;
	}

	public boolean isFliter() {
		return isFliter;
	}

	public void setFliter(boolean fliter) {
		isFliter = fliter;
	}
}
