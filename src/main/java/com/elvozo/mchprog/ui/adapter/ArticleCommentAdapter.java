/*
 * Binds each article reply into an item_comment row with avatar, nickname, time and body text,
 * putting "回复@name: " before the body when the reply answers someone. The signed-in user id is
 * read from preferences once, when the adapter is built. Each bind compares that id with the
 * reply's uid to decide whether the delete button is shown and its taps passed to the adapter's
 * child-click listener; taps on the whole row are always passed on.
 */
package com.elvozo.mchprog.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvozo.mchprog.App;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.util.ImageLoader;
import com.elvozo.mchprog.util.SpanBuilder;
import com.elvozo.mchprog.model.bean.ArticleInfoResult;
import com.elvozo.mchprog.model.prefs.PrefsHelper;

import java.util.List;

public class ArticleCommentAdapter extends BaseQuickAdapter<ArticleInfoResult.ReplyBean, BaseViewHolder> {
    /**
     * Resolved once per adapter, so App.getInstance() must already be available when the adapter
     * is constructed.
     */
    private int commentColor = App.getInstance().getResources().getColor(R.color.text_color_comment_people);
    private String userId = PrefsHelper.getString2(App.getInstance(), "WX_USER_FILE", "userid");

    public ArticleCommentAdapter(List<ArticleInfoResult.ReplyBean> data) {
        super(R.layout.item_comment, data);
        // The id is made non-null here and never re-read, so a change of signed-in user needs a
        // new adapter. A match also needs a non-empty uid, so an empty userId never shows the
        // delete button.
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleInfoResult.ReplyBean item) {
        bindArticleComment(helper, item);
    }


    protected void bindArticleComment(BaseViewHolder helper, ArticleInfoResult.ReplyBean reply) {
        //头像
        ImageLoader.load(App.getInstance(), TextUtils.concat("", TextUtils.isEmpty(reply.getUploadicon()) ? "" : reply.getUploadicon()).toString(), helper.getView(R.id.civ_header), 1);
        //昵称一
        helper.setText(R.id.tv_name, TextUtils.isEmpty(reply.getNickname()) ? "" : reply.getNickname());
        //时间
        helper.setText(R.id.tv_time, TextUtils.isEmpty(reply.getTime()) ? "" : reply.getTime());
        //昵称二
        String nickname2 = reply.getNickname2();
        //评论内容
        String content = (TextUtils.isEmpty(reply.getContent()) ? "" : reply.getContent());
        // Example: nickname2 "Bob" and content "hi" give "回复@Bob: hi", with setForegroundColor
        // chained right after the "@Bob: " segment. With no nickname2 the row shows just "hi",
        // because the author is already in tv_name.
        if (!TextUtils.isEmpty(nickname2)) {
            helper.setText(R.id.tv_content, new SpanBuilder().append("回复").append(TextUtils.concat("@", nickname2, ": ")).setForegroundColor(commentColor).append(content).build());
        } else {
            helper.setText(R.id.tv_content, content);
        }
        //判断是否登录+是否显示删除按钮
        String uid = reply.getUid();
        View btnDelete = helper.getView(R.id.btn_delete);
        // Rows are recycled, so both branches set the visibility and the click hookup; setGone(id,
        // true) shows the view, false removes it. Clearing the listener in the hidden branch drops
        // the hookup a reused row may carry from an own comment.
        if (!TextUtils.isEmpty(uid) && uid.equals(userId)) {
            helper.setGone(R.id.btn_delete, true);
            helper.addOnClickListener(R.id.btn_delete);
        } else {
            helper.setGone(R.id.btn_delete, false);
            btnDelete.setOnClickListener(null);
        }
        helper.addOnClickListener(R.id.rl_comment);
    }


}
