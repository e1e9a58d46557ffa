/*
 * Links the home screen to its presenter: VIP and pet lists load apart, followed by a refresh
 * result and a finish call.
 */
package com.elvozo.mchprog.contract;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.model.bean.HomePetListResult;
import com.elvozo.mchprog.model.bean.HomeVipListResult;

import java.util.List;

public interface HomeContract {
    interface View2 extends BaseView {

        void onFinish(boolean autoClose);

        void onVipListLoaded(boolean success, List<HomeVipListResult.ListBean> result);

        /**
         * isMyPet and msg let one callback tell which kind of pet list came back and carry a
         * message with it.
         */
        void onPetListLoaded(boolean success, List<HomePetListResult.ListBean> result, boolean isMyPet, String msg);

        void onRefreshed(boolean success);
    }

    interface Presenter extends com.elvozo.mchprog.base.Presenter {

    }
}
