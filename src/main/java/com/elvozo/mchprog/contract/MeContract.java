/*
 * Links the personal-info screen to its presenter; the view takes MeInfoResult plus a flag saying
 * whether messages should refresh, along with errors, toasts and messages.
 */
package com.elvozo.mchprog.contract;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.model.bean.MeInfoResult;

public interface MeContract {
    interface View2 extends BaseView {
        void onMessage(String message);

        void onFinish(boolean success);

        void onMeInfoLoaded(boolean success, MeInfoResult result, boolean refreshMsg);

        void onError(boolean success, String msg);

        void onToast(String message);
    }

    interface Presenter extends com.elvozo.mchprog.base.Presenter {

    }
}
