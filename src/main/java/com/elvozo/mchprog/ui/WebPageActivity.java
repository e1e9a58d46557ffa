/*
 * Shows a web page in a WebView under a title bar, with the URL and title passed as Intent extras
 * by start. initData styles the bar, configures the WebView and loads the page. onResume and
 * onPause resume and pause the WebView along with its timers. The back key walks the page history
 * before leaving, and onDestroy clears and destroys the WebView. Tapping the back view finishes
 * the activity.
 */
package com.elvozo.mchprog.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvozo.mchprog.R;
import com.elvozo.mchprog.base.BaseActivity;
import com.elvozo.mchprog.contract.PlaceholderContract;
import com.elvozo.mchprog.presenter.PagingPresenter;

public class WebPageActivity extends BaseActivity<PagingPresenter> implements PlaceholderContract.View2 {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title_cline)
    ImageView titleCline;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.wv_page)
    WebView wvPage;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;

    /**
     * The extras keys "url" and "title" must match the names initData reads with getStringExtra.
     */
    public static void start(Activity context, String url, String title) {
        Intent starter = new Intent(context, WebPageActivity.class);
        starter.putExtra("url", url);
        starter.putExtra("title", title);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_page;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The title bar is restyled in code here: primary-dark background, divider hidden, white
        // title text.
        rlTitleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        titleCline.setVisibility(View.GONE);
        tvTitle.setTextColor(Color.WHITE);

        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");

        tvTitle.setText(title);

        WebSettings webSettings = wvPage.getSettings();
        webSettings.setJavaScriptEnabled(true);//启用js

        //关于WebView的一些配置
        webSettings.setUseWideViewPort(true);
        // A wide viewport with overview mode lays the page out at its own width, then zooms out so
        // the whole width fits the screen.
        webSettings.setLoadWithOverviewMode(true);
        //设置可以支持缩放
        webSettings.setSupportZoom(true);
        //设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);

        //隐藏缩放按钮
        webSettings.setDisplayZoomControls(false);
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy even when it has expired and goes to the
        // network only when none exists, so a changed page can show stale content.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true); // 设置可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false); // 不允许JS自动打开窗口
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8"); // 设置编码格式

        // Only SSL errors are overridden; every other callback keeps the WebViewClient defaults,
        // so tapped links load inside this WebView.
        wvPage.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();//证书校验失败时不加载页面
            }
        });

        wvPage.loadUrl(url);

        wvPage.canGoBack();
        wvPage.canGoForward();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound right after super.onCreate; every method that touches a @BindView field
        // depends on this binding.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pauseTimers affects every WebView in the process, so the timers paused in onPause must
        // be resumed here together with the view.
        wvPage.onResume();
        wvPage.resumeTimers();
    }

    @Override
    protected void onPause() {
        // The WebView is paused before super.onPause, the reverse of the order used in onResume.
        wvPage.onPause();
        wvPage.pauseTimers();
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history; only when there is no earlier page does
        // the key go to the activity's default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wvPage.canGoBack()) {
            wvPage.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The null guard together with the null assignment below makes a second teardown do
        // nothing.
        if (null != wvPage) {
            // The WebView is blanked and its history cleared, then removed from its parent so it
            // is detached before destroy runs.
            wvPage.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            wvPage.clearHistory();

            ((ViewGroup) wvPage.getParent()).removeView(wvPage);
            wvPage.destroy();
            wvPage = null;
        }
        super.onDestroy();
    }

    /**
     * The view binding registers this on the back view through a debouncing listener.
     */
    @OnClick(R.id.back)
    void click(){
        finish();
    }
}
