/*
 * Lets the user edit a nickname passed in through the intent and sends it to the presenter once it
 * passes its checks. initData fills the field and wires a throttled submit button that checks the
 * network, emptiness and length before calling updateNickname. The presenter answers through
 * onFinish, which shows or hides the loading overlay, and onError, which on success hands the new
 * name back to the caller as the activity result. A touch outside the focused EditText hides the
 * soft keyboard.
 */
package com.elvozo.mchprog.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.elvozo.mchprog.contract.UpdateUsernameContract;
import com.elvozo.mchprog.presenter.UpdateUsernamePresenter;
import com.elvozo.mchprog.util.ContextReleaser;
import com.elvozo.mchprog.util.NetworkUtils;
import com.elvozo.mchprog.util.ToastUtils;

import java.util.concurrent.TimeUnit;

public class UpdateUsernameActivity extends BaseActivity<UpdateUsernamePresenter> implements UpdateUsernameContract.View2 {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title_cline)
    ImageView titleCline;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.ll_av_loading_transparent_44)
    LinearLayout llAvLoadingTransparent44;

    /**
     * Holds the last trimmed name that passed validation. onError returns it to the caller, so it
     * must be set before updateNickname is called.
     */
    String username;

    @Override
    protected void initView() {
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_username;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        rlTitleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        tvTitle.setText("修改昵称");
        titleCline.setVisibility(View.GONE);
        tvTitle.setTextColor(Color.WHITE);

        // A missing extra gives null, which setText shows as an empty field; the same value stays
        // in username until a submit replaces it.
        username = getIntent().getStringExtra("UPDATE_USERNAME");
        etUsername.setText(username);

        // throttleFirst passes the first click and drops any others within the next second, so a
        // quick double tap sends a single request.
        com.jakewharton.rxbinding2.view.RxView.clicks(btnSubmit).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (!NetworkUtils.isNetworkAvailable(UpdateUsernameActivity.this)) {
                            showNetError();
                            return;
                        }
                        // The trimmed text is stored in username before the checks below run, so a
                        // rejected entry still replaces the earlier value.
                        username = etUsername.getText().toString().trim();
                        if (TextUtils.isEmpty(username)) {
                            ToastUtils.show(UpdateUsernameActivity.this, "昵称不能为空");
                            return;
                        }
                        // Length counts UTF-16 chars after trimming: "  abcdefgh " trims to 8
                        // characters and passes, while 9 characters are refused.
                        if (username.length() > 8) {
                            ToastUtils.show(UpdateUsernameActivity.this, "昵称长度超限");
                            return;
                        }

                        presenter.updateNickname(username);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the inflated layout and routes taps on the back view to
        // click().
        ButterKnife.bind(this);
    }

    @OnClick(R.id.back)
    void click() {
        finish();
    }

    @Override
    public void onFinish(boolean loading) {
        setViewVisible(llAvLoadingTransparent44, loading);
    }

    @Override
    public void onError(boolean success, String info) {
        if(success){
            // Returns the intent that started this screen with UPDATE_USERNAME overwritten by the
            // submitted name, so the caller reads the result under the same key it sent.
            setResult(RESULT_OK,getIntent().putExtra("UPDATE_USERNAME",username));
            finish();
            // An empty info falls back to a default success text; the toast is shown after
            // finish() has already been called.
            ToastUtils.show(this,TextUtils.isEmpty(info)?"更新成功":info);
        }else {
            ToastUtils.show(this,TextUtils.isEmpty(info)?"更新失败":info);
            // A failure leaves the screen open for another try and hides the loading overlay.
            onFinish(false);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onDestroy() {
        ContextReleaser.release(App.getInstance());
        super.onDestroy();
    }

    /**
     * 点击空白区域隐藏键盘.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press is checked, and the event is always passed on to super, so the
        // touched view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 触摸的EditText以外的区域
     */
    private boolean isTouchOutsideEditText(View view, MotionEvent ev){
        // Focus that is null or not an EditText gives false, so the keyboard is left alone.
        if ((view != null) && (view instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            // Gets the window coordinates of the view's top-left corner, which are compared with
            // the event's x and y as delivered to the activity.
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside: with
            // left 20 and width 300, an x of 20 or 320 hides the keyboard, while 21 to 319 do not.
            boolean isInEditText = (ev.getX() > left) && (ev.getX() < right) && (ev.getY() > top) && (ev.getY() < bottom);
            return !isInEditText;
        }
        return false;
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(IBinder token) {
        // A focused view that is not attached to a window has no token, and then nothing is
        // hidden.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves open a keyboard that the user forced open explicitly.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
