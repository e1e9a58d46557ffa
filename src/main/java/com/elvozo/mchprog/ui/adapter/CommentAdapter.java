/*
 * Binds each comment into an item_comment row from CommentResult beans with avatar, nickname, time
 * and body text, putting "回复@name: " before the body when the comment answers someone. Avatar,
 * delete button and whole row are registered for child clicks. The delete button is made visible
 * only when the comment's uid equals the user id read from preferences at construction.
 */
package com.elvozo.mchprog.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvozo.mchprog.App;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.util.ImageLoader;
import com.elvozo.mchprog.util.SpanBuilder;
import com.elvozo.mchprog.model.bean.CommentResult;
import com.elvozo.mchprog.model.prefs.PrefsHelper;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentResult.ListBean, BaseViewHolder> {
    private int commentColor = App.getInstance().getResources().getColor(R.color.text_color_comment_people);
    private String userId = PrefsHelper.getString2(App.getInstance(), "WX_USER_FILE", "userid");

    public CommentAdapter(List<CommentResult.ListBean> data) {
        super(R.layout.item_comment, data);
        // The id is made non-null once and never re-read, so a different signed-in user needs a
        // new adapter.
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentResult.ListBean item) {

        bindComment(helper, item);
    }

    protected void bindComment(BaseViewHolder helper, CommentResult.ListBean reply) {
        //头像
        helper.addOnClickListener(R.id.civ_header);
        ImageLoader.load(App.getInstance(), TextUtils.concat("", TextUtils.isEmpty(reply.getIcon()) ? "" : reply.getIcon()).toString(), helper.getView(R.id.civ_header), 1);
        //昵称一
        helper.setText(R.id.tv_name, TextUtils.isEmpty(reply.getNickname()) ? "" : reply.getNickname());
        //时间
        helper.setText(R.id.tv_time, TextUtils.isEmpty(reply.getTime()) ? "" : reply.getTime());
        //昵称二
        String nickname2 = reply.getNickname2();
        //评论内容
        String content = (TextUtils.isEmpty(reply.getContent()) ? "" : reply.getContent());
        // Example: nickname2 "Bob" and content "ok" give "回复@Bob: ok", with the colour call
        // chained after the "@Bob: " segment. With no nickname2 the row shows "ok" alone.
        if (!TextUtils.isEmpty(nickname2)) {
            helper.setText(R.id.tv_content, new SpanBuilder().append("回复").append(TextUtils.concat("@", nickname2, ": ")).setForegroundColor(commentColor).append(content).build());
        } else {
            helper.setText(R.id.tv_content, content);
        }
        //判断是否登录+是否显示删除按钮
        String uid = reply.getUid();
        //删除
        helper.addOnClickListener(R.id.btn_delete);
        helper.getView(R.id.btn_delete);
        // The delete hookup above is registered on every bind, and only visibility depends on
        // ownership. A GONE view takes no taps, so hiding it is enough to block deletion from the
        // row.
        if (!TextUtils.isEmpty(uid) && uid.equals(userId)) {
            helper.setGone(R.id.btn_delete, true);
        } else {
            helper.setGone(R.id.btn_delete, false);
        }
        helper.addOnClickListener(R.id.rl_comment);
    }


}
