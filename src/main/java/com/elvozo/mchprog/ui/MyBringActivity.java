/*
 * Lists bring entries in one of two modes, chosen by the IS_OTHER_BRING extra. One mode shows
 * another user's list, loaded for OTHER_USER_ID; the other shows the current user's list, where
 * each row can also be cancelled. In both modes the adapter shares bringList, so the presenter
 * callbacks onListLoaded and onError edit that list and notify the adapter instead of replacing
 * it. Tapping a row's avatar opens PetPublishActivity for that row's uid. A cancel tap records its
 * row in clickedPosition so the later result can update it. Every network action first checks
 * connectivity and falls back to showNetError.
 */
package com.elvozo.mchprog.ui;

import android.content.Intent;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.elvozo.mchprog.App;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.base.BaseActivity;
import com.elvozo.mchprog.contract.MyBringContract;
import com.elvozo.mchprog.util.NetworkUtils;
import com.elvozo.mchprog.util.ToastUtils;
import com.elvozo.mchprog.model.bean.MyBringResult;
import com.elvozo.mchprog.presenter.MyBringPresenter;
import com.elvozo.mchprog.ui.adapter.MyBringAdapter;
import com.elvozo.mchprog.ui.adapter.OtherBringAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * presenter comes from BaseActivity, and View2 defines the two result callbacks the presenter
 * calls.
 */
public class MyBringActivity extends BaseActivity<MyBringPresenter> implements MyBringContract.View2 {

    /**
     * These fields are filled by MyBringActivity_ViewBinding when ButterKnife.bind runs and
     * cleared again by its unbind.
     */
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

    private boolean isOtherBring;       //true-他的云养页面，false-我的云养页面
    /**
     * The same instance is handed to the adapter in both modes, so it must be changed in place,
     * never reassigned.
     */
    private List<MyBringResult.ListBean> bringList;         //云养数据来源
    private String otherUserId;
    /**
     * Only the cancel click sets this, and onError reads it.
     */
    private int  clickedPosition;           //进行取消云养的位置

