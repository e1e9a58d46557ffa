/*
 * Base fragment on the fragmentation library's SupportFragment. onCreateView inflates getLayoutId
 * and runs initView. onViewCreated starts the presenter, binds ButterKnife to the view, sets ready
 * and then runs initData. onDestroyView stops the presenter and unbinds. The host activity is held
 * in activity from onAttach until onDetach, and the presenter is set from outside, for example by
 * BaseFragmentMembersInjector.
 */
package com.elvozo.mchprog.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elvozo.mchprog.App;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.di.ActivityComponent;
import com.elvozo.mchprog.di.ActivityComponentImpl;
import com.elvozo.mchprog.di2.ActivityModule;
import com.elvozo.mchprog.util.ToastUtils;

public abstract class BaseFragment<T extends Presenter> extends me.yokeyword.fragmentation.SupportFragment implements BaseView {

    protected View rootView;
    private Unbinder unbinder;
    protected Activity activity;
    /**
     * Becomes true in onViewCreated, once the views are bound and just before initData runs.
     */
    protected boolean ready = false;

    protected T presenter;

    public BaseFragment() {
    }

    protected abstract void initView();

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected ActivityComponent buildComponent() {
        return ActivityComponentImpl.builder().setAppComponent(App.getInstance().getComponent()).setActivityModule(createActivityModule()).build();
    }
    /**
     * 创建Module
     */
    protected ActivityModule createActivityModule() {
        return new ActivityModule(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the layout_ attributes on its root are not
        // resolved against the container.
        rootView = inflater.inflate(this.getLayoutId(), null);
        // initView runs before the ButterKnife binding in onViewCreated, so bound fields are still
        // unset while it runs.
        initView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order is: start the presenter, bind the views, set ready, then run initData.
        presenter.start();
        unbinder = ButterKnife.bind(this, view);
        ready = true;
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != presenter) {
            presenter.stop();
        }
        // The presenter is stopped before the views are unbound.
        unbinder.unbind();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When a view was created, onDestroyView has already called stop, so a Presenter can get
        // stop twice in one fragment lifetime.
        if (null != presenter) {
            presenter.stop();
        }
    }

    /**
     * 绑定fragment的activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Cached for subclasses and set back to null in onDetach.
        this.activity = activity;
    }

    /**
     * 解除fragment的activity
     */
    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }


    public void setViewVisible(View view, boolean visible) {
        // Visibility is written only when it changes. Hiding uses GONE, so an INVISIBLE view stays
        // INVISIBLE when visible is false.
        int visibility = view.getVisibility();
        if (visible) {
            if (visibility == View.GONE||visibility == View.INVISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            if (visibility == View.VISIBLE) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public void showNetError() {
        // The toast uses the host from getActivity and the net_error string resource.
        ToastUtils.show(getActivity(),getText(R.string.net_error).toString());
    }
}
