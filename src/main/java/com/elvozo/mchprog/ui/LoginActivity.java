/*
 * Plays a background video with a login button, sends an authorization request through the WX SDK
 * when the button is tapped, and completes sign-in once an authorization code arrives. Only
 * handler ever calls loginWithCode, and handler is given to the broadcast receiver registered in
 * onCreate. loginWithCode chains three network calls: access token, then user profile, then the
 * app's own login. Each result is written to the "WX_USER_FILE" preferences before the next call
 * starts, and HomeActivity opens only after the last step succeeds. The RxJava subscription and
 * the receiver both live until onDestroy, which releases them.
 */
package com.elvozo.mchprog.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import cn.jpush.android.api.JPushInterface;

import com.elvozo.mchprog.App;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.jpush.AppVersionUtils;
import com.elvozo.mchprog.jpush.JPushConfig;
import com.elvozo.mchprog.model.bean.LoginResult;
import com.elvozo.mchprog.model.api.ApiService;
import com.elvozo.mchprog.model.prefs.PrefsHelper;
import com.elvozo.mchprog.receiver.CodeBroadCastReceiver;
import com.elvozo.mchprog.util.TokenUtils;
import com.elvozo.mchprog.util.ToastUtils;
import com.elvozo.mchprog.widget.FullVideoView;
import com.elvozo.mchprog.wxapi.CustomException;
import com.elvozo.mchprog.wxapi.WXApi;
import com.elvozo.mchprog.wxapi.WXClient;
import com.elvozo.mchprog.wxapi.entity.AccessTokenBean;
import com.elvozo.mchprog.wxapi.entity.WXUserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * The activity is the click listener only for loginButton, so onClick does not check which view
 * was tapped.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private FullVideoView videoView;
    private TextView loginButton;
    /**
     * Both services are fetched in onCreate before the receiver is registered, so they are always
     * set when handler calls loginWithCode.
     */
    private WXApi wxApi ;
    private ApiService userService;
    /**
     * Holds the login chain so onDestroy can cancel it; without this, a late result could toast or
     * start HomeActivity after this activity is gone.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * A Handler built with no Looper uses the constructing thread's Looper, which is the main
     * thread for an activity field, so loginWithCode starts on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be a String or this cast throws ClassCastException; a null obj is
            // passed on as a null code.
            String code = (String) msg.obj;
            LoginActivity.this.loginWithCode(code);
        }
    };
    CodeBroadCastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        videoView = findViewById(R.id.video);
        // 登录页视频的资源 id
        Uri uri = Uri.parse("android.resource://"+ getPackageName()+"/" + R.raw.login_video);
        videoView.playVideo(uri);
        loginButton = findViewById(R.id.login);
        loginButton.setOnClickListener(this);
        wxApi = WXClient.checkInstance();
        userService = WXClient.checkPetInstance();

        // The receiver is registered here and removed only in onDestroy, so a code broadcast that
        // arrives while the activity is paused still starts login.
        receiver = new CodeBroadCastReceiver(handler);
        IntentFilter intentFilter=new IntentFilter("com.elvozo.mchprog.login.code");
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Each flatMap checks errcode: 0 saves the data and moves to the next call, and any other
     * value becomes Observable.error carrying errmsg. For example, a token reply with errcode 0
     * stores four values and calls getUserInfo with that token and openid. A non-zero reply skips
     * both later steps and reaches the second subscribe consumer, which toasts errmsg.
     */
    private void loginWithCode(final String code) {
        disposables.add(
                wxApi.getAccessToken("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", code)
                        .flatMap(new Function<AccessTokenBean, ObservableSource<WXUserInfo>>() {
                            @Override
                            public ObservableSource<WXUserInfo> apply(@NonNull AccessTokenBean accessTokenBean) throws Exception {
                                if (accessTokenBean.getErrcode() == 0) {
                                    // The token data is saved before the profile request, so it
                                    // stays stored even if a later step fails.
                                    PrefsHelper.putString2(App.getInstance(), "WX_USER_FILE", "access_token", accessTokenBean.getAccess_token());
                                    PrefsHelper.putString2(App.getInstance(), "WX_USER_FILE", "refresh_token", accessTokenBean.getRefresh_token());
                                    PrefsHelper.putString2(App.getInstance(), "WX_USER_FILE", "openid", accessTokenBean.getOpenid());
                                    PrefsHelper.putString2(App.getInstance(), "WX_USER_FILE", "scope", accessTokenBean.getScope());
                                    return wxApi.getUserInfo(accessTokenBean.getAccess_token(), accessTokenBean.getOpenid());
                                } else {
                                    return Observable.error(new CustomException(accessTokenBean.getErrmsg()));
                                }
                            }
                        })
                        .flatMap(new Function<WXUserInfo, ObservableSource<LoginResult>>() {
                            @Override
                            public ObservableSource<LoginResult> apply(@NonNull WXUserInfo wxUserInfo) throws Exception {
                                if (wxUserInfo.getErrcode() == 0) {
                                    // The profile openid goes under "user_openid", kept apart from
                                    // the token's "openid" key.
                                    PrefsHelper.putString2(App.getInstance(), "WX_USER_FILE", "user_openid", wxUserInfo.getOpenid());
                                    PrefsHelper.putString2(App.getInstance(), "WX_USER_FILE", "nickname", wxUserInfo.getNickname());
                                    PrefsHelper.putString2(App.getInstance(), "WX_USER_FILE", "sex", wxUserInfo.getSex());
                                    PrefsHelper.putString2(App.getInstance(), "WX_USER_FILE", "province", wxUserInfo.getProvince());
                                    PrefsHelper.putString2(App.getInstance(), "WX_USER_FILE", "city", wxUserInfo.getCity());
                                    PrefsHelper.putString2(App.getInstance(), "WX_USER_FILE", "country", wxUserInfo.getCountry());
                                    PrefsHelper.putString2(App.getInstance(), "WX_USER_FILE", "headimgurl", wxUserInfo.getHeadimgurl());
                                    PrefsHelper.putString2(App.getInstance(), "WX_USER_FILE", "unionid", wxUserInfo.getUnionid());
                                    return userService.login("3", wxUserInfo.getUnionid(),
                                            wxUserInfo.getNickname(),wxUserInfo.getHeadimgurl(),
                                            AppVersionUtils.getVersionName(App.getInstance()),"0");
                                } else {
                                    return Observable.error(new CustomException(wxUserInfo.getErrmsg()));
                                }
                            }
                        })
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<LoginResult>() {
                            @Override
                            public void accept(@NonNull LoginResult loginResult) throws Exception {
                                // Only code 1 counts as success; any other code shows the server's
                                // info text and leaves the user here to tap again.
                                if (1 == loginResult.getCode()) {
                                    PrefsHelper.putInt(App.getInstance(), "LoginState", "LoginState",1);
                                    PrefsHelper.putString2(App.getInstance(), "WX_USER_FILE", "userid", loginResult.getUserid());
                                    // 使用userid计算token 值
                                    PrefsHelper.putString2(App.getInstance(), "WX_USER_FILE", "token"
                                            , TokenUtils.generateToken(loginResult.getUserid()+"cats"));
                                    // This overwrites the nickname saved from the profile step
                                    // with the value the server returns.
                                    PrefsHelper.putString2(App.getInstance(), "WX_USER_FILE", "nickname", loginResult.getNickname());
                                    PrefsHelper.putString2(App.getInstance(), "WX_USER_FILE", "icon", loginResult.getIcon());
                                    // 设置极光的别名
                                    String alias = AppVersionUtils.getVersionName(App.getInstance());
                                    JPushInterface.setAlias(App.getInstance(), JPushConfig.ALIAS, alias);
                                    // 跳转到主界面
                                    startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                                    // Finishing removes login from the back stack, so pressing
                                    // back in HomeActivity does not return here.
                                    LoginActivity.this.finish();
                                } else {
                                    ToastUtils.show(LoginActivity.this,loginResult.getInfo());
                                }
                            }
                        }, new Consumer() {
                            @Override
                            public void accept(Object throwable) throws Exception {
                                // The untyped Consumer receives Object, so it is cast back to
                                // Throwable here.
                                onLoginFailure((Throwable) throwable);
                            }

                            public void onLoginFailure(Throwable throwable) throws Exception {
                                // TextUtils.isEmpty treats a null message as empty, so errors that
                                // carry no message show the fixed fallback text.
                                ToastUtils.show(LoginActivity.this, TextUtils.isEmpty(throwable.getMessage())?"获取用户信息失败":throwable.getMessage());
                            }
                        })
        );
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // AUDIO_SERVICE lookups are answered by the application context, so the audio service used
        // by the video view is not tied to this activity's context.
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                return AUDIO_SERVICE.equals(name) ? getApplicationContext().getSystemService(name) : super.getSystemService(name);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.start();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the chain and unregistering the receiver before super.onDestroy keeps late
        // callbacks off a destroyed activity; the unregister pairs with registerReceiver in
        // onCreate.
        if (disposables != null) {
            disposables.clear();
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    @Override
    public void onClick(View v) {
        // Without the client app installed, a toast is shown and no request is sent.
        if (!App.getInstance().getWxApi().isWXAppInstalled()) {
            ToastUtils.show(LoginActivity.this, "您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // Requests the user-info scope, which the later getUserInfo call depends on.
        req.scope = "snsapi_userinfo";
        req.state = "xc_wx_login";
        App.getInstance().getWxApi().sendReq(req);
    }


}
