/*
 * Binds system notices into item_my_system_notice rows that hold only a time and a content text;
 * no images are loaded and no clicks are registered.
 */
package com.elvozo.mchprog.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.model.bean.MySystemNoticeResult;

import java.util.List;

public class MySystemNoticeAdapter extends BaseQuickAdapter<MySystemNoticeResult.ListBean, BaseViewHolder> {
    public MySystemNoticeAdapter(List<MySystemNoticeResult.ListBean> data) {
        super(R.layout.item_my_system_notice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySystemNoticeResult.ListBean item) {
        bindNotice(helper,item);
    }

    protected void bindNotice(BaseViewHolder holder,MySystemNoticeResult.ListBean bean){
        // A null or empty field becomes "", so a recycled row's earlier text is replaced rather
        // than kept.
        holder.setText(R.id.tv_time,TextUtils.isEmpty(bean.getCreatetime())? "" : bean.getCreatetime());
        holder.setText(R.id.tv_content,TextUtils.isEmpty(bean.getContent())? "" : bean.getContent());
    }
}
