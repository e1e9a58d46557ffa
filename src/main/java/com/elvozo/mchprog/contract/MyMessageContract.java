/*
 * Links the my-messages list screen to its presenter, which reports finishing, errors, and
 * MyMessageResult pages with a total count.
 */
package com.elvozo.mchprog.contract;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.model.bean.MyMessageResult;

import java.util.List;

public interface MyMessageContract {
    interface View2 extends BaseView {

        void onFinish(boolean success);

        void onError(boolean success, String errorMsg);

        void onListLoaded(boolean success, List<MyMessageResult.ListBean> data, int total, String errorMsg);
    }

    interface Presenter extends com.elvozo.mchprog.base.Presenter {

    }
}