    @Override
    protected int getLayoutId() {
        // The reused layout must contain every @BindView id, or binding throws.
        return R.layout.activity_discovery;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        rlTitleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        tvTitle.setTextColor(Color.WHITE);
        // A missing extra defaults to false, which selects the current user's list.
        isOtherBring = getIntent().getBooleanExtra("IS_OTHER_BRING", false);
        bringList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(App.getInstance());
        manager.setOrientation(OrientationHelper.VERTICAL);
        rvContent.setLayoutManager(manager);
        rvContent.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.cline_low))
                .showLastDivider()
                .sizeResId(R.dimen.item_driver)
                .marginResId(R.dimen.item_driver_margin_left, R.dimen.item_driver_margin_left)
                .build());
        // Pull-to-refresh and load-more are turned off, so the only load started here is the
        // initial one with type 1.
        swipeRefresh.setEnableLoadmore(false);
        swipeRefresh.setEnableRefresh(false);

        if (isOtherBring) {
            tvTitle.setText("他的云养");
            OtherBringAdapter otherBringAdapter = new OtherBringAdapter(bringList);
            rvContent.setAdapter(otherBringAdapter);
            // In this mode only avatar taps act; a plain row tap does nothing.
            rvContent.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                }

                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    super.onItemChildClick(adapter, view, position);
                    switch (view.getId()) {
                        case R.id.civ_pet_header:
                            if (NetworkUtils.isNetworkAvailable(MyBringActivity.this)) {
                                // A null row or empty uid shows a toast instead of opening a page
                                // with no target.
                                MyBringResult.ListBean listBean = bringList.get(position);
                                if (listBean == null || TextUtils.isEmpty(listBean.getUid())) {
                                    ToastUtils.show(MyBringActivity.this, "参数异常");
                                    return;
                                }
                                Intent intent = new Intent(MyBringActivity.this, PetPublishActivity.class);
                                intent.putExtra("FLAG_TOUID_ID", listBean.getUid());
                                startActivity(intent);
                            } else {
                                showNetError();
                            }
                            break;
                    }
                }
            });
            // With a missing or empty id, nothing loads and onListLoaded never runs, so the
            // empty-state view is not shown either.
            otherUserId = getIntent().getStringExtra("OTHER_USER_ID");
            if (NetworkUtils.isNetworkAvailable(this)) {
                if (!TextUtils.isEmpty(otherUserId)) {
                    presenter.loadBringListFor(otherUserId, 1);
                } else {
                    ToastUtils.show(this, "用户信息缺失");
                }
            } else {
                showNetError();
            }
        } else {
            tvTitle.setText("我的云养");
            MyBringAdapter adapter = new MyBringAdapter(bringList);
            rvContent.setAdapter(adapter);
            // In this mode child taps are split by view id: btn_bring cancels the row, and
            // civ_pet_header opens its page.
            rvContent.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                }

                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    super.onItemChildClick(adapter, view, position);
                    switch (view.getId()) {
                        case R.id.btn_bring:
                            if (NetworkUtils.isNetworkAvailable(MyBringActivity.this)) {
                                MyBringResult.ListBean listBean = bringList.get(position);
                                if (listBean == null || TextUtils.isEmpty(listBean.getUid())) {
                                    ToastUtils.show(MyBringActivity.this, "参数异常");
                                    return;
                                }
                                // The position is saved before the request, because onError
                                // receives no row index.
                                clickedPosition = position;
                                //"0" 代表取消云养
                                presenter.submitBring(listBean.getUid(), "0");
                            } else {
                                showNetError();
                            }
                            break;
                        case R.id.civ_pet_header:
                            if (NetworkUtils.isNetworkAvailable(MyBringActivity.this)) {
                                MyBringResult.ListBean listBean = bringList.get(position);
                                if (listBean == null || TextUtils.isEmpty(listBean.getUid())) {
                                    ToastUtils.show(MyBringActivity.this, "参数异常");
                                    return;
                                }
                                Intent intent = new Intent(MyBringActivity.this, PetPublishActivity.class);
                                intent.putExtra("FLAG_TOUID_ID", listBean.getUid());
                                startActivity(intent);
                            } else {
                                showNetError();
                            }
                            break;
                    }
                }
            });
            if (NetworkUtils.isNetworkAvailable(this)) {
                presenter.loadMyBringList(1);
            } else {
                showNetError();
            }
        }
    }

    @Override
    protected void initView() {
        // Injects this activity's dependencies, including the presenter that initData calls.
        buildComponent().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind looks up every id in the current content view, so the layout must already be set
        // when it runs.
        ButterKnife.bind(this);
    }

    @OnClick({
            R.id.back
    })
    void click() {
        // Delegates to backToHomeOrFinish from BaseActivity rather than calling finish directly.
        backToHomeOrFinish();
    }

    @Override
    public void onFinish(boolean showLoading) {
        // true shows the semi-transparent loading overlay and false hides it.
        setViewVisible(llAvLoadingTransparent44, showLoading);
    }

    @Override
    public void onListLoaded(boolean success, List<MyBringResult.ListBean> list, int loadType, String strMsg) {
        if (success) {
            if (loadType != 2) bringList.clear();
            bringList.addAll(list);
            rvContent.getAdapter().notifyDataSetChanged();
        } else {
            ToastUtils.show(this, TextUtils.isEmpty(strMsg) ? "无数据" : strMsg);
        }
        // Each load type stops its own indicator: type 1 hides the overlay, type 2 ends load-more,
        // and type 3 ends refresh.
        switch (loadType) {
            case 2:
                swipeRefresh.finishLoadmore();
                break;
            case 1:
                onFinish(false);
                break;
            case 3:
                swipeRefresh.finishRefresh();
                break;
        }
        // The empty view follows the list after every load, including failed ones.
        showEmptyState(0 == bringList.size());
    }

    @Override
    public void onError(boolean success, String strMsg) {
        if (success) {
            bringList.get(clickedPosition).setCancelBring(true);
            rvContent.getAdapter().notifyItemChanged(clickedPosition);
            ToastUtils.show(this, "取消云养成功");
        } else {
            ToastUtils.show(this, TextUtils.isEmpty(strMsg) ? "取消云养失败" : strMsg);
        }
        onFinish(false);
    }

    private void showEmptyState(boolean isShow) {
        // GONE rather than INVISIBLE, so the hidden empty view takes up no layout space.
        rlEmpty.setVisibility(isShow?View.VISIBLE:View.GONE);
    }

}
