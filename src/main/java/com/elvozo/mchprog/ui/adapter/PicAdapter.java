/*
 * Turns a list of picked media into grid cells. getItemCount adds one cell while the list is short
 * of maxCount, and getItemViewType marks the cell at index list.size() as the add cell.
 * onBindViewHolder routes a tap on the add cell to addListener and a picture tap to
 * itemClickListener with its current position.
 */
package com.elvozo.mchprog.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.util.ImageLoader;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo grid of SendPicActivity: the picked pictures, then an "add" cell while fewer than
 * maxCount are picked. A picture edited on the filter screen shows its filtered file.
 */
public class PicAdapter extends RecyclerView.Adapter<PicAdapter.ViewHolder> {
    private static final int TYPE_PICTURE = 1;
    private static final int TYPE_ADD = 2;

    private final Context context;
    private final PicAddListener addListener;
    private PicItemClickListener itemClickListener;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Nine pictures by default; setMaxCount moves the point at which the add cell disappears, seen
     * after the next notifyDataSetChanged.
     */
    private int maxCount = 9;

    public PicAdapter(Context context, PicAddListener addListener) {
        this.context = context;
        this.addListener = addListener;
    }

    /**
     * Keeps the given list object; call notifyDataSetChanged after changing it.
     */
    public void setData(List<LocalMedia> list) {
        // A null list is swapped for an empty one, so the size checks below never meet null.
        this.list = list == null ? new ArrayList<LocalMedia>() : list;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setOnItemClickListener(PicItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With maxCount 9, three pictures give 4 cells (3 plus the add cell), and nine pictures
        // give 9 cells with no add cell.
        return list.size() < maxCount ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // When the list is full, no position reaches list.size(), so every cell is a picture.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types share item_pic; only the bound image and listener differ.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // A recycled picture cell may still have a load pending, so it is cleared first.
            Glide.with(context).clear(holder.ivPic);
            holder.ivPic.setImageResource(R.drawable.ic_add_pic);
            // The listener is set on every bind because a holder can move between the add type and
            // the picture type.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addListener != null) addListener.onAddPic();
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        // The filtered file is used only when the media is marked filtered and has a non-empty
        // filter path; otherwise the original path is shown.
        String path = media.isFiltered() && !TextUtils.isEmpty(media.getFilterPath())
                ? media.getFilterPath() : media.getPath();
        ImageLoader.load(context, path, holder.ivPic, 2);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, so it follows later inserts or removals,
                // and it is -1 while the item is being removed.
                if (itemClickListener != null) itemClickListener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;

        ViewHolder(View view) {
            super(view);
            ivPic = view.findViewById(R.id.iv_pic);
        }
    }

    /**
     * Called when the "add" cell is tapped.
     */
    public interface PicAddListener {
        void onAddPic();
    }

    public interface PicItemClickListener {
        void onItemClick(int position, View v);
    }
}
