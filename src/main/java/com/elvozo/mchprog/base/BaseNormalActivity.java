/*
 * A plain AppCompatActivity version of the base activity, without the fragmentation support, touch
 * handling or back-press logic. onCreate sets the layout, binds ButterKnife, runs initView then
 * initData, and starts the presenter if one has been set. onDestroy stops the presenter and then
 * unbinds.
 */
package com.elvozo.mchprog.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseNormalActivity<T extends Presenter> extends AppCompatActivity implements BaseView{

    private Unbinder unbinder;

    protected T presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding has to follow setContentView so the views exist when initView and initData run.
        unbinder = ButterKnife.bind(this);
        initView();
        initData(savedInstanceState);
        if (null != presenter) {
            presenter.start();
        }
    }

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract int getLayoutId();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.stop();
        }
        unbinder.unbind();
    }


}
