/*
 * Binds comments the user received into item_my_comment rows: the commenter avatar into
 * civ_header, the note cover into iv_note, and the nickname, time and reply text. Each field falls
 * back to "" when null or empty, so a recycled row never shows the previous entry's text and the
 * loader never gets a null URL.
 */
package com.elvozo.mchprog.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvozo.mchprog.App;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.util.ImageLoader;
import com.elvozo.mchprog.model.bean.MyCommentResult;

import java.util.List;

public class MyCommentAdapter extends BaseQuickAdapter<MyCommentResult.ListBean, BaseViewHolder> {
    public MyCommentAdapter(List<MyCommentResult.ListBean> data) {
        super(R.layout.item_my_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCommentResult.ListBean item) {
        bindComment(helper, item);
    }

    protected void bindComment(BaseViewHolder holder, MyCommentResult.ListBean bean) {
        ImageLoader.loadImage(App.getInstance(), TextUtils.concat("", TextUtils.isEmpty(bean.getHeadimg()) ? "" : bean.getHeadimg()).toString(),
                (ImageView) holder.getView(R.id.civ_header), 1);
        ImageLoader.loadImage(App.getInstance(), TextUtils.concat("", TextUtils.isEmpty(bean.getCover()) ? "" : bean.getCover()).toString(),
                (ImageView) holder.getView(R.id.iv_note), 1);
        holder.setText(R.id.tv_name, TextUtils.isEmpty(bean.getNickname()) ? "" : bean.getNickname());
        holder.setText(R.id.tv_time, TextUtils.isEmpty(bean.getCreatetime()) ? "" : bean.getCreatetime());
        // tv_content shows the reply field here, while MyPraiseAdapter fills this same view with a
        // fixed phrase.
        holder.setText(R.id.tv_content, TextUtils.isEmpty(bean.getReply()) ? "" : bean.getReply());
    }
}
