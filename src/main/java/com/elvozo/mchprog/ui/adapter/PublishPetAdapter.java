/*
 * Shows each pet of the profile header row as its image in item_publish_pet. convert only forwards
 * to bindPet, a protected hook that a subclass can override to change the binding.
 */
package com.elvozo.mchprog.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvozo.mchprog.App;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.model.bean.MyPublishResult;
import com.elvozo.mchprog.util.ImageLoader;

import java.util.List;

/**
 * Adapter for the horizontal row of pet avatars in the profile header (header_my_publish).
 */
public class PublishPetAdapter extends BaseQuickAdapter<MyPublishResult.BringsBean, BaseViewHolder> {
    public PublishPetAdapter(List<MyPublishResult.BringsBean> data) {
        // The adapter keeps the given list as its data.
        super(R.layout.item_publish_pet, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPublishResult.BringsBean item) {
        bindPet(helper, item);
    }

    /**
     * Uses the application instance as the load context rather than the activity holding the list.
     */
    protected void bindPet(BaseViewHolder holder, MyPublishResult.BringsBean bean) {
        // A null or empty image becomes "", so loadImage never receives null.
        ImageLoader.loadImage(App.getInstance(), TextUtils.isEmpty(bean.getPetimage()) ? "" : bean.getPetimage(),
                holder.getView(R.id.civ_pet), 1);
    }
}
