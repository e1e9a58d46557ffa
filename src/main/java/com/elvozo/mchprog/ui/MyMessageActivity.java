/*
 * Shows a paged list of message entries loaded through MyMessagePresenter, with a button that
 * clears all of them after a confirmation. initData builds the list and the pull layout, then
 * requests type 1. onListLoaded merges each response into messages and stops the indicator for
 * that request. Rows here have no click handling. The messages list is the state shared by the
 * adapter and the callbacks.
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
import com.elvozo.mchprog.contract.MyMessageContract;
import com.elvozo.mchprog.model.bean.MyMessageResult;
import com.elvozo.mchprog.presenter.MyMessagePresenter;
import com.elvozo.mchprog.ui.adapter.MyMessageAdapter;
import com.elvozo.mchprog.util.NetworkUtils;
import com.elvozo.mchprog.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 文件：MyMessageActivity
 * 包名：com.elvozo.mchprog.ui
 * 描述：我的云养消息
 */

public class MyMessageActivity extends BaseActivity<MyMessagePresenter> implements
        MyMessageContract.View2, com.scwang.smartrefresh.layout.listener.OnLoadmoreListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener {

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
    /**
     * Loading overlay toggled by onFinish; it is hidden when a type 1 load ends.
     */
    @BindView(R.id.ll_av_loading_transparent_44)
    LinearLayout llAvLoadingTransparent44;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    /**
     * Adapter data created in initData. The callbacks clear or extend it and then notify the
     * adapter.
     */
    private List<MyMessageResult.ListBean> messages;

    @Override
    protected void initView() {
        // Supplies presenter, which initData and the pull callbacks call later.
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        // Reuses the comment screen's layout, so the ids bound here are the same.
        return R.layout.activity_message;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initData(Bundle savedInstanceState) {
        rlTitleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        tvTitle.setText("我的云养消息");
        tvTitle.setTextColor(Color.WHITE);
        btnRight.setText("清空");
        btnRight.setTextColor(Color.WHITE);

        messages = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(App.getInstance());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        // Divider under every row, the last one included, with equal left and right insets.
        rvContent.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this).
                color(getResources().getColor(R.color.cline_low)).showLastDivider().sizeResId(R.dimen.item_driver).
                marginResId(R.dimen.item_driver_margin_left, R.dimen.item_driver_margin_left).
                build());
        // Rows are display-only; this screen attaches no item listener.
        MyMessageAdapter adapter = new MyMessageAdapter(messages);
        rvContent.setAdapter(adapter);

        // Registers this activity for both layout callbacks. onRefresh() then requests type 3 and onLoadmore()
        // requests type 2.
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setOnLoadmoreListener(this);
        // When offline, type 1 is never requested, so onListLoaded does not run for it.
        if (NetworkUtils.isAvailable(this)) {
            presenter.loadData(1);
        } else {
            showNetError();
        }

        // clear button, throttled to one click per second
        com.jakewharton.rxbinding2.view.RxView.clicks(btnRight)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // An offline user gets the network error and no confirmation dialog.
                        if (NetworkUtils.isAvailable(MyMessageActivity.this)) {
                            new AlertDialog.Builder(MyMessageActivity.this)
                                    .setMessage("清空所有消息?")
                                    .setPositiveButton("清空", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // The list is not touched here; it is emptied only
                                            // when onError reports success.
                                            presenter.clearAll();
                                            dialog.cancel();
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds fields and the back handler through MyMessageActivity_ViewBinding once
        // super.onCreate has returned.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.back})
    void click(View view) {
        // Only the back id does anything; other ids are ignored.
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

    /**
     * type says which request this answers: 1 is the initial load, 3 comes from onRefresh() and 2 comes
     * from onLoadmore().
     */
    @Override
    public void onListLoaded(boolean success, List<MyMessageResult.ListBean> list, int type, String message) {
        if (success) {
            // type 2 appends the next page, the others replace the list
            if (type != 2)
                messages.clear();
            // list must be non-null on success, or addAll throws. Example: 20 rows plus a type 2
            // page of 10 gives 30, while type 1 or 3 with the same 10 rows gives 10.
            messages.addAll(list);
            rvContent.getAdapter().notifyDataSetChanged();
        } else {
            // A failed load keeps the current rows and shows the message, or a fallback when the
            // message is empty.
            ToastUtils.show(this, TextUtils.isEmpty(message) ? "无数据" : message);
        }

        // Each type stops only its own indicator, and unknown types stop nothing.
        switch (type) {
            case 1:
                onFinish(false);
                // A first-page load turns load-more back on if it was disabled.
                if (!swipeRefresh.isEnableLoadmore())
                    swipeRefresh.setEnableLoadmore(true);
                break;
            case 3:
                swipeRefresh.finishRefresh();
                if (!swipeRefresh.isEnableLoadmore())
                    swipeRefresh.setEnableLoadmore(true);
                break;
            case 2:
                swipeRefresh.finishLoadmore();
                break;
        }

        // Checked after every outcome, so an empty list shows the empty view even after an error.
        showEmpty(messages.size() == 0);
    }

    @Override
    public void onError(boolean success, String message) {
        // Success empties the rows and refreshes the adapter. Failure keeps them and only shows a
        // toast.
        if (success) {
            ToastUtils.show(this, TextUtils.isEmpty(message) ? "清空" : message);
            messages.clear();
            rvContent.getAdapter().notifyDataSetChanged();
        } else {
            ToastUtils.show(this, TextUtils.isEmpty(message) ? "清空失败" : message);
        }
        showEmpty(messages.size() == 0);
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        if (NetworkUtils.isAvailable(this)) {
            // The type 3 response replaces the list.
            presenter.loadData(3);
        } else {
            // When offline no response will arrive, so the finishRefresh() call made for type 3 in
            // onListLoaded is made here instead.
            swipeRefresh.finishRefresh();
            showNetError();
        }
    }

    @Override
    public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        if (NetworkUtils.isAvailable(this)) {
            // The type 2 response is appended.
            presenter.loadData(2);
        } else {
            // When offline, the finishLoadmore() call made for type 2 in onListLoaded is made here instead.
            swipeRefresh.finishLoadmore();
            showNetError();
        }
    }

    private void showEmpty(boolean isEmpty) {
        // GONE so the empty view takes no space while rows are shown.
        rlEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }
}
