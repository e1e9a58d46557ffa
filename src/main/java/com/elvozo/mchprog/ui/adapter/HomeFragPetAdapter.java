/*
 * Binds home-screen pet entries into grid cells built from item_home_frag_grid. Each cell gets the
 * pet image loaded from the entry's image URL, plus a video badge shown only for entries of type
 * "2".
 */
package com.elvozo.mchprog.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvozo.mchprog.App;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.util.ImageLoader;
import com.elvozo.mchprog.model.bean.HomePetListResult;

import java.util.List;

public class HomeFragPetAdapter extends BaseQuickAdapter<HomePetListResult.ListBean, BaseViewHolder> {
    public HomeFragPetAdapter(List<HomePetListResult.ListBean> data) {
        super(R.layout.item_home_frag_grid, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePetListResult.ListBean item) {
        bindPet(helper,item);
    }

    protected void bindPet(BaseViewHolder holder,HomePetListResult.ListBean bean){
        // A null or empty image becomes "", so the loader is never handed a null URL.
        ImageLoader.loadImage(App.getInstance(), TextUtils.concat("", TextUtils.isEmpty(bean.getImage()) ? "" : bean.getImage()).toString(),
                (ImageView) holder.getView(R.id.iv_pet), 1);
        // Both branches set the badge, so a recycled cell never keeps the badge from an earlier
        // entry; setVisible switches between visible and invisible, so the badge's space is kept.
        if(!TextUtils.isEmpty(bean.getType())) holder.setVisible(R.id.icon_video,"2".equals(bean.getType()));
        else holder.setVisible(R.id.icon_video,false);
    }

}
