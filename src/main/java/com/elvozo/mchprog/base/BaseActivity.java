/*
 * Base activity built on the fragmentation library's SupportActivity. onCreate inflates
 * getLayoutId, binds views with ButterKnife, runs the subclass hooks initView and then initData,
 * and starts the presenter if one has been set, for example by BaseActivityMembersInjector.
 * onDestroy stops the presenter and then unbinds. Back presses and backToHomeOrFinish open
 * HomeActivity once the current task holds seven or more activities. dispatchTouchEvent checks
 * each ACTION_DOWN against the subclass hooks getIgnoredViews and getIgnoredIds, which both return
 * null unless a subclass overrides them.
 */
package com.elvozo.mchprog.base;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elvozo.mchprog.App;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.di.ActivityComponent;
import com.elvozo.mchprog.di.ActivityComponentImpl;
import com.elvozo.mchprog.di2.ActivityModule;
import com.elvozo.mchprog.ui.HomeActivity;
import com.elvozo.mchprog.util.ContextReleaser;
import com.elvozo.mchprog.util.ToastUtils;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class BaseActivity<T extends Presenter> extends SupportActivity  implements BaseView{

    /**
     * Set in onCreate and released in onDestroy, so it is null before onCreate has run.
     */
    public Unbinder unbinder;

    protected T presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding has to come after setContentView so ButterKnife can find the inflated views;
        // initView and initData run after it and can use the bound fields.
        unbinder = ButterKnife.bind(this);
        initView();
        initData(savedInstanceState);
        // The presenter is null when nothing has injected it, and then start is skipped.
        if (null != presenter) {
            presenter.start();
        }
    }

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract int getLayoutId();

    /**
     * Each call builds a new ActivityComponent that joins the application-wide component from App
     * with an ActivityModule wrapping this activity as its BaseView.
     */
    protected ActivityComponent buildComponent() {
        return ActivityComponentImpl.builder().setAppComponent(App.getInstance().getComponent()).setActivityModule(createActivityModule()).build();
    }

    /**
     * 创建Module
     */
    protected ActivityModule createActivityModule() {
        // Subclasses can override this to hand buildComponent a different module.
        return new ActivityModule(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.stop();
        }
        // The presenter is stopped before the views are unbound.
        unbinder.unbind();
    }

    /**
     * 任务栈内Activity达到7个及以上时跳转到首页，否则交给父类处理
     */
    @Override
    public void onBackPressedSupport() {
        ActivityManager taskManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        // getRunningTasks(1) returns only the top task, and numActivities is the number of
        // activities in it. With 7, HomeActivity opens; with 6, the default back handling runs.
        ActivityManager.RunningTaskInfo info = taskManager.getRunningTasks(1).get(0);
        int size = info.numActivities;
        if (size >= 7) {
            //操作栈内activity 达到7 回到首页
            Intent intent = new Intent(this, HomeActivity.class);
            // This activity is not finished here; HomeActivity is started on top of it.
            startActivity(intent);
        } else {
            super.onBackPressedSupport();
        }
    }

    /**
     * 显示/隐藏子布局
     */
    public void setViewVisible(View view, boolean visible) {
        // Visibility is written only when it changes. Hiding always uses GONE, so a view that is
        // already INVISIBLE stays INVISIBLE when visible is false.
        int visibility = view.getVisibility();
        if (visible) {
            if (visibility == View.GONE || visibility == View.INVISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            if (visibility == View.VISIBLE) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 网络错误
     */
    public void showNetError() {
        ToastUtils.show(this,getText(R.string.net_error).toString());
    }

    /**
     * 根据id清除Edittext的焦点
     */
    public void clearFocusByIds(View view, int... ids) {
        // A null view, a null id array or an empty id array makes the call do nothing.
        if(view == null || ids == null || ids.length <= 0)
            return;
        // Focus is cleared only when the view's own id is among ids; the first match ends the
        // loop.
        int currentFocusId = view.getId();
        for (int id : ids) {
            if (currentFocusId == id) {
                view.clearFocus();
                break;
            }
        }
    }

    /**
     * 当前焦点是否是需要忽略的ViewId
     */
    public boolean isEditTextInIds(View view, int... ids) {
        boolean b = false;
        // A null view fails instanceof, so null and non-EditText views both give false.
        if (view instanceof EditText) {
            EditText text = (EditText) view;
            for (int id : ids) {
                if (text.getId() == id) {
                    b = true;
                    break;
                }
            }
        }
        return b;
    }

    /**
     * 触摸点是否落在指定View内
     * @return true表示在某个View内
     */
    public boolean isTouchInsideViews(View[] views, MotionEvent event) {
        // A null or empty array counts as a touch outside every view.
        if (views == null || views.length == 0)
            return false;
        int[] location = new int[2];
        boolean isTouchInside = true;
        for (View view : views) {
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            // Raw screen coordinates are compared with strict bounds. For a view at left 100 with
            // width 50, x 120 is inside, while x 100 and x 150 are outside.
            if (event.getRawX() > left && event.getRawX() < left + view.getWidth() && event.getRawY() > top && event.getRawY() < top + view.getHeight()) {
                isTouchInside = true;
                break;
            }
            // Each miss sets the result to false, and a later hit sets it to true and breaks, so
            // the result is true if any view contains the touch.
            isTouchInside = false;
        }
        return isTouchInside;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Only ACTION_DOWN is checked; all other actions fall through to the normal dispatch at
        // the end.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchInsideViews(getIgnoredViews(), event))
                return super.dispatchTouchEvent(event);
            if(getIgnoredIds() != null && getIgnoredIds().length != 0){
                View v = getCurrentFocus();
                // When the focused view is an EditText with a listed id, ContextReleaser.release
                // runs and then focus is cleared. The event is still dispatched normally
                // afterwards.
                if (isEditTextInIds(v, getIgnoredIds())) {
                    ContextReleaser.release(this);
                    clearFocusByIds(v, getIgnoredIds());
                }
            }else {
                return super.dispatchTouchEvent(event);
            }


        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 指定被忽略的editText
     */
    public int[] getIgnoredIds() {
        // The default null turns off the focus-clearing branch in dispatchTouchEvent.
        return null;
    }

    /**
     * 指定忽略的View触摸事件
     */
    public View[] getIgnoredViews() {
        // The default null means no touch skips the focus check.
        return null;
    }

    /**
     * 任务栈内Activity达到7个及以上时跳转到首页，否则关闭当前页
     */
    protected void backToHomeOrFinish() {
        // Same 7-activity check as onBackPressedSupport(), but below the limit this activity finishes.
        ActivityManager taskManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo info = taskManager.getRunningTasks(1).get(0);
        int size = info.numActivities;
        if (size >= 7) {
            //操作栈内activity 达到7 回到首页
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
        } else {
            // Below seven, for example six, this closes the activity directly instead of going
            // through back handling.
            finish();
        }
    }
}
