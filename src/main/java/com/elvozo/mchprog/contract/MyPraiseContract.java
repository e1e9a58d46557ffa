/*
 * Links the my-praise list screen to its presenter, which reports finishing, errors, and
 * MyPraiseResult pages with a total count.
 */
package com.elvozo.mchprog.contract;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.model.bean.MyPraiseResult;

import java.util.List;

public interface MyPraiseContract {

    interface View2 extends BaseView {

        void onFinish(boolean success);

        void onError(boolean success, String errorMsg);

        void onListLoaded(boolean success, List<MyPraiseResult.ListBean> data, int total, String errorMsg);
    }

    interface Presenter extends com.elvozo.mchprog.base.Presenter {

    }
}
