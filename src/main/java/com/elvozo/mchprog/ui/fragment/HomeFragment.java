/*
 * Shows the home screen: a three-column grid of pet entries topped by a sideways strip of VIP
 * users, both filled from presenter callbacks. initData builds both lists over ArrayLists owned by
 * the fragment, wires tap handlers that start another activity with the tapped entry's id, and
 * asks the presenter for the first load when online. The presenter answers through onFinish,
 * onVipListLoaded, onPetListLoaded and onRefreshed, which update the lists in place and stop the
 * refresh or load-more indicators. Pull-to-refresh and load-more route back into the presenter,
 * and the view fields are bound in onCreateView and cleared in onDestroyView.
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
import com.elvozo.mchprog.App;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.base.BaseFragment;
import com.elvozo.mchprog.contract.HomeContract;
import com.elvozo.mchprog.util.NetworkUtils;
import com.elvozo.mchprog.util.ToastUtils;
import com.elvozo.mchprog.model.bean.HomePetListResult;
import com.elvozo.mchprog.model.bean.HomeVipListResult;
import com.elvozo.mchprog.model.prefs.PrefsHelper;
import com.elvozo.mchprog.presenter.HomePresenter;
import com.elvozo.mchprog.ui.DiscoveryActivity;
import com.elvozo.mchprog.ui.PetPublishActivity;
import com.elvozo.mchprog.ui.adapter.HomeFragPetAdapter;
import com.elvozo.mchprog.ui.adapter.HomeFragVipAdapter;
import com.elvozo.mchprog.widget.decoration.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment<HomePresenter> implements HomeContract.View2,
        com.scwang.smartrefresh.layout.listener.OnLoadmoreListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.ll_av_loading_transparent_44)
    LinearLayout llAvLoadingTransparent44;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.rv_pet)
    RecyclerView rvPet;
    /*头部*/
    private RecyclerView headerRecycler;
    /*列表的数据源*/
    private List<HomePetListResult.ListBean> petList;
    /*头部的数据源*/
    private List<HomeVipListResult.ListBean> vipList;
    /**
     * Kept from onCreateView so onDestroyView can release the bindings; unbinding a second time
     * throws because the binding's target is already cleared.
     */
    Unbinder unbinder;
    /*用户ID*/
    private String userId;

    @Override
    protected void initView() {
        // Hands this fragment to the component from buildComponent() for injection.
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initData() {
        rlTitleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        back.setVisibility(View.GONE);
        tvTitle.setText("首页");
        tvTitle.setTextColor(Color.WHITE);

        // Reads the stored user id from the WX_USER_FILE preferences; a null or empty result is
        // normalised to the empty string so userId is never null.
        userId = PrefsHelper.getString(App.getInstance(), "WX_USER_FILE", "userid");
        if (TextUtils.isEmpty(userId)) userId = "";

        /*头部控件初始化*/
        headerRecycler = (RecyclerView) LayoutInflater.from(activity)
                .inflate(R.layout.header_home_frag, null, false);
        /*头部控件*/
        LinearLayoutManager headerManager = new LinearLayoutManager(App.getInstance());
        // The VIP header scrolls sideways, unlike the grid beneath it.
        headerManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headerRecycler.setLayoutManager(headerManager);
        // vipList is kept as a field so onVipListLoaded can clear and refill this same list and
        // then notify the adapter.
        vipList = new ArrayList<>();
        final HomeFragVipAdapter homeFragVipAdapter = new HomeFragVipAdapter(vipList);
        headerRecycler.setAdapter(homeFragVipAdapter);
        headerRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (NetworkUtils.isConnected(activity)) {
                    // position indexes vipList directly; an entry without a user id shows a toast
                    // instead of starting PetPublishActivity with FLAG_TOUID_ID.
                    HomeVipListResult.ListBean listBean = vipList.get(position);
                    if (listBean != null && !TextUtils.isEmpty(listBean.getUserid())) {
                        Intent intent = new Intent(activity, PetPublishActivity.class);
                        intent.putExtra("FLAG_TOUID_ID", listBean.getUserid());
                        startActivity(intent);
                    } else {
                        ToastUtils.show(activity, "参数异常");
                    }
                } else {
                    showNetError();
                }
            }
        });


        /*初始化列表*/
        petList = new ArrayList<>();

        // Three columns; the first argument of SpaceItemDecoration matches this span count.
        GridLayoutManager gridManager = new GridLayoutManager(activity, 3);
        rvPet.setLayoutManager(gridManager);
        rvPet.addItemDecoration(new SpaceItemDecoration(3, 5, false));
        HomeFragPetAdapter petAdapter = new HomeFragPetAdapter(petList);
        // The VIP strip becomes the header of the pet grid, so both scroll together inside rvPet.
        petAdapter.addHeaderView(headerRecycler);
        rvPet.setAdapter(petAdapter);
        rvPet.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (NetworkUtils.isConnected(activity)) {
                    /*列表点击事件*/
                    HomePetListResult.ListBean listBean = petList.get(position);
                    // Entries lacking an article id show a toast rather than opening
                    // DiscoveryActivity with an empty articleid extra.
                    if (listBean != null && !TextUtils.isEmpty(listBean.getAid())) {
                        Intent intent = new Intent(activity, DiscoveryActivity.class);
                        intent.putExtra("articleid", listBean.getAid());
                        startActivity(intent);
                    } else {
                        ToastUtils.show(activity, "萌宠信息有误");
                    }
                } else {
                    showNetError();
                }
            }
        });

        // This fragment implements both listener interfaces itself, so onRefresh and onLoadmore
        // below are the handlers.
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setOnLoadmoreListener(this);


        //开始请求处理数据
        if (NetworkUtils.isConnected(activity)) {
            // The first load goes through refreshHome, while pull-to-refresh calls loadHome and
            // reloadData calls loadHomeSilently; offline, only the network error is shown and
            // nothing is requested.
            presenter.refreshHome();
        } else
            showNetError();
    }

    @Override
    public void onFinish(boolean isLoading) {
        // isLoading true shows the transparent loading overlay and false hides it.
        setViewVisible(llAvLoadingTransparent44, isLoading);
    }

    @Override
    public void onVipListLoaded(boolean isSuccess, List<HomeVipListResult.ListBean> result) {
        if (isSuccess) {
            vipList.clear();
            vipList.addAll(result);
            headerRecycler.getAdapter().notifyDataSetChanged();
        } else {
            ToastUtils.show(activity, R.string.vip_failure);
        }

        // Load-more is switched on after the first VIP callback, whether it succeeded or not;
        // later calls find it already enabled and leave it unchanged.
        if (!swipeRefresh.isEnableLoadmore())
            swipeRefresh.setEnableLoadmore(true);
    }

    @Override
    public void onPetListLoaded(boolean isSuccess, List<HomePetListResult.ListBean> result, boolean isLoadMore, String errorMessage) {
        if (isSuccess) {
            // With isLoadMore set, results are appended, e.g. 12 shown plus 9 new gives 21. Without it, the
            // list is replaced.
            if (!isLoadMore) petList.clear();
            petList.addAll(result);
            rvPet.getAdapter().notifyDataSetChanged();
        } else {
            // A failure without a message falls back to a fixed no-data text before the toast.
            if (TextUtils.isEmpty(errorMessage)) errorMessage = "无数据";
            ToastUtils.show(activity, errorMessage);
        }
        // Only load-more stops its indicator here; a refresh, failed or successful, is stopped
        // through onRefreshed instead.
        if (isLoadMore) swipeRefresh.finishLoadmore();
    }

    @Override
    public void onRefreshed(boolean isSuccess) {
        // The refresh indicator stops whether or not the refresh succeeded.
        swipeRefresh.finishRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding runs on the view super.onCreateView returns, filling the @BindView fields.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls every @BindView field through HomeFragment_ViewBinding.
        unbinder.unbind();
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Offline, no request will call back, so finishRefresh() is called here directly.
        if (NetworkUtils.isConnected(activity)) {
            presenter.loadHome();
        } else {
            showNetError();
            swipeRefresh.finishRefresh();
        }
    }

    /**
     * 加载更多萌宠数据
     */
    @Override
    public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Offline, finishLoadmore() is called here because loadMorePets never runs to finish it.
        if (NetworkUtils.isConnected(activity)) {
            presenter.loadMorePets();
        } else {
            showNetError();
            swipeRefresh.finishLoadmore();
        }
    }

    /**
     * 静默刷新
     */
    public void reloadData() {
        // Unlike the other network checks here, being offline does nothing, with no error shown.
        if (NetworkUtils.isConnected(activity)) {
            presenter.loadHomeSilently();
        }

    }
}
