/*
 * Pairs a view with a single result callback and a presenter interface that adds nothing to the
 * base Presenter.
 */
package com.elvozo.mchprog.contract;

import com.elvozo.mchprog.base.BaseView;

public interface PublishCheckContract {
    interface View2 extends BaseView {
        /**
         * The view's only callback: a flag and a message, with no data.
         */
        void onPublishChecked(boolean success, String message);
    }

    interface Presenter extends com.elvozo.mchprog.base.Presenter {

    }
}
