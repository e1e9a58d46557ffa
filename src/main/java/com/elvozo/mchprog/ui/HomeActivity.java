/*
 * Runs the app's main screen: four tabs plus a center button that starts publishing a video or a
 * picture. initData creates the four tab fragments once and connects a FixedIndicatorView to a
 * non-swipeable SViewPager through TabAdapter. It also registers MessageReceiver for local message
 * broadcasts and starts an update check when App.isReady() is false. Tapping the center view opens
 * PublishDialog. The choice there stores isRecordMode and asks the presenter whether the user may
 * publish, and onPublishChecked answers with either the media permission request or an offer to
 * create a pet. startRecordOrSend reads isRecordMode to open either VideoRecordActivity or
 * SendPicActivity.
 */
package com.elvozo.mchprog.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elvozo.mchprog.App;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.base.BaseActivity;
import com.elvozo.mchprog.base.BaseFragment;
import com.elvozo.mchprog.contract.PublishCheckContract;
import com.elvozo.mchprog.jpush.AppVersionUtils;
import com.elvozo.mchprog.jpush.LocalBroadcastHelper;
import com.elvozo.mchprog.model.bean.VersionResult;
import com.elvozo.mchprog.model.bean.custommsg.CustomMsg;
import com.elvozo.mchprog.model.net.AppConfig;
import com.elvozo.mchprog.model.prefs.PrefsHelper;
import com.elvozo.mchprog.presenter.StatusPresenter;
import com.elvozo.mchprog.qiniu.activity.VideoRecordActivity;
import com.elvozo.mchprog.util.IntentFactory;
import com.elvozo.mchprog.util.NetworkUtils;
import com.elvozo.mchprog.util.ToastUtils;
import com.elvozo.mchprog.ui.dialog.PublishDialog;
import com.elvozo.mchprog.ui.fragment.BringStatusFragment;
import com.elvozo.mchprog.ui.fragment.HomeFragment;
import com.elvozo.mchprog.ui.fragment.MeFragment;
import com.elvozo.mchprog.ui.fragment.TopicFragment;
import com.jakewharton.rxbinding2.view.RxView;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.SViewPager;

import ezy.boost.update.IUpdateParser;
import ezy.boost.update.UpdateInfo;
import ezy.boost.update.UpdateManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import permissions.dispatcher.PermissionRequest;

import java.util.concurrent.TimeUnit;

/**
 * Home screen with four fixed tabs. The center button in the tab bar starts the publish flow, and
 * the presenter reports back through onPublishChecked.
 */
public class HomeActivity extends BaseActivity<StatusPresenter> implements ViewPager.OnPageChangeListener, PublishCheckContract.View2 {

