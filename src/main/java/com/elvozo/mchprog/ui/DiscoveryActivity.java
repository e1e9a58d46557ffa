/*
 * Displays a paged list of posts for one article and keeps each row in step with the user's
 * actions on it. initData wires the RecyclerView to discoveryList, registers the activity for
 * pull-to-refresh and load-more, and asks the presenter for the first page; results arrive in
 * onListLoaded, whose mode argument decides between replacing and appending and which progress
 * indicator to stop. Taps on child views inside a row all go through one listener that reads that
 * row's bean and either opens another screen, shows a report or share dialog, or calls the
 * presenter. clickedPosition carries the tapped row from a comment or like tap to onActivityResult
 * or onActionError, which patch that row and redraw only it.
 */
package com.elvozo.mchprog.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.elvozo.mchprog.App;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.base.BaseActivity;
import com.elvozo.mchprog.contract.DiscoveryContract;
import com.elvozo.mchprog.model.bean.CommentResult;
import com.elvozo.mchprog.model.bean.DiscoveryResult;
import com.elvozo.mchprog.presenter.DiscoveryPresenter;
import com.elvozo.mchprog.ui.adapter.DiscoveryAdapter;
import com.elvozo.mchprog.ui.dialog.ReportDialog;
import com.elvozo.mchprog.ui.dialog.ShareDialog;
import com.elvozo.mchprog.util.NetworkUtils;
import com.elvozo.mchprog.util.ToastUtils;
import com.elvozo.mchprog.wxapi.WXSender;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the discovery feed for the article id passed in the "articleid" extra, and handles the
 * per-item actions. The activity itself is the listener for both swipeRefresh callbacks, onRefresh() and
 * onLoadmore() below.
 */
