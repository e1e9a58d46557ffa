/*
 * Binds the user's own raising list into item_my_bring rows, showing an avatar, a nickname and a
 * btn_bring. The button's background, text colour, label and clickability depend on whether the
 * entry is already cancelled. Taps on the avatar, and on the button while active, are registered
 * with the adapter's item-child click handling.
 */
package com.elvozo.mchprog.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvozo.mchprog.App;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.util.ImageLoader;
import com.elvozo.mchprog.model.bean.MyBringResult;

import java.util.List;

public class MyBringAdapter extends BaseQuickAdapter<MyBringResult.ListBean, BaseViewHolder> {

    /**
     * Both colours are read once, when the adapter is built, through the App singleton, so
     * App.getInstance() must already be set at construction.
     */
    private int unenableColor = App.getInstance().getResources().getColor(R.color.bring_text_unenable);
    private int enableColor = App.getInstance().getResources().getColor(R.color.bring_text_enable);

    public MyBringAdapter(List<MyBringResult.ListBean> data) {
        super(R.layout.item_my_bring, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBringResult.ListBean item) {
        bindBring(helper, item);
    }

    protected void bindBring(BaseViewHolder holder, MyBringResult.ListBean bean) {
        ImageLoader.loadImage(App.getInstance(), TextUtils.concat("", TextUtils.isEmpty(bean.getHeadimg()) ? "" : bean.getHeadimg()).toString(),
                (ImageView) holder.getView(R.id.civ_pet_header), 1);
        holder.setText(R.id.tv_pet_name, TextUtils.isEmpty(bean.getNickname()) ? "" : bean.getNickname());
        TextView btnBring = (TextView) holder.getView(R.id.btn_bring);
        // A cancelled entry is made unclickable, gets the unenable background and colour, and is
        // not registered for child clicks. An active entry is registered and shows the cancel
        // label instead.
        if (bean.isCancelBring()) {
            btnBring.setClickable(false);
            btnBring.setBackgroundResource(R.drawable.selecter_bring_pet_unenable);
            btnBring.setTextColor(unenableColor);
            btnBring.setText("已取消");
        } else {
            holder.addOnClickListener(R.id.btn_bring);
            btnBring.setBackgroundResource(R.drawable.selecter_bring_pet_enable);
            btnBring.setTextColor(enableColor);
            btnBring.setText("取消云养");
        }
        // The avatar is registered in every case, so it stays tappable for cancelled entries too.
        holder.addOnClickListener(R.id.civ_pet_header);
    }
}
