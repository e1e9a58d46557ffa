/*
 * Links the user-info screen to its presenter, which reports finishing and delivers UserInfoResult
 * with a success flag.
 */
package com.elvozo.mchprog.contract;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.model.bean.UserInfoResult;

/**
 * Description：用户信息协议
 */
public interface UserInfoContract {
    interface View2 extends BaseView {
        void onFinish(boolean success);

        void onUserInfoLoaded(boolean success, UserInfoResult result);
    }

    interface Presenter extends com.elvozo.mchprog.base.Presenter {

    }
}