public class DiscoveryActivity extends BaseActivity<DiscoveryPresenter> implements DiscoveryContract.View2,
        com.scwang.smartrefresh.layout.listener.OnLoadmoreListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout swipeRefresh;
    /**
     * Loading overlay whose visibility onFinish sets from its showLoading argument.
     */
    @BindView(R.id.ll_av_loading_transparent_44)
    LinearLayout llAvLoadingTransparent44;
    /**
     * Placeholder that updateEmptyView shows whenever the feed holds no rows.
     */
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.title_cline)
    ImageView titleCline;

    /**
     * Holds the image from whichever share thumbnail load finished last. It is handed to
     * WXSender.share; Glide's cache owns it.
     */
    Bitmap shareBitmap;

    /**
     * Read once from the launching intent in initData and reused for every page request, including
     * the reload after a bring action succeeds.
     */
    private String articleId;
    /**
     * The same list instance is handed to DiscoveryAdapter, so in-place clear, add and field
     * updates followed by a notify call are what change the screen; assigning a new list here
     * would leave the adapter showing the old one.
     */
    private List<DiscoveryResult.ListBean> discoveryList;
    /**
     * Index of the row whose comment or like button was tapped last; read back when the comment
     * screen returns or the like result arrives, to update and redraw that single row.
     */
    int clickedPosition;

    @Override
    protected void initView() {
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_discovery;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This screen recolours the title bar, sets a fixed title in white and hides the divider
        // under it.
        rlTitleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        tvTitle.setText("发现");
        tvTitle.setTextColor(Color.WHITE);
        titleCline.setVisibility(View.GONE);

        // Created before the adapter below, which keeps this instance as its data.
        discoveryList = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(App.getInstance());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        DiscoveryAdapter adapter = new DiscoveryAdapter(discoveryList);
        rvContent.setAdapter(adapter);

        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setOnLoadmoreListener(this);

        // Each case first checks connectivity, showing showNetError() when offline, and then
        // re-reads the bean at position from discoveryList.
        rvContent.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                super.onItemChildClick(adapter, view, position);

                switch (view.getId()) {
                    case R.id.civ_pet_header:
                    case R.id.rl_nickname:
                        if (NetworkUtils.isConnected(DiscoveryActivity.this)) {
                            // Opens the poster's publish page keyed by uid; a null bean or empty
                            // uid only shows an error toast.
                            DiscoveryResult.ListBean listBean = discoveryList.get(position);
                            if (listBean != null && !TextUtils.isEmpty(listBean.getUid())) {
                                Intent intent = new Intent(DiscoveryActivity.this, PetPublishActivity.class);
                                intent.putExtra("FLAG_TOUID_ID", listBean.getUid());
                                startActivity(intent);
                            } else {
                                ToastUtils.show(DiscoveryActivity.this, "帖子信息有误");
                            }
                        } else {
                            showNetError();
                        }
                        break;

                    case R.id.iv_comment:
                    case R.id.ll_comment:
                        if (NetworkUtils.isConnected(DiscoveryActivity.this)) {
                            DiscoveryResult.ListBean listBean = discoveryList.get(position);
                            if (listBean != null && !TextUtils.isEmpty(listBean.getId())) {
                                // Stored before launching so onActivityResult knows which row to
                                // patch; the request code 1001 is matched there.
                                clickedPosition = position;
                                Intent intent = new Intent(DiscoveryActivity.this, CommentActivity.class);
                                intent.putExtra("FLAG_NOTE_ID", listBean.getId());
                                startActivityForResult(intent, 1001);
                            } else {
                                ToastUtils.show(DiscoveryActivity.this, "帖子信息有误");
                            }
                        } else {
                            showNetError();
                        }
                        break;

                    case R.id.btn_report:
                        if (NetworkUtils.isConnected(DiscoveryActivity.this)) {
                            final DiscoveryResult.ListBean listBean = discoveryList.get(position);
                            // All three fields are required: uid for bringUser, id for
                            // reportPost, and isbring to compute canBring.
                            if (listBean != null && !TextUtils.isEmpty(listBean.getUid()) && !TextUtils.isEmpty(listBean.getId()) && !TextUtils.isEmpty(listBean.getIsbring())) {
                                // canBring is true only when isbring is exactly "0", so "1" gives
                                // false; the value is passed to the dialog and also guards the
                                // bring call inside the listener.
                                final boolean canBring = "0".equals(listBean.getIsbring());
                                final ReportDialog reportDialog = new ReportDialog(true, false, canBring, false);
                                reportDialog.setListener(new ReportDialog.Listener() {
                                    @Override
                                    public void onAction(int action) {
                                        switch (action) {
                                            // Action 1001 sends reportPost for this post. Action
                                            // 1003 sends bringUser with "1" only when isbring
                                            // was "0".
                                            case ACTION_REPORT:
                                                presenter.reportPost(listBean.getId());
                                                break;

                                            case ACTION_BRING:
                                                if (canBring) {
                                                    presenter.bringUser(listBean.getUid(), "1");
                                                }
                                                break;
                                        }

                                    }
                                });
                                reportDialog.show(DiscoveryActivity.this, null);
                            } else {
                                ToastUtils.show(DiscoveryActivity.this, "萌宠信息有误");
                            }
                        } else {
                            showNetError();
                        }
                        break;

                    case R.id.iv_share:
                        if (NetworkUtils.isConnected(DiscoveryActivity.this)) {
                            final DiscoveryResult.ListBean listBean = discoveryList.get(position);
                            // The first entry of small_url becomes the thumbnail URL; with no
                            // images the URL is the empty string.
                            String itemImgUrl;
                            List<String> small_url = listBean.getSmall_url();
                            if (small_url == null || small_url.size() == 0) {
                                itemImgUrl = "";
                            } else {
                                itemImgUrl = small_url.get(0);
                            }

                            // The load finishes after the dialog is shown; until then this post
                            // shares no image rather than an earlier post's.
                            shareBitmap = null;
                            // Loads the thumbnail asynchronously into a raw SimpleTarget;
                            // onResourceReady forwards to onDrawableReady, which keeps the
                            // BitmapDrawable's Bitmap in shareBitmap. Whatever bitmap is there
                            // when a share target is picked is what gets sent.
                            com.bumptech.glide.Glide.with(App.getInstance()).load(itemImgUrl).into(new com.bumptech.glide.request.target.SimpleTarget() {
                                @Override
                                public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
                                    onDrawableReady((Drawable) resource, transition);
                                }

                                public void onDrawableReady(Drawable drawable, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                                    shareBitmap = ((BitmapDrawable) drawable).getBitmap();
                                }

                            });

                            // The dialog's choice maps to a WeChat scene: session for
                            // SHARE_TARGET_SCENE_SESSION, timeline for SHARE_TARGET_TIME_LINE and
                            // for any other value.
                            final ShareDialog shareDialog = new ShareDialog();
                            shareDialog.setListener(new ShareDialog.Listener() {
                                @Override
                                public void onShareTarget(int which) {
                                    int scene;
                                    switch (which) {
                                        case SHARE_TARGET_SCENE_SESSION:
                                            scene = SendMessageToWX.Req.WXSceneSession;
                                            break;

                                        case SHARE_TARGET_TIME_LINE:
                                            scene = SendMessageToWX.Req.WXSceneTimeline;
                                            break;

                                        default:
                                            scene = SendMessageToWX.Req.WXSceneTimeline;
                                            break;
                                    }

                                    // The share link ends in the post id, or nothing if the id is
                                    // empty; the title embeds the poster's login with a fixed
                                    // fallback name when it is empty; the description is the post
                                    // content or an empty string.
                                    if (listBean != null) {
                                        String nickName = listBean.getLogin();
                                        WXSender.share(scene, "https://share.app.example/index.php?m=List&a=article_info&id=" +
                                                        (TextUtils.isEmpty(listBean.getId()) ? "" : listBean.getId())
                                                , shareBitmap, "【" + (TextUtils.isEmpty(nickName) ? "小宝宝" : nickName) + "】的萌宠正在卖萌，铲屎官们快来围观哦!",
                                                TextUtils.isEmpty(listBean.getContent()) ? "" : listBean.getContent());
                                    } else {
                                        // Without a bean only the scene is passed to WXSender.
                                        WXSender.share(scene);
                                    }
                                }
                            });
                            shareDialog.show(DiscoveryActivity.this, null);
                        } else {
                            showNetError();
                        }
                        break;

                    case R.id.iv_stroke:
                        if (NetworkUtils.isConnected(DiscoveryActivity.this)) {
                            DiscoveryResult.ListBean listBean = discoveryList.get(position);
                            if (listBean != null && !TextUtils.isEmpty(listBean.getId())) {
                                // Only a post whose isup is "0" can be liked; clickedPosition is
                                // set just before likePost so onActionError can mark that row as
                                // liked and raise its count.
                                String isUp = listBean.getIsup();
                                if ("0".equals(isUp)) {
                                    clickedPosition = position;
                                    presenter.likePost(listBean.getId());
                                } else {
                                    ToastUtils.show(DiscoveryActivity.this, "不能赞");
                                }
                            } else {
                                ToastUtils.show(DiscoveryActivity.this, "帖子信息有误");
                            }
                        } else {
                            showNetError();
                        }
                        break;
                }
            }
        });

        Intent intent = getIntent();
        // A missing extra gives null, which TextUtils.isEmpty treats like an empty id, so no
        // request is made and a toast is shown instead.
        articleId = intent.getStringExtra("articleid");

        // load modes: 1 initial load, 2 load more, 3 refresh
        if (NetworkUtils.isConnected(DiscoveryActivity.this)) {
            if (!TextUtils.isEmpty(articleId))
                presenter.loadDiscovery(articleId, 1);
            else
                ToastUtils.show(DiscoveryActivity.this, "请求参数articleId为空");
        } else {
            showNetError();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler through
        // DiscoveryActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply to the comment screen launched with request 1001 updates the
        // list; any other result leaves it untouched.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // The count falls back to 0 when the extra is absent, so the row would then show "0".
            int commentNum = data.getIntExtra("COMMENT_NUM", 0);
            ArrayList<CommentResult.ListBean> commentBeans = data.getParcelableArrayListExtra("COMMENT_BEAN_ARRAY");
            DiscoveryResult.ListBean listBean = discoveryList.get(clickedPosition);
            listBean.setComment_count(String.valueOf(commentNum));
            // The reply preview is rebuilt from at most the first two returned comments, copying
            // nickname, nickname2, content, id and icon into ReplyBean fields. For example, 5
            // returned comments give a two-entry preview; a null or empty list keeps the old
            // preview and only the count changes.
            if (commentBeans != null && commentBeans.size() > 0) {
                List<DiscoveryResult.ListBean.ReplyBean> reply = listBean.getReply();
                reply.clear();
                CommentResult.ListBean commentBean = commentBeans.get(0);
                DiscoveryResult.ListBean.ReplyBean replyBean = new DiscoveryResult.ListBean.ReplyBean();
                replyBean.setNickname(commentBean.getNickname());
                replyBean.setNickname2(commentBean.getNickname2());
                replyBean.setContent(commentBean.getContent());
                replyBean.setId(commentBean.getId());
                replyBean.setUploadicon(commentBean.getIcon());
                reply.add(replyBean);

                if (commentBeans.size() > 1) {
                    CommentResult.ListBean secondCommentBean = commentBeans.get(1);
                    DiscoveryResult.ListBean.ReplyBean secondReplyBean = new DiscoveryResult.ListBean.ReplyBean();
                    secondReplyBean.setNickname(secondCommentBean.getNickname());
                    secondReplyBean.setNickname2(secondCommentBean.getNickname2());
                    secondReplyBean.setContent(secondCommentBean.getContent());
                    secondReplyBean.setId(secondCommentBean.getId());
                    secondReplyBean.setUploadicon(secondCommentBean.getIcon());
                    reply.add(secondReplyBean);
                }
            }
            // Redraws only the patched row instead of the whole list.
            rvContent.getAdapter().notifyItemChanged(clickedPosition);
        }
    }

    @Override
    public void onBackPressedSupport() {
        // super runs only when JZVideoPlayer.backPress() returns false.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any video playing in the list when the activity leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @OnClick(R.id.back)
    void click(View view) {
        switch (view.getId()) {
            case R.id.back:
                // The title bar's back button closes the screen.
                finish();
                break;
        }
    }

    @Override
    public void onFinish(boolean showLoading) {
        // showLoading drives the loading overlay's visibility. Callers here pass false once a request
        // ends.
        setViewVisible(llAvLoadingTransparent44, showLoading);
    }

    @Override
    public void onListLoaded(boolean isSuccess, List<DiscoveryResult.ListBean> list, int mode, String hint) {
        // On success, modes 1 and 3 replace the list while mode 2 appends: with 10 rows shown, a
        // load-more returning 10 gives 20, while a refresh returning 10 leaves 10. A failure keeps
        // the list as it was and toasts the hint or a default text.
        if (isSuccess) {

            if (mode != 2) {
                discoveryList.clear();
            }
            discoveryList.addAll(list);
            rvContent.getAdapter().notifyDataSetChanged();
        } else {
            ToastUtils.show(this, TextUtils.isEmpty(hint) ? "无数据" : hint);
        }

        // Each mode stops its own progress UI: the overlay for the initial load, the load-more
        // indicator for mode 2 and the refresh indicator for mode 3, which also turns load-more
        // back on if it had been switched off.
        switch (mode) {
            case 1:
                onFinish(false);
                break;

            case 2:
                swipeRefresh.finishLoadmore();
                break;

            case 3:
                swipeRefresh.finishRefresh();
                if (!swipeRefresh.isEnableLoadmore()) {
                    swipeRefresh.setEnableLoadmore(true);
                }
                break;
        }

        // Runs after success and failure alike, so a failed first load shows the empty view.
        updateEmptyView(discoveryList.size() == 0);
    }

    @Override
    public void onErrorDetail(boolean isSuccess, String msg, String ret) {
        // Result of bringUser. ret "0" and "1" choose different default toast texts and any other
        // ret shows none; every success then reloads the feed in mode 1, the initial-load mode.
        if (isSuccess) {
            switch (ret) {
                case "0":
                    ToastUtils.show(this, TextUtils.isEmpty(msg) ? "取消云养成功" : msg);
                    break;

                case "1":
                    ToastUtils.show(this, TextUtils.isEmpty(msg) ? "云养成功" : msg);
                    break;
            }
            presenter.loadDiscovery(articleId, 1);
        } else {
            ToastUtils.show(this, TextUtils.isEmpty(msg) ? "处理失败" : msg);
            // No reload follows a failure, so only the overlay needs hiding.
            onFinish(false);
        }
    }

    @Override
    public void onError(boolean isSuccess, String msg) {
        // Result of reportPost; the toast is the server message if present, otherwise a default
        // for success or failure, and the list is not changed.
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.show(this, isSuccess ? "投诉成功" : "投诉失败");
        } else {
            ToastUtils.show(this, msg);
        }
        onFinish(false);
    }

    @Override
    public void onActionError(boolean isSuccess, String info) {
        // Result of likePost for the row at clickedPosition. On success isup becomes "1", so a
        // second tap is refused, and up is incremented as a decimal string: "12" becomes "13", and
        // an empty value becomes "1".
        if (isSuccess) {
            DiscoveryResult.ListBean bean = discoveryList.get(clickedPosition);
            bean.setIsup("1");
            String up = bean.getUp();
            bean.setUp(TextUtils.isEmpty(up) ? "1" : String.valueOf(Integer.parseInt(up) + 1));
            rvContent.getAdapter().notifyItemChanged(clickedPosition);
        } else {
            ToastUtils.show(this, TextUtils.isEmpty(info) ? "点赞失败" : info);
        }
        onFinish(false);
    }

    // pull to refresh
    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        // Mode 3 reloads the same article. When offline, the same finishRefresh() call made after a mode 3
        // load runs instead of a request.
        if (NetworkUtils.isConnected(DiscoveryActivity.this)) {
            presenter.loadDiscovery(articleId, 3);
        } else {
            swipeRefresh.finishRefresh();
            showNetError();
        }
    }

    // load more
    @Override
    public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        // Mode 2 appends the next page. When offline, finishLoadmore() is called just as after a mode 2 load.
        if (NetworkUtils.isConnected(DiscoveryActivity.this)) {
            presenter.loadDiscovery(articleId, 2);
        } else {
            swipeRefresh.finishLoadmore();
            showNetError();
        }
    }

    /**
     * Shows the placeholder when isEmpty is true and removes it from layout otherwise.
     */
    private void updateEmptyView(boolean isEmpty) {
        rlEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }
}
