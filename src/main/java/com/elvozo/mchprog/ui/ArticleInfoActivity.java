/*
 * Shows one article and its comments. The article is rendered into a header view above a
 * RecyclerView of replies, loaded through the presenter from the article and reply IDs in the
 * intent. The bottom input posts either a plain comment or, after tapping someone else's comment,
 * a reply that carries that comment's user and ID; the target stays in the replyTo fields until
 * resetReplyState clears them. The presenter reports back through onArticleLoaded, onErrorDetail
 * for a posted comment and onError for a deleted one, and each updates the list in place. Keyboard
 * visibility is inferred by comparing the input field's screen Y with the value recorded after the
 * first layout.
 */
package com.elvozo.mchprog.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayerStandard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.elvozo.mchprog.App;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.base.BaseActivity;
import com.elvozo.mchprog.contract.ArticleContract;
import com.elvozo.mchprog.model.bean.ArticleInfoResult;
import com.elvozo.mchprog.model.prefs.PrefsHelper;
import com.elvozo.mchprog.presenter.ArticleDetailPresenter;
import com.elvozo.mchprog.ui.adapter.ArticleCommentAdapter;
import com.elvozo.mchprog.ui.dialog.ReportDialog;
import com.elvozo.mchprog.util.ContextReleaser;
import com.elvozo.mchprog.util.ImageLoader;
import com.elvozo.mchprog.util.NetworkUtils;
import com.elvozo.mchprog.util.ScreenUtils;
import com.elvozo.mchprog.util.ToastUtils;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ArticleInfoActivity extends BaseActivity<ArticleDetailPresenter> implements View.OnTouchListener, ArticleContract.View2 {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.title_cline)
    ImageView titleCline;
    @BindView(R.id.btn_publish)
    TextView btnPublish;
    @BindView(R.id.et_comment)
    AppCompatEditText etComment;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R.id.ll_av_loading_transparent_44)
    LinearLayout llAvLoadingTransparent44;
    //评论输入框初始位置y
    int commentFieldTop;

    /**
     * Comes from the FLAG_ARTICLEID intent extra and is used for loading, posting and deleting.
     */
    String articleId;

    /**
     * Shared with the adapter, which wraps this same list, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<ArticleInfoResult.ReplyBean> replies;

    // 是否回复状态
    private boolean replyMode = false;
    // 回复目标用户的UID
    // 回复目标评论的ID
    // 回复目标用户的昵称
    // 回复目标用户的replyUID
    private String replyToUid, replyToId, replyToNickname, replyToReplyUid;
    // 我的用户ID
    private String myUserId;
    //评论内容
    private String commentContent;

    //删除评论时删除的对象的position
    private int deletePosition;

    @Override
    protected void initView() {
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        rlTitleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        tvTitle.setText("详情");
        tvTitle.setTextColor(Color.WHITE);

        // 初始化回复数据字段
        replyToUid = "";
        replyToId = "";
        replyToNickname = "";
        replyToReplyUid = "";
        // Falls back to an empty string so the equals check against comment UIDs never compares
        // with null.
        myUserId = PrefsHelper.getString2(App.getInstance(), "WX_USER_FILE", "userid");
        if (TextUtils.isEmpty(myUserId)) {
            myUserId = "";
        }

        // The header layout shows the article itself; it is inflated without a parent and attached
        // to the list as the adapter's header.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_article_info, null, false);
        headerAvatar = headerView.findViewById(R.id.civ_pet_header);
        verifiedIcon = headerView.findViewById(R.id.icon_v);
        cloudIcon = headerView.findViewById(R.id.icon_yun);
        reportButton = headerView.findViewById(R.id.btn_report);
        nameText = headerView.findViewById(R.id.tv_pet_name);
        publishTimeText = headerView.findViewById(R.id.tv_publish_before);
        contentText = headerView.findViewById(R.id.tv_content);
        supportCountText = headerView.findViewById(R.id.tv_support_num);
        commentCountText = headerView.findViewById(R.id.tv_comment_num);
        imageGrid = headerView.findViewById(R.id.nine_grid);
        videoPlayer = headerView.findViewById(R.id.video_player);

        replies = new ArrayList<>();

        // 评论部分列表设置
        LinearLayoutManager layoutManager = new LinearLayoutManager(App.getInstance());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        rvContent.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.cline_low))
                .showLastDivider()
                .sizeResId(R.dimen.item_driver)
                .marginResId(R.dimen.item_driver_margin_left, R.dimen.item_driver_margin_left)
                .build());
        // The adapter holds replies directly, so changing that list and calling
        // notifyDataSetChanged refreshes the rows.
        ArticleCommentAdapter commentAdapter = new ArticleCommentAdapter(replies);
        commentAdapter.addHeaderView(headerView);

        rvContent.setAdapter(commentAdapter);
        rvContent.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                ArticleInfoResult.ReplyBean bean = replies.get(position);
                switch (view.getId()) {
                    // Delete needs a connection and a comment with both a UID and an ID; the
                    // keyboard is closed, then the position is saved for onError.
                    case R.id.btn_delete:
                        if (NetworkUtils.isConnected(ArticleInfoActivity.this)) {
                            if (bean == null || TextUtils.isEmpty(bean.getUid())
                                    || TextUtils.isEmpty(bean.getId())) {
                                ToastUtils.show(ArticleInfoActivity.this, "参数异常");
                            } else {
                                View focus = ArticleInfoActivity.this.getCurrentFocus();
                                if (isKeyboardOpen()) {
                                    hideKeyboard(focus.getWindowToken());
                                }
                                deletePosition = position;
                                presenter.deleteComment(bean.getUid(), articleId, bean.getId());
                            }
                        } else {
                            showNetError();
                        }
                        break;
                    // Tapping a comment opens the keyboard if it is closed and makes that comment
                    // the reply target, unless it is the user's own, which goes back to plain
                    // commenting.
                    case R.id.rl_comment:
                        if (!isKeyboardOpen()) {
                            // 若键盘未打开
                            ContextReleaser.showSoftInput(ArticleInfoActivity.this, etComment);
                        }
                        if (bean != null &&
                                !TextUtils.isEmpty(bean.getNickname()) && !TextUtils.isEmpty(bean.getUid())) {
                            if (bean.getUid().equals(myUserId)) {
                                // 若是对自己的评论，重置回复状态
                                resetReplyState();
                            } else {
                                // The hint names the target, e.g. nickname Tom gives "@Tom".
                                etComment.setHint(TextUtils.concat("@", bean.getNickname()));
                                replyMode = true;
                                replyToUid = bean.getUid();
                                replyToId = bean.getId();
                                replyToReplyUid = bean.getReply_uid();
                                replyToNickname = bean.getNickname();
                            }
                        }
                        break;
                }
            }
        });

        // Pull-to-refresh and load-more are both off; the list is filled only from the presenter's
        // results.
        swipeRefresh.setEnableLoadmore(false);
        swipeRefresh.setEnableRefresh(false);

        articleId = getIntent().getStringExtra("FLAG_ARTICLEID");
        String replyId = getIntent().getStringExtra("FLAG_REPLYID");
        // Without a connection nothing is requested and the header stays empty.
        if (NetworkUtils.isConnected(this)) {
            presenter.loadArticle(articleId, replyId);
        }

        // 发送评论
        com.jakewharton.rxbinding2.view.RxView.clicks(btnPublish)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Trimmed, so input of only spaces counts as empty. The text is kept in
                        // commentContent for the list item added on success.
                        commentContent = etComment.getText().toString().trim();
                        if (!TextUtils.isEmpty(commentContent)) {
                            if (!TextUtils.isEmpty(articleId)) {
                                // replyToUid and replyToId are empty unless a reply target was
                                // chosen.
                                presenter.submitComment(articleId, commentContent, replyToUid, replyToId);
                            } else {
                                ToastUtils.show(ArticleInfoActivity.this, "参数异常");
                            }
                        } else {
                            ToastUtils.show(ArticleInfoActivity.this, "评论不能为空");
                        }
                    }
                });

        // Posting waits until the field has been laid out, so the recorded Y is its real screen
        // position before any keyboard opens.
        etComment.post(new Runnable() {
            @Override
            public void run() {
                etComment.getLocationOnScreen(commentLocation);
                commentFieldTop = commentLocation[1];
            }
        });

        // Touches anywhere in the content area or the list end reply mode and close the keyboard.
        getWindow().getDecorView().findViewById(android.R.id.content).setOnTouchListener(ArticleInfoActivity.this);
        rvContent.setOnTouchListener(ArticleInfoActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.back)
    void click() {
        finish();
    }

    @Override
    public void onFinish(boolean showLoading) {
        // Toggles the transparent loading overlay; each result callback calls this with false to
        // hide it.
        setViewVisible(llAvLoadingTransparent44, showLoading);
    }

    /**
     * Header views, looked up in initData from the inflated header layout.
     */
    CircleImageView headerAvatar;
    ImageView verifiedIcon, cloudIcon, reportButton;
    TextView nameText, publishTimeText, contentText, supportCountText, commentCountText;
    NineGridView imageGrid;
    JZVideoPlayerStandard videoPlayer;

    @Override
    public void onArticleLoaded(boolean success, ArticleInfoResult article) {
        // On success each text field falls back to empty for a missing value, then media, badges,
        // the report button and replies are filled in.
        if (success) {
            // 渲染头部布局
            ImageLoader.load(App.getInstance(), TextUtils.concat("", TextUtils.isEmpty(article.getIcon()) ? "" : article.getIcon()).toString(), headerAvatar, 1);
            nameText.setText(TextUtils.isEmpty(article.getLogin()) ? "" : article.getLogin());
            publishTimeText.setText(TextUtils.isEmpty(article.getPublished_at()) ? "" : article.getPublished_at());
            contentText.setText(TextUtils.isEmpty(article.getContent()) ? "" : article.getContent());
            contentText.setVisibility(TextUtils.isEmpty(article.getContent()) ? View.GONE : View.VISIBLE);
            supportCountText.setText(TextUtils.isEmpty(article.getUp()) ? "" : article.getUp());
            commentCountText.setText(TextUtils.isEmpty(article.getComment_count()) ? "" : article.getComment_count());
            // 渲染图片或视频信息
            List<String> smallImageUrls = article.getSmall_url();
            // Type 1 shows an image grid and type 2 a video; any other type leaves both views as
            // the layout set them.
            switch (article.getType()) {
                case "1":
                    imageGrid.setVisibility(View.VISIBLE);
                    videoPlayer.setVisibility(View.GONE);
                    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                    List<String> bigImageUrls = article.getImage();
                    // Thumbnail i is paired with big image i, so both lists are read at the same
                    // index.
                    if (smallImageUrls != null && smallImageUrls.size() != 0) {
                        int size = smallImageUrls.size();
                        for (int i = 0; i < size; i++) {
                            ImageInfo info = new ImageInfo();
                            info.setThumbnailUrl(TextUtils.concat("", smallImageUrls.get(i)).toString());
                            info.setBigImageUrl(TextUtils.concat("", bigImageUrls.get(i)).toString());

                            imageInfo.add(info);
                        }
                    }
                    imageGrid.setSingleImageSize(ScreenUtils.getImageWidth());
                    // 128 / 96f gives a width-to-height ratio of about 1.33 for a lone image.
                    imageGrid.setSingleImageRatio(128 / 96f);
                    imageGrid.setAdapter(new NineGridViewClickAdapter(ArticleInfoActivity.this, imageInfo));
                    break;
                case "2":
                    imageGrid.setVisibility(View.GONE);
                    videoPlayer.setVisibility(View.VISIBLE);
                    // 16 by 12 gives the player a 4:3 shape.
                    videoPlayer.widthRatio = 16;
                    videoPlayer.heightRatio = 12;
                    videoPlayer.setUp(TextUtils.concat("", article.getVideourl()).toString(),
                            1, new Object[]{""});
                    // The first small image becomes the video thumbnail, scaled to fit without
                    // cropping.
                    if (smallImageUrls != null && smallImageUrls.size() != 0) {
                        videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        ImageLoader.load(App.getInstance(), TextUtils.concat("", smallImageUrls.get(0)).toString(), videoPlayer.thumbImageView, 2);
                    }
                    break;
            }
            // isbring of 1 shows the cloud badge; isv of 1 shows the verified badge.
            cloudIcon.setVisibility("1".equals(article.getIsbring()) ? View.VISIBLE : View.GONE);
            verifiedIcon.setVisibility("1".equals(article.getIsv()) ? View.VISIBLE : View.GONE);

            // 设置举报按钮
            String isbring = article.getIsbring();
            // Hidden first; only a non-empty isbring other than 2 shows the button and wires its
            // click.
            reportButton.setVisibility(View.GONE);
            if (TextUtils.isEmpty(isbring)) {
                reportButton.setVisibility(View.GONE);
            } else if ("2".equals(isbring)) {
                reportButton.setVisibility(View.GONE);
            } else {
                reportButton.setVisibility(View.VISIBLE);
                com.jakewharton.rxbinding2.view.RxView.clicks(reportButton)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.functions.Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // The dialog gets the four boolean arguments shown; of its actions
                                // only ACTION_REPORT is handled here, with a success toast.
                                ReportDialog dialog = new ReportDialog(true, false, false, false);
                                dialog.setListener(new ReportDialog.Listener() {
                                    @Override
                                    public void onAction(int target) {
                                        switch (target) {
                                            case ACTION_REPORT:
                                                ToastUtils.show(ArticleInfoActivity.this, "投诉成功");
                                                break;
                                        }
                                    }
                                });
                                dialog.show(ArticleInfoActivity.this, null);
                            }
                        });
            }

            // 渲染评论列表
            List<ArticleInfoResult.ReplyBean> allReply = article.getReply();
            // An empty or missing reply list leaves the comments already shown in place.
            if (allReply != null && !allReply.isEmpty()) {
                replies.clear();
                replies.addAll(allReply);
                rvContent.getAdapter().notifyDataSetChanged();
            }

        } else {
            // On failure the server's info message is preferred, falling back to the update_error
            // string.
            ToastUtils.show(this, (article == null || TextUtils.isEmpty(article.getInfo())) ?
                    getResources().getString(R.string.update_error) : article.getInfo());
        }
    }

    @Override
    public void onErrorDetail(boolean success, String message, String replyId) {
        if (success) {
            ToastUtils.show(this, TextUtils.isEmpty(message) ? "评论成功" : message);

            // Builds the new comment locally from the stored profile and the text just sent,
            // instead of reloading the article.
            ArticleInfoResult.ReplyBean commentItem = new ArticleInfoResult.ReplyBean();
            commentItem.setUid(PrefsHelper.getString2(App.getInstance(), "WX_USER_FILE", "userid"));
            commentItem.setUploadicon(PrefsHelper.getString2(App.getInstance(), "WX_USER_FILE", "icon"));
            commentItem.setNickname(PrefsHelper.getString2(App.getInstance(), "WX_USER_FILE", "nickname"));
            commentItem.setTime("刚刚");
            commentItem.setContent(commentContent);
            commentItem.setId(replyId);
            // Reply fields are copied from the current target; for a plain comment they are empty
            // strings.
            commentItem.setReply_uid(replyToReplyUid);
            commentItem.setTorid(replyToId);
            // Only a reply shows the target's nickname.
            if (replyMode) {
                commentItem.setNickname2(replyToNickname);
            }

            ((ArticleCommentAdapter) rvContent.getAdapter()).addData(0, commentItem);
            onFinish(false);
            etComment.setText("");
            View focus = getCurrentFocus();
            if (isKeyboardOpen()) {
                hideKeyboard(focus.getWindowToken());
            }
            // Clears the reply target so the next send is a plain comment again.
            resetReplyState();
            etComment.setText("");
        } else {
            ToastUtils.show(this, TextUtils.isEmpty(message) ? "评论失败" : message);
            onFinish(false);
        }
    }

    @Override
    public void onError(boolean success, String message) {
        if (success) {
            ToastUtils.show(this, TextUtils.isEmpty(message) ? "删除成功" : message);
            ((ArticleCommentAdapter) rvContent.getAdapter()).remove(deletePosition);
            onFinish(false);
            resetReplyState();
        } else {
            ToastUtils.show(this, TextUtils.isEmpty(message) ? "删除失败" : message);
            onFinish(false);
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard(IBinder token) {
        // Without a window token there is no window to hide the keyboard from.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was explicitly forced open.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Reused buffer for getLocationOnScreen; index 1 holds the Y coordinate.
     */
    int[] commentLocation = new int[2];

    /**
     * 键盘是否打开
     */
    private boolean isKeyboardOpen() {
        // Any change from the recorded Y counts as open, e.g. recorded 1800 and now 1100 means
        // open; equal values mean closed.
        etComment.getLocationOnScreen(commentLocation);
        int y = commentLocation[1];
        if (commentFieldTop != y) {
            return true;
        }
        return false;
    }

    /**
     * 重置回复状态
     */
    private void resetReplyState() {
        replyMode = false;
        replyToUid = "";
        replyToId = "";
        replyToNickname = "";
        replyToReplyUid = "";
        // Restores the default hint in place of the "@nickname" one.
        etComment.setHint("发表评论");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() != R.id.rl_comment) {
            resetReplyState();
            View focus = getCurrentFocus();
            if (isKeyboardOpen()) {
                hideKeyboard(focus.getWindowToken());
            }
        }
        // Returning false lets the touched view handle the event as usual, so scrolling and clicks
        // still work.
        return false;
    }
}
