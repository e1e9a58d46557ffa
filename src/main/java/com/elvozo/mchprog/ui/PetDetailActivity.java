/*
 * Shows one pet's details, identified by the PET_ID string extra, and offers two actions. initData
 * requests the pet info from PetInfoPresenter. onPetInfoLoaded fills the text and image views from
 * the result and attaches a throttled click handler to the bring-people row that opens
 * BringPeopleActivity with the pet's user id. It also sets up btnShit according to the isshit
 * value. With isshit "1", clicks on btnShit ask the presenter for loadShitInfo. onShitLoaded hides
 * the loading overlay, disables the button and shows a StreakDialog on success.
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

import com.elvozo.mchprog.App;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.base.BaseActivity;
import com.elvozo.mchprog.contract.PetInfoContract;
import com.elvozo.mchprog.presenter.PetInfoPresenter;
import com.elvozo.mchprog.model.bean.PetInfoResult;
import com.elvozo.mchprog.model.bean.ShitResult;
import com.elvozo.mchprog.ui.dialog.StreakDialog;
import com.elvozo.mchprog.util.ImageLoader;
import com.elvozo.mchprog.util.NetworkUtils;
import com.elvozo.mchprog.util.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class PetDetailActivity extends BaseActivity<PetInfoPresenter> implements PetInfoContract.View2 {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title_cline)
    ImageView titleCline;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.iv_nickname)
    ImageView ivNickname;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_nickname_value)
    TextView tvNicknameValue;
    @BindView(R.id.iv_category)
    ImageView ivCategory;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_category_value)
    TextView tvCategoryValue;
    @BindView(R.id.iv_variety)
    ImageView ivVariety;
    @BindView(R.id.tv_variety)
    TextView tvVariety;
    @BindView(R.id.tv_variety_value)
    TextView tvVarietyValue;
    @BindView(R.id.iv_city)
    ImageView ivCity;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_city_value)
    TextView tvCityValue;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_sex_value)
    TextView tvSexValue;
    @BindView(R.id.tv_people_num)
    TextView tvPeopleNum;
    @BindView(R.id.rl_bring_people)
    RelativeLayout rlBringPeople;
    @BindView(R.id.ll_av_loading_transparent_44)
    LinearLayout llAvLoadingTransparent44;
    @BindView(R.id.btn_shit)
    TextView btnShit;

    /**
     * Read once from the intent in initData and reused when btnShit is clicked.
     */
    private String petId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pet_detail;
    }

    @Override
    protected void initView() {
        buildComponent().inject(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //标题栏
        rlTitleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        tvTitle.setText("萌宠详情");
        tvTitle.setTextColor(Color.WHITE);
        // A missing extra gives null, which TextUtils.isEmpty treats the same as an empty string.
        // In that case only a toast is shown and no load starts.
        petId = getIntent().getStringExtra("PET_ID");
        if (!TextUtils.isEmpty(petId))
            presenter.loadPetInfo(petId);
        else
            ToastUtils.show(this, "参数异常");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.back)
    void click() {
        // backToHomeOrFinish() comes from BaseActivity and is used here instead of a plain
        // finish().
        backToHomeOrFinish();
    }

    @Override
    public void onFinish(boolean isShow) {
        // Shows the loading overlay when isShow is true and hides it otherwise; onShitLoaded calls
        // it with false.
        setViewVisible(llAvLoadingTransparent44, isShow);
    }

    @Override
    public void onPetInfoLoaded(boolean success, PetInfoResult info) {
        if (success) {
            //加载图片
            ImageLoader.load(App.getInstance(), TextUtils.concat("", TextUtils.isEmpty(info.getPetimage()) ? "" : info.getPetimage()).toString(), ivHeader, 1);
            //昵称
            tvNicknameValue.setText(TextUtils.isEmpty(info.getPetname()) ? "" : info.getPetname());
            // Only the codes "0", "1" and "2" set a category text. Any other value leaves
            // tvCategoryValue as it was.
            if (!TextUtils.isEmpty(info.getType())) {
                //类别
                switch (info.getType()) {
                    case "0":
                        tvCategoryValue.setText("猫");
                        break;
                    case "1":
                        tvCategoryValue.setText("狗");
                        break;
                    case "2":
                        tvCategoryValue.setText("其他");
                        break;
                }
            }
            //品种
            tvVarietyValue.setText(TextUtils.isEmpty(info.getPettype()) ? "" : info.getPettype());
            //城市
            tvCityValue.setText(TextUtils.isEmpty(info.getPetcity()) ? "" : info.getPetcity());
            //性别
            if (info.getPetsex() == 1)
                tvSexValue.setText("公");
            else if (info.getPetsex() == 2)
                tvSexValue.setText("母");
            //人数
            tvPeopleNum.setText(TextUtils.isEmpty(info.getBringnums()) ? "" : TextUtils.concat(info.getBringnums(), "人"));
            //带人
            final String userId = info.getUserid();
            // throttleFirst lets the first click through and drops later ones for one second. For
            // example, taps at 0 s, 0.4 s and 1.2 s open the screen at 0 s and 1.2 s. subscribeOn
            // keeps the subscription on the main thread, where RxView attaches its listener.
            com.jakewharton.rxbinding2.view.RxView.clicks(rlBringPeople)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // Connectivity is checked at click time, not when the row is wired.
                            if (NetworkUtils.isNetworkAvailable(PetDetailActivity.this)) {
                                // userId is captured from this result, so the row opens the user
                                // who was current when onPetInfoLoaded ran.
                                if (!TextUtils.isEmpty(userId)) {
                                    //带人详情
                                    Intent intent = new Intent(PetDetailActivity.this, BringPeopleActivity.class);
                                    intent.putExtra("USER_ID", userId);
                                    startActivity(intent);
                                } else
                                    ToastUtils.show(PetDetailActivity.this, "参数异常");
                            } else
                                showNetError();
                        }
                    });
            //铲屎
            String isShitStr = info.getIsshit();
            // An empty or unknown isshit value leaves btnShit in whatever state the layout or an
            // earlier call gave it.
            if (!TextUtils.isEmpty(isShitStr)) {
                switch (isShitStr) {
                    case "0":
                        btnShit.setVisibility(View.GONE);
                        // RxView.clicks works through the view's click listener, so setting null
                        // also cuts off any throttled subscription added by an earlier "1" result.
                        btnShit.setOnClickListener(null);
                        break;
                    case "1":
                        btnShit.setVisibility(View.VISIBLE);
                        // Selected marks the button as usable; the "2" state and a successful
                        // request both clear it.
                        btnShit.setSelected(true);
                        com.jakewharton.rxbinding2.view.RxView.clicks(btnShit)
                                .throttleFirst(1, TimeUnit.SECONDS)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Object>() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        if (NetworkUtils.isNetworkAvailable(PetDetailActivity.this)) {
                                            // Uses the petId field set in initData, checked again
                                            // because the click can happen at any later time.
                                            if (!TextUtils.isEmpty(petId))
                                                presenter.loadShitInfo(petId);
                                            else
                                                ToastUtils.show(PetDetailActivity.this, "参数异常");
                                        } else
                                            showNetError();
                                    }
                                });
                        break;
                    case "2":
                        btnShit.setVisibility(View.VISIBLE);
                        // The button stays visible in the unselected state, but clicks no longer
                        // reach the presenter.
                        btnShit.setOnClickListener(null);
                        btnShit.setSelected(false);
                        break;
                }
            }
        } else {
            // When the info load fails, the button is hidden and detached so no request can start
            // without pet data.
            btnShit.setVisibility(View.GONE);
            btnShit.setOnClickListener(null);
        }
    }

    @Override
    public void onShitLoaded(boolean success, ShitResult data) {
        // Hides the overlay on both outcomes, before the result is checked.
        onFinish(false);
        // On success, data is read without a null check. On failure, the server's info text is
        // shown, or the fixed fallback if data is null or has no info.
        if (success) {
            btnShit.setVisibility(View.VISIBLE);
            btnShit.setSelected(false);
            // Removing the listener stops a second request from this screen once one has
            // succeeded.
            btnShit.setOnClickListener(null);
            //奖励提示
            new StreakDialog(data.getNums(), data.getIntegral()).show(this, null);
        } else
            ToastUtils.show(this, data == null || TextUtils.isEmpty(data.getInfo()) ? "铲屎失败" : data.getInfo());
    }
}
