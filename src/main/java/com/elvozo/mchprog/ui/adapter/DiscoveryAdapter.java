/*
 * Binds one discovery post per row into item_discovery: author header, text, like and comment
 * counts, up to two reply previews, media chosen by post type, a like icon, badges and a report
 * button. Taps on comment, share, avatar, nickname, like and report are registered with
 * addOnClickListener and reach the adapter's child-click listener. The isbring field drives two
 * things: the icon_yun badge, and whether the report button appears. Because rows are recycled,
 * most branches set visibility and listeners explicitly for both outcomes.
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
import com.elvozo.mchprog.util.ScreenUtils;
import com.elvozo.mchprog.util.SpanBuilder;
import com.elvozo.mchprog.model.bean.DiscoveryResult;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryAdapter extends BaseQuickAdapter<DiscoveryResult.ListBean, BaseViewHolder> {
    /**
     * Screen width in pixels, read once and used as the nine grid's single-image size.
     */
    private int imageSize = ScreenUtils.getScreenWidth();
    private int commentColor = App.getInstance().getResources().getColor(R.color.text_color_comment_people);

    public DiscoveryAdapter(List<DiscoveryResult.ListBean> data) {
        super(R.layout.item_discovery, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscoveryResult.ListBean item) {
        bindDiscovery(helper, item);
    }

    protected void bindDiscovery(BaseViewHolder helper, DiscoveryResult.ListBean post) {

        ImageLoader.load(App.getInstance(), TextUtils.concat("", TextUtils.isEmpty(post.getIcon()) ? "" : post.getIcon()).toString(), helper.getView(R.id.civ_pet_header), 1);
        helper.setText(R.id.tv_pet_name, TextUtils.isEmpty(post.getLogin()) ? "" : post.getLogin());
        helper.setText(R.id.tv_publish_before, TextUtils.isEmpty(post.getPublished_at()) ? "" : post.getPublished_at());
        helper.setText(R.id.tv_content, TextUtils.isEmpty(post.getContent()) ? "" : post.getContent());
        // setGone(id, true) shows the view, so a post with no text removes the content view
        // instead of leaving a blank line.
        helper.setGone(R.id.tv_content, !TextUtils.isEmpty(post.getContent()));
        // Example: up "3" gives "3次赞" and comment_count "7" gives "共7条评论"; an empty value clears
        // the label.
        helper.setText(R.id.tv_support_num, TextUtils.isEmpty(post.getUp()) ? "" : TextUtils.concat(post.getUp(), "次赞"));
        helper.setText(R.id.tv_comment_num, TextUtils.isEmpty(post.getComment_count()) ? "" : TextUtils.concat("共", post.getComment_count(), "条评论"));

        List<DiscoveryResult.ListBean.ReplyBean> replys = post.getReply();
        TextView comment1 = helper.getView(R.id.tv_comment_1);
        TextView comment2 = helper.getView(R.id.tv_comment_2);
        // A null list and an empty list both end with both preview lines hidden. The clamp to 2
        // limits the switch to 0, 1 or 2.
        if (replys != null) {
            // A list longer than two shows its first two replies.
            switch (Math.min(replys.size(), 2)) {
                // Both preview lines are shown, each filled from its own reply in the same format.
                case 2:
                    DiscoveryResult.ListBean.ReplyBean reply_one = replys.get(0);
                    DiscoveryResult.ListBean.ReplyBean reply_two = replys.get(1);
                    helper.setGone(R.id.tv_comment_1, true);
                    helper.setGone(R.id.tv_comment_2, true);
                    //昵称二
                    String nickname2_one = reply_one.getNickname2();

                    String replyContentOne = (TextUtils.isEmpty(reply_one.getContent()) ? "" : reply_one.getContent());
                    // A reply to someone reads "Ann 回复@Bob: hi", with the colour call chained
                    // right after the "@Bob: " segment. Otherwise it reads "Ann : hi".
                    if (!TextUtils.isEmpty(nickname2_one)) {
                        comment1.setText(new SpanBuilder()
                                .append(TextUtils.concat(reply_one.getNickname(), " 回复"))
                                .append(TextUtils.concat("@", nickname2_one, ": "))
                                .setForegroundColor(commentColor)
                                .append(replyContentOne)
                                .build());
                    } else {
                        comment1.setText(new SpanBuilder()
                                .append(TextUtils.concat(reply_one.getNickname(), " : "))
                                .append(replyContentOne)
                                .build());
                    }

                    //昵称二
                    String nickname2_two = reply_two.getNickname2();
                    String replyContentTwo = (TextUtils.isEmpty(reply_two.getContent()) ? "" : reply_two.getContent());
                    // Same formatting as the first line, applied to the second TextView.
                    if (!TextUtils.isEmpty(nickname2_two)) {
                        comment2.setText(new SpanBuilder()
                                .append(TextUtils.concat(reply_two.getNickname(), " 回复"))
                                .append(TextUtils.concat("@", nickname2_two, ": "))
                                .setForegroundColor(commentColor)
                                .append(replyContentTwo)
                                .build());
                    } else {
                        comment2.setText(new SpanBuilder()
                                .append(TextUtils.concat(reply_two.getNickname(), " : "))
                                .append(replyContentTwo)
                                .build());
                    }
                    break;
                // Only the first line is shown. The second is hidden so a recycled row cannot keep
                // an old second reply.
                case 1:
                    DiscoveryResult.ListBean.ReplyBean reply_single = replys.get(0);
                    helper.setGone(R.id.tv_comment_1, true);
                    helper.setGone(R.id.tv_comment_2, false);
                    //昵称二
                    String nickname2 = reply_single.getNickname2();

                    String replyContent = (TextUtils.isEmpty(reply_single.getContent()) ? "" : reply_single.getContent());
                    // Gives the same text as the two-reply case, appending nickname and " 回复" as
                    // separate segments before the coloured part.
                    if (!TextUtils.isEmpty(nickname2)) {
                        comment1.setText(new SpanBuilder()
                                .append(reply_single.getNickname())
                                .append(" 回复")
                                .append(TextUtils.concat("@", nickname2, ": "))
                                .setForegroundColor(commentColor)
                                .append(replyContent)
                                .build());
                    } else {
                        comment1.setText(new SpanBuilder()
                                .append(TextUtils.concat(reply_single.getNickname(), " : "))
                                .append(reply_single.getContent())
                                .build());
                    }

                    break;
                // An empty list hides both preview lines.
                case 0:
                    helper.setGone(R.id.tv_comment_1, false);
                    helper.setGone(R.id.tv_comment_2, false);
                    break;
                default:
                    break;
            }
        } else {
            // A missing list is treated like an empty one.
            helper.setGone(R.id.tv_comment_1, false);
            helper.setGone(R.id.tv_comment_2, false);
        }


        List<String> small_url = post.getSmall_url();
        // Type "1" shows the image grid and hides the player, and type "2" does the reverse. Any
        // other type changes neither view's visibility.
        switch (post.getType()) {
            case "1":
                helper.setGone(R.id.nine_grid, true);
                helper.setGone(R.id.video_player, false);
                NineGridView nineGrid = helper.getView(R.id.nine_grid);
                ArrayList<ImageInfo> mThumbnailInfoList = new ArrayList<>();
                List<String> big_url = post.getImage();
                // Thumbnails set the count, and small_url[i] is paired with image[i] at the same
                // index. Example: two small URLs give two ImageInfo entries, while none gives an
                // empty grid.
                int size = small_url == null ? 0 : small_url.size();
                ImageInfo imageInfo;
                if (small_url != null && size != 0) {
                    for (int i = 0; i < size; i++) {
                        imageInfo = new ImageInfo();
                        imageInfo.setThumbnailUrl(TextUtils.concat("", small_url.get(i)).toString());
                        imageInfo.setBigImageUrl(TextUtils.concat("", big_url.get(i)).toString());
                        mThumbnailInfoList.add(imageInfo);
                    }
                }
                // A lone image is sized against the screen width with a 4/3 (about 1.33) ratio.
                nineGrid.setSingleImageSize(imageSize);
                nineGrid.setSingleImageRatio((float) 4 / 3);
                // A new click adapter is built per bind, so the grid shows only this post's
                // images.
                nineGrid.setAdapter(new NineGridViewClickAdapter(mContext, mThumbnailInfoList));
                break;
            case "2":
                helper.setGone(R.id.nine_grid, false);
                helper.setGone(R.id.video_player, true);
                JZVideoPlayerStandard videoPlayer = helper.getView(R.id.video_player);
                // Ratios 16 and 12 give the player a 4:3 shape, matching the grid's single-image
                // proportion.
                videoPlayer.widthRatio = 16;
                videoPlayer.heightRatio = 12;
                // The player is set up in JZVideoPlayer's list-window mode with an empty title.
                videoPlayer.setUp(TextUtils.concat("", post.getVideourl()).toString(), JZVideoPlayer.SCREEN_WINDOW_LIST, "");

                // The first thumbnail, when present, becomes the video cover.
                if (small_url != null && small_url.size() != 0) {
                    // FIT_CENTER fits the whole cover inside the thumbnail view instead of
                    // cropping it, and it is set before the image is loaded.
                    videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    ImageLoader.load(App.getInstance(), TextUtils.concat("", small_url.get(0)).toString(), videoPlayer.thumbImageView, 2);
                }
                break;
            default:

                break;
        }

        // These child views are registered on every bind, whatever the post holds.
        helper.addOnClickListener(R.id.iv_comment);
        helper.addOnClickListener(R.id.ll_comment);
        helper.addOnClickListener(R.id.iv_share);//分享
        helper.addOnClickListener(R.id.civ_pet_header);//广播发布人
        helper.addOnClickListener(R.id.rl_nickname);//昵称

        //判断是否登录+点赞问题
        ImageView btnStroke = helper.getView(R.id.iv_stroke);
        // When isup is empty, this bind sets neither the like icon's image nor its listener.
        if (!TextUtils.isEmpty(post.getIsup())) {
            String isup = post.getIsup();// 0 未点赞 1 已点赞
            // "1" (already liked) shows the filled icon and clears the listener. "0" shows the
            // outline icon and passes taps on. Any other non-empty value shows the outline icon
            // with no click.
            switch (isup) {
                case "1":
                    btnStroke.setOnClickListener(null);
                    helper.setImageResource(R.id.iv_stroke, R.mipmap.bring_stroke_selecte);
                    break;
                case "0":
                    helper.addOnClickListener(R.id.iv_stroke);
                    helper.setImageResource(R.id.iv_stroke, R.mipmap.bring_stroke);
                    break;
                default:
                    helper.setImageResource(R.id.iv_stroke, R.mipmap.bring_stroke);
                    btnStroke.setOnClickListener(null);
                    break;
            }
        }

        // The badge is shown only for isbring "1", and that value also makes the report button
        // visible below.
        helper.setGone(R.id.icon_yun, "1".equals(post.getIsbring()));

        //是否认证标识
        helper.setGone(R.id.icon_v, "1".equals(post.getIsv()));
        // The report button is hidden with its listener cleared when isbring is empty or "2". Any
        // other value, for example "1", shows it and passes its taps on.
        ImageView btnReport = helper.getView(R.id.btn_report);
        String isbring = post.getIsbring();
        if (!TextUtils.isEmpty(isbring)) {
            if ("2".equals(isbring)) {
                helper.setGone(R.id.btn_report, false);
                btnReport.setOnClickListener(null);
            } else {
                helper.setGone(R.id.btn_report, true);
                helper.addOnClickListener(R.id.btn_report);
            }
        } else {
            helper.setGone(R.id.btn_report, false);
            btnReport.setOnClickListener(null);
        }
    }


}
