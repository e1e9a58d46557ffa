/*
 * Collects up to nine images, an optional topic and a description, then publishes them in two
 * presenter round trips. The picker listener and onActivityResult keep selectedMedia and the
 * PicAdapter grid in step. The publish button hands that list to presenter.startUpload. The
 * presenter's onTopicsLoaded callback then adds the description, the stored user id and token, and
 * the topic picked in the dialog that onListLoaded shows, and calls publishTopic. onError reports
 * the publish outcome, and onFinish shows or hides the loading overlay while requests run.
 */
package com.elvozo.mchprog.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvozo.mchprog.App;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.base.BaseActivity;
import com.elvozo.mchprog.contract.SelectTopicContract;
import com.elvozo.mchprog.model.bean.SelectTopicResult;
import com.elvozo.mchprog.model.prefs.PrefsHelper;
import com.elvozo.mchprog.presenter.MediaUploadPresenter;
import com.elvozo.mchprog.ui.adapter.PicAdapter;
import com.elvozo.mchprog.ui.dialog.TopicDialog;
import com.elvozo.mchprog.util.NetworkUtils;
import com.elvozo.mchprog.util.ToastUtils;
import com.elvozo.mchprog.widget.FullyGridLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Screen for publishing an image post. Up to 9 images, an optional topic and a description are
 * collected. Publishing first uploads the images, then onTopicsLoaded sends the post with the
 * returned image list.
 */
