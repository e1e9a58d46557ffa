/*
 * Links the bring-status screen to its presenter; the view takes list pages with a total, plain or
 * detailed errors, and separate errors for actions.
 */
package com.elvozo.mchprog.contract;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.model.bean.BringStatusResult;

import java.util.List;

public interface BringStatusContract {
    interface View2 extends BaseView {
        void onFinish(boolean success);

        void onError(boolean success, String errorMsg);

        void onErrorDetail(boolean success, String message, String detail);

        void onListLoaded(boolean success, List<BringStatusResult.ListBean> data, int total, String errorMsg);

        /**
         * Error path kept apart from onError so a failed action can be reported apart from a
         * failed list load.
         */
        void onActionError(boolean success, String message);
    }

    interface Presenter extends com.elvozo.mchprog.base.Presenter {

    }
}
