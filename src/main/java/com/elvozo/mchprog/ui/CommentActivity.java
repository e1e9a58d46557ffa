/*
 * Shows the comment list for the note whose id comes in the FLAG_NOTE_ID extra, and lets the user
 * publish comments, reply to them and delete them. initData sets up the list, the refresh layout
 * and the publish button, then asks the presenter for page 1. The presenter answers through
 * onListLoaded, onErrorDetail for publishing and onError for deleting, and each of these updates
 * the comments list that the adapter renders. Reply state lives in isReplying and the replyTo
 * fields: tapping another user's comment sets it, and resetReply clears it. When comments were
 * loaded and then changed, leaving the screen returns the total count and the first two comments
 * as the activity result.
 */
package com.elvozo.mchprog.ui;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.elvozo.mchprog.App;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.base.BaseActivity;
import com.elvozo.mchprog.contract.CommentContract;
import com.elvozo.mchprog.util.ContextReleaser;
import com.elvozo.mchprog.util.NetworkUtils;
import com.elvozo.mchprog.util.ToastUtils;
import com.elvozo.mchprog.model.bean.CommentResult;
import com.elvozo.mchprog.model.prefs.PrefsHelper;
import com.elvozo.mchprog.presenter.CommentPresenter;
import com.elvozo.mchprog.ui.adapter.CommentAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the presenter's view and as the refresh layout's refresh and load-more listener; its
 * touch listener is attached to the content root and to the list in initData.
 */
