/*
 * Shows a paged list of praise entries in a RecyclerView, with pull-to-refresh, load-more and a
 * clear-all button in the title bar. Every load goes through presenter.loadPraises with a mode (1
 * first load, 2 more, 3 refresh), and the result comes back to onListLoaded carrying the same
 * mode, which decides whether to replace or append and which spinner to stop. Clear-all asks for
 * confirmation and then calls presenter.clearAll, whose result arrives in onError. listData is the
 * single list shared with the adapter, and every change to it is followed by notifyDataSetChanged.
 */
package com.elvozo.mchprog.ui;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import com.elvozo.mchprog.contract.MyPraiseContract;
import com.elvozo.mchprog.model.bean.MyPraiseResult;
import com.elvozo.mchprog.presenter.PraisePresenter;
import com.elvozo.mchprog.ui.adapter.MyPraiseAdapter;
import com.elvozo.mchprog.util.NetworkUtils;
import com.elvozo.mchprog.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MyPraiseActivity extends BaseActivity<PraisePresenter> implements MyPraiseContract.View2,
        com.scwang.smartrefresh.layout.listener.OnRefreshListener, com.scwang.smartrefresh.layout.listener.OnLoadmoreListener {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title_cline)
    ImageView titleCline;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.ll_av_loading_transparent_44)
    LinearLayout llAvLoadingTransparent44;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    /**
     * The adapter is built on this exact instance, so it is only ever cleared and added to, never
     * reassigned.
     */
    private List<MyPraiseResult.ListBean> listData;

    @OnClick(R.id.back)
    void click(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        // Fills the injected presenter that initData, the refresh callbacks and the clear-all
        // dialog all use.
        buildComponent().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        // Uses a layout shared with another message screen; the title and right button text are
        // set per screen in initData.
        return R.layout.activity_message;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        rlTitleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        tvTitle.setText("我的评论");
        tvTitle.setTextColor(Color.WHITE);
        btnRight.setText("清空");
        btnRight.setTextColor(Color.WHITE);
        // Must exist before the adapter is created just below, because the adapter keeps this
        // list.
        listData = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(App.getInstance());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        // Adds a horizontal divider after every item, including the last, with the same margin on
        // the left and the right.
        rvContent.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.cline_low))
                .showLastDivider()
                .sizeResId(R.dimen.item_driver)
                .marginResId(R.dimen.item_driver_margin_left, R.dimen.item_driver_margin_left)
                .build());
        MyPraiseAdapter adapter = new MyPraiseAdapter(listData);
        rvContent.setAdapter(adapter);
        // The activity handles both gestures itself; its onRefresh and onLoadmore map them to
        // modes 3 and 2.
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setOnLoadmoreListener(this);

        // Offline, only the network error shows; no request is made and the empty view is not
        // updated.
        if (NetworkUtils.isConnected(this)) {
            presenter.loadPraises(1);
        } else {
            showNetError();
        }

        // Only the first tap in any one-second window opens the dialog, and the network is checked
        // before it opens rather than when it is confirmed.
        com.jakewharton.rxbinding2.view.RxView.clicks(btnRight)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        if (NetworkUtils.isConnected(MyPraiseActivity.this)) {
                            new AlertDialog.Builder(MyPraiseActivity.this).setMessage("清空所有消息?").setPositiveButton("清空", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the confirm button calls the presenter; the dialog is
                                    // then closed, and the list is emptied later in onError only
                                    // if the server reports success.
                                    presenter.clearAll();
                                    dialog.cancel();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            }).show();
                        } else {
                            showNetError();
                        }
                    }
                });
    }

    @Override
    public void onFinish(boolean showLoading) {
        // Drives the semi-transparent loading overlay; onListLoaded also calls it with false once
        // a first load ends.
        setViewVisible(llAvLoadingTransparent44, showLoading);
    }

    // type: 1=首次加载, 2=加载更多, 3=下拉刷新
    @Override
    public void onListLoaded(boolean ok, List<MyPraiseResult.ListBean> data, int type, String statusMsg) {
        // Mode 2 appends and every other mode replaces, so a refresh with 10 items leaves exactly
        // those 10 while a following load-more of 5 makes 15. A successful result is expected to
        // carry a non-null list, because addAll(null) throws NullPointerException. On failure the
        // list is left unchanged, but the switch below still stops the spinner for that mode.
        if (ok) {
            if (type != 2) {
                listData.clear();
            }
            listData.addAll(data);
            rvContent.getAdapter().notifyDataSetChanged();
        } else {
            ToastUtils.show(this, TextUtils.isEmpty(statusMsg) ? "无数据" : statusMsg);
        }

        // Each mode ends its own indicator: mode 1 hides the overlay, mode 2 stops the load-more
        // footer, mode 3 stops the refresh header. Modes 1 and 3 also turn load-more on if it was
        // off.
        switch (type) {
            case 1:
                onFinish(false);
                if (!swipeRefresh.isEnableLoadmore()) {
                    swipeRefresh.setEnableLoadmore(true);
                }
                break;
            case 2:
                swipeRefresh.finishLoadmore();
                break;
            case 3:
                swipeRefresh.finishRefresh();
                if (!swipeRefresh.isEnableLoadmore()) {
                    swipeRefresh.setEnableLoadmore(true);
                }
                break;
            default:
                break;
        }
        // Evaluated after every result, success or failure, so the empty placeholder always
        // matches the current list size.
        showEmptyView(listData.size() == 0);
    }

    /**
     * Receives the clear-all result: success empties the local list and refreshes the adapter,
     * failure keeps the list and only shows a toast. A fallback text is used whenever the server
     * message is empty.
     */
    @Override
    public void onError(boolean ok, String statusMsg) {
        if (ok) {
            ToastUtils.show(this, TextUtils.isEmpty(statusMsg) ? "清空" : statusMsg);
            listData.clear();
            rvContent.getAdapter().notifyDataSetChanged();
        } else {
            ToastUtils.show(this, TextUtils.isEmpty(statusMsg) ? "清空失败" : statusMsg);
        }
        showEmptyView(listData.size() == 0);
    }

    // 下拉刷新
    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // When offline the refresh header has already started, so finishRefresh must be called
        // here or the spinner would keep spinning.
        if (NetworkUtils.isConnected(this)) {
            presenter.loadPraises(3);
        } else {
            swipeRefresh.finishRefresh();
            showNetError();
        }
    }

    // 上拉加载更多
    @Override
    public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // The same applies to load-more: finishLoadmore stops the footer that the gesture started.
        if (NetworkUtils.isConnected(this)) {
            presenter.loadPraises(2);
        } else {
            swipeRefresh.finishLoadmore();
            showNetError();
        }
    }

    private void showEmptyView(boolean isEmpty) {
        rlEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }
}
