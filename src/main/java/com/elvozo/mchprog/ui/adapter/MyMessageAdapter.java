/*
 * Binds message entries into item_my_message rows. The avatar, nickname and time come straight
 * from the entry, while the content line is picked from the entry's type code rather than read
 * from the data.
 */
package com.elvozo.mchprog.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvozo.mchprog.App;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.util.ImageLoader;
import com.elvozo.mchprog.model.bean.MyMessageResult;

import java.util.List;

public class MyMessageAdapter extends BaseQuickAdapter<MyMessageResult.ListBean, BaseViewHolder> {
    public MyMessageAdapter(List<MyMessageResult.ListBean> data) {
        super(R.layout.item_my_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyMessageResult.ListBean item) {
        bindMessage(helper,item);
    }

    protected void bindMessage(BaseViewHolder holder,MyMessageResult.ListBean bean){
        ImageLoader.loadImage(App.getInstance(), TextUtils.concat("", TextUtils.isEmpty(bean.getHeadimg()) ? "" : bean.getHeadimg()).toString(),
                (ImageView) holder.getView(R.id.civ_header), 1);
        holder.setText(R.id.tv_name,TextUtils.isEmpty(bean.getNickname()) ? "" : bean.getNickname());
        holder.setText(R.id.tv_time,TextUtils.isEmpty(bean.getCreatetime()) ? "" : bean.getCreatetime());
        // String.valueOf lets the code be matched as text whatever getType returns, and a null
        // reference becomes "null", which falls to default. Type "1" gives the started-raising
        // text, "2" gives the cancelled text, and anything else clears the line so no stale text
        // remains.
        switch (String.valueOf(bean.getType())){
            case "1": holder.setText(R.id.tv_content,"开始云养你的宠物");
                break;
            case "2":holder.setText(R.id.tv_content,"已经取消云养你的宠物");
                break;
            default:holder.setText(R.id.tv_content,"");
                    break;
        }
    }
}
