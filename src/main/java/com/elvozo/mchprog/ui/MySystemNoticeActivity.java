/*
 * Shows a paged list of system notices. The list is filled through MySystemNoticeContract
 * callbacks from a SystemNoticePresenter. initData sets up the title bar, the list and its refresh
 * listeners, then asks for the first page only when the network is available; offline it just
 * shows the network error. Each presenter reply lands in onListLoaded. That method updates the
 * shared notices list, closes whichever indicator started the load, and shows or hides the empty
 * view from the resulting item count.
 */
package com.elvozo.mchprog.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.elvozo.mchprog.contract.MySystemNoticeContract;
import com.elvozo.mchprog.presenter.SystemNoticePresenter;
import com.elvozo.mchprog.model.bean.MySystemNoticeResult;
import com.elvozo.mchprog.ui.adapter.MySystemNoticeAdapter;
import com.elvozo.mchprog.util.NetworkUtils;
import com.elvozo.mchprog.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists system notices with paging. The whichLoad value sent to the presenter is 1 for the first
 * load, 3 from onRefresh() and 2 from onLoadmore().
 */
public class MySystemNoticeActivity extends BaseActivity<SystemNoticePresenter> implements MySystemNoticeContract.View2, com.scwang.smartrefresh.layout.listener.OnRefreshListener, com.scwang.smartrefresh.layout.listener.OnLoadmoreListener {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.ll_av_loading_transparent_44)
    LinearLayout llAvLoadingTransparent44;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title_cline)
    ImageView titleCline;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    /**
     * The same list instance is handed to the adapter in initData, so onListLoaded changes it in
     * place and then calls notifyDataSetChanged. Replacing the reference would leave the adapter
     * showing the old list.
     */
    private List<MySystemNoticeResult.ListBean> notices;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        // Injects the presenter through the component from buildComponent(); initData needs
        // presenter to be set before it sends the first request.
        buildComponent().inject(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //标题栏
        rlTitleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        tvTitle.setText("我的评论");
        tvTitle.setTextColor(Color.WHITE);
        btnRight.setVisibility(View.GONE);
        //数据源
        notices = new ArrayList<>();
        //适配器
        LinearLayoutManager manager = new LinearLayoutManager(App.getInstance());
        manager.setOrientation(OrientationHelper.VERTICAL);
        rvContent.setLayoutManager(manager);
        // Draws a horizontal divider between rows, including one after the last row, inset on both
        // sides by the same item_driver_margin_left dimension.
        rvContent.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.cline_low)).showLastDivider().sizeResId(R.dimen.item_driver).marginResId(R.dimen.item_driver_margin_left, R.dimen.item_driver_margin_left).build());
        MySystemNoticeAdapter adapter = new MySystemNoticeAdapter(notices);
        rvContent.setAdapter(adapter);
        //刷新
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setOnLoadmoreListener(this);
        //请求数据
        if (NetworkUtils.isNetworkAvailable(this))
            presenter.loadSystemNotices(1);
        else
            showNetError();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the @OnClick handler through
        // MySystemNoticeActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.back)
    void click(View view) {
        // Only the back id is handled; any other id does nothing.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onFinish(boolean isShow) {
        // Shows the loading overlay when isShow is true and hides it otherwise. The first load
        // hides it through this method when its result arrives.
        setViewVisible(llAvLoadingTransparent44, isShow);
    }

    private void setEmptyVisible(boolean isShow) {
        rlEmpty.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onListLoaded(boolean success, List<MySystemNoticeResult.ListBean> data, int whichLoad, String msg) {
        if (success) {
            // Only a page from onLoadmore() (whichLoad 2) appends. 1 and 3 replace the current items. A
            // failed load leaves the list as it was.
            if (whichLoad != 2) {
                // Example: with 10 items shown, a refresh that returns 8 leaves 8, and a later
                // load-more that returns 5 brings the total to 13.
                notices.clear();
            }
            notices.addAll(data);
            // Redraws every row, because the change may be a full replacement rather than an
            // append.
            rvContent.getAdapter().notifyDataSetChanged();
        } else {
            // Falls back to the fixed text when the presenter sends no message or an empty one.
            ToastUtils.show(this, TextUtils.isEmpty(msg) ? "无数据" : msg);
        }
        // Each source has its own follow-up: 1 hides the loading overlay, 2 calls finishLoadmore() and 3 calls
        // finishRefresh(). The offline branches of onLoadmore() and onRefresh() call the same methods.
        switch (whichLoad) {
            case 1:
                onFinish(false);
                // Load-more is switched back on after a first load or a refresh, if it is off.
                if (!swipeRefresh.isEnableLoadmore())
                    swipeRefresh.setEnableLoadmore(true);
                break;
            case 2:
                swipeRefresh.finishLoadmore();
                break;
            case 3:
                swipeRefresh.finishRefresh();
                if (!swipeRefresh.isEnableLoadmore())
                    swipeRefresh.setEnableLoadmore(true);
                break;
        }
        // Runs for both success and failure. A failed first load with nothing in the list still
        // shows the empty view, while a failed load-more over existing items keeps it hidden.
        setEmptyVisible(notices.size() == 0);
    }

    // pull to refresh
    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        if (NetworkUtils.isNetworkAvailable(this))
            presenter.loadSystemNotices(3);
        else {
            // Offline, finishRefresh() is called here just as case 3 does after a result.
            swipeRefresh.finishRefresh();
            showNetError();
        }
    }

    // load more
    @Override
    public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        if (NetworkUtils.isNetworkAvailable(this))
            presenter.loadSystemNotices(2);
        else {
            // No result will come back to reach case 2, so the footer's loading state has to be
            // ended here.
            swipeRefresh.finishLoadmore();
            showNetError();
        }
    }
}
