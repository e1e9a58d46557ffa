/*
 * Binds home-screen VIP entries into item_home_frag_vip rows: the nickname, the head image loaded
 * into civ_vip, and a verified marker shown only when isv is "1".
 */
package com.elvozo.mchprog.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvozo.mchprog.App;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.util.ImageLoader;
import com.elvozo.mchprog.model.bean.HomeVipListResult;

import java.util.List;

public class HomeFragVipAdapter extends BaseQuickAdapter<HomeVipListResult.ListBean, BaseViewHolder> {
    public HomeFragVipAdapter(List<HomeVipListResult.ListBean> data) {
        super(R.layout.item_home_frag_vip, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeVipListResult.ListBean item) {
        bindVip(helper,item);
    }

    protected void bindVip(BaseViewHolder holder,HomeVipListResult.ListBean bean){
        // A null or empty nickname becomes "", so a recycled row's old name is replaced.
        holder.setText(R.id.tv_name,TextUtils.isEmpty(bean.getNickname()) ? "" : bean.getNickname());
        ImageLoader.loadImage(App.getInstance(), TextUtils.concat("", TextUtils.isEmpty(bean.getHeadimg()) ? "" : bean.getHeadimg()).toString(),
                (ImageView) holder.getView(R.id.civ_vip), 1);
        // "1".equals accepts a null isv and treats it as unverified; the marker goes invisible
        // rather than gone, so the row layout does not shift.
        holder.setVisible(R.id.icon_v,"1".equals(bean.getIsv()));
    }
}
