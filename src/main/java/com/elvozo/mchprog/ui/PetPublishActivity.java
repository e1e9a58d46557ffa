/*
 * Shows one user's profile, named by the "FLAG_TOUID_ID" extra: a header with avatar, name, counts
 * and a horizontal strip of brought pets, above a pull-to-refresh, paged list of that user's
 * posts. It is the view side of PetPublishContract, so each user action checks the network and
 * calls a presenter method, and the presenter answers through callbacks such as onPublishLoaded,
 * onListLoaded, onActionError, onWarningError and onErrorDetail. The shared field currentPosition
 * is written just before a comment, like or delete starts, and read when that request's callback
 * or activity result comes back. When the profile's isbring is "2", the avatar and name become
 * editable. An avatar change runs through a permission chain, then the camera or gallery, then
 * ClipImageActivity, and ends in an upload request.
 */
package com.elvozo.mchprog.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.elvozo.mchprog.App;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.base.BaseActivity;
import com.elvozo.mchprog.contract.PetPublishContract;
import com.elvozo.mchprog.model.bean.CommentResult;
import com.elvozo.mchprog.model.bean.DiscoveryResult;
import com.elvozo.mchprog.model.bean.MyPublishResult;
import com.elvozo.mchprog.model.bean.event.RefreshPageEvent;
import com.elvozo.mchprog.model.prefs.PrefsHelper;
import com.elvozo.mchprog.presenter.PetPublishPresenter;
import com.elvozo.mchprog.ui.adapter.PetPublishAdapter;
import com.elvozo.mchprog.ui.adapter.PublishPetAdapter;
import com.elvozo.mchprog.ui.dialog.ChangeHeaderDialog;
import com.elvozo.mchprog.ui.dialog.ReportDialog;
import com.elvozo.mchprog.ui.dialog.ShareDialog;
import com.elvozo.mchprog.util.ImageLoader;
import com.elvozo.mchprog.util.IntentFactory;
import com.elvozo.mchprog.util.NetworkUtils;
import com.elvozo.mchprog.util.ToastUtils;
import com.elvozo.mchprog.widget.HeaderFileProvider;
import com.elvozo.mchprog.widget.clip.ClipImageActivity;
import com.elvozo.mchprog.wxapi.WXSender;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.luck.picture.lib.rxbus2.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import permissions.dispatcher.PermissionRequest;

/**
 * Implements both SmartRefreshLayout listeners itself, so onRefresh and onLoadmore below are the
 * pull-down and pull-up entry points registered in initData.
 */
