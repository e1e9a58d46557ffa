/*
 * Shows the About screen: a white-on-dark title bar, the installed version name, and three
 * click-throttled rows. The rows open feedback (only when online), open the protocol page, or
 * start a manual update check. The check fetches the server's version endpoint for the current
 * version name and turns its JSON into an UpdateInfo with a custom parser. When no update is
 * found, the parser posts to a handler that shows a no-new-version toast. Views are bound by
 * ButterKnife in onCreate.
 */
package com.elvozo.mchprog.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.base.BaseActivity;
import com.elvozo.mchprog.contract.EmptyContract;
import com.elvozo.mchprog.jpush.AppVersionUtils;
import com.elvozo.mchprog.model.bean.VersionResult;
import com.elvozo.mchprog.model.net.AppConfig;
import com.elvozo.mchprog.presenter.AboutPresenter;
import com.elvozo.mchprog.util.NetworkUtils;
import com.elvozo.mchprog.util.ToastUtils;

import ezy.boost.update.IUpdateParser;
import ezy.boost.update.UpdateInfo;
import ezy.boost.update.UpdateManager;

import java.util.concurrent.TimeUnit;

public class AboutActivity extends BaseActivity<AboutPresenter> implements EmptyContract.View2 {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title_cline)
    ImageView titleCline;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.rl_protocol)
    RelativeLayout rlProtocol;
    @BindView(R.id.rl_version)
    RelativeLayout rlVersion;
    @BindView(R.id.ll_av_loading_transparent_44)
    LinearLayout llAvLoadingTransparent44;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void initView() {
        // Asks the base class's component to inject fields into this activity.
        this.buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        rlTitleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setText("关于");
        // throttleFirst passes the first click and drops any others in the next second, so a
        // double tap opens only one screen. Feedback needs a network connection; without one the
        // base class's network error display is shown.
        com.jakewharton.rxbinding2.view.RxView.clicks(rlFeedback).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (NetworkUtils.isConnected(AboutActivity.this)) {
                    startActivity(new Intent(AboutActivity.this, FeedbackActivity.class));
                } else {
                    showNetError();
                }
            }
        });
        // Same one-second throttle, so rapid taps open the protocol page only once per second.
        com.jakewharton.rxbinding2.view.RxView.clicks(rlProtocol).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                startActivity(new Intent(AboutActivity.this, ProtocalActivity.class));
            }
        });
        // Same throttle, so repeated taps start at most one update check per second.
        com.jakewharton.rxbinding2.view.RxView.clicks(rlVersion).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                checkUpdate();
            }
        });
        // Prefixes the installed version name with v, e.g. 1.2.0 is shown as v1.2.0.
        tvVersion.setText("v" + AppVersionUtils.getVersionName(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.back)
    void click() {
        backToHomeOrFinish();
    }

    /**
     * 无新版本
     */
    private Handler noUpdateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastUtils.show(AboutActivity.this, "无新版本");
        }
    };

    /**
     * 检查软件更新
     */
    private void checkUpdate() {
        // Builds a check against the server's version endpoint with the current version name as a
        // query parameter, with error display turned off and manual mode on.
        UpdateManager.create(this)
                .setUrl(AppConfig.BASE_URL + "index.php?m=UsersApi&a=version&version_name=" + AppVersionUtils.getVersionName(this))
                .setShowError(false)
                .setManual(true)
                .setNotifyId(998)
                .setParser(new IUpdateParser() {
                    @Override
                    public UpdateInfo parse(String json) throws Exception {
                        UpdateInfo info = new UpdateInfo();
                        info.isIgnorable = false;
                        if (!TextUtils.isEmpty(json)) {
                            VersionResult result = JSONObject.parseObject(json, VersionResult.class);
                            if (1 == result.getCode() && 1 == result.getIsnew()) {
                                info.hasUpdate = true;
                                // The server separates changelog lines with |, so "a|b" is shown
                                // as two lines.
                                info.updateContent = result.getVersion_content().replace("|", "\n");
                                info.versionName = result.getVersion_name();
                                info.url = result.getVersion_url();
                                info.md5 = result.getVersion_md5();
                                info.size = result.getVersion_size();
                                // An isforce value of 1 marks the update as forced; any other
                                // value leaves it optional.
                                info.isForce = result.getIsforce() == 1;
                            } else {
                                info.hasUpdate = false;
                                noUpdateHandler.sendEmptyMessage(0);
                            }
                        } else {
                            info.hasUpdate = false;
                            noUpdateHandler.sendEmptyMessage(0);
                        }
                        return info;
                    }
                })
                .check();
    }
}
