/*
 * Binds posts into item_discovery rows. Each row shows the author icon, name, publish time and
 * text, the like and comment counts, up to two reply previews, a media area and a like button. The
 * media area depends on the post type: "1" fills a NineGridView from paired thumbnail and
 * full-size URL lists, and "2" sets up a JZVideoPlayer with the first thumbnail as its cover. The
 * image size and comment colour are computed once in the constructor and shared by every row.
 * Report, comment, share and like taps are registered with the adapter's item-child click
 * handling.
 */
package com.elvozo.mchprog.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvozo.mchprog.App;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.util.ImageLoader;
import com.elvozo.mchprog.util.SpanBuilder;
import com.elvozo.mchprog.util.ScreenUtils;
import com.elvozo.mchprog.model.bean.DiscoveryResult;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyPublishAdapter extends BaseQuickAdapter<DiscoveryResult.ListBean, BaseViewHolder> {
    /**
     * Single-image width for the nine-grid, taken from ScreenUtils once at construction.
     */
    private int imageSize;
    /**
     * Colour passed to SpanBuilder for the targeted-reply previews, resolved once through the App
     * singleton.
     */
    private int commentColor;

    public MyPublishAdapter(List<DiscoveryResult.ListBean> data) {
        super(R.layout.item_discovery, data);
        imageSize = ScreenUtils.getImageWidth();
        commentColor = App.getInstance().getResources().getColor(R.color.text_color_comment_people);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscoveryResult.ListBean item) {
        bindPublish(helper, item);
    }


    protected void bindPublish(BaseViewHolder holder, DiscoveryResult.ListBean bean){
        // A null or empty icon URL is passed as "" rather than null.
        ImageLoader.loadImage(App.getInstance(), TextUtils.concat("", TextUtils.isEmpty(bean.getIcon()) ? "" : bean.getIcon()).toString(),
                holder.getView(R.id.civ_pet_header), 1);
        //宠物名称
        holder.setText(R.id.tv_pet_name, TextUtils.isEmpty(bean.getLogin()) ? "" : bean.getLogin());
        //发布时间
        holder.setText(R.id.tv_publish_before, TextUtils.isEmpty(bean.getPublished_at()) ? "" : bean.getPublished_at());
        //图片界面说明
        holder.setText(R.id.tv_content, TextUtils.isEmpty(bean.getContent()) ? "" : bean.getContent());
        // setGone shows the view when its flag is true and removes it from the layout otherwise,
        // so empty content collapses tv_content instead of leaving a blank line.
        holder.setGone(R.id.tv_content, !TextUtils.isEmpty(bean.getContent()));
        //点赞数量
        holder.setText(R.id.tv_support_num, TextUtils.isEmpty(bean.getUp()) ? "" : TextUtils.concat(bean.getUp(), "次赞"));
        //评论数量
        holder.setText(R.id.tv_comment_num, TextUtils.isEmpty(bean.getComment_count()) ? "" : TextUtils.concat("共", bean.getComment_count(), "条评论"));
        //评论内容
        List<DiscoveryResult.ListBean.ReplyBean> replyBeans = bean.getReply();
        TextView tvComment1 = holder.getView(R.id.tv_comment_1);
        TextView tvComment2 = holder.getView(R.id.tv_comment_2);
        // A null reply list hides both previews, the same as an empty one.
        if (replyBeans != null) {
            // Each case from 0 to 2 sets the visibility of both preview views, since rows are
            // recycled. A longer list shows its first two replies.
            switch (Math.min(replyBeans.size(), 2)) {
                case 0:
                    holder.setGone(R.id.tv_comment_1, false);
                    holder.setGone(R.id.tv_comment_2, false);
                    break;
                case 1:
                    DiscoveryResult.ListBean.ReplyBean replyBean1 = replyBeans.get(0);
                    holder.setGone(R.id.tv_comment_1, true);
                    holder.setGone(R.id.tv_comment_2, false);
                    String nickname2 = replyBean1.getNickname2();
                    String content = TextUtils.isEmpty(replyBean1.getContent()) ? "" : replyBean1.getContent();
                    // A non-empty nickname2 marks a reply aimed at someone, so the preview reads
                    // as the replier, the reply marker and "@nickname2: ", then the content.
                    // Otherwise it reads "nickname : content".
                    if (!TextUtils.isEmpty(nickname2)) {
                        tvComment1.setText(new SpanBuilder()
                                .append(replyBean1.getNickname())
                                .append(" 回复")
                                .append(TextUtils.concat("@", nickname2, ": "))
                                .setForegroundColor(commentColor)
                                .append(content)
                                .build()
                        );
                    } else {
                        tvComment1.setText(new SpanBuilder()
                                .append(TextUtils.concat(replyBean1.getNickname(), " : "))
                                .append(replyBean1.getContent())
                                .build()
                        );
                    }

                    break;
                case 2:
                    // With two or more replies, the first two entries fill tvComment1 and
                    // tvComment2 in list order, each using the same targeted-or-plain format as
                    // the single-reply case.
                    DiscoveryResult.ListBean.ReplyBean replyBean3 = replyBeans.get(0);
                    DiscoveryResult.ListBean.ReplyBean replyBean4 = replyBeans.get(1);
                    holder.setGone(R.id.tv_comment_1, true);
                    holder.setGone(R.id.tv_comment_2, true);

                    String nickname23 = replyBean3.getNickname2();
                    String content22 = TextUtils.isEmpty(replyBean3.getContent()) ? "" : replyBean3.getContent();
                    if (!TextUtils.isEmpty(nickname23)) {
                        tvComment1.setText(new SpanBuilder()
                                .append(TextUtils.concat(replyBean3.getNickname(), " 回复"))
                                .append(TextUtils.concat("@", nickname23, ": "))
                                .setForegroundColor(commentColor)
                                .append(content22)
                                .build()
                        );
                    } else {
                        tvComment1.setText(new SpanBuilder()
                                .append(TextUtils.concat(replyBean3.getNickname(), " : "))
                                .append(content22)
                                .build()
                        );
                    }

                    String nickname24 = replyBean4.getNickname2();
                    String content23 = TextUtils.isEmpty(replyBean4.getContent()) ? "" : replyBean4.getContent();
                    if (!TextUtils.isEmpty(nickname24)) {
                        tvComment2.setText(new SpanBuilder()
                                .append(TextUtils.concat(replyBean4.getNickname(), " 回复"))
                                .append(TextUtils.concat("@", nickname24, ": "))
                                .setForegroundColor(commentColor)
                                .append(content23)
                                .build()
                        );
                    } else {
                        tvComment2.setText(new SpanBuilder()
                                .append(TextUtils.concat(replyBean4.getNickname(), " : "))
                                .append(content23)
                                .build()
                        );
                    }
                    break;
            }
        } else {
            holder.setGone(R.id.tv_comment_1, false);
            holder.setGone(R.id.tv_comment_2, false);
        }
        //图片界面
        List<String> smallUrls = bean.getSmall_url();
        // Only types "1" and "2" set which media view is visible; any other type sets neither.
        switch (bean.getType()) {
            case "1":
                holder.setGone(R.id.nine_grid, true);
                holder.setGone(R.id.video_player, false);
                NineGridView nineGrid = holder.getView(R.id.nine_grid);
                ArrayList<ImageInfo> mInfo = new ArrayList<>();
                List<String> image = bean.getImage();
                // The loop runs over the thumbnail list and reads image at the same index for each
                // one, e.g. three thumbnails read image entries 0, 1 and 2.
                int numPics = smallUrls == null ? 0 : smallUrls.size();
                if (smallUrls != null && numPics != 0) {
                    for (int i = 0; i < numPics; i++) {
                        ImageInfo info = new ImageInfo();
                        info.setThumbnailUrl(TextUtils.concat("", smallUrls.get(i)).toString());
                        info.setBigImageUrl(TextUtils.concat("", image.get(i)).toString());
                        mInfo.add(info);
                    }
                }
                // Both the 1.3333334 ratio here and the player's 16 by 12 below give a 4:3 shape,
                // so single images and videos keep the same proportions.
                nineGrid.setSingleImageSize(imageSize);
                nineGrid.setSingleImageRatio(1.3333334f);
                // A new click adapter is built on each bind from the fresh mInfo list, so the grid
                // is replaced rather than appended to; with no thumbnails it gets an empty list.
                nineGrid.setAdapter(new NineGridViewClickAdapter(mContext, mInfo));
                break;
            case "2":
                holder.setGone(R.id.nine_grid, false);
                holder.setGone(R.id.video_player, true);
                JZVideoPlayerStandard video = holder.getView(R.id.video_player);
                video.widthRatio = 16;
                video.heightRatio = 12;
                // SCREEN_WINDOW_LIST sets the player up for in-list playback rather than
                // fullscreen.
                video.setUp(TextUtils.concat("", bean.getVideourl()).toString(), JZVideoPlayer.SCREEN_WINDOW_LIST, "");
                // Only the first thumbnail is used as the video cover; with none, no cover is
                // loaded.
                if (smallUrls != null && smallUrls.size() != 0) {
                    ImageLoader.loadImage(App.getInstance(), TextUtils.concat("", smallUrls.get(0)).toString(),
                            video.thumbImageView, 2);
                }
                break;
        }
        //举报、评论、分享点击
        holder.addOnClickListener(R.id.btn_report);
        holder.addOnClickListener(R.id.iv_comment);
        holder.addOnClickListener(R.id.ll_comment);
        holder.addOnClickListener(R.id.iv_share);
        //点赞
        ImageView ivStroke = holder.getView(R.id.iv_stroke);
        String isUp = bean.getIsup();
        // A null or empty isup skips this block entirely, leaving the like icon's image and click
        // handling as an earlier bind set them.
        if (!TextUtils.isEmpty(isUp)) {
            switch (isUp) {
                case "0":
                    // Only the not-yet-liked state "0" registers the icon for child clicks, and it
                    // shows the plain stroke image.
                    holder.addOnClickListener(R.id.iv_stroke);
                    holder.setImageResource(R.id.iv_stroke, R.mipmap.bring_stroke);
                    break;
                case "1":
                    // Clearing the listener stops a liked icon from reporting taps; it shows the
                    // selected image.
                    ivStroke.setOnClickListener(null);
                    holder.setImageResource(R.id.iv_stroke, R.mipmap.bring_stroke_selecte);
                    break;
                // Values other than "0" and "1" show the plain image but, like "1", take no taps.
                default:
                    holder.setImageResource(R.id.iv_stroke, R.mipmap.bring_stroke);
                    ivStroke.setOnClickListener(null);
                    break;
            }
        }
        // The verified icon is shown when isv is "1" and removed from the layout otherwise; a null
        // isv counts as unverified.
        holder.setGone(R.id.icon_v, "1".equals(bean.getIsv()));
    }
}
