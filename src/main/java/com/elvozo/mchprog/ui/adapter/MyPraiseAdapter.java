/*
 * Binds likes the user received into rows that reuse the item_my_comment layout, so the view ids
 * match MyCommentAdapter. Each row shows the liker's avatar, the note cover, the nickname and the
 * time from the entry, plus a fixed like phrase in tv_content.
 */
package com.elvozo.mchprog.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvozo.mchprog.App;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.util.ImageLoader;
import com.elvozo.mchprog.model.bean.MyPraiseResult;

import java.util.List;

public class MyPraiseAdapter extends BaseQuickAdapter<MyPraiseResult.ListBean, BaseViewHolder> {
    public MyPraiseAdapter(List<MyPraiseResult.ListBean> data) {
        // Sharing item_my_comment means any change to that layout's ids affects this adapter and
        // MyCommentAdapter alike.
        super(R.layout.item_my_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPraiseResult.ListBean item) {
        bindPraise(helper, item);
    }

    protected void bindPraise(BaseViewHolder holder, MyPraiseResult.ListBean bean) {
        ImageLoader.loadImage(App.getInstance(), TextUtils.concat("", TextUtils.isEmpty(bean.getHeadimg()) ? "" : bean.getHeadimg()).toString(),
                (ImageView) holder.getView(R.id.civ_header), 1);
        ImageLoader.loadImage(App.getInstance(), TextUtils.concat("", TextUtils.isEmpty(bean.getCover()) ? "" : bean.getCover()).toString(),
                (ImageView) holder.getView(R.id.iv_note), 1);
        holder.setText(R.id.tv_name, TextUtils.isEmpty(bean.getNickname()) ? "" : bean.getNickname());
        holder.setText(R.id.tv_time, TextUtils.isEmpty(bean.getCreatetime()) ? "" : bean.getCreatetime());
        // No per-entry text is read here; every row shows the same content line.
        holder.setText(R.id.tv_content,"给你点赞");
    }
}
