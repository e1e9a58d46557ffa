/*
 * Sets up process-wide state when the app starts. The static block registers the default
 * pull-to-refresh header and footer before any refresh layout can be built. onCreate then stores
 * the singleton, builds the dependency component, installs the fragment library, image loader and
 * push SDK, creates the WeChat API and installs LeakCanary outside its own analysis process.
 * getInstance and getComponent return null until onCreate has run, and attachBaseContext installs
 * MultiDex before any of this.
 */
package com.elvozo.mchprog;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.elvozo.mchprog.di.AppComponent;
import com.elvozo.mchprog.di.AppComponentImpl;
import com.elvozo.mchprog.di2.AppModule;
import com.elvozo.mchprog.di2.NetworkModule;
import com.elvozo.mchprog.widget.NineGridImageLoader;
import com.lzy.ninegrid.NineGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class App extends Application {

    private static App instance;
    /**
     * Process-wide flag read through isReady and written through setReady; onCreate sets it back
     * to false on each process start.
     */
    private static boolean ready;

    public static boolean isReady() {
        return ready;
    }

    public static void setReady(boolean ready) {
        App.ready = ready;
    }

    static {
        // Runs once at class load, before any SmartRefreshLayout exists, so every layout that sets
        // no header or footer of its own gets these classic ones with the Translate spinner style.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
    }

    private AppComponent component;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that anything reached later in onCreate can already call getInstance.
        instance = this;

        // Built once per process from a fresh AppModule and NetworkModule; getComponent hands out
        // this single instance.
        component = AppComponentImpl.builder()
                .setAppModule(new AppModule())
                .setNetworkModule(new NetworkModule())
                .build();

        me.yokeyword.fragmentation.Fragmentation.builder().install();

        //九宫格图片
        NineGridView.setImageLoader(new NineGridImageLoader());

        //极光推送
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);

        initWxApi();


        ready = false;

        // LeakCanary runs heap analysis in a separate process of this same app, so installing is
        // skipped there to keep that process from starting LeakCanary again.
        if (!(com.squareup.leakcanary.LeakCanary.isInAnalyzerProcess(this))) {
            com.squareup.leakcanary.LeakCanary.install(this);
        }

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so classes in secondary dex files can be loaded by the
        // startup code.
        MultiDex.install(this);
    }


    public IWXAPI getWxApi() {
        return wxApi;
    }

    /**
     * Public and also exposed by getWxApi; it stays null until initWxApi runs in onCreate.
     */
    public IWXAPI wxApi;

    /**
     * Creates the API with signature checking turned off, then registers the same app id with
     * WeChat so later calls through wxApi are tied to it.
     */
    private void initWxApi() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");

    }

    public static App getInstance() {
        return instance;
    }

    public AppComponent getComponent() {
        return component;
    }

}
