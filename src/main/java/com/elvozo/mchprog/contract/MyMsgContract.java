/*
 * Links the my-msg list screen to its presenter; unlike the other list contracts it passes no
 * total and has no separate error callback.
 */
package com.elvozo.mchprog.contract;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.model.bean.MyMsgResult;

import java.util.List;

public interface MyMsgContract {
    interface View2 extends BaseView {

        void onFinish(boolean success);

        void onListLoaded(boolean success, List<MyMsgResult.ListBean> data, String errorMsg);
    }

    interface Presenter extends com.elvozo.mchprog.base.Presenter {

    }
}