    @BindView(R.id.home_viewPager)
    SViewPager homeViewPager;
    @BindView(R.id.home_indicator)
    FixedIndicatorView homeIndicator;
    /**
     * It is inflated with homeIndicator as the layout parent but not attached; setCenterView
     * places it in the tab bar.
     */
    private View centerView;//点击上传状态和视频
    private IndicatorViewPager indicator;
    private String userId;
    private HomeFragment homeFragment;
    private MeFragment meFragment;
    private BringStatusFragment bringStatusFragment;
    private TopicFragment topicFragment;
    /**
     * Set true in onResume and false in onPause. Being static, it is shared by all instances and
     * can be read without a reference to the activity.
     */
    public static boolean isForeground = false;
    private MessageReceiver messageReceiver;
    /**
     * Time in milliseconds of the last back press that showed the exit prompt. It starts at 0, so
     * the first press always shows the prompt.
     */
    private long lastBackPressTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        buildComponent().inject(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Falls back to an empty string so checkCanPublish never receives null.
        userId = PrefsHelper.getString2(App.getInstance(), "WX_USER_FILE", "userid");
        if (TextUtils.isEmpty(userId)) userId = "";

        // The fragments are kept in fields so that TabAdapter returns these same instances.
        // onPageSelected, onNewIntent, MessageReceiver and onActivityResult can then call them
        // directly.
        homeFragment = new HomeFragment();
        meFragment = new MeFragment();
        bringStatusFragment = new BringStatusFragment();
        topicFragment = new TopicFragment();

        // Tab titles are drawn red when selected and gray otherwise.
        homeIndicator.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(Color.RED, Color.GRAY));
        centerView = getLayoutInflater().inflate(
                R.layout.tab_main_center, homeIndicator, false);
        homeIndicator.setCenterView(centerView);
        // throttleFirst drops any further clicks within one second of an accepted one, so a quick
        // double tap opens only one PublishDialog.
        RxView.clicks(centerView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                showPublishDialog();
            }
        });

        indicator = new IndicatorViewPager(homeIndicator, homeViewPager);
        indicator.setAdapter(new TabAdapter(getSupportFragmentManager()));

        // Swiping is disabled, so pages change only through tab clicks. An offscreen limit of 4
        // with 4 tabs keeps every page's fragment alive once created, which the direct calls on
        // the fragment fields rely on.
        homeViewPager.setCanScroll(false);
        homeViewPager.setOffscreenPageLimit(4);
        homeViewPager.addOnPageChangeListener(this);

        // Registered here and unregistered in onDestroy, so messages are received for the whole
        // life of the activity, including while it is paused.
        registerMessageReceiver();
        // The App-wide flag is checked and then set, so the update check runs only the first time
        // it is found false, not on every new instance of this activity.
        if (!App.isReady()) {
            checkForUpdate();
            App.setReady(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; every other key goes to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // When the video player does not take the press, the first press shows a prompt and
        // records the time, and a second press within 2000 ms ends the process. For example,
        // presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms only show the prompt
        // again. The method returns true, so the back key is always consumed.
        if (!JZVideoPlayer.backPress()) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils.showToast(this, "再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                System.exit(0);
            }
        }
        return true;
    }

    @Override
    public void onBackPressedSupport() {
        // The press is passed to the base handling only when the video player did not use it.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
        // Every video player is stopped whenever the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Set by the dialog choice before the publish check and read later in startRecordOrSend: true
     * opens the video recorder, false opens the picture sender.
     */
    private boolean isRecordMode;

    private void showPublishDialog() {
        // The two callbacks differ only in the mode they store. Each one checks connectivity
        // before calling the presenter and dismisses the dialog in both cases.
        final PublishDialog publishDialog = new PublishDialog(null);
        publishDialog.setListener(new PublishDialog.Listener() {
            @Override
            public void onSendVideo() {
                isRecordMode = true;
                if (NetworkUtils.isNetworkAvailable(HomeActivity.this))
                    presenter.checkCanPublish(userId);
                else showNetError();
                publishDialog.dismiss();
            }

            @Override
            public void onSendPic() {
                isRecordMode = false;
                if (NetworkUtils.isNetworkAvailable(HomeActivity.this))
                    presenter.checkCanPublish(userId);
                else showNetError();
                publishDialog.dismiss();
            }
        });
        publishDialog.show(this, null);
    }

    @Override
    public void onPublishChecked(boolean hasPets, String type) {

        if (hasPets)
            HomeActivityPermissions.requestMediaPermissions(HomeActivity.this);
        else {
            new AlertDialog.Builder(HomeActivity.this)
                    .setMessage("您目前无宠物,是否去创建?")
                    .setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (NetworkUtils.isNetworkAvailable(HomeActivity.this)) {
                                        Intent i = new Intent(HomeActivity.this, PetSetActivity.class);
                                        startActivityForResult(i, 1000);
                                    } else showNetError();
                                    dialog.cancel();
                                }
                            })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    })
                    .create().show();
        }
    }

    /**
     * The permissions are requested in sequence: once media permissions are granted, storage
     * permissions are requested next.
     */
    void onMediaPermissionGranted() {
        HomeActivityPermissions.requestStoragePermissions(this);
    }

    void showMediaPermissionRationale(PermissionRequest request) {
        showPermissionRationale(request);
    }

    void onMediaPermissionDenied() {
        Toast.makeText(this, "权限被拒绝", Toast.LENGTH_SHORT)
                .show();
    }

    void onMediaPermissionNeverAskAgain() {
        showSettingsDialog();
    }

    /**
     * In record mode, RecordOrientationPortrait is false and the preview and encoding levels are
     * fixed values passed to VideoRecordActivity.
     */
    void startRecordOrSend() {

        if (isRecordMode) {
            final Intent intent = new Intent(HomeActivity.this, VideoRecordActivity.class);
            intent.putExtra("RecordOrientationPortrait", false);
            intent.putExtra("PreviewSizeRatio", 0);
            intent.putExtra("PreviewSizeLevel", 3);
            intent.putExtra("EncodingSizeLevel", 10);
            intent.putExtra("EncodingBitrateLevel", 2);
            startActivity(intent);
        } else startActivity(new Intent(HomeActivity.this, SendPicActivity.class));
    }

    void showStoragePermissionRationale(PermissionRequest request) {
        showPermissionRationale(request);
    }

    void onStoragePermissionDenied() {
        Toast.makeText(this, "权限被拒绝", Toast.LENGTH_SHORT)
                .show();
    }

    void onStoragePermissionNeverAskAgain() {
        showSettingsDialog();
    }

    /**
     * 显示询问对话框
     */
    private void showPermissionRationale(final PermissionRequest request) {
        // Proceeding continues the pending permission request and cancelling stops it, which leads
        // to the matching denied callback.
        new AlertDialog.Builder(this)
                .setMessage("申请权限")
                .setPositiveButton("允许", (dialog, button) -> request.proceed())
                .setNegativeButton("拒绝", (dialog, button) -> request.cancel())
                .show();
    }

    /**
     * 显示设置对话框
     */
    private void showSettingsDialog() {
        new AlertDialog.Builder(HomeActivity.this)
                .setMessage("需要开启权限后才能使用")
                .setPositiveButton("去设置", (dialog, id) -> {
                    // Opens this app's system settings page so the user can grant the permissions
                    // there.
                    startActivity(IntentFactory.getAppSettingsIntent(getPackageName()));
                    dialog.cancel();
                })
                .setNegativeButton(R.string.cancel, (dialog, id) -> dialog.cancel())
                .create().show();
    }

    /**
     * Permission results are delegated to
     * HomeActivityPermissions.onRequestPermissionsResult.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated function
        HomeActivityPermissions.onRequestPermissionsResult(HomeActivity.this, requestCode, grantResults);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Any playing video is stopped on every tab change. Tabs 1 and 2 reload their content each
        // time they are selected, while tabs 0 and 3 are left as they are.
        JZVideoPlayer.releaseAllVideos();
        if (position == 1) {
            bringStatusFragment.refreshData();
        } else if (position == 2) {
            topicFragment.loadData();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class TabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        /**
         * Titles and icons are indexed by tab position and must have the same length, because
         * getCount uses only the titles' length.
         */
        private String tabTitles[] = {"首页", "云养", "话题", "我的"};
        private int tabIcons[] = {R.drawable.maintab_1_selector,
                R.drawable.maintab_2_selector, R.drawable.maintab_3_selector,
                R.drawable.maintab_4_selector};
        private LayoutInflater inflater;

        public TabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            inflater = LayoutInflater.from(HomeActivity.this
                    .getApplicationContext());
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A TextView in convertView is reused when one is given, otherwise a new one is
            // inflated. The tab icon is drawn above the text.
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = (TextView) inflater.inflate(R.layout.tab_main, container, false);
            }
            textView.setText(tabTitles[position]);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, tabIcons[position], 0, 0);
            return textView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Returns the activity's fragment fields instead of creating new fragments; any
            // position outside 0 to 3 returns null.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = homeFragment;
                    break;
                case 1:
                    fragment = bringStatusFragment;
                    break;
                case 2:
                    fragment = topicFragment;
                    break;
                case 3:
                    fragment = meFragment;
                    break;

            }
            return fragment;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in initData and clears the pager's child views before
        // the base teardown.
        LocalBroadcastHelper.getInstance(this).unregisterReceiver(messageReceiver);
        if (homeViewPager != null) homeViewPager.removeAllViews();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to this running activity reloads the home tab's data.
        if (null != homeFragment) {
            homeFragment.reloadData();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Handles the message action from LocalBroadcastHelper. The extras JSON is parsed into
     * CustomMsg, and a type of "1" shows the message dot on the Me tab. Any exception while
     * reading or parsing is caught and the message is ignored.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                    String extras = intent.getStringExtra("extras");

                    if (!TextUtils.isEmpty(extras)) {
                        CustomMsg customMsg = JSON.parseObject(extras, CustomMsg.class);
                        String type = customMsg.getType();
                        if ("1".equals(type)) {
                            meFragment.setMessageDotVisible(true);
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    public void registerMessageReceiver() {
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        LocalBroadcastHelper.getInstance(this).registerReceiver(messageReceiver, filter);
    }

    private void checkForUpdate() {
        // Requests version info from the server for the current version name, with error display
        // turned off.
        UpdateManager.create(this).setUrl(AppConfig.BASE_URL + "index.php?m=UsersApi&a=version&version_name=" + AppVersionUtils.getVersionName(this)).setShowError(false).setManual(true)
                .setNotifyId(998)
                .setParser(new IUpdateParser() {
                    @Override
                    public UpdateInfo parse(String content) throws Exception {
                        UpdateInfo info = new UpdateInfo();
                        // Every result built here is marked not ignorable, whether or not an
                        // update exists.
                        info.isIgnorable = false;
                        if (!TextUtils.isEmpty(content)) {
                            VersionResult versionResult = JSONObject.parseObject(content, VersionResult.class);
                            // hasUpdate is true only when both code and isnew equal 1; in that
                            // case the remaining fields are copied. Each "|" in the content
                            // becomes a line break, so "a|b" shows as two lines, and isForce is
                            // true when isforce is 1. Empty content or any other code means no
                            // update.
                            if (1 == versionResult.getCode()) {
                                if (1 == versionResult.getIsnew()) {
                                    info.hasUpdate = true;
                                    info.updateContent = versionResult.getVersion_content().replace("|", "\n");
                                    info.versionName = versionResult.getVersion_name();
                                    info.url = versionResult.getVersion_url();
                                    info.md5 = versionResult.getVersion_md5();
                                    info.size = versionResult.getVersion_size();
                                    info.isForce = versionResult.getIsforce() == 1;
                                } else info.hasUpdate = false;
                            } else info.hasUpdate = false;
                        } else info.hasUpdate = false;
                        return info;
                    }
                }).check();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 comes from the pet creation dialog; a successful result refreshes the
        // Me tab.
        if (requestCode == 1000 && resultCode == RESULT_OK)
            meFragment.startRefreshing();
    }
}
