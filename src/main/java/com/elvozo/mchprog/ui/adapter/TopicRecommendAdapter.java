/*
 * Binds item_topic_recommend cells the same way the hot list binds its rows, image then name, but
 * from TuijianBean entries.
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
 * Grid cell of the recommended topics on the topic tab: the topic image with its name.
 */
public class TopicRecommendAdapter extends BaseQuickAdapter<TopicResult.TuijianBean, BaseViewHolder> {
    public TopicRecommendAdapter(List<TopicResult.TuijianBean> data) {
        super(R.layout.item_topic_recommend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicResult.TuijianBean item) {
        // A missing image becomes "", so the loader always gets a non-null string.
        ImageLoader.load(App.getInstance(), TextUtils.isEmpty(item.getTalkimage()) ? "" : item.getTalkimage(),
                helper.getView(R.id.iv_topic), 4);
        // A missing name becomes "", so a reused cell does not keep the earlier name.
        helper.setText(R.id.tv_topic, TextUtils.isEmpty(item.getTalkname()) ? "" : item.getTalkname());
    }
}
