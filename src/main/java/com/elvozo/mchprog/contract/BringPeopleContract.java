/*
 * Links the brought-people list screen to its presenter, which reports finishing and page data
 * with a total count and error text.
 */
package com.elvozo.mchprog.contract;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.model.bean.BringPeopleResult;

import java.util.List;

public interface BringPeopleContract {
    interface View2 extends BaseView {
        void onFinish(boolean success);

        void onListLoaded(boolean success, List<BringPeopleResult.ListBean> data, int total, String errorMsg);
    }

    interface Presenter extends com.elvozo.mchprog.base.Presenter {

    }
}
