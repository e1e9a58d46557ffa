/*
 * Drives the profile tab through ProfilePresenter. initData wires the clicks, subscribes to
 * RefreshPageEvent and asks for the profile; the presenter answers through onMeInfoLoaded,
 * onFinish, onError and onToast. The loaded pets and points are kept in fields for the pet and
 * points screens. An avatar change runs through pickImage, onActivityResult, the crop screen,
 * fetchUploadToken, onToast with the upload's key, uploadHeader, and finally onError, which
 * reloads the profile on success. imageFile and headerPath carry state between those steps.
 */
package com.elvozo.mchprog.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.elvozo.mchprog.App;
import com.elvozo.mchprog.ChannelConfig;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.base.BaseFragment;
import com.elvozo.mchprog.contract.MeContract;
import com.elvozo.mchprog.model.bean.MeInfoResult;
import com.elvozo.mchprog.model.bean.event.RefreshPageEvent;
import com.elvozo.mchprog.model.bean.entity.RecommendEntity;
import com.elvozo.mchprog.model.prefs.PrefsHelper;
import com.elvozo.mchprog.presenter.ProfilePresenter;
import com.elvozo.mchprog.ui.AboutActivity;
import com.elvozo.mchprog.ui.FeedbackActivity;
import com.elvozo.mchprog.ui.IntegralDescriptionActivity;
import com.elvozo.mchprog.ui.LoginActivity;
import com.elvozo.mchprog.ui.MyBringActivity;
import com.elvozo.mchprog.ui.MyMsgActivity;
import com.elvozo.mchprog.ui.UserInfoActivity;
import com.elvozo.mchprog.ui.MyPublishActivity;
import com.elvozo.mchprog.ui.PetDetailActivity;
import com.elvozo.mchprog.ui.PetSetActivity;
import com.elvozo.mchprog.ui.WebPageActivity;
import com.elvozo.mchprog.ui.dialog.ChangeHeaderDialog;
import com.elvozo.mchprog.ui.dialog.LinkDialog;
import com.elvozo.mchprog.util.ImageLoader;
import com.elvozo.mchprog.util.NetworkUtils;
import com.elvozo.mchprog.util.ToastUtils;
import com.elvozo.mchprog.widget.HeaderFileProvider;
import com.elvozo.mchprog.widget.clip.ClipImageActivity;
import com.luck.picture.lib.rxbus2.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;
import io.reactivex.disposables.Disposable;
import permissions.dispatcher.PermissionUtils;

/**
 * The "我的" tab: avatar (tap to change it), name, points and up to three pets from the server
 * (long press to edit one), rows to the user's own screens, cache clearing, the recommended
 * accounts and logout. It reloads when another page posts RefreshPageEvent.
 */