public class SendPicActivity extends BaseActivity<MediaUploadPresenter> implements SelectTopicContract.View2 {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title_cline)
    ImageView titleCline;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.et_description)
    MaterialEditText etDescription;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.btn_topic)
    TextView btnTopic;
    @BindView(R.id.btn_publish)
    TextView btnPublish;
    @BindView(R.id.ll_av_loading_transparent_44)
    LinearLayout llAvLoadingTransparent44;

    /**
     * Set only by the topic dialog in onListLoaded; both stay null until the user picks a topic,
     * in which case onTopicsLoaded sends empty strings for them.
     */
    private String topicId;
    private String topicName;

    private PicAdapter adapter;

    /**
     * Shared by the grid adapter, the picker's preselection and the upload call; onActivityResult
     * replaces the list object instead of changing it, so the adapter has to be given the new
     * reference each time.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    /**
     * Opens the gallery for images only, allowing multi-select from 1 to 9 with compression, a
     * camera entry and no GIFs. Passing selectedMedia makes the picker start with the current
     * images already checked, and the result returns to onActivityResult under CHOOSE_REQUEST.
     */
    private PicAdapter.PicAddListener picAddListener = () -> {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .compressGrade(1)
                .isCamera(true)
                .isZoomAnim(true)
                .compress(true)
                .compressMode(1)
                .glideOverride(160, 160)
                .isGif(false)
                .openClickSound(false)
                .selectionMedia(selectedMedia)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_pic;
    }

    @Override
    protected void initView() {
        buildComponent().inject(SendPicActivity.this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        rlTitleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        tvTitle.setText("发图文");
        tvTitle.setTextColor(Color.WHITE);

        // Four-column vertical grid for the thumbnails, matching imageSpanCount(4) used in the
        // picker.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(
                this, 4, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        adapter = new PicAdapter(this, picAddListener);
        adapter.setData(selectedMedia);

        // Kept equal to maxSelectNum(9) in picAddListener so the grid limit and the picker limit
        // agree.
        adapter.setMaxCount(9);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new PicAdapter.PicItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The clicked position indexes selectedMedia directly, so adapter positions must
                // follow the list order; the size check only stops a lookup in an empty list.
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    int mediaType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (mediaType) {
                        case PictureConfig.TYPE_IMAGE:
                            // 预览图片
                            PictureSelector.create(SendPicActivity.this).externalPictureFilter(position, selectedMedia);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(SendPicActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(SendPicActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });

        //发表
        com.jakewharton.rxbinding2.view.RxView.clicks(btnPublish).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The clicks stream above is throttled with throttleFirst for one second,
                        // so a double tap starts a single upload. Network and an empty selection
                        // are checked first, so no upload starts without images.
                        if (NetworkUtils.isNetworkAvailable(SendPicActivity.this)) {
                            if (selectedMedia == null || selectedMedia.size() == 0) {
                                ToastUtils.show(SendPicActivity.this, "未选择图片");
                                return;
                            }

                            // Upload is only the first stage; publishing continues in
                            // onTopicsLoaded once the presenter reports the uploaded images.
                            presenter.startUpload(selectedMedia);
                        } else {
                            showNetError();
                        }
                    }
                });

        //选择话题
        com.jakewharton.rxbinding2.view.RxView.clicks(btnTopic).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Same one-second throttle as publishing; the topic list comes back
                        // through onListLoaded.
                        if (NetworkUtils.isNetworkAvailable(SendPicActivity.this)) {
                            presenter.loadSelectTopics();
                        } else {
                            showNetError();
                        }
                    }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the back click after the superclass onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed picker returns early and leaves the previous selection and grid
        // untouched.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                selectedMedia = PictureSelector.obtainMultipleResult(data);
                adapter.setData(selectedMedia);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    // 点击输入框以外的区域时收起软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so a drag does not retry the hide on every move; the event
        // is always passed on to super, so the touch still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                // v is non-null here because isShouldHideInput returns false for a null view.
                hideKeyboard(v.getWindowToken());
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    // 焦点在输入框上且触摸点落在输入框之外时返回 true
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            // Example: an edit text at window position (0, 200) sized 1080 by 300 gives left 0,
            // top 200, right 1080 and bottom 500; a touch at y 600 is outside and returns true, a
            // touch at y 300 returns false.
            int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            // Comparisons are strict, so a touch exactly on an edge counts as outside and hides
            // the keyboard.
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top)
                    || !(event.getY() < bottom);
        }

        return false;
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @OnClick({R.id.back})
    void click(View view) {
        finish();
    }

    @Override
    public void onFinish(boolean isVisible) {
        // Called by the presenter around requests and by onListLoaded to show or hide the
        // transparent loading overlay.
        setViewVisible(llAvLoadingTransparent44, isVisible);
    }

    @Override
    public void onMessage(String msg) {
        ToastUtils.show(SendPicActivity.this, msg);
    }

    @Override
    public void onListLoaded(boolean isSuccess, List<SelectTopicResult.ListBean> list, String msg) {
        if (isSuccess) {
            // A null list and an empty list are treated alike: a toast and no dialog.
            if (list == null || list.size() == 0) {
                ToastUtils.show(SendPicActivity.this, "话题无内容");
            } else {
                // A new dialog is built on every load; choosing a topic stores it, shows its name
                // on the button and closes the dialog.
                TopicDialog dialog = new TopicDialog(list);
                dialog.setListener(new TopicDialog.Listener() {
                    @Override
                    public void onTopicSelected(String id, String name) {
                        topicId = id;
                        topicName = name;

                        btnTopic.setText(name);
                        dialog.dismiss();
                    }
                });
                dialog.show(SendPicActivity.this, null);
            }
        } else {
            // On failure the presenter's message is shown, or an empty string when it sent none.
            ToastUtils.show(SendPicActivity.this, TextUtils.isEmpty(msg) ? "" : msg);
        }

        // Runs on every branch, so the overlay is hidden whatever the outcome.
        onFinish(false);
    }

    @Override
    public void onTopicsLoaded(List<String> images) {
        // Network is checked again because the upload may have taken a while; if the device is
        // offline by now, the images are uploaded but no post is sent.
        if (NetworkUtils.isNetworkAvailable(this)) {
            String desc = etDescription.getText().toString().trim();

            // User id and token are read from the "WX_USER_FILE" preferences under the keys
            // "userid" and "token".
            String userId = PrefsHelper.getString(App.getInstance(),
                    "WX_USER_FILE", "userid");
            String token = PrefsHelper.getString(App.getInstance(),
                    "WX_USER_FILE", "token");

            // Each text argument is turned into "" when null or empty, so publishTopic never gets
            // null strings; images is passed as received from the upload.
            presenter.publishTopic(
                    TextUtils.isEmpty(userId) ? "" : userId,
                    TextUtils.isEmpty(token) ? "" : token,
                    TextUtils.isEmpty(topicId) ? "" : topicId,
                    TextUtils.isEmpty(topicName) ? "" : topicName,
                    TextUtils.isEmpty(desc) ? "" : desc,
                    images);
        } else {
            showNetError();
        }
    }

    @Override
    public void onError(boolean isSuccess, String msg) {
        // On success an empty message falls back to the default text and HomeActivity is opened;
        // on failure the screen stays as it is, so the user can publish the same selection again.
        if (isSuccess) {
            ToastUtils.show(SendPicActivity.this, TextUtils.isEmpty(msg) ? "发布成功" : msg);

            startActivity(new Intent(this, HomeActivity.class));
        } else {
            ToastUtils.show(SendPicActivity.this, TextUtils.isEmpty(msg) ? "发布失败" : msg);
        }
    }
}
