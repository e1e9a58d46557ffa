/*
 * Same shape as the feedback contract: a view with finish and error callbacks and an empty
 * presenter extending Presenter.
 */
package com.elvozo.mchprog.contract;

import com.elvozo.mchprog.base.BaseView;

/**
 * Reports back only a finish flag and an error message.
 */
public interface UpdateUsernameContract {
    interface View2 extends BaseView {
        void onFinish(boolean success);

        void onError(boolean success, String errorMsg);
    }

    interface Presenter extends com.elvozo.mchprog.base.Presenter {

    }
}