public class CommentActivity extends BaseActivity<CommentPresenter> implements View.OnTouchListener,
        CommentContract.View2, com.scwang.smartrefresh.layout.listener.OnLoadmoreListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    @BindView(R.id.et_comment)
    AppCompatEditText etComment;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_publish)
    TextView btnPublish;

    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;

    @BindView(R.id.title_cline)
    ImageView titleCline;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.ll_av_loading_transparent_44)
    LinearLayout llAvLoadingTransparent44;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout swipeRefresh;

    /**
     * The adapter is built on this same list instance, so the presenter callbacks and the
     * back-press result all read the rows the adapter shows.
     */
    private List<CommentResult.ListBean> comments;
    /**
     * The replyTo fields hold empty strings, never null, while no reply is pending, so
     * publishComment always receives non-null reply arguments.
     */
    private String noteId, commentText, replyToUid, replyToId, replyToNickname, currentUserId;
    /**
     * hasLoaded and commentChanged must both be true before click or onBackPressedSupport set a
     * result.
     */
    private boolean hasLoaded, commentChanged, isReplying = false;
    /**
     * Scratch buffer that getLocationOnScreen fills in initData and isKeyboardVisible; only index
     * 1, the y coordinate, is read.
     */
    int[] location = new int[2];
    /**
     * Screen y of the input box taken after the first layout, before any keyboard shows;
     * isKeyboardVisible compares against it.
     */
    int etCommentY;
    /**
     * deletePosition keeps the tapped row between the delete request and onError, which removes
     * that row when it cannot reload.
     */
    private int commentNum, deletePosition;

    @Override
    protected void initView() {
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        rlTitleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        tvTitle.setText("评论列表");
        tvTitle.setTextColor(Color.WHITE);

        hasLoaded = false;
        commentChanged = false;
        replyToUid = "";
        replyToId = "";
        replyToNickname = "";
        // The empty-string fallback matters at the uid check below: a row's uid must be non-empty
        // to pass, so it never equals "", and a user with no stored id can reply to every comment,
        // including their own.
        currentUserId = PrefsHelper.getString(App.getInstance(), "WX_USER_FILE", "userid");
        if (TextUtils.isEmpty(currentUserId))
            currentUserId = "";

        comments = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(App.getInstance());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(manager);

        RecyclerView.ItemDecoration itemDecoration = new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.cline_low))
                .showLastDivider()
                .sizeResId(R.dimen.item_driver)
                .marginResId(R.dimen.item_driver_margin_left, R.dimen.item_driver_margin_left)
                .build();
        rvContent.addItemDecoration(itemDecoration);

        CommentAdapter adapter = new CommentAdapter(comments);
        rvContent.setAdapter(adapter);
        // position indexes comments directly, because the adapter was built on that list.
        rvContent.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                CommentResult.ListBean bean = comments.get(position);
                switch (view.getId()) {
                    case R.id.rl_comment:
                        // The keyboard opens before the row is checked, so it shows even for a row
                        // with no nickname or uid.
                        if (!isKeyboardVisible())
                            ContextReleaser.showSoftInput(CommentActivity.this, etComment);

                        if (bean == null || TextUtils.isEmpty(bean.getNickname()) || TextUtils.isEmpty(bean.getUid()))
                            break;

                        // Tapping someone else's comment starts a reply with the hint "@nickname".
                        // Tapping your own comment cancels any pending reply.
                        if (!bean.getUid().equals(currentUserId)) {
                            etComment.setHint(TextUtils.concat("@", bean.getNickname()));
                            isReplying = true;
                            replyToUid = bean.getUid();
                            replyToId = bean.getId();
                            replyToNickname = bean.getNickname();
                        } else {
                            resetReply();
                        }
                        break;

                    case R.id.btn_delete:
                        // return and break behave the same here, because nothing follows the
                        // switch.
                        if (!NetworkUtils.isConnected(CommentActivity.this)) {
                            showNetError();
                            return;
                        }
                        if (bean == null || TextUtils.isEmpty(bean.getUid()) || TextUtils.isEmpty(bean.getId())) {
                            ToastUtils.show(CommentActivity.this, "参数异常");
                            break;
                        }
                        View currentFocus = getCurrentFocus();
                        if (isKeyboardVisible()) hideSoftInput(currentFocus.getWindowToken());
                        // Saved for onError's offline branch, which removes this row locally.
                        deletePosition = position;
                        presenter.deleteComment(bean.getUid(), noteId, bean.getId());
                        break;

                    case R.id.civ_header:
                        if (!NetworkUtils.isConnected(CommentActivity.this)) {
                            showNetError();
                            return;
                        }
                        if (bean == null || TextUtils.isEmpty(bean.getUid())) {
                            ToastUtils.show(CommentActivity.this, "参数异常");
                            break;
                        }
                        Intent intent = new Intent(CommentActivity.this, PetPublishActivity.class);
                        intent.putExtra("FLAG_TOUID_ID", bean.getUid());
                        startActivity(intent);
                        break;
                }
            }
        });

        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setOnLoadmoreListener(this);

        // throttleFirst passes only the first click in each one-second window. A double tap at 0.2
        // s and 0.7 s therefore publishes once.
        com.jakewharton.rxbinding2.view.RxView.clicks(btnPublish)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        commentText = etComment.getText().toString().trim();
                        if (TextUtils.isEmpty(commentText)) {
                            ToastUtils.show(CommentActivity.this, "评论不能为空");
                            return;
                        }
                        // noteId is read when the click happens, so the assignment further down is
                        // in place before any click can arrive.
                        if (!TextUtils.isEmpty(noteId))
                            presenter.publishComment(noteId, commentText, replyToUid, replyToId);
                        else
                            ToastUtils.show(CommentActivity.this, "参数异常");
                    }
                });
        noteId = getIntent().getStringExtra("FLAG_NOTE_ID");

        // Page flag 1 is the first load. onListLoaded hides the loading overlay for this flag.
        // Offline, no request is sent and only the network error is shown.
        if (NetworkUtils.isConnected(this)) {
            if (!TextUtils.isEmpty(noteId))
                presenter.loadComments(noteId, 1);
            else
                ToastUtils.show(this, "参数异常");
        } else
            showNetError();

        // post runs after layout, so the recorded y is the box's resting place. For example, if
        // the box sits at 1800 and the keyboard pushes it to 1100, isKeyboardVisible then reports
        // true.
        etComment.post(new Runnable() {
            @Override
            public void run() {
                etComment.getLocationOnScreen(location);
                etCommentY = location[1];
            }
        });

        // Touches on the content root or on the list reach onTouch, which cancels a pending reply
        // and hides the keyboard.
        getWindow().getDecorView().findViewById(android.R.id.content).setOnTouchListener(this);
        rvContent.setOnTouchListener(this);
    }

    /**
     * Returns every reply field to its idle value and restores the default hint.
     */
    private void resetReply() {
        isReplying = false;
        replyToUid = "";
        replyToId = "";
        replyToNickname = "";
        etComment.setHint("发表评论");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Back button. With seven or more activities in the top task it starts HomeActivity without
     * finishing or setting a result. Otherwise it sets the same result as onBackPressedSupport,
     * then finishes.
     */
    @OnClick(R.id.back)
    void click() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // getRunningTasks(1) returns at most one entry, the foreground task; numActivities is that
        // task's back-stack depth.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        int numActivities = runningTaskInfos.get(0).numActivities;
        if (numActivities >= 7) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
        } else {
            if (hasLoaded && commentChanged) {
                // The launching intent is reused as the result, so the caller gets its own extras
                // back plus COMMENT_NUM.
                Intent intent = getIntent();
                intent.putExtra("COMMENT_NUM", commentNum);
                // Only a preview goes back. With 5 comments, indices 0 and 1 are sent. With 1
                // comment, only index 0 is sent. With none, the array extra is left out and only
                // the count is returned.
                if (comments != null && comments.size() > 0) {
                    ArrayList<CommentResult.ListBean> datas = new ArrayList<>();
                    if (1 == comments.size()) {
                        datas.add(comments.get(0));
                    } else {
                        datas.add(comments.get(0));
                        datas.add(comments.get(1));
                    }
                    intent.putParcelableArrayListExtra("COMMENT_BEAN_ARRAY", datas);
                }
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    }

    /**
     * Builds the same result as the back button, then defers to the base onBackPressedSupport.
     */
    @Override
    public void onBackPressedSupport() {
        if (hasLoaded && commentChanged) {
            Intent intent = getIntent();
            intent.putExtra("COMMENT_NUM", commentNum);
            if (comments != null && comments.size() > 0) {
                ArrayList<CommentResult.ListBean> datas = new ArrayList<>();
                if (1 == comments.size()) {
                    datas.add(comments.get(0));
                } else {
                    datas.add(comments.get(0));
                    datas.add(comments.get(1));
                }
                intent.putParcelableArrayListExtra("COMMENT_BEAN_ARRAY", datas);
            }
            setResult(RESULT_OK, intent);
        }
        super.onBackPressedSupport();
    }

    /**
     * Only delegates; touch handling happens in onTouch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 多种隐藏软件盘方法的其中一种
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onFinish(boolean showLoading) {
        // The transparent loading overlay is shown only while showLoading is true.
        setViewVisible(llAvLoadingTransparent44, showLoading);
    }

    @Override
    public void onListLoaded(boolean isSuccess, List<CommentResult.ListBean> datas, int commentNum, int pageFlag, String msg) {
        if (isSuccess) {
            hasLoaded = true;
            this.commentNum = commentNum;
            // Flag 2 (load more) appends. Flags 1 (first load) and 3 (pull-to-refresh) replace the
            // list.
            if (2 != pageFlag) comments.clear();
            comments.addAll(datas);
            rvContent.getAdapter().notifyDataSetChanged();
        } else
            ToastUtils.show(this, TextUtils.isEmpty(msg) ? getResources().getString(R.string.request_error) : msg);
        // This runs on success and on failure, so the spinner or overlay stops either way.
        switch (pageFlag) {
            case 1:
                onFinish(false);
                break;
            case 2:
                swipeRefresh.finishLoadmore();
                break;
            case 3:
                swipeRefresh.finishRefresh();
                // A refresh turns load-more back on if the layout had disabled it.
                if (!swipeRefresh.isEnableLoadmore()) swipeRefresh.setEnableLoadmore(true);
                break;
        }
        setEmptyVisible(0 == comments.size());
    }

    @Override
    public void onErrorDetail(boolean isSuccess, String msg, String commentId) {
        if (isSuccess) {
            ToastUtils.show(this, TextUtils.isEmpty(msg) ? "评论成功" : msg);

            // Online, the list and the count are reloaded from page 1. Otherwise a row is built
            // from the stored profile, with the local time label and the reply target's nickname,
            // and inserted at the top.
            if (NetworkUtils.isConnected(this) && !TextUtils.isEmpty(noteId)) {
                presenter.loadComments(noteId, 1);
            } else {
                CommentResult.ListBean bean = new CommentResult.ListBean();
                bean.setUid(PrefsHelper.getString(App.getInstance(), "WX_USER_FILE", "userid"));
                bean.setIcon(PrefsHelper.getString(App.getInstance(), "WX_USER_FILE", "icon"));
                bean.setNickname(PrefsHelper.getString(App.getInstance(), "WX_USER_FILE", "nickname"));
                bean.setTime("刚刚");
                bean.setContent(commentText);
                bean.setId(commentId);
                if (isReplying)
                    bean.setNickname2(replyToNickname);

                ((CommentAdapter) rvContent.getAdapter()).addData(0, bean);
                // Counts the locally inserted row; the online path takes its count from the reload
                // instead.
                commentNum++;
                onFinish(false);
            }
            // Makes back navigation return a result, provided a load has also succeeded.
            commentChanged = true;
            etComment.setText("");
            // On the online path the reload has not finished yet; onListLoaded sets the empty view
            // again when it does.
            setEmptyVisible(0 == comments.size());
            View currentFocus = getCurrentFocus();
            if (isKeyboardVisible()) hideSoftInput(currentFocus.getWindowToken());
            // Reply fields are cleared only after the offline row has copied replyToNickname.
            resetReply();
            etComment.setText("");
        } else {
            ToastUtils.show(this, TextUtils.isEmpty(msg) ? "评论失败" : msg);
            onFinish(false);
        }
    }

    @Override
    public void onError(boolean isSuccess, String msg) {
        if (isSuccess) {
            ToastUtils.show(this, TextUtils.isEmpty(msg) ? "删除成功" : msg);
            commentChanged = true;

            if (NetworkUtils.isConnected(this) && !TextUtils.isEmpty(noteId)) {
                presenter.loadComments(noteId, 1);
            } else {
                ((CommentAdapter) rvContent.getAdapter()).remove(deletePosition);
                commentNum--;
                setEmptyVisible(0 == comments.size());
                onFinish(false);
            }
            resetReply();
        } else {
            ToastUtils.show(this, TextUtils.isEmpty(msg) ? "删除失败" : msg);
            onFinish(false);
        }
    }

    /**
     * Loads with page flag 3. On paths that send no request it calls swipeRefresh.finishRefresh(), the same
     * call onListLoaded makes for flag 3.
     */
    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        if (NetworkUtils.isConnected(this)) {
            if (!TextUtils.isEmpty(noteId)) {
                presenter.loadComments(noteId, 3);
            } else {
                swipeRefresh.finishRefresh();
                ToastUtils.show(this, "参数错误");
            }
        } else {
            swipeRefresh.finishRefresh();
            showNetError();
        }
    }

    /**
     * Loads with page flag 2, which appends. On paths with no request it calls swipeRefresh.finishLoadmore(),
     * as onListLoaded does for flag 2.
     */
    @Override
    public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        if (NetworkUtils.isConnected(this)) {
            if (!TextUtils.isEmpty(noteId)) {
                presenter.loadComments(noteId, 2);
            } else {
                swipeRefresh.finishLoadmore();
                ToastUtils.show(this, "参数错误");
            }
        } else {
            swipeRefresh.finishLoadmore();
            showNetError();
        }
    }

    /**
     * Any change in the input box's screen y counts as the keyboard being visible. The check
     * depends on etCommentY, which is set in the post at the end of initData.
     */
    private boolean isKeyboardVisible() {
        etComment.getLocationOnScreen(location);
        int currentY = location[1];
        return etCommentY != currentY;
    }

    private void setEmptyVisible(boolean empty) {
        rlEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch on any view other than rl_comment cancels the pending reply. Returning false
        // lets the touched view, such as the scrolling list, handle the event as usual.
        if (v.getId() != R.id.rl_comment) {
            resetReply();
            View currentFocus = getCurrentFocus();
            if (isKeyboardVisible()) hideSoftInput(currentFocus.getWindowToken());
        }
        return false;
    }
}
