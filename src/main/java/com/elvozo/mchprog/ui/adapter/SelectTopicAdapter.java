/*
 * Sets each item_select_topic cell's text to the topic name; this adapter binds nothing else and
 * holds the list it is given.
 */
package com.elvozo.mchprog.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.model.bean.SelectTopicResult;

import java.util.List;

/**
 * Grid cell of the topic picker (TopicDialog, PlaybackActivity): the topic name.
 */
public class SelectTopicAdapter extends BaseQuickAdapter<SelectTopicResult.ListBean, BaseViewHolder> {
    public SelectTopicAdapter(List<SelectTopicResult.ListBean> data) {
        super(R.layout.item_select_topic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectTopicResult.ListBean item) {
        // An absent name is written as "", so a recycled cell never shows the previous topic's
        // text.
        helper.setText(R.id.tv_topic, TextUtils.isEmpty(item.getTalkname()) ? "" : item.getTalkname());
    }
}
