/*
 * Discovery list variant whose view also takes plain messages and, unlike DiscoveryContract,
 * learns whether paging has ended rather than a total.
 */
package com.elvozo.mchprog.contract;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.model.bean.DiscoveryResult;

import java.util.List;

public interface DiscoveryListContract {
    interface View2 extends BaseView {

        void onMessage(String message);

        void onError(boolean success, String errorMsg);

        void onErrorDetail(boolean success, String message, String detail);

        /**
         * The end flag stands in place of a total count, so the view decides about more pages from
         * this boolean alone.
         */
        void onListLoaded(boolean success, List<DiscoveryResult.ListBean> data, boolean end, String errorMsg);

        void onActionError(boolean success, String message);
    }

    interface Presenter extends com.elvozo.mchprog.base.Presenter {

    }
}
