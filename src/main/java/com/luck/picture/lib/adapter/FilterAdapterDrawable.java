/*
 * Feeds a RecyclerView a fixed list of thirteen filter previews, each row showing a text label
 * from itemData and a mipmap image chosen by position. Holders are inflated once and rebound as
 * rows scroll, so the label array and the switch in onBindViewHolder must keep the same length and
 * order.
 */
package com.luck.picture.lib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.R;

public class FilterAdapterDrawable extends RecyclerView.Adapter<FilterAdapterDrawable.FilterHolder> {
	
	private Context mContext;
	/**
	 * Labels indexed by row position; the array length alone sets getItemCount, so adding a label
	 * without a matching switch case makes that row show the position-0 image.
	 */
	private String itemData[] = new String[]{"原图", "秋天", "成层", "花样", "对立面", "维奥莱特", "花样2", "岩石花样", "昂斯特", "巴斯尔", "优雅", "安心", "水瓶蓝"};
	
	public FilterAdapterDrawable(Context context) {
		mContext = context;
	}
	
	@Override
	public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.imf_filter_item, parent, false);
		return new FilterHolder(view);
	}
	
	@Override
	public void onBindViewHolder(FilterHolder holder, int position) {
		// Starts at the first image so a position with no case still gets a valid resource id; for
		// example position 5 picks f5 and label index 5.
		int i = R.mipmap.f0;
		switch (position) {
			case 0:
				i = R.mipmap.f0;
				break;
			case 1:
				i = R.mipmap.f1;
				break;
			case 2:
				i = R.mipmap.f2;
				break;
			case 3:
				i = R.mipmap.f3;
				break;
			case 4:
				i = R.mipmap.f4;
				break;
			case 5:
				i = R.mipmap.f5;
				break;
			case 6:
				i = R.mipmap.f6;
				break;
			case 7:
				i = R.mipmap.f7;
				break;
			case 8:
				i = R.mipmap.f8;
				break;
			case 9:
				i = R.mipmap.f9;
				break;
			case 10:
				i = R.mipmap.f10;
				break;
			case 11:
				i = R.mipmap.f11;
				break;
			case 12:
				i = R.mipmap.f12;
				break;
		}
		holder.tvFilter.setText(itemData[position]);
		holder.imFilter.setImageResource(i);
	}
	
	@Override
	public int getItemCount() {
		return itemData.length;
	}
	
	public class FilterHolder extends RecyclerView.ViewHolder {
		public ImageView imFilter;
		public TextView tvFilter;
		
		public FilterHolder(View itemView) {
			super(itemView);
			// Looks up the image and title views once per inflated row so rebinding only sets
			// content.
			imFilter = itemView.findViewById(R.id.effectsviewimage_item);
			tvFilter = itemView.findViewById(R.id.tv_title);
		}
	}
}
