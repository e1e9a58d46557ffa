/*
 * Shows a recorded MP4 for preview and publishes it with a description and an optional topic.
 * initData loads the video, reads the user id and token from preferences, and wires throttled
 * click streams: publish checks the network and asks the presenter to upload the file, topic asks
 * it to load topics, and back closes the screen. Results come back through the View2 callbacks:
 * onListLoaded opens a two-column topic picker that fills topicId and topicName, onToast takes an
 * uploaded URL and sends the publish request with those values, and onError reports the publish
 * outcome. Playback follows the lifecycle: it pauses in onPause, restarts in onResume and stops in
 * onDestroy.
 */
package com.elvozo.mchprog.qiniu.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.elvozo.mchprog.App;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.base.BaseActivity;
import com.elvozo.mchprog.contract.TopicSelectContract;
import com.elvozo.mchprog.model.bean.SelectTopicResult;
import com.elvozo.mchprog.model.prefs.PrefsHelper;
import com.elvozo.mchprog.presenter.VideoUploadPresenter;
import com.elvozo.mchprog.ui.HomeActivity;
import com.elvozo.mchprog.ui.adapter.SelectTopicAdapter;
import com.elvozo.mchprog.util.NetworkUtils;
import com.elvozo.mchprog.util.ContextReleaser;
import com.elvozo.mchprog.util.ToastUtils;
import com.elvozo.mchprog.widget.AutoVideoView;
import com.jakewharton.rxbinding2.view.RxView;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PlaybackActivity extends BaseActivity<VideoUploadPresenter> implements TopicSelectContract.View2 {

    /**
     * 进入视频预览界面
     *
     * @param mp4Path  预览的视频文件的路径
     */
    public static void launch(Activity activity, String mp4Path) {
        // The extra key "MP4_PATH" must match the key read in initData, which parses the value as
        // a Uri.
        Intent intent = new Intent(activity, PlaybackActivity.class);
        intent.putExtra("MP4_PATH", mp4Path);
        activity.startActivity(intent);
    }

    @BindView(R.id.video)
    AutoVideoView video;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.et_description)
    MaterialEditText etDescription;

    @BindView(R.id.btn_topic)
    TextView btnTopic;

    @BindView(R.id.btn_publish)
    TextView btnPublish;

    @BindView(R.id.ll_av_loading_transparent_44)
    LinearLayout llAvLoadingTransparent44;

    @BindView(R.id.back)
    LinearLayout back;

    /**
     * Path taken from the launching intent; it is also the argument given to
     * presenter.startUpload.
     */
    private String videoPath;

    /**
     * Both stay null until a topic is picked in the dialog. In that case onToast sends empty
     * strings, so publishing without a topic still goes through.
     */
    private String topicId;
    private String topicName;

    /**
     * Read once in initData, and a null or empty value becomes "", so publishVideo never receives
     * null for them.
     */
    private String userId;
    private String token;

    @Override
    protected void onPause() {
        super.onPause();
        // Bound views are null until ButterKnife.bind runs in onCreate, so these lifecycle methods
        // check video before using it.
        if (video != null) {
            video.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (video != null) {
            video.start();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onDestroy() {
        // The release runs first, then playback stops, and only after both does the base class
        // tear down.
        ContextReleaser.release(App.getInstance());
        if (video != null) {
            video.stopPlayback();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressedSupport() {
        // With more than one fragment on the stack, the top one is popped. With one or none, the
        // activity finishes, so the last fragment is never popped on its own.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
            return;
        }
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // 音频服务改由 Application 上下文提供
        Context wrapBase = new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        };
        super.attachBaseContext(wrapBase);
    }

    @Override
    protected void initView() {
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_playback;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        videoPath = getIntent().getStringExtra("MP4_PATH");
        Uri uri = Uri.parse(videoPath);

        // Both values come from the "WX_USER_FILE" preference file, and missing or empty entries
        // become "".
        userId = PrefsHelper.getString2(App.getInstance(), "WX_USER_FILE", "userid");
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
        token = PrefsHelper.getString2(App.getInstance(), "WX_USER_FILE", "token");
        if (TextUtils.isEmpty(token)) {
            token = "";
        }

        video.loadVideo(uri);

        // throttleFirst lets the first tap through and drops further taps for one second. Taps at
        // 0 ms, 400 ms and 1200 ms give two uploads, at 0 and 1200 ms, so a quick double tap
        // cannot start two uploads.
        RxView.clicks(btnPublish)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (NetworkUtils.isNetworkAvailable(PlaybackActivity.this)) {
                            if (!TextUtils.isEmpty(videoPath)) {
                                // The network is checked first, so taps made while offline only
                                // show the network error and never reach the presenter.
                                presenter.startUpload(videoPath);
                            } else {
                                ToastUtils.showToast(PlaybackActivity.this, "视频路径为空");
                            }
                        } else {
                            showNetError();
                        }
                    }
                });
        RxView.clicks(btnTopic)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (NetworkUtils.isNetworkAvailable(PlaybackActivity.this)) {
                            presenter.loadSelectTopics();
                        } else {
                            showNetError();
                        }
                    }
                });
        // Back closes the activity directly and skips onBackPressedSupport's fragment popping.
        RxView.clicks(back)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        finish();
                    }
                });
    }


    @Override
    public void onFinish(boolean isVisible) {
        // Shows or hides the loading overlay. onListLoaded calls this with false at its end.
        setViewVisible(llAvLoadingTransparent44, isVisible);
    }

    @Override
    public void onMessage(String errorMessage) {
        ToastUtils.showToast(PlaybackActivity.this, errorMessage);
    }

    @Override
    public void onListLoaded(boolean isLoadSuccess, final List<SelectTopicResult.ListBean> topicList, String errorMessage) {
        if (isLoadSuccess) {
            // A null or empty list still counts as a successful load but only shows a toast. The
            // picker opens only when there is at least one topic.
            if (null != topicList && topicList.size() != 0) {
                final Dialog dialog = new Dialog(this, R.style.KDialogWhiteTheme);
                dialog.setContentView(R.layout.dialog_select_topic);
                dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.cancel();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                RecyclerView rvTopic = (RecyclerView) dialog.findViewById(R.id.rv_topic);
                // Two columns fill row by row, so positions 0 and 1 share the first row and
                // position 2 starts the second.
                rvTopic.setLayoutManager(new GridLayoutManager(App.getInstance(), 2));
                SelectTopicAdapter mTopicAdapter = new SelectTopicAdapter(topicList);
                rvTopic.setAdapter(mTopicAdapter);

                rvTopic.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // position indexes the same list given to the adapter, so the bean matches
                        // the tapped cell.
                        SelectTopicResult.ListBean bean = topicList.get(position);
                        if (null != bean) {
                            // The id is kept for the publish request, and the name replaces the
                            // topic button's text. Picking again overwrites both values.
                            topicId = bean.getTid();
                            topicName = bean.getTalkname();
                            btnTopic.setText(topicName);
                        } else {
                            ToastUtils.showToast(PlaybackActivity.this, "话题信息有误");
                        }
                        // The dialog closes after every tap, including when the bean is null.
                        try {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.cancel();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // setDialogSize edits these params in place before show. The dialog then spans the
                // full width and is as tall as the screen below the top of the visible frame.
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                setDialogSize(lp);

                dialog.show();
            } else {
                ToastUtils.showToast(PlaybackActivity.this, "话题无内容");
            }
        } else {
            ToastUtils.showToast(PlaybackActivity.this, TextUtils.isEmpty(errorMessage) ? "" : errorMessage);
        }
        // This runs on every branch, so the loading overlay is hidden whether loading failed,
        // returned nothing or opened the picker.
        onFinish(false);
    }

    private void setDialogSize(WindowManager.LayoutParams lp) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        Rect outRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        // The height subtracts the top of the visible frame. A 1920-pixel screen whose frame
        // starts at 72 gives a 1848-pixel dialog.
        lp.height = outMetrics.heightPixels - outRect.top;
        lp.width = outMetrics.widthPixels;
    }

    @Override
    public void onError(boolean isSuccess, String errorMessage) {
        // Reports both publish outcomes. On success it shows the message or a default and opens
        // HomeActivity without finishing this activity. On failure it only shows the message or a
        // default.
        if (isSuccess) {
            ToastUtils.showToast(PlaybackActivity.this, TextUtils.isEmpty(errorMessage) ? "发布成功" : errorMessage);
            startActivity(new Intent(PlaybackActivity.this, HomeActivity.class));
        } else {
            ToastUtils.showToast(PlaybackActivity.this, TextUtils.isEmpty(errorMessage) ? "发布失败" : errorMessage);
        }
    }

    @Override
    public void onToast(String uploadedUrl) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The description is trimmed, so whitespace-only text is sent as "".
            String description = etDescription.getText().toString().trim();
            // Null or empty topic and description values become "", so every string except
            // uploadedUrl is non-null. uploadedUrl is passed as given.
            presenter.publishVideo(userId, token, TextUtils.isEmpty(topicId) ? "" : topicId, TextUtils.isEmpty(topicName) ? "" : topicName, TextUtils.isEmpty(description) ? "" : description, uploadedUrl);
        } else {
            showNetError();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns the @BindView fields through PlaybackActivity_ViewBinding once the base onCreate
        // has returned.
        ButterKnife.bind(this);
    }

    // 点击输入框以外区域时收起软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so one gesture hides the keyboard at most once. The event
        // is always passed on, so the touched view still handles it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideEditText(v, ev)) {
                // v cannot be null here, because isOutsideEditText returns true only for a
                // non-null EditText.
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isOutsideEditText(View v, MotionEvent ev) {
        boolean isOutsideEditText = false;
        // Any focus other than an EditText, including no focus, counts as not outside, so the
        // keyboard is left as it is.
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            // The bounds are strict, so a touch exactly on an edge counts as outside. With left 40
            // and width 600, right is 640; with y inside, an x of 640 or 700 hides the keyboard,
            // while 300 does not.
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top
                    && ev.getY() < bottom) {
                isOutsideEditText = false;
            } else {
                isOutsideEditText = true;
            }
        }
        return isOutsideEditText;
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
