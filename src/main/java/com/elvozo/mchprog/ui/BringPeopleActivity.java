/*
 * Shows a paged, pull-to-refresh list of people for the user id passed in the starting intent, and
 * opens PetPublishActivity for a tapped person. initData sets up the title bar, the RecyclerView
 * and an adapter over the beans list, then asks the presenter for the first page. Refresh and
 * load-more ask again with their own direction codes. The presenter answers through onListLoaded,
 * which replaces or extends beans, stops the matching loading indicator and toggles the empty
 * view. Each request path first checks the network and that userId is non-empty.
 */
package com.elvozo.mchprog.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.elvozo.mchprog.App;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.base.BaseActivity;
import com.elvozo.mchprog.contract.BringPeopleContract;
import com.elvozo.mchprog.util.NetworkUtils;
import com.elvozo.mchprog.util.ToastUtils;
import com.elvozo.mchprog.model.bean.BringPeopleResult;
import com.elvozo.mchprog.presenter.PeopleListPresenter;
import com.elvozo.mchprog.ui.adapter.BringPeopleAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class BringPeopleActivity extends BaseActivity<PeopleListPresenter>
        implements BringPeopleContract.View2,
        com.scwang.smartrefresh.layout.listener.OnLoadmoreListener,
        com.scwang.smartrefresh.layout.listener.OnRefreshListener {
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
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    /**
     * This is the list handed to the adapter. The code edits it in place and then notifies the
     * adapter, and only initData assigns it.
     */
    private List<BringPeopleResult.ListBean> beans;
    /**
     * Read from the USER_ID extra in initData; an empty value blocks every load.
     */
    private String userId;

    @Override
    protected void initView() {
        // Runs the component injection for this activity. initData uses presenter, so the
        // injection has to have set it by then.
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_discovery;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        rlTitleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        tvTitle.setText("详情");
        tvTitle.setTextColor(Color.WHITE);
        // beans has to exist before the adapter is built on it and before any presenter callback
        // adds to it.
        beans = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(App.getInstance());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        rvContent.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this).color(getResources()
                .getColor(R.color.cline_low)).showLastDivider().sizeResId(R.dimen.item_driver).marginResId(R.dimen.item_driver_margin_left, R.dimen.item_driver_margin_left).build());
        BringPeopleAdapter adapter = new BringPeopleAdapter(beans);
        rvContent.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setOnLoadmoreListener(this);
        rvContent.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (NetworkUtils.isNetworkConnected(BringPeopleActivity.this)) {
                    // position indexes beans directly, because beans is the list the adapter
                    // displays.
                    BringPeopleResult.ListBean bean = beans.get(position);
                    // An entry with no uid shows an error toast instead of opening the next
                    // screen.
                    if (bean != null && !TextUtils.isEmpty(bean.getUid())) {
                        Intent intent = new Intent(BringPeopleActivity.this, PetPublishActivity.class);
                        intent.putExtra("FLAG_TOUID_ID", bean.getUid());
                        startActivity(intent);
                    } else {
                        ToastUtils.show(BringPeopleActivity.this, "参数异常");
                    }
                } else {
                    showNetError();
                }
            }
        });
        userId = getIntent().getStringExtra("USER_ID");
        // The first load uses direction 1. With no network or no userId, nothing is requested.
        if (NetworkUtils.isNetworkConnected(this)) {
            if (!TextUtils.isEmpty(userId)) {
                presenter.loadPeople(userId, 1);
            } else {
                ToastUtils.show(this, "参数异常");
            }
        } else {
            showNetError();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler after the base onCreate.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.back)
    void click() {
        backToHomeOrFinish();
    }

    @Override
    public void onFinish(boolean show) {
        // Shows or hides the loading overlay; onListLoaded hides it when an initial load
        // (direction 1) finishes.
        setViewVisible(llAvLoadingTransparent44, show);
    }

    // direction: 1 = initial load, 2 = load more, 3 = refresh
    @Override
    public void onListLoaded(boolean success, List<BringPeopleResult.ListBean> data, int direction, String msg) {
        // Direction 2 appends and the others replace. With 10 items shown, a 5-item load-more
        // leaves 15, while a 5-item refresh leaves 5. A failed load keeps the current items and
        // only shows a toast, using msg or a fallback text when msg is empty.
        if (success) {
            if (direction != 2) {
                beans.clear();
            }
            beans.addAll(data);
            rvContent.getAdapter().notifyDataSetChanged();
        } else {
            ToastUtils.show(this, TextUtils.isEmpty(msg) ? "无数据" : msg);
        }
        switch (direction) {
            case 1:
                onFinish(false);
                break;
            case 2:
                swipeRefresh.finishLoadmore();
                break;
            case 3:
                swipeRefresh.finishRefresh();
                // A finished refresh switches load-more back on if it had been turned off.
                if (!swipeRefresh.isEnableLoadmore()) {
                    swipeRefresh.setEnableLoadmore(true);
                }
                break;
            default:
                break;
        }
        // This runs after every response, successful or not. A failed first load therefore leaves
        // the empty view visible.
        showEmptyView(beans.size() == 0);
    }

    // Pull-to-refresh callback: reloads the list from the start.
    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        if (NetworkUtils.isNetworkConnected(this)) {
            if (!TextUtils.isEmpty(userId)) {
                presenter.loadPeople(userId, 3);
            } else {
                // finishRefresh() is called on each refresh path that sends no request, the same call
                // onListLoaded makes for direction 3.
                swipeRefresh.finishRefresh();
                ToastUtils.show(this, "参数异常");
            }

        } else {
            swipeRefresh.finishRefresh();
            showNetError();
        }
    }

    // Load-more callback: appends the next page.
    @Override
    public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        if (NetworkUtils.isNetworkConnected(this)) {
            if (!TextUtils.isEmpty(userId)) {
                presenter.loadPeople(userId, 2);
            } else {
                // finishLoadmore() is called on each load-more path that sends no request, matching
                // onListLoaded for direction 2.
                swipeRefresh.finishLoadmore();
                ToastUtils.show(this, "参数异常");
            }

        } else {
            swipeRefresh.finishLoadmore();
            showNetError();
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden empty view takes no layout space.
     */
    private void showEmptyView(boolean show) {
        rlEmpty.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
