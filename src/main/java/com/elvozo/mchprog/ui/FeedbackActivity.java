/*
 * Lets the user type feedback text and send it through the presenter. Taps on the publish button
 * pass through an Rx click stream that checks the network and the trimmed text before calling
 * ContextReleaser.release and sendFeedback. The outcome comes back in onError, which closes the
 * screen on success, shows a toast with the server message or a default either way, and hides the
 * loading overlay.
 */
package com.elvozo.mchprog.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvozo.mchprog.R;
import com.elvozo.mchprog.base.BaseActivity;
import com.elvozo.mchprog.contract.FeedbackContract;
import com.elvozo.mchprog.presenter.FeedbackPresenter;
import com.elvozo.mchprog.util.ContextReleaser;
import com.elvozo.mchprog.util.NetworkUtils;
import com.elvozo.mchprog.util.ToastUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.concurrent.TimeUnit;

public class FeedbackActivity extends BaseActivity<FeedbackPresenter> implements FeedbackContract.View2 {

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
    @BindView(R.id.btn_publish)
    TextView btnPublish;
    @BindView(R.id.ll_av_loading_transparent_44)
    LinearLayout llAvLoadingTransparent44;

    @Override
    protected void initView() {
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        rlTitleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        tvTitle.setText("意见反馈");
        tvTitle.setTextColor(Color.WHITE);

        // publish clicks are throttled to one per second
        com.jakewharton.rxbinding2.view.RxView.clicks(btnPublish).throttleFirst(1L, TimeUnit.SECONDS).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Offline taps only show the network error; nothing is sent.
                        if (NetworkUtils.isConnected(FeedbackActivity.this)) {
                            // Trimming makes input of only spaces or newlines count as empty, so "
                            // " gets the prompt toast instead of a request.
                            String content = etDescription.getText().toString().trim();
                            if (!TextUtils.isEmpty(content)) {
                                // Called with this activity right before each accepted send.
                                ContextReleaser.release(FeedbackActivity.this);
                                presenter.sendFeedback(content);
                            } else {
                                ToastUtils.show(FeedbackActivity.this, "请输入反馈内容");
                            }
                        } else {
                            showNetError();
                        }
                    }
                });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Only the title bar's back button is routed here, and it closes the screen.
     */
    @OnClick(value = {R.id.back})
    void click(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onFinish(boolean showLoading) {
        setViewVisible(llAvLoadingTransparent44, showLoading);
    }

    @Override
    public void onError(boolean isSuccess, String msg) {
        // On success the activity finishes and then toasts; on failure it stays open with the text
        // still in the field so it can be sent again. Either way the overlay is hidden afterwards.
        if (isSuccess) {
            finish();
            ToastUtils.show(FeedbackActivity.this, TextUtils.isEmpty(msg) ? "反馈成功" : msg);
        } else {
            ToastUtils.show(FeedbackActivity.this, TextUtils.isEmpty(msg) ? "反馈失败" : msg);
        }

        onFinish(false);
    }
}
