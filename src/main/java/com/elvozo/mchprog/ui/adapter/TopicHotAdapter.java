/*
 * Fills each item_topic_hot row with the topic image, loaded through ImageLoader, and the topic
 * name as text.
 */
package com.elvozo.mchprog.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvozo.mchprog.App;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.model.bean.TopicResult;
import com.elvozo.mchprog.util.ImageLoader;

import java.util.List;

/**
 * Row of the hot topics list on the topic tab: the topic image and its name.
 */
public class TopicHotAdapter extends BaseQuickAdapter<TopicResult.HotBean, BaseViewHolder> {
    public TopicHotAdapter(List<TopicResult.HotBean> data) {
        super(R.layout.item_topic_hot, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicResult.HotBean item) {
        // A missing image is passed as "" rather than null, with the same last argument 4 that the
        // recommended grid uses.
        ImageLoader.load(App.getInstance(), TextUtils.isEmpty(item.getTalkimage()) ? "" : item.getTalkimage(),
                helper.getView(R.id.iv_topic), 4);
        // A missing name becomes "", so recycled rows drop their old text.
        helper.setText(R.id.tv_topic, TextUtils.isEmpty(item.getTalkname()) ? "" : item.getTalkname());
    }
}
