/*
 * Shows one row each for system notices, comments, praises and an optional fourth row (the bring
 * row), each with a preview line and a red count dot. initView injects the presenter, initData
 * styles the title bar, decides whether the bring row shows, binds the row clicks and, when
 * online, asks the presenter for message counts. The presenter answers through onFinish, which
 * toggles the loading overlay, and onListLoaded, which sets each row's text and dot from the
 * counts. Tapping a row opens its detail screen and resets that row's dot locally.
 */
package com.elvozo.mchprog.ui;

import android.content.Intent;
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
import com.elvozo.mchprog.contract.MyMsgContract;
import com.elvozo.mchprog.model.bean.MyMsgResult;
import com.elvozo.mchprog.presenter.MyMsgPresenter;
import com.elvozo.mchprog.util.NetworkUtils;
import com.elvozo.mchprog.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MyMsgActivity extends BaseActivity<MyMsgPresenter> implements MyMsgContract.View2 {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title_cline)
    ImageView titleCline;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_notice)
    ImageView ivNotice;
    @BindView(R.id.tv_title_notice)
    TextView tvTitleNotice;
    @BindView(R.id.tv_content_notice)
    TextView tvContentNotice;
    @BindView(R.id.dot_notice)
    TextView dotNotice;
    @BindView(R.id.rl_notice)
    RelativeLayout rlNotice;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.tv_title_comment)
    TextView tvTitleComment;
    @BindView(R.id.tv_content_comment)
    TextView tvContentComment;
    @BindView(R.id.dot_comment)
    TextView dotComment;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R.id.iv_praise)
    ImageView ivPraise;
    @BindView(R.id.tv_title_praise)
    TextView tvTitlePraise;
    @BindView(R.id.tv_content_praise)
    TextView tvContentPraise;
    @BindView(R.id.dot_praise)
    TextView dotPraise;
    @BindView(R.id.rl_praise)
    RelativeLayout rlPraise;
    @BindView(R.id.iv_bring)
    ImageView ivBring;
    @BindView(R.id.tv_title_bring)
    TextView tvTitleBring;
    @BindView(R.id.tv_content_bring)
    TextView tvContentBring;
    @BindView(R.id.dot_bring)
    TextView dotBring;
    @BindView(R.id.rl_bring)
    RelativeLayout rlBring;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.ll_av_loading_transparent_44)
    LinearLayout llAvLoadingTransparent44;

    /**
     * Read once from the launching intent in initData; both initData and onListLoaded use it to
     * show or hide the bring row and to decide whether its count is shown.
     */
    boolean hasPetFlag;

    @OnClick(R.id.back)
    void click(View view) {
        switch (view.getId()) {
            case R.id.back:
                //返回按钮
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        // Fills the injected presenter; initData calls presenter.loadMyMessages, so injection has
        // to be done before that call.
        buildComponent().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the back click; until this runs every view field is
        // null, and initData reads them directly.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_msg;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The title bar layout is shared with other screens, so the colour, title text, divider
        // visibility and text colour are set here per screen.
        rlTitleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        tvTitle.setText("我的消息");
        titleCline.setVisibility(View.GONE);
        tvTitle.setTextColor(Color.WHITE);

        // The screen holds four fixed rows, not a paged list, so both pull-to-refresh and
        // load-more gestures are turned off.
        swipeRefresh.setEnableLoadmore(false);
        swipeRefresh.setEnableRefresh(false);
        // The extra defaults to false, so a caller that passes nothing gets the bring row hidden.
        hasPetFlag = getIntent().getBooleanExtra("FLAG_HAS_PET", false);
        rlBring.setVisibility(hasPetFlag ? View.VISIBLE : View.GONE);

        bindClickListeners();
        // Offline, nothing is requested and no error is shown, so the rows keep their layout
        // defaults.
        if (NetworkUtils.isConnected(this)) {
            presenter.loadMyMessages();
        }
    }

    @Override
    public void onFinish(boolean showLoading) {
        // The presenter passes true when a request starts and false when it ends; the flag maps
        // directly to the overlay's visibility.
        setViewVisible(llAvLoadingTransparent44, showLoading);
    }

    /*** type: 1/2=计入取件消息,3=点赞,4=评论,5=系统 */
    @Override
    public void onListLoaded(boolean ok, List<MyMsgResult.ListBean> data, String statusMsg) {
        // Each entry updates only the row for its type; types not listed, and rows with no entry,
        // keep whatever they showed before. A null or empty list changes nothing at all. A nums
        // value that is not a number makes Integer.parseInt throw NumberFormatException. Example:
        // entries (1,"2"), (2,"3"), (4,"0") give a bring total of 5 with its dot reading "5",
        // while the comment row switches to its no_comment text with the dot hidden.
        if (ok) {
            // Types 1 and 2 both feed one bring row, so their counts are summed here instead of
            // being shown separately.
            int bringOrders = 0;
            if (data != null && !data.isEmpty()) {
                for (MyMsgResult.ListBean listBean : data) {
                    String type = listBean.getType();
                    String nums = listBean.getNums();
                    if ("5".equals(type)) {
                        // An empty nums counts as zero, so it takes the same branch as "0": the
                        // no-notice text, a hidden dot and empty dot text.
                        if (!TextUtils.isEmpty(nums) && Integer.parseInt(nums) > 0) {
                            tvContentNotice.setText(R.string.new_notice);
                            dotNotice.setVisibility(View.VISIBLE);
                            dotNotice.setText(nums);
                        } else {
                            tvContentNotice.setText(R.string.no_notice);
                            dotNotice.setVisibility(View.GONE);
                            dotNotice.setText("");
                        }
                    } else if ("4".equals(type)) {
                        if (!TextUtils.isEmpty(nums) && Integer.parseInt(nums) > 0) {
                            tvContentComment.setText(R.string.new_comment);
                            dotComment.setVisibility(View.VISIBLE);
                            dotComment.setText(nums);
                        } else {
                            tvContentComment.setText(R.string.no_comment);
                            dotComment.setVisibility(View.GONE);
                            dotComment.setText("");
                        }
                    } else if ("3".equals(type)) {
                        if (!TextUtils.isEmpty(nums) && Integer.parseInt(nums) > 0) {
                            tvContentPraise.setText(R.string.new_praise);
                            dotPraise.setVisibility(View.VISIBLE);
                            dotPraise.setText(nums);
                        } else {
                            tvContentPraise.setText(R.string.no_praise);
                            dotPraise.setVisibility(View.GONE);
                            dotPraise.setText("");
                        }
                    } else if ("1".equals(type) || "2".equals(type)) {
                        // Unlike the other types, the value is added even when it is zero or
                        // negative; only the final total decides whether the dot shows.
                        if (!TextUtils.isEmpty(nums)) {
                            bringOrders += Integer.parseInt(nums);
                        }
                    }
                }
                // Visibility is applied again here because this path runs after every successful
                // load, not just at start.
                rlBring.setVisibility(hasPetFlag ? View.VISIBLE : View.GONE);
                if (hasPetFlag) {
                    // With a total of 0 the dot is hidden but its old text is left as it was; the
                    // else branch only changes the visibility.
                    if (bringOrders > 0) {
                        tvContentBring.setText(R.string.new_bring_msg);
                        dotBring.setVisibility(View.VISIBLE);
                        dotBring.setText(String.valueOf(bringOrders));
                    } else {
                        tvContentBring.setText(R.string.no_bring_msg);
                        dotBring.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // On failure the rows are left untouched and only a toast is shown, using the server
            // message when there is one and a fixed fallback text otherwise.
            ToastUtils.show(this, TextUtils.isEmpty(statusMsg) ? "页面更新失败" : statusMsg);
        }
    }

    // 每个板块的点击在1秒内只响应一次
    private void bindClickListeners() {
        // throttleFirst passes the first click and drops any more within one second, so a quick
        // double tap opens one detail screen, not two. All four rows follow the same pattern: when
        // online, open the screen, then reset that row's preview text and dot without another
        // presenter call; when offline, show the network error and leave the row as it is.
        com.jakewharton.rxbinding2.view.RxView.clicks(rlNotice)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (NetworkUtils.isConnected(MyMsgActivity.this)) {
                            startActivity(new Intent(MyMsgActivity.this, MySystemNoticeActivity.class));
                            tvContentNotice.setText(R.string.no_notice);
                            dotNotice.setVisibility(View.GONE);
                            dotNotice.setText("");
                        } else {
                            showNetError();
                        }
                    }
                });
        com.jakewharton.rxbinding2.view.RxView.clicks(rlComment)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (NetworkUtils.isConnected(MyMsgActivity.this)) {
                            startActivity(new Intent(MyMsgActivity.this, MyCommentActivity.class));
                            tvContentComment.setText(R.string.no_comment);
                            dotComment.setVisibility(View.GONE);
                            dotComment.setText("");
                        } else {
                            showNetError();
                        }
                    }
                });
        com.jakewharton.rxbinding2.view.RxView.clicks(rlPraise)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (NetworkUtils.isConnected(MyMsgActivity.this)) {
                            startActivity(new Intent(MyMsgActivity.this, MyPraiseActivity.class));
                            tvContentPraise.setText(R.string.no_praise);
                            dotPraise.setVisibility(View.GONE);
                            dotPraise.setText("");
                        } else {
                            showNetError();
                        }
                    }
                });
        com.jakewharton.rxbinding2.view.RxView.clicks(rlBring)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (NetworkUtils.isConnected(MyMsgActivity.this)) {
                            startActivity(new Intent(MyMsgActivity.this, MyMessageActivity.class));
                            // The bring row is reset the same way even when hasPetFlag is false,
                            // but it is then hidden, so the change cannot be seen.
                            tvContentBring.setText(R.string.no_bring_msg);
                            dotBring.setVisibility(View.GONE);
                            dotBring.setText("");
                        } else {
                            showNetError();
                        }
                    }
                });
    }
}
