/*
 * Shows another user's profile: the name, the header image, up to three pet avatars and a link to
 * that user's bring list. initData reads FLAG_USER_ID and, when the device is online and the id is
 * present, asks the presenter to load it. The presenter replies through onUserInfoLoaded, which
 * fills the views and subscribes throttled click handlers, and through onFinish, which toggles the
 * loading overlay. Each click handler checks the network again before starting PetDetailActivity
 * or MyBringActivity with the id it captured. userId is shared between the initial load and the
 * bring-list click.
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
import com.elvozo.mchprog.contract.UserInfoContract;
import com.elvozo.mchprog.model.bean.UserInfoResult;
import com.elvozo.mchprog.presenter.UserInfoPresenter;
import com.elvozo.mchprog.util.ImageLoader;
import com.elvozo.mchprog.util.NetworkUtils;
import com.elvozo.mchprog.util.ToastUtils;
import com.elvozo.mchprog.widget.shapeimageview.CustomShapeImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class UserInfoActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View2 {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title_cline)
    ImageView titleCline;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_header)
    CustomShapeImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_bring)
    RelativeLayout rlBring;
    @BindView(R.id.rl_pet)
    RelativeLayout rlPet;
    @BindView(R.id.ll_av_loading_transparent_44)
    LinearLayout llAvLoadingTransparent44;
    @BindView(R.id.civ_pet_03)
    CircleImageView civPet03;
    @BindView(R.id.civ_pet_02)
    CircleImageView civPet02;
    @BindView(R.id.civ_pet_01)
    CircleImageView civPet01;

    /**
     * Set once in initData and read later by the bring-list click to tell MyBringActivity whose
     * list to open.
     */
    private String userId;

    @Override
    protected void initView() {
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        rlTitleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        tvTitle.setText("个人信息");
        tvTitle.setTextColor(Color.WHITE);

        // Read before the network check, so the field holds the id even when the load is skipped.
        userId = getIntent().getStringExtra("FLAG_USER_ID");
        // When offline, the load is never requested and the screen stays without profile data.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showNetError();
            return;
        }

        // A null or empty id shows an error toast instead of calling the presenter.
        if (!TextUtils.isEmpty(userId)) {
            presenter.loadUserInfo(userId);
        } else {
            ToastUtils.show(this, "参数错误");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.back)
    void click() {
        backToHomeOrFinish();
    }

    @Override
    public void onFinish(boolean loading) {
        setViewVisible(llAvLoadingTransparent44, loading);
    }

    @Override
    public void onUserInfoLoaded(boolean success, UserInfoResult resultEntity) {
        if (success) {
            // Concatenating with "" and calling toString turns the header URL into a plain String,
            // with a null or empty URL passed as "".
            ImageLoader.load(this, TextUtils.concat("",
                    TextUtils.isEmpty(resultEntity.getHeadimg()) ? "" : resultEntity.getHeadimg()).toString(),
                    ivHeader, 1);
            // A null or empty nickname is shown as an empty name.
            tvName.setText(TextUtils.isEmpty(resultEntity.getNickname()) ? "" : resultEntity.getNickname());
            // Subscribes on every successful load; taps are throttled to one per second and
            // checked for network before the bring list opens with IS_OTHER_BRING set and this
            // screen's userId.
            com.jakewharton.rxbinding2.view.RxView.clicks(rlBring).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (!NetworkUtils.isNetworkAvailable(UserInfoActivity.this)) {
                                showNetError();
                                return;
                            }
                            Intent intent = new Intent(UserInfoActivity.this, MyBringActivity.class);
                            intent.putExtra("IS_OTHER_BRING", true);
                            intent.putExtra("OTHER_USER_ID", userId);
                            startActivity(intent);
                        }
                    });

            List<UserInfoResult.PetsBean> pets = resultEntity.getPets();
            // A null or empty pet list takes the else branch, which hides all three avatars.
            if (pets != null && pets.size() != 0) {

                // Sizes 1 to 3 have a case. A list of four or more shows its first three.
                switch (Math.min(pets.size(), 3)) {
                    case 1:
                        // Each pet entry is declared final so the anonymous click handler can read
                        // its pid when tapped.
                        final UserInfoResult.PetsBean entity01 = pets.get(0);

                        // With a list of exactly one pet, civPet01 is shown and civPet02 and
                        // civPet03 are hidden.
                        civPet01.setVisibility(View.VISIBLE);
                        // Pet images load with the application context, while the header above
                        // uses this activity.
                        ImageLoader.load(App.getInstance(),
                                TextUtils.isEmpty(entity01.getPetimage()) ? "" : entity01.getPetimage(),
                                civPet01, 1);
                        com.jakewharton.rxbinding2.view.RxView.clicks(civPet01).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        // The network check runs at tap time, so a pet loaded
                                        // while online still won't open if the connection has
                                        // since dropped.
                                        if (!NetworkUtils.isNetworkAvailable(UserInfoActivity.this)) {
                                            showNetError();
                                            return;
                                        }
                                        Intent intent = new Intent(UserInfoActivity.this, PetDetailActivity.class);
                                        // PET_ID carries the pid of the captured entry, read when
                                        // the avatar is tapped.
                                        intent.putExtra("PET_ID", entity01.getPid());
                                        startActivity(intent);
                                    }
                                });

                        // Clearing the listener removes any click handler an earlier load attached
                        // through RxView, so the slot no longer points at a pet from that load.
                        civPet02.setVisibility(View.GONE);
                        civPet02.setOnClickListener(null);

                        civPet03.setVisibility(View.GONE);
                        civPet03.setOnClickListener(null);

                        break;
                    // Two pets fill the first two slots from indexes 0 and 1 and hide the third.
                    case 2:
                        final UserInfoResult.PetsBean entity01_2 = pets.get(0);

                        civPet01.setVisibility(View.VISIBLE);
                        ImageLoader.load(App.getInstance(),
                                TextUtils.isEmpty(entity01_2.getPetimage()) ? "" : entity01_2.getPetimage(),
                                civPet01, 1);
                        com.jakewharton.rxbinding2.view.RxView.clicks(civPet01).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        if (!NetworkUtils.isNetworkAvailable(UserInfoActivity.this)) {
                                            showNetError();
                                            return;
                                        }
                                        Intent intent = new Intent(UserInfoActivity.this, PetDetailActivity.class);
                                        intent.putExtra("PET_ID", entity01_2.getPid());
                                        startActivity(intent);
                                    }
                                });

                        // The second pet, at index 1, goes to civPet02 with its own handler.
                        final UserInfoResult.PetsBean entity02 = pets.get(1);

                        civPet02.setVisibility(View.VISIBLE);
                        ImageLoader.load(App.getInstance(),
                                TextUtils.isEmpty(entity02.getPetimage()) ? "" : entity02.getPetimage(),
                                civPet02, 1);
                        com.jakewharton.rxbinding2.view.RxView.clicks(civPet02).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        if (!NetworkUtils.isNetworkAvailable(UserInfoActivity.this)) {
                                            showNetError();
                                            return;
                                        }
                                        Intent intent = new Intent(UserInfoActivity.this, PetDetailActivity.class);
                                        intent.putExtra("PET_ID", entity02.getPid());
                                        startActivity(intent);

                                    }
                                });

                        civPet03.setVisibility(View.GONE);
                        civPet03.setOnClickListener(null);

                        break;
                    // Covers three or more pets: a list of five maps indexes 0, 1 and 2 to
                    // civPet01, civPet02 and civPet03 and ignores indexes 3 and 4.
                    case 3:
                        final UserInfoResult.PetsBean entity01_3 = pets.get(0);
                        civPet01.setVisibility(View.VISIBLE);
                        ImageLoader.load(App.getInstance(),
                                TextUtils.isEmpty(entity01_3.getPetimage()) ? "" : entity01_3.getPetimage(),
                                civPet01, 1);
                        com.jakewharton.rxbinding2.view.RxView.clicks(civPet01).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        if (!NetworkUtils.isNetworkAvailable(UserInfoActivity.this)) {
                                            showNetError();
                                            return;
                                        }
                                        Intent intent = new Intent(UserInfoActivity.this, PetDetailActivity.class);
                                        intent.putExtra("PET_ID", entity01_3.getPid());
                                        startActivity(intent);
                                    }
                                });

                        final UserInfoResult.PetsBean entity02_3 = pets.get(1);
                        civPet02.setVisibility(View.VISIBLE);
                        ImageLoader.load(App.getInstance(),
                                TextUtils.isEmpty(entity02_3.getPetimage()) ? "" : entity02_3.getPetimage(),
                                civPet02, 1);
                        com.jakewharton.rxbinding2.view.RxView.clicks(civPet02).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        if (!NetworkUtils.isNetworkAvailable(UserInfoActivity.this)) {
                                            showNetError();
                                            return;
                                        }
                                        Intent intent = new Intent(UserInfoActivity.this, PetDetailActivity.class);
                                        intent.putExtra("PET_ID", entity02_3.getPid());
                                        startActivity(intent);

                                    }
                                });

                        // The third slot is made visible only here, so it appears only when the
                        // list has at least three pets.
                        final UserInfoResult.PetsBean entity03_3 = pets.get(2);
                        civPet03.setVisibility(View.VISIBLE);
                        ImageLoader.load(App.getInstance(),
                                TextUtils.isEmpty(entity03_3.getPetimage()) ? "" : entity03_3.getPetimage(),
                                civPet03, 1);
                        com.jakewharton.rxbinding2.view.RxView.clicks(civPet03).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        if (!NetworkUtils.isNetworkAvailable(UserInfoActivity.this)) {
                                            showNetError();
                                            return;
                                        }
                                        Intent intent = new Intent(UserInfoActivity.this, PetDetailActivity.class);
                                        intent.putExtra("PET_ID", entity03_3.getPid());
                                        startActivity(intent);
                                    }
                                });
                        break;
                }

            } else {
                // Every slot is hidden and stripped of its listener, so a user with no pets shows
                // no avatars even if an earlier load showed some.
                civPet01.setVisibility(View.GONE);
                civPet01.setOnClickListener(null);

                civPet02.setVisibility(View.GONE);
                civPet02.setOnClickListener(null);

                civPet03.setVisibility(View.GONE);
                civPet03.setOnClickListener(null);
            }
        } else {
            // A null result is checked first so that a failure without a body still shows a toast;
            // a null or empty info shows an empty toast.
            String info = resultEntity == null ? "" : resultEntity.getInfo();
            ToastUtils.show(this, TextUtils.isEmpty(info) ? "" : info);
        }
        // Runs after both branches, so the loading overlay is hidden whether the load succeeded or
        // not.
        onFinish(false);
    }
}