public class MeFragment extends BaseFragment<ProfilePresenter> implements MeContract.View2,
        OnRefreshListener, View.OnClickListener {

    /** The keys LoginActivity writes to WX_USER_FILE; logout empties them all. */
    private static final String[] USER_KEYS = {"access_token", "refresh_token", "openid", "scope",
            "user_openid", "nickname", "sex", "province", "city", "country", "headimgurl", "unionid",
            "userid", "token", "icon"};

    /** Request codes of the avatar change; those of the camera and the album also ask permissions. */
    private static final int REQUEST_IMAGE_CAPTURE = 100;
    private static final int REQUEST_IMAGE_CHOOSER = 101;
    /**
     * Only the crop result uses this code; it is never passed to requestPermissions.
     */
    private static final int REQUEST_ICO_CROP = 102;

    /**
     * These fields are set once the fragment_me layout is bound and are null before that, which is
     * why the public methods called from HomeActivity check for null.
     */
    @BindView(R.id.back) LinearLayout back;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.title_cline) ImageView titleCline;
    @BindView(R.id.rl_title_bar) RelativeLayout rlTitleBar;
    @BindView(R.id.iv_header) CircleImageView ivHeader;
    @BindView(R.id.tv_header) TextView tvHeader;
    @BindView(R.id.tv_message) TextView tvMessage;
    @BindView(R.id.rl_message) RelativeLayout rlMessage;
    @BindView(R.id.tv_bring) TextView tvBring;
    @BindView(R.id.rl_bring) RelativeLayout rlBring;
    @BindView(R.id.tv_pet) TextView tvPet;
    @BindView(R.id.rl_pet) RelativeLayout rlPet;
    @BindView(R.id.tv_publish) TextView tvPublish;
    @BindView(R.id.rl_publish) RelativeLayout rlPublish;
    @BindView(R.id.tv_clear_cache) TextView tvClearCache;
    @BindView(R.id.rl_clear_cache) RelativeLayout rlClearCache;
    @BindView(R.id.tv_feedback) TextView tvFeedback;
    @BindView(R.id.rl_feedback) RelativeLayout rlFeedback;
    @BindView(R.id.btn_login_exit) TextView btnLoginExit;
    @BindView(R.id.ll_av_loading_transparent_44) LinearLayout llAvLoadingTransparent44;
    @BindView(R.id.swipe_refresh) SmartRefreshLayout swipeRefresh;
    @BindView(R.id.dot_message) View dotMessage;
    @BindView(R.id.civ_pet_03) CircleImageView civPet03;
    @BindView(R.id.civ_pet_02) CircleImageView civPet02;
    @BindView(R.id.civ_pet_01) CircleImageView civPet01;
    @BindView(R.id.btn_add_pet) TextView btnAddPet;
    @BindView(R.id.tv_integral) TextView tvIntegral;
    @BindView(R.id.rl_recommend) RelativeLayout rlRecommend;

    /**
     * Shown as 积分 0 until a load succeeds, and passed as it is to IntegralDescriptionActivity.
     */
    private String integral = "0";
    /**
     * Null until the first successful load; openPet and the messages row both check for null
     * before using it.
     */
    private List<MeInfoResult.PetsBean> pets;
    /**
     * The camera's output file, created in pickImage and read back in onActivityResult.
     */
    private File imageFile;
    /**
     * Set from the crop result and read again in onToast when the upload answer arrives.
     */
    private String headerPath;
    /**
     * Disposed in onDestroyView, so RefreshPageEvent no longer reaches a presenter whose views are
     * gone.
     */
    private Disposable refreshEvents;

    @Override
    protected void initView() {
        // Dagger fills presenter here, and every presenter call below depends on it.
        buildComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera writes to imageFile, which must outlive a recreation while the camera is open.
        if (savedInstanceState != null) imageFile = (File) savedInstanceState.getSerializable("imageFile");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved even when null, in which case onCreate restores null.
        outState.putSerializable("imageFile", imageFile);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initData() {
        rlTitleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        tvTitle.setText("我的");
        tvTitle.setTextColor(Color.WHITE);
        // The title line and the back button are hidden because this title bar belongs to a tab,
        // not a pushed screen.
        titleCline.setVisibility(View.GONE);
        back.setVisibility(View.GONE);

        // One listener serves all these views, and onClick tells them apart by id; rl_about has no
        // bound field, so it is looked up on rootView.
        View[] clickable = {rlMessage, rlBring, rlPublish, tvIntegral, rlFeedback, civPet01, civPet02,
                civPet03, btnAddPet, rlClearCache, rlRecommend, btnLoginExit, ivHeader, rlPet,
                rootView.findViewById(R.id.rl_about)};
        for (View view : clickable) view.setOnClickListener(this);
        CircleImageView[] petViews = {civPet01, civPet02, civPet03};
        for (int i = 0; i < petViews.length; i++) {
            // The loop index is copied into a final local so each lambda captures its own pet
            // slot.
            final int index = i;
            petViews[i].setOnLongClickListener(view -> {
                openPet(index, true);
                // Returning true consumes the long press, so the normal click on the same avatar
                // does not also open the pet page.
                return true;
            });
        }
        // An event reloads as a refresh, so a failure shows a toast and finishRefresh is called.
        refreshEvents = RxBus.getDefault().toObservable(RefreshPageEvent.class)
                .subscribe(event -> presenter.loadUserInfo(true));

        // Pull-down only; load-more is turned off.
        swipeRefresh.setEnableLoadmore(false);
        swipeRefresh.setOnRefreshListener(this);
        // The first load shows the loading overlay; offline, nothing is requested.
        if (NetworkUtils.isConnected(activity)) {
            presenter.loadUserInfo(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_message:
                Intent msgIntent = new Intent(activity, MyMsgActivity.class);
                // True only when at least one pet has been loaded; for example, it is false before
                // the first load.
                msgIntent.putExtra("FLAG_HAS_PET", pets != null && pets.size() > 0);
                startActivity(msgIntent);
                // The dot hides as soon as the messages screen opens, whether or not any message
                // is read.
                setMessageDotVisible(false);
                break;
            case R.id.rl_bring:
                startActivity(new Intent(activity, MyBringActivity.class));
                break;
            case R.id.rl_publish:
                startActivity(new Intent(activity, MyPublishActivity.class));
                break;
            case R.id.tv_integral:
                Intent integralIntent = new Intent(activity, IntegralDescriptionActivity.class);
                integralIntent.putExtra("INTEGRAL_VALUE", integral);
                startActivity(integralIntent);
                break;
            case R.id.rl_feedback:
                startActivity(new Intent(activity, FeedbackActivity.class));
                break;
            case R.id.civ_pet_01:
                openPet(0, false);
                break;
            case R.id.civ_pet_02:
                openPet(1, false);
                break;
            case R.id.civ_pet_03:
                openPet(2, false);
                break;
            case R.id.iv_header:
                showAvatarChooser();
                break;
            case R.id.rl_pet:
                Intent userIntent = new Intent(activity, UserInfoActivity.class);
                // The logged-in user's id, as LoginActivity stored it under userid.
                userIntent.putExtra("FLAG_USER_ID", PrefsHelper.getString2(App.getInstance(), "WX_USER_FILE", "userid"));
                startActivity(userIntent);
                break;
            case R.id.rl_about:
                startActivity(new Intent(activity, AboutActivity.class));
                break;
            case R.id.btn_add_pet:
                // Started from the activity with request 1000: HomeActivity answers a created pet
                // with startRefreshing().
                activity.startActivityForResult(new Intent(activity, PetSetActivity.class), 1000);
                break;
            case R.id.rl_clear_cache:
                clearCache();
                break;
            case R.id.rl_recommend:
                showLinks();
                break;
            case R.id.btn_login_exit:
                logout();
                break;
            default:
                break;
        }
    }

    /** Opens a pet's page, or its edit screen for result 1000 as 添加 does. */
    private void openPet(int index, boolean edit) {
        // With two pets loaded, index 2 fails the size test and shows info_error; so does a pet
        // whose pid is empty.
        if (pets != null && index < pets.size() && !TextUtils.isEmpty(pets.get(index).getPid())) {
            Intent intent = new Intent(activity, edit ? PetSetActivity.class : PetDetailActivity.class);
            intent.putExtra("PET_ID", pets.get(index).getPid());
            // Editing goes through the activity with the same request 1000 as adding, so one
            // result handler covers both.
            if (edit) activity.startActivityForResult(intent, 1000);
            else startActivity(intent);
        } else {
            ToastUtils.show(activity, R.string.info_error);
        }
    }

    /** Album or camera, each after its permissions, then ClipImageActivity, then the upload. */
    private void showAvatarChooser() {
        ChangeHeaderDialog dialog = new ChangeHeaderDialog();
        dialog.setListener(new ChangeHeaderDialog.Listener() {
            @Override
            public void onCamera() {
                // Camera capture asks for storage read as well as the camera; the album asks only
                // for storage read.
                withPermissions(REQUEST_IMAGE_CAPTURE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            }

            @Override
            public void onPhoto() {
                withPermissions(REQUEST_IMAGE_CHOOSER, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        });
        dialog.show(activity, null);
    }

    private void withPermissions(int requestCode, String... permissions) {
        // The request code doubles as the permission request code, so the result callback knows
        // whether to open the camera or the album.
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) pickImage(requestCode);
        else requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // verifyPermissions is true only when every result is granted; a single denial shows the
        // toast and nothing opens.
        if (PermissionUtils.verifyPermissions(grantResults)) pickImage(requestCode);
        else ToastUtils.show(activity, "权限被拒绝");
    }

    /** The album, or the camera writing to a file under the file provider's image/ folder. */
    private void pickImage(int requestCode) {
        Intent intent;
        if (requestCode == REQUEST_IMAGE_CHOOSER) {
            intent = Intent.createChooser(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "请选择图片");
        } else {
            // mkdirs returns false when the folder already exists; that result is ignored, and the
            // file itself is written by the camera app.
            File dir = new File(Environment.getExternalStorageDirectory(), "image");
            dir.mkdirs();
            // A millisecond timestamp name gives each capture a new file.
            imageFile = new File(dir, System.currentTimeMillis() + ".jpg");
            // The camera app receives a content URI from the file provider instead of the raw
            // path.
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
                    HeaderFileProvider.getUriForFile(activity, "com.elvozo.mchprog.fileProvider", imageFile));
        }
        // Started from the fragment, so the result comes back to this fragment's onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, capture or crop ends the flow with no message.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == REQUEST_IMAGE_CAPTURE || requestCode == REQUEST_IMAGE_CHOOSER) {
            // The camera returns no data, so its image is found through imageFile; the album
            // returns a URI in data.
            Uri uri = requestCode == REQUEST_IMAGE_CAPTURE ? Uri.fromFile(imageFile) : data.getData();
            // Both sources go through ClipImageActivity, whose result arrives under
            // REQUEST_ICO_CROP.
            startActivityForResult(new Intent(activity, ClipImageActivity.class).setData(uri), REQUEST_ICO_CROP);
        } else if (requestCode == REQUEST_ICO_CROP && data.getData() != null) {
            // The cropped image's URI is turned into a file path, which the upload needs.
            headerPath = MyPublishActivity.getPathFromUri(App.getInstance(), data.getData());
            if (TextUtils.isEmpty(headerPath)) ToastUtils.show(activity, "图片路径为空");
            else if (NetworkUtils.isConnected(activity)) presenter.fetchUploadToken(headerPath);
            else showNetError();
        }
    }

    /**
     * Empties the image caches and the app's cache folder (downloaded images, compressed and
     * filtered pictures, recordings) off the main thread.
     */
    private void clearCache() {
        // Glide's memory cache is cleared here on the main thread and its disk cache in the
        // background, as Glide requires.
        final Glide glide = Glide.get(App.getInstance());
        glide.clearMemory();
        final File cacheDir = App.getInstance().getCacheDir();
        // The deletion runs on the io scheduler and the toast on the main thread; any exception
        // leads to the failure toast.
        io.reactivex.Completable.fromAction(() -> {
            glide.clearDiskCache();
            deleteContents(cacheDir);
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(() -> ToastUtils.show(App.getInstance(), "缓存已清除"),
                        throwable -> ToastUtils.show(App.getInstance(), "清除缓存失败"));
    }

    private static void deleteContents(File dir) {
        // listFiles gives null for a missing folder or a read error, which ends the recursion
        // there.
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            // Subfolders are emptied first because delete removes only empty folders; cacheDir
            // itself is kept, and failed deletes are skipped.
            if (file.isDirectory()) deleteContents(file);
            file.delete();
        }
    }

    /**
     * Shows the accounts of this build's channel, the first one in ChannelConfig. A link with a
     * web address opens it in WebPageActivity; a WeChat account has none and is named instead.
     */
    private void showLinks() {
        // The channel list is parsed from ChannelConfig on every tap.
        List<RecommendEntity> channels = JSON.parseArray(new ChannelConfig().channelsJson, RecommendEntity.class);
        LinkDialog dialog = new LinkDialog(channels.get(0));
        dialog.setListener(new LinkDialog.Listener() {
            @Override
            public void onLinkSelected(RecommendEntity.LinksBean bean) {
                if (!TextUtils.isEmpty(bean.getUrl())) {
                    WebPageActivity.start(activity, bean.getUrl(), bean.getName());
                } else {
                    ToastUtils.show(activity, "请在微信中搜索公众号：" + bean.getName());
                }
            }
        });
        dialog.show(activity, null);
    }

    /**
     * Clears the stored login the way SplashActivity and LoginActivity read it, then returns to
     * the login screen and closes the home screen.
     */
    private void logout() {
        // LoginState goes to 0 and every user key to an empty string; the keys are overwritten,
        // not removed.
        PrefsHelper.putInt(App.getInstance(), "LoginState", "LoginState", 0);
        for (String key : USER_KEYS) {
            PrefsHelper.putString2(App.getInstance(), "WX_USER_FILE", key, "");
        }
        startActivity(new Intent(activity, LoginActivity.class));
        // Finishing the hosting activity means back from the login screen does not return to the
        // logged-out home.
        activity.finish();
    }

    /**
     * Shows or hides the red dot on the messages row; HomeActivity shows it when a message push
     * arrives.
     */
    public void setMessageDotVisible(boolean visible) {
        if (dotMessage != null) dotMessage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Reloads the profile with the pull-to-refresh animation, e.g. after a pet was created.
     */
    public void startRefreshing() {
        // autoRefresh plays the animation and calls onRefresh, which does the actual load.
        if (swipeRefresh != null) swipeRefresh.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Offline, the animation is ended at once; otherwise it would keep spinning with no load
        // to end it.
        if (NetworkUtils.isConnected(activity)) {
            presenter.loadUserInfo(true);
        } else {
            swipeRefresh.finishRefresh();
            showNetError();
        }
    }

    @Override
    public void onFinish(boolean showing) {
        // true shows the loading overlay and false hides it.
        setViewVisible(llAvLoadingTransparent44, showing);
    }

    /**
     * isRefresh is true for a pull-to-refresh load, which reports failures too and ends the
     * refresh animation.
     */
    @Override
    public void onMeInfoLoaded(boolean success, MeInfoResult result, boolean isRefresh) {
        if (success) {
            ImageLoader.load(App.getInstance(), TextUtils.isEmpty(result.getHeadimg()) ? "" : result.getHeadimg(), ivHeader, 1);
            tvHeader.setText(TextUtils.isEmpty(result.getNickname()) ? "" : result.getNickname());
            // An empty value keeps the points at "0" rather than showing a blank.
            integral = TextUtils.isEmpty(result.getIntegral()) ? "0" : result.getIntegral();
            tvIntegral.setText("积分 " + integral);
            pets = result.getPets();
            CircleImageView[] petViews = {civPet01, civPet02, civPet03};
            // Up to three avatars are shown: two pets show civPet01 and civPet02 and hide
            // civPet03, and pets past the third are not shown.
            for (int i = 0; i < petViews.length; i++) {
                if (pets != null && i < pets.size()) {
                    petViews[i].setVisibility(View.VISIBLE);
                    String image = pets.get(i).getPetimage();
                    ImageLoader.load(App.getInstance(), TextUtils.isEmpty(image) ? "" : image, petViews[i], 1);
                } else {
                    petViews[i].setVisibility(View.GONE);
                }
            }
        } else {
            ToastUtils.show(activity, R.string.request_error);
        }
        // Only refresh loads end the animation; the first load relies on the overlay instead.
        if (isRefresh) swipeRefresh.finishRefresh();
    }

    @Override
    public void onMessage(String message) {
        ToastUtils.show(activity, message);
    }

    @Override
    public void onError(boolean success, String msg) {
        // Without a server message, a generic update success or failure text is shown.
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.show(activity, success ? "更新成功" : "更新失败");
        } else {
            ToastUtils.show(activity, msg);
        }
        // The overlay is hidden whatever the outcome.
        onFinish(false);
        // On success the profile reloads, which brings in the new avatar.
        if (success) presenter.loadUserInfo(true);
    }

    /** The new avatar's key from the upload goes on to the profile. */
    @Override
    public void onToast(String message) {
        presenter.uploadHeader(headerPath, message);
    }

    @Override
    public void onDestroyView() {
        // Disposed before the views go, so a later event cannot update destroyed views.
        refreshEvents.dispose();
        super.onDestroyView();
    }
}
