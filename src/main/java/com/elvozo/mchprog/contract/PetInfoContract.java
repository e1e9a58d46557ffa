/*
 * Links the pet-info screen to its presenter, which delivers PetInfoResult and ShitResult through
 * separate callbacks, each with its own success flag.
 */
package com.elvozo.mchprog.contract;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.model.bean.PetInfoResult;
import com.elvozo.mchprog.model.bean.ShitResult;

public interface PetInfoContract {
    interface View2 extends BaseView {

        void onFinish(boolean success);

        void onPetInfoLoaded(boolean success, PetInfoResult result);

        void onShitLoaded(boolean success, ShitResult result);
    }

    interface Presenter extends com.elvozo.mchprog.base.Presenter {

    }
}
