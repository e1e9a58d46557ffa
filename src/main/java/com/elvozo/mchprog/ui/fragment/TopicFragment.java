/*
 * Shows the topic home: a three-column grid of recommended topics above a vertical list of hot
 * topics, both filled by one presenter call. initData styles the title bar, wires both lists and,
 * when online, starts a first load with isRefresh false. Pull-down refresh and loadData load with
 * true. On success, onListsLoaded replaces both lists together, and isRefresh decides whether the
 * refresh spinner or the loading overlay is ended. A tap on an item in either list opens
 * TopicContentActivity with that item's tid.
 */
package com.elvozo.mchprog.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.base.BaseFragment;
import com.elvozo.mchprog.contract.TopicContract;
import com.elvozo.mchprog.presenter.TopicListPresenter;
import com.elvozo.mchprog.util.NetworkUtils;
import com.elvozo.mchprog.util.ToastUtils;
import com.elvozo.mchprog.model.bean.TopicResult;
import com.elvozo.mchprog.ui.TopicContentActivity;
import com.elvozo.mchprog.ui.adapter.TopicHotAdapter;
import com.elvozo.mchprog.ui.adapter.TopicRecommendAdapter;
import com.elvozo.mchprog.widget.decoration.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class TopicFragment extends BaseFragment<TopicListPresenter> implements TopicContract.View2,
        com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    /**
     * The binding in onCreateView fills these views, and onDestroyView clears them through
     * unbinder, so they can only be used in between.
     */
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.rv_hot)
    RecyclerView rvHot;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.ll_av_loading_transparent_44)
    LinearLayout llAvLoadingTransparent44;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Backing lists read by the two adapters. They are cleared and refilled in place and never
     * replaced, so the adapters keep seeing the same objects.
     */
    private List<TopicResult.TuijianBean> recommendList;
    private List<TopicResult.HotBean> hotList;
    Unbinder unbinder;

    @Override
    protected void initView() {
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic;
    }

    @Override
    protected void initData() {
        rlTitleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        // The shared title bar's back button is hidden, since this screen has no back step, and
        // the title is drawn in white on the dark primary color.
        back.setVisibility(View.GONE);
        tvTitle.setText("\u8bdd\u9898");
        tvTitle.setTextColor(Color.WHITE);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        rvRecommend.setLayoutManager(gridLayoutManager);
        rvRecommend.addItemDecoration(new SpaceItemDecoration(3, 5, false));
        recommendList = new ArrayList<>();
        TopicRecommendAdapter recommendAdapter = new TopicRecommendAdapter(recommendList);
        rvRecommend.setAdapter(recommendAdapter);
        rvRecommend.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    // position indexes recommendList directly, because the adapter renders that
                    // same list.
                    TopicResult.TuijianBean tuijianBean = recommendList.get(position);
                    if (tuijianBean != null && !TextUtils.isEmpty(tuijianBean.getTid())) {
                        Intent intent = new Intent(activity, TopicContentActivity.class);
                        intent.putExtra("tid", tuijianBean.getTid());
                        startActivity(intent);
                    } else {
                        ToastUtils.show(activity, R.string.info_error);
                    }
                } else {
                    showNetError();
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rvHot.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration itemDecoration = new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(activity)
                .color(Color.WHITE)
                .showLastDivider().sizeResId(R.dimen.item_driver_height)
                .marginResId(R.dimen.item_driver_margin_left, R.dimen.item_driver_margin_left)
                .build();
        rvHot.addItemDecoration(itemDecoration);
        // A fixed size tells the RecyclerView that item changes do not change its own size, so it
        // can skip measuring itself again when items change.
        rvHot.setHasFixedSize(true);
        rvHot.setNestedScrollingEnabled(false);
        hotList = new ArrayList<>();
        TopicHotAdapter hotAdapter = new TopicHotAdapter(hotList);
        rvHot.setAdapter(hotAdapter);
        rvHot.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    TopicResult.HotBean hotBean = hotList.get(position);
                    if (hotBean != null && !TextUtils.isEmpty(hotBean.getTid())) {
                        Intent intent = new Intent(activity, TopicContentActivity.class);
                        intent.putExtra("tid", hotBean.getTid());
                        startActivity(intent);
                    } else {
                        ToastUtils.show(activity, R.string.info_error);
                    }
                } else {
                    showNetError();
                }
            }
        });
        // Load-more is off, so this screen only reloads by pull-down refresh or loadData.
        swipeRefresh.setEnableLoadmore(false);
        //刷新监听器
        swipeRefresh.setOnRefreshListener(this);
        // When offline, no first load starts and no toast is shown; the lists stay empty until a
        // refresh or loadData.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            presenter.loadTopics(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onFinish(boolean isLoading) {
        // The transparent loading overlay is visible while isLoading is true. onListsLoaded passes
        // false to end a first load.
        setViewVisible(llAvLoadingTransparent44, isLoading);
    }

    @Override
    public void onListsLoaded(boolean successful, List<TopicResult.TuijianBean> recommends, List<TopicResult.HotBean> hots, boolean isRefresh) {
        // Both lists are replaced together on success. A failed first load is silent, while a
        // failed refresh shows request_error.
        if (successful) {
            recommendList.clear();
            recommendList.addAll(recommends);
            rvRecommend.getAdapter().notifyDataSetChanged();
            hotList.clear();
            hotList.addAll(hots);
            rvHot.getAdapter().notifyDataSetChanged();
        } else {
            if (isRefresh) {
                ToastUtils.show(activity, R.string.request_error);
            }
        }

        // A refresh load ends with finishRefresh(); the first load instead ends with onFinish(false).
        if (isRefresh) {//刷新数据
            //完成刷新
            swipeRefresh.finishRefresh();
        } else {//初始化数据
            //隐藏加载器
            onFinish(false);
        }
    }

    /**
     * When offline, finishRefresh() is called here, because no onListsLoaded call will follow.
     */
    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            presenter.loadTopics(true);
        } else {
            showNetError();
            //完成刷新（失败）
            swipeRefresh.finishRefresh();
        }
    }

    /**
     * Passes true, so the result is handled like a pull: the lists are replaced, finishRefresh() is called,
     * and a failure shows a toast.
     */
    public void loadData() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            presenter.loadTopics(true);
        }
    }
}
