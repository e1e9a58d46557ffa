/*
 * Links the discovery screen to its presenter; the view takes paged DiscoveryResult items with a
 * total, plain or detailed errors, and action errors.
 */
package com.elvozo.mchprog.contract;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.model.bean.DiscoveryResult;

import java.util.List;

public interface DiscoveryContract {

    interface View2 extends BaseView {

        void onFinish(boolean success);

        void onError(boolean success, String errorMsg);

        void onErrorDetail(boolean success, String message, String detail);

        void onListLoaded(boolean success, List<DiscoveryResult.ListBean> data, int total, String errorMsg);

        void onActionError(boolean success, String message);
    }

    interface Presenter extends com.elvozo.mchprog.base.Presenter {

    }
}
