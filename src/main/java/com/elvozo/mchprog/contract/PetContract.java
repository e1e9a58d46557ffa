/*
 * Links the pet screen to its presenter; the view takes PetInfoResult, detailed errors, toasts and
 * messages, and a delete result.
 */
package com.elvozo.mchprog.contract;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.model.bean.PetInfoResult;

public interface PetContract {
    interface View2 extends BaseView {
        void onMessage(String message);

        void onFinish(boolean success);

        void onPetInfoLoaded(boolean success, PetInfoResult result);

        /**
         * canClose stands where other callbacks put a success flag, so the view learns after a
         * delete whether it may close.
         */
        void onPetDeleted(boolean canClose, String message);

        void onErrorDetail(boolean success, String message, String detail);

        void onToast(String message);
    }

    interface Presenter extends com.elvozo.mchprog.base.Presenter {

    }
}