public class PetPublishActivity extends BaseActivity<PetPublishPresenter> implements PetPublishContract.View2,
        com.scwang.smartrefresh.layout.listener.OnLoadmoreListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener {


    /**
     * Semi-transparent loading overlay; onFinish is the only method here that changes its
     * visibility.
     */
    @BindView(R.id.ll_av_loading_transparent_44)
    LinearLayout llAvLoadingTransparent44;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title_cline)
    ImageView titleCline;
    @BindView(R.id.rv_pet)
    RecyclerView rvPet;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.back)
    LinearLayout back;


    private ImageView headerImage;

    private ImageView verifiedIcon;

    private TextView nameText;

    private TextView infoText;

    private TextView broughtText;
    /**
     * Toggle button in the header. Its selected state mirrors the profile's isbring value, and its
     * click handler sends the opposite value to presenter.bringUser.
     */
    private TextView actionButton;

    /**
     * Target user id from the launching intent; may be null. Every load, refresh, load-more and
     * bringUser call is skipped with a toast when it is empty.
     */
    private String targetUserId;

    private RecyclerView peopleRecycler;

    /**
     * Backing list for PublishPetAdapter. It is cleared and refilled in place, so the adapter
     * keeps seeing the same instance.
     */
    private List<MyPublishResult.BringsBean> broughtList;

    /**
     * Backing list for the post adapter, which also holds one header view. An index here is the
     * adapter position minus getHeaderLayoutCount().
     */
    private List<DiscoveryResult.ListBean> noteList;

    /**
     * Index into noteList of the post whose comment, like or delete is in flight. Read later by
     * onActionError, onWarningError and request code 1001 in onActivityResult.
     */
    int currentPosition;

    /**
     * Share thumbnail filled asynchronously by Glide. It stays null if the image has not finished
     * loading when a share target is picked.
     */
    private Bitmap shareBitmap;
    /**
     * Current display name. It is passed to UpdateUsernameActivity and replaced by that screen's
     * result.
     */
    private String nickname;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pet_publish;
    }

    @Override
    protected void initView() {
        // Injects the presenter and other dependencies through the component built by the base
        // class.
        buildComponent().inject(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        rlTitleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        tvTitle.setText("信息");
        tvTitle.setTextColor(Color.WHITE);
        titleCline.setVisibility(View.GONE);

        // May be null when the extra is missing. Callers below check it with TextUtils.isEmpty
        // instead of assuming a value.
        targetUserId = getIntent().getStringExtra("FLAG_TOUID_ID");

        // Inflated with a null parent because addHeaderView later attaches it to the post adapter.
        // That header shifts every post's adapter position by the header count.
        View header = LayoutInflater.from(this).inflate(R.layout.header_my_publish, null, false);
        headerImage = header.findViewById(R.id.iv_header);
        verifiedIcon = header.findViewById(R.id.icon_v);
        nameText = header.findViewById(R.id.tv_name);
        infoText = header.findViewById(R.id.tv_info);
        broughtText = header.findViewById(R.id.tv_bring_people);
        actionButton = header.findViewById(R.id.btn_shit);
        peopleRecycler = header.findViewById(R.id.rv_people);
        broughtList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(App.getInstance());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        peopleRecycler.setLayoutManager(manager);
        PublishPetAdapter adapter = new PublishPetAdapter(broughtList);
        peopleRecycler.setAdapter(adapter);
        // The pet strip's adapter has no header, so position indexes broughtList directly.
        peopleRecycler.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (NetworkUtils.isConnected(PetPublishActivity.this)) {
                    // Needs a non-empty targetUserId and a non-empty pet id on the tapped item
                    // before PetDetailActivity is opened with that pet id.
                    if (!TextUtils.isEmpty(targetUserId)) {
                        MyPublishResult.BringsBean brings = broughtList.get(position);
                        if (brings != null && !TextUtils.isEmpty(brings.getPetid())) {
                            Intent intent = new Intent(PetPublishActivity.this, PetDetailActivity.class);
                            intent.putExtra("PET_ID", brings.getPetid());
                            startActivity(intent);
                        } else {
                            ToastUtils.show(PetPublishActivity.this, "参数异常");
                        }
                    } else {
                        ToastUtils.show(PetPublishActivity.this, "萌宠参数为空");
                    }
                } else {
                    showNetError();
                }
            }
        });

        noteList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(App.getInstance());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPet.setLayoutManager(layoutManager);
        //RecyclerView分割线
        rvPet.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .color(this.getResources().getColor(R.color.cline_low))
                .showLastDivider()
                .sizeResId(R.dimen.item_driver)
                .marginResId(R.dimen.item_driver_margin_left, R.dimen.item_driver_margin_left)
                .build());
        PetPublishAdapter noteAdapter = new PetPublishAdapter(noteList);


        noteAdapter.addHeaderView(header);
        rvPet.setAdapter(noteAdapter);
        swipeRefresh.setOnRefreshListener(this);//下拉刷新
        swipeRefresh.setOnLoadmoreListener(this);//加载更多
        // Child-click positions from BaseQuickAdapter index noteList. The notify calls elsewhere
        // add getHeaderLayoutCount() back to get the adapter position.
        rvPet.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()) {
                    //评论
                    case R.id.iv_comment:
                    case R.id.ll_comment:
                        if (NetworkUtils.isConnected(PetPublishActivity.this)) {
                            DiscoveryResult.ListBean listBean = noteList.get(position);
                            if (listBean != null && !TextUtils.isEmpty(listBean.getId())) {
                                // Stored so the 1001 result can update this same row's comment
                                // count and reply preview.
                                currentPosition = position;
                                Intent intent = new Intent(PetPublishActivity.this, CommentActivity.class);
                                intent.putExtra("FLAG_NOTE_ID", listBean.getId());
                                // The result for request code 1001 is handled in onActivityResult,
                                // which rewrites noteList[currentPosition].
                                startActivityForResult(intent, 1001);
                            } else {
                                ToastUtils.show(PetPublishActivity.this, "帖子信息有误");
                            }
                        } else {
                            showNetError();
                        }
                        break;
                    //举报
                    case R.id.btn_report:
                        if (NetworkUtils.isConnected(PetPublishActivity.this)) {
                            final DiscoveryResult.ListBean item = noteList.get(position);
                            if (item != null && !TextUtils.isEmpty(item.getId())) {

                                String status = item.getIsbring();
                                boolean isOwnPost;
                                if (!TextUtils.isEmpty(status) && "2".equals(status)) {
                                    isOwnPost = true;
                                } else {
                                    isOwnPost = false;
                                }
                                // Only isbring equal to "2" sets isOwnPost. Null, empty or any other
                                // value leaves it false, so the first two flags are always
                                // opposite.
                                ReportDialog reportDialog = new ReportDialog(!isOwnPost, isOwnPost, false, false);
                                // ACTION_REPORT needs no position because its result only toasts
                                // (onError). ACTION_DELETE stores the position first because
                                // onWarningError removes the row at currentPosition when deletion
                                // succeeds.
                                reportDialog.setListener(new ReportDialog.Listener() {
                                    @Override
                                    public void onAction(int mode) {
                                        switch (mode) {
                                            case ACTION_REPORT:

                                                presenter.reportPost(item.getId());

                                                break;
                                            case ACTION_DELETE:

                                                currentPosition = position;
                                                presenter.deletePost(item.getUid(), item.getId());

                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                                reportDialog.show(PetPublishActivity.this, null);
                            } else {
                                ToastUtils.show(PetPublishActivity.this, "萌宠信息有误");
                            }
                        } else {
                            showNetError();
                        }
                        break;
                    //点击点赞
                    case R.id.iv_stroke:
                        if (NetworkUtils.isConnected(PetPublishActivity.this)) {
                            DiscoveryResult.ListBean listBeanStoke = noteList.get(position);
                            if (listBeanStoke != null && !TextUtils.isEmpty(listBeanStoke.getId())) {
                                // A like is sent only when isup is exactly "0". Any other value,
                                // including null, shows a toast instead. After a successful like,
                                // onActionError sets isup to "1", so a second tap is refused.
                                if ("0".equals(listBeanStoke.getIsup())) {

                                    currentPosition = position;
                                    presenter.likePost(listBeanStoke.getId());

                                } else {
                                    ToastUtils.show(PetPublishActivity.this, "不能赞");
                                }
                            } else {
                                ToastUtils.show(PetPublishActivity.this, "帖子信息有误");
                            }
                        } else {
                            showNetError();
                        }
                        break;
                    //分享
                    case R.id.iv_share:
                        if (NetworkUtils.isConnected(PetPublishActivity.this)) {
                            final DiscoveryResult.ListBean infoItem = noteList.get(position);

                            // The first small image URL becomes the share thumbnail. Null or empty
                            // lists leave image as "".
                            List<String> urls = infoItem.getSmall_url();
                            String image = "";
                            if (urls != null && urls.size() != 0) {
                                image = urls.get(0);
                            }

                            // Cleared first so a bitmap left from an earlier share is not sent
                            // with this post.
                            shareBitmap = null;
                            // Loads with the application context into a SimpleTarget. The cast in
                            // onResourceReady expects the decoded Drawable to be a BitmapDrawable.
                            com.bumptech.glide.Glide.with(App.getInstance())
                                    .load(image)
                                    .into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {

                                        @Override
                                        public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                                            // The share callback below reads the field when a
                                            // target is chosen; it is null until this load ends.
                                            shareBitmap = ((BitmapDrawable) resource).getBitmap();
                                        }
                                    });

                            ShareDialog shareDialog = new ShareDialog();
                            shareDialog.setListener(new ShareDialog.Listener() {
                                @Override
                                public void onShareTarget(int mode) {
                                    // Maps the dialog's target to a scene constant; any unknown
                                    // mode falls back to the timeline scene.
                                    int shareMode = 0;
                                    switch (mode) {
                                        case SHARE_TARGET_SCENE_SESSION:
                                            shareMode = SendMessageToWX.Req.WXSceneSession;
                                            break;
                                        case SHARE_TARGET_TIME_LINE:
                                            shareMode = SendMessageToWX.Req.WXSceneTimeline;
                                            break;
                                        default:
                                            shareMode = SendMessageToWX.Req.WXSceneTimeline;
                                            break;
                                    }

                                    // Builds the link from the post id, the title from getLogin()
                                    // with a fallback name when empty, and the description from
                                    // the content or "" when empty.
                                    if (infoItem != null) {
                                        String name = infoItem.getLogin();
                                        WXSender.share(shareMode,
                                                "https://pets.example/index.php?m=List&a=article_info&id=" + (TextUtils.isEmpty(infoItem.getId()) ? "" : infoItem.getId()),
                                                shareBitmap,
                                                "【" + (TextUtils.isEmpty(name) ? "小宝宝" : name) + "】的萌宠正在卖萌，铲屎官们快来围观哦!",
                                                TextUtils.isEmpty(infoItem.getContent()) ? "" : infoItem.getContent());
                                    } else {
                                        WXSender.share(shareMode);
                                    }
                                }
                            });
                            shareDialog.show(PetPublishActivity.this, null);
                        } else {
                            showNetError();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // First load uses mode 1. onListLoaded maps mode 1 to hiding the overlay and re-enabling
        // load-more.
        if (NetworkUtils.isConnected(this)) {
            if (!TextUtils.isEmpty(targetUserId)) {
                presenter.loadPublishAndDiscovery(targetUserId, 1);
            } else {
                ToastUtils.show(this, "参数错误");
            }
        } else {
            showNetError();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The camera writes to mHeaderFile, which must outlive a recreation while the camera is open.
        if (savedInstanceState != null) mHeaderFile = (File) savedInstanceState.getSerializable("mHeaderFile");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate under the same "mHeaderFile" key. File is
        // Serializable, so it fits in the Bundle.
        outState.putSerializable("mHeaderFile", mHeaderFile);
    }

    @Override
    public void onBackPressedSupport() {
        // When JZVideoPlayer.backPress() returns true, the back press is consumed and the activity stays.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any video playing in the list whenever the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        // Removes the header from the adapter before dropping the rvPet reference and running the
        // base teardown.
        if (rvPet != null && rvPet.getAdapter() != null) {
            ((PetPublishAdapter) rvPet.getAdapter()).removeAllHeaderView();
        }
        rvPet = null;
        super.onDestroy();
    }

    @OnClick({
            R.id.back
    })
    void click() {
        // Bound by ButterKnife to the title bar's back view; leaving is delegated to
        // backToHomeOrFinish.
        backToHomeOrFinish();
    }

    @Override
    public void onFinish(boolean showLoading) {
        // showLoading decides whether the loading overlay is visible. Every call in this class
        // passes false.
        setViewVisible(llAvLoadingTransparent44, showLoading);
    }

    @Override
    public void onMessage(String message) {
        // Treats a message from the presenter as the end of the data: the load-more animation
        // stops and pull-up is disabled until a mode 1 or 3 result re-enables it.
        swipeRefresh.finishLoadmore();//关闭动画
        swipeRefresh.setEnableLoadmore(false);//屏蔽刷新
        ToastUtils.show(this, TextUtils.isEmpty(message) ? getResources().getString(R.string.no_data) : message);
    }

    @Override
    public void onError(boolean b, String message) {
        // With no server message, b alone picks which of two fixed toasts is shown; otherwise the
        // message is shown as is.
        if (TextUtils.isEmpty(message)) {
            if (b) {
                ToastUtils.show(this, "投诉成功");
            } else {
                ToastUtils.show(this, "投诉失败");
            }
        } else {
            ToastUtils.show(this, message);
        }
        onFinish(false);
    }

    @Override
    public void onActionError(boolean b, String message) {
        if (b) {
            // On success, updates the liked post locally instead of reloading. For example, up "4"
            // becomes "5", and a null or empty up becomes "1". A non-numeric up makes
            // Integer.parseInt throw.
            DiscoveryResult.ListBean listBean = noteList.get(currentPosition);
            listBean.setIsup("1");
            String up = listBean.getUp();
            listBean.setUp(!TextUtils.isEmpty(up) ? String.valueOf(Integer.parseInt(up) + 1) : "1");
            // Adds the header offset: with one header and currentPosition 0, adapter position 1 is
            // redrawn.
            rvPet.getAdapter().notifyItemChanged(currentPosition + ((PetPublishAdapter) rvPet.getAdapter()).getHeaderLayoutCount());
        } else {
            ToastUtils.show(this, TextUtils.isEmpty(message) ? "点赞失败" : message);
        }
        onFinish(false);
    }

    @Override
    public void onToast(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void onWarning(String message) {
        if (NetworkUtils.isConnected(this)) {
            // Forwards the received string to presenter.uploadHeader with the flag "1", but only
            // while connected.
            presenter.uploadHeader(message, "1");
        } else {
            showNetError();
        }
    }

    @Override
    public void onDeleteError(boolean b, String message) {
        if (b) {
            // On success, posts RefreshPageEvent for other screens and reloads this profile with
            // mode 1. That reload's onListLoaded then hides the overlay, so only the failure
            // branch calls onFinish here.
            RxBus.getDefault().post(new RefreshPageEvent());//刷新页面
            presenter.loadPublishAndDiscovery(targetUserId, 1);
            ToastUtils.show(this, TextUtils.isEmpty(message) ? "更新成功" : message);
        } else {
            ToastUtils.show(this, TextUtils.isEmpty(message) ? "更新失败" : message);
            onFinish(false);
        }
    }

    @Override
    public void onPublishLoaded(boolean success, final MyPublishResult result) {
        // Nothing in the header changes on failure. On success, result is used without a null
        // check.
        if (!success) return;

        // Concatenating with "" turns a null or empty headimg into an empty string before it
        // reaches ImageLoader.
        ImageLoader.load(App.getInstance(),
                TextUtils.concat("", TextUtils.isEmpty(result.getHeadimg()) ? "" : result.getHeadimg()).toString(),
                headerImage,
                1);

        String posts = result.getArticlenums();
        String bring = result.getBringnums();
        nickname = TextUtils.isEmpty(result.getNickname()) ? "" : result.getNickname();
        nameText.setText(nickname);
        // A missing count leaves the label blank instead of showing the prefix alone.
        infoText.setText(TextUtils.isEmpty(posts) ? "" : TextUtils.concat("帖子  ", posts));
        broughtText.setText(TextUtils.isEmpty(bring) ? "" : TextUtils.concat("被云养  ", bring));

        // throttleFirst lets the first click through and drops further clicks for one second. The
        // subscription is made again on every successful profile load.
        com.jakewharton.rxbinding2.view.RxView.clicks(broughtText)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (NetworkUtils.isConnected(PetPublishActivity.this)) {
                            if (result != null && !TextUtils.isEmpty(result.getUid())) {
                                Intent intent = new Intent(PetPublishActivity.this, BringPeopleActivity.class);
                                intent.putExtra("USER_ID", result.getUid());
                                startActivity(intent);
                            } else {
                                ToastUtils.show(PetPublishActivity.this, "参数异常");
                            }
                        } else {
                            showNetError();
                        }
                    }
                });

        // An empty or null brings list leaves the previous strip content in place; only a
        // non-empty list replaces it.
        if (result.getBrings() != null && result.getBrings().size() != 0) {
            broughtList.clear();
            broughtList.addAll(result.getBrings());
            peopleRecycler.getAdapter().notifyDataSetChanged();
        }

        // The verified icon shows only when isv is exactly "1".
        verifiedIcon.setVisibility("1".equals(result.getIsv()) ? View.VISIBLE : View.GONE);

        String stateItem = result.getIsbring();

        // isbring "1" shows the button selected and its click sends "0". "0" shows it unselected
        // and sends "1". Any other value hides it, and "2" also enables editing of avatar and
        // name.
        if ("1".equals(stateItem)) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setSelected(true);
            com.jakewharton.rxbinding2.view.RxView.clicks(actionButton)
                    .throttleFirst(1L, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (NetworkUtils.isConnected(PetPublishActivity.this)) {
                                if (!TextUtils.isEmpty(targetUserId)) {
                                    presenter.bringUser(targetUserId, "0");
                                } else {
                                    ToastUtils.show(PetPublishActivity.this, "参数为空");
                                }
                            } else {
                                showNetError();
                            }
                        }
                    });
        } else if ("0".equals(stateItem)) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setSelected(false);
            com.jakewharton.rxbinding2.view.RxView.clicks(actionButton)
                    .throttleFirst(1L, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (NetworkUtils.isConnected(PetPublishActivity.this)) {
                                if (!TextUtils.isEmpty(targetUserId)) {
                                    presenter.bringUser(targetUserId, "1");
                                } else {
                                    ToastUtils.show(PetPublishActivity.this, "参数为空");
                                }
                            } else {
                                showNetError();
                            }
                        }
                    });
        } else {
            // RxView.clicks works by setting the view's OnClickListener. Clearing it cuts off
            // earlier subscriptions, and each new RxView.clicks on a view replaces the previous
            // one.
            actionButton.setOnClickListener(null);
            actionButton.setVisibility(View.GONE);

            if ("2".equals(stateItem)) {

                com.jakewharton.rxbinding2.view.RxView.clicks(headerImage)
                        .throttleFirst(1L, TimeUnit.SECONDS)
                        .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.functions.Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                if (NetworkUtils.isConnected(PetPublishActivity.this)) {
                                    showHeaderChangeDialog();
                                } else {
                                    showNetError();
                                }
                            }
                        });

                com.jakewharton.rxbinding2.view.RxView.clicks(nameText)
                        .throttleFirst(1L, TimeUnit.SECONDS)
                        .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.functions.Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                if (NetworkUtils.isConnected(PetPublishActivity.this)) {
                                    Intent intent = new Intent(PetPublishActivity.this, UpdateUsernameActivity.class);
                                    intent.putExtra("UPDATE_USERNAME", nickname);
                                    // Request code 1002; the returned name is saved and the
                                    // profile reloaded in onActivityResult.
                                    startActivityForResult(intent, 1002);
                                } else {
                                    showNetError();
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void onListLoaded(boolean b, List<DiscoveryResult.ListBean> list, int mode, String message) {
        if (b) {
            // Mode 2 appends a page to noteList; every other mode replaces its contents. A failure
            // leaves the list untouched and only toasts.
            if (mode != 2) {
                noteList.clear();
            }
            noteList.addAll(list);
            rvPet.getAdapter().notifyDataSetChanged();
        } else {
            ToastUtils.show(this, TextUtils.isEmpty(message) ? "无数据" : message);
        }

        // Each mode ends its own progress UI. Modes 1 and 3 also undo the setEnableLoadmore(false) call made in
        // onMessage, so later pulls work again.
        switch (mode) {
            case 1:
                onFinish(false);//关闭动画
                if (!swipeRefresh.isEnableLoadmore()) {
                    swipeRefresh.setEnableLoadmore(true);//开启刷新控制
                }

                break;
            case 2:
                swipeRefresh.finishLoadmore();//关闭动画
                break;
            case 3:
                swipeRefresh.finishRefresh();
                if (!swipeRefresh.isEnableLoadmore()) {
                    swipeRefresh.setEnableLoadmore(true);//开启刷新控制
                }
                break;
            default:
                break;
        }

        // Evaluated after the mode handling, so a failed first load with an empty list still shows
        // the empty view.
        setEmptyVisible(noteList.size() == 0);
    }

    @Override
    public void onWarningError(boolean b, String message) {
        if (TextUtils.isEmpty(message)) {
            ToastUtils.show(this, b ? "删帖成功" : "删帖失败");
        } else {
            ToastUtils.show(this, message);
        }
        if (b) {
            // Removes by the stored index and notifies with the header offset; with one header,
            // index 2 maps to adapter position 3.
            noteList.remove(currentPosition);
            rvPet.getAdapter().notifyItemRemoved(currentPosition + ((PetPublishAdapter) rvPet.getAdapter()).getHeaderLayoutCount());
        }

        onFinish(false);
    }

    @Override
    public void onErrorDetail(boolean success, String message, String flag) {
        if (success) {
            // flag is the value that was sent to bringUser. The new click subscription sends the
            // opposite value, matching the state rules in onPublishLoaded.
            switch (flag) {
                //取消云养
                case "0":
                    ToastUtils.show(this, TextUtils.isEmpty(message) ? "取消云养成功" : message);
                    actionButton.setSelected(false);
                    com.jakewharton.rxbinding2.view.RxView.clicks(actionButton)
                            .throttleFirst(1L, TimeUnit.SECONDS)
                            .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new io.reactivex.functions.Consumer<Object>() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    if (NetworkUtils.isConnected(PetPublishActivity.this)) {
                                        if (!TextUtils.isEmpty(targetUserId)) {
                                            presenter.bringUser(targetUserId, "1");
                                        } else {
                                            ToastUtils.show(PetPublishActivity.this, "参数为空");
                                        }
                                    } else {
                                        showNetError();
                                    }
                                }
                            });
                    break;
                //云养
                case "1":
                    ToastUtils.show(this, TextUtils.isEmpty(message) ? "云养成功" : message);
                    actionButton.setSelected(true);
                    com.jakewharton.rxbinding2.view.RxView.clicks(actionButton)
                            .throttleFirst(1L, TimeUnit.SECONDS)
                            .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new io.reactivex.functions.Consumer<Object>() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    if (NetworkUtils.isConnected(PetPublishActivity.this)) {
                                        if (!TextUtils.isEmpty(targetUserId)) {
                                            presenter.bringUser(targetUserId, "0");
                                        } else {
                                            ToastUtils.show(PetPublishActivity.this, "参数为空");
                                        }
                                    } else {
                                        showNetError();
                                    }
                                }
                            });
                    break;
                default:
                    break;
            }
        } else {
            ToastUtils.show(this, TextUtils.isEmpty(message) ? "处理失败" : message);
        }
        onFinish(false);
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {//下拉刷新

        // Pull-down uses mode 3. Each early exit calls finishRefresh itself, since no onListLoaded
        // callback will arrive to stop the animation.
        if (NetworkUtils.isConnected(this)) {
            if (!TextUtils.isEmpty(targetUserId)) {
                presenter.loadPublishAndDiscovery(targetUserId, 3);
            } else {
                swipeRefresh.finishRefresh();//关闭刷新动画
                ToastUtils.show(this, "参数为空");
            }
        } else {
            swipeRefresh.finishRefresh();//关闭刷新动画
            showNetError();
        }
    }

    @Override
    public void onLoadmore(final com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {

        if (NetworkUtils.isConnected(this)) {
            if (!TextUtils.isEmpty(targetUserId)) {
                // Each early exit must call finishLoadmore for the same reason, or the load-more
                // footer keeps spinning.
                presenter.loadDiscovery(targetUserId);
            } else {
                swipeRefresh.finishLoadmore();
                ToastUtils.show(this, "参数为空");
            }
        } else {
            swipeRefresh.finishLoadmore();
            showNetError();
        }
    }


    private void setEmptyVisible(boolean isEmpty) {
        // Shows the empty placeholder only for an empty list; otherwise it is removed from layout.
        rlEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }


    /**
     * 显示调用相机相册选项
     */
    private void showHeaderChangeDialog() {
        // The camera route and the gallery route each start their own permission check; the
        // granted callbacks below open the camera or picker.
        ChangeHeaderDialog changeHeaderDialog = new ChangeHeaderDialog();
        changeHeaderDialog.setListener(new ChangeHeaderDialog.Listener() {
            @Override
            public void onCamera() {
                // The camera path first asks for write storage. onWriteStoragePermissionGranted then
                // asks for the camera before onCameraPermissionGranted runs.
                PetPublishPermissions.checkWriteStoragePermission(PetPublishActivity.this);
            }

            @Override
            public void onPhoto() {
                PetPublishPermissions.checkReadStoragePermission(PetPublishActivity.this);
            }
        });
        changeHeaderDialog.show(this, null);
    }

    /**************************************
     * 相机权限检查
     **************************************/


    void onWriteStoragePermissionGranted() {
        // First step of the camera chain: write storage is granted, so the camera permission is
        // checked next.
        PetPublishPermissions.checkCameraPermission(this);
    }

    void showWriteStoragePermissionRationale(PermissionRequest request) {
        // Shows the shared rationale dialog; its buttons continue or cancel this request.
        showRationaleDialog(request);
    }

    void onWriteStoragePermissionDenied() {
        Toast.makeText(this, "权限被拒绝", Toast.LENGTH_SHORT).show();
    }

    void onWriteStoragePermissionNeverAskAgain() {
        // The user chose never to be asked again, so the only way forward is the app settings
        // screen.
        showSettingsDialog();
    }


    /**************************************
     * 相册权限检查
     **************************************/


    void showReadStoragePermissionRationale(final PermissionRequest request) {
        showRationaleDialog(request);
    }

    void onReadStoragePermissionDenied() {
        Toast.makeText(this, "权限被拒绝", Toast.LENGTH_SHORT).show();
    }

    void onReadStoragePermissionNeverAskAgain() {
        showSettingsDialog();
    }


    /**************************************
     * 相机权限检查
     **************************************/

    void showCameraPermissionRationale(final PermissionRequest request) {
        showRationaleDialog(request);
    }

    void onCameraPermissionDenied() {
        Toast.makeText(this, "权限被拒绝", Toast.LENGTH_SHORT).show();
    }

    void onCameraPermissionNeverAskAgain() {
        showSettingsDialog();
    }


    /**************************************
     * 弹窗
     **************************************/


    /**
     * 权限说明弹窗
     *
     * @param request
     */
    private void showRationaleDialog(final PermissionRequest request) {

        // The dialog's buttons map directly to proceed(), which re-requests the permission, and
        // cancel(), which leads to the denied callback.
        new AlertDialog.Builder(this)
                .setMessage("申请权限")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    /**
     * 设置界面
     */
    private void showSettingsDialog() {
        new AlertDialog.Builder(this)
                .setMessage("需要开启权限后才能使用")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's system settings page, built from the package name, so
                        // the permission can be granted by hand.
                        PetPublishActivity.this.startActivity(IntentFactory.getAppSettingsIntent(getPackageName()));
                        dialog.cancel();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .create()
                .show();
    }

    /**
     * 权限管理 重写
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results must be forwarded to PetPublishPermissions, or its callbacks never run.
        PetPublishPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**************************************
     * 触发事件
     **************************************/


    /**
     * 相册
     * 图片选择
     */
    void onReadStoragePermissionGranted() {
        // Picks from external images and wraps the intent in a chooser. The selection returns
        // under request code 101.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(intent, "请选择图片"), 101);
    }

    private File mHeaderFile;

    /**
     * 启动系统相机
     */
    void onCameraPermissionGranted() {
        // Creates the "image" folder under external storage if needed. The file name is the
        // current time in milliseconds plus ".jpg", so each capture gets a new file.
        String path = ensureDirectory(Environment.getExternalStorageDirectory().getPath() + "/image/");
        mHeaderFile = new File(path, System.currentTimeMillis() + ".jpg");

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, HeaderFileProvider.getUriForFile(this, "com.elvozo.mchprog.fileProvider", mHeaderFile));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mHeaderFile));
        }
        // Request code 100; on success onActivityResult crops the file that mHeaderFile points to.
        startActivityForResult(intent, 100);
    }

    /**
     * @param dir 文件夹路径
     * @return 接受一个文件夹路径，如果该文件夹不存在则新建之；路径为空时返回空字符串
     */
    private static String ensureDirectory(String dir) {
        // Returns "" for a null or empty path. Otherwise it returns the same string it was given,
        // after calling mkdirs when the folder does not exist.
        if (TextUtils.isEmpty(dir)) {
            return "";
        } else {
            String result = dir;
            File file = new File(result);
            if (!file.exists()) {
                //可以新建多层文件夹
                file.mkdirs();
            }
            return result;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    // The camera returns no data URI here, so the saved mHeaderFile supplies the
                    // image. Both this and the gallery case (101) continue to cropping under code
                    // 102.
                    startImageCrop(Uri.fromFile(mHeaderFile));
                }
                break;
            case 101:
                if (resultCode == RESULT_OK) {
                    startImageCrop(data.getData());
                }
                break;
            case 102:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        // Turns the cropped image's URI into a file path and requests an upload
                        // token with it. A null path shows a toast and stops.
                        String path = getPathFromUri(App.getInstance(), uri);
                        if (NetworkUtils.isConnected(this)) {
                            if (!TextUtils.isEmpty(path)) {
                                presenter.requestUploadToken(getPathFromUri(App.getInstance(), uri));
                            } else {
                                ToastUtils.show(this, "图片路径为空");
                            }
                        } else {
                            showNetError();
                        }
                    }
                }

                break;
            case 1001:
                if (resultCode == RESULT_OK) {
                    //获取评论数量及更新
                    int num = data.getIntExtra("COMMENT_NUM", 0);
                    List<CommentResult.ListBean> response = data.getParcelableArrayListExtra("COMMENT_BEAN_ARRAY");

                    DiscoveryResult.ListBean discoveryItem = noteList.get(currentPosition);

                    discoveryItem.setComment_count(String.valueOf(num));

                    // The row's reply preview is rebuilt from at most the first two returned
                    // comments. A null or empty list keeps the existing replies.
                    if (response != null && response.size() > 0) {
                        List<DiscoveryResult.ListBean.ReplyBean> replys = discoveryItem.getReply();
                        replys.clear();

                        CommentResult.ListBean firstBean = response.get(0);
                        DiscoveryResult.ListBean.ReplyBean firstReply = new DiscoveryResult.ListBean.ReplyBean();
                        firstReply.setNickname(firstBean.getNickname());
                        firstReply.setNickname2(firstBean.getNickname2());
                        firstReply.setContent(firstBean.getContent());
                        firstReply.setId(firstBean.getId());
                        firstReply.setUploadicon(firstBean.getIcon());
                        replys.add(firstReply);

                        if (response.size() > 1) {
                            CommentResult.ListBean secondBean = response.get(1);
                            DiscoveryResult.ListBean.ReplyBean secondReply = new DiscoveryResult.ListBean.ReplyBean();
                            secondReply.setNickname(secondBean.getNickname());
                            secondReply.setNickname2(secondBean.getNickname2());
                            secondReply.setContent(secondBean.getContent());
                            secondReply.setId(secondBean.getId());
                            secondReply.setUploadicon(secondBean.getIcon());
                            replys.add(secondReply);

                        }
                    }

                    // Redraws only the commented row, offset by the header count like the other
                    // notify calls.
                    rvPet.getAdapter().notifyItemChanged(currentPosition + ((PetPublishAdapter) rvPet.getAdapter()).getHeaderLayoutCount());
                }
                break;
            case 1002:
                if (resultCode == RESULT_OK) {
                    RxBus.getDefault().post(new RefreshPageEvent());//刷新页面

                    // Stores the new name in preferences. When online, it also reloads the profile
                    // with mode 1 so the header shows the server's data.
                    nickname = data.getStringExtra("UPDATE_USERNAME");
                    //存储用户昵称
                    PrefsHelper.putString2(App.getInstance(), "WX_USER_FILE", "nickname", nickname);

                    if (NetworkUtils.isConnected(this)) {
                        presenter.loadPublishAndDiscovery(targetUserId, 1);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 采用自定义控件裁剪
     *
     * @param uri
     */
    public void startImageCrop(Uri uri) {
        // A null URI starts nothing, so no 102 result follows.
        if (uri != null) {
            Intent intent = new Intent();
            intent.setClass(this, ClipImageActivity.class);//构造一个意图，放到ClipImageActivtiy
            intent.setData(uri);
            startActivityForResult(intent, 102);
        }
    }


    /**
     * 根据Uri返回文件绝对路径
     * 兼容了file:///开头的 和 content://开头的情况
     *
     * @param context
     * @param uri
     * @return
     */

    public static String getPathFromUri(Context context, Uri uri) {

        String filePath = null;
        if (uri == null) {
            return null;
        }
        // A null scheme and the file scheme both return the URI's path. The content scheme queries
        // the DATA column. Any other scheme returns null.
        String scheme = uri.getScheme();
        if (scheme == null)
            filePath = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            filePath = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Gives null when the query returns no cursor, no first row, or no DATA column.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        filePath = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was read.
                cursor.close();
            }
        }
        return filePath;
    }
}
