/*
 * Binds another user's raising list into the same item_my_bring layout that MyBringAdapter uses.
 * Each row shows the avatar and nickname, btn_bring is made invisible so no cancel action is
 * offered, and only the avatar is registered for child clicks.
 */
package com.elvozo.mchprog.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvozo.mchprog.App;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.util.ImageLoader;
import com.elvozo.mchprog.model.bean.MyBringResult;

import java.util.List;

public class OtherBringAdapter extends BaseQuickAdapter<MyBringResult.ListBean, BaseViewHolder> {
    public OtherBringAdapter(List<MyBringResult.ListBean> data) {
        super(R.layout.item_my_bring, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBringResult.ListBean item) {
        bindOtherBring(helper, item);
    }

    protected void bindOtherBring(BaseViewHolder holder, MyBringResult.ListBean bean) {
        ImageLoader.loadImage(App.getInstance(), TextUtils.concat("", TextUtils.isEmpty(bean.getHeadimg()) ? "" : bean.getHeadimg()).toString(),
                (ImageView) holder.getView(R.id.civ_pet_header), 1);
        holder.setText(R.id.tv_pet_name, TextUtils.isEmpty(bean.getNickname()) ? "" : bean.getNickname());
        // setVisible(false) makes the button invisible rather than gone, so the row keeps the same
        // spacing as in MyBringAdapter.
        holder.setVisible(R.id.btn_bring, false);
        holder.addOnClickListener(R.id.civ_pet_header);
    }
}
