/*
 * Holds the BaseView given at construction and returns it from the package-private getView, which
 * ActivityModule_ProvideViewFactory reads.
 */
package com.elvozo.mchprog.di2;

import com.elvozo.mchprog.base.BaseView;

public class ActivityModule {

    private BaseView view;

    public ActivityModule(BaseView view) {
        this.view = view;
    }

    BaseView getView() {
        return this.view;
    }
}
