/*
 * Pairs a view interface holding two result callbacks with a presenter interface that adds nothing
 * to the base Presenter.
 */
package com.elvozo.mchprog.contract;

import com.elvozo.mchprog.base.BaseView;

/**
 * The view receives only a finish flag and an error message.
 */
public interface FeedbackContract {
    interface View2 extends BaseView {
        void onFinish(boolean success);

        void onError(boolean success, String errorMsg);
    }

    interface Presenter extends com.elvozo.mchprog.base.Presenter {

    }
}
