/*
 * Shows one row per person in item_bring_people with only an avatar and a nickname, each falling
 * back to an empty string when the bean has no value.
 */
package com.elvozo.mchprog.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvozo.mchprog.App;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.util.ImageLoader;
import com.elvozo.mchprog.model.bean.BringPeopleResult;

import java.util.List;

public class BringPeopleAdapter extends BaseQuickAdapter<BringPeopleResult.ListBean, BaseViewHolder> {

    public BringPeopleAdapter(List<BringPeopleResult.ListBean> data) {
        super(R.layout.item_bring_people, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BringPeopleResult.ListBean item) {
        bindPeople(helper, item);
    }

    /**
     * Runs on every bind through convert, so both fields of a recycled row are overwritten. Empty
     * values clear the previous person's data instead of keeping it.
     */
    protected void bindPeople(BaseViewHolder helper, BringPeopleResult.ListBean person) {
        //头像
        ImageLoader.load(App.getInstance(), TextUtils.concat("", TextUtils.isEmpty(person.getHeadimg()) ? "" : person.getHeadimg()).toString(), helper.getView(R.id.civ_header), 1);
        //昵称一
        helper.setText(R.id.tv_name, TextUtils.isEmpty(person.getNickname()) ? "" : person.getNickname());
    }
}
