/*
 * Pairs a HomeVipListResult with a HomePetListResult, so two answers reach the subscriber as one
 * value.
 */
package com.elvozo.mchprog.model.bean.zip;

import com.elvozo.mchprog.model.bean.HomePetListResult;
import com.elvozo.mchprog.model.bean.HomeVipListResult;

/**
 * Holds the VIP row and the pet grid answers that HomePresenter zips into one emission.
 */
public class VipPetZip {
    private HomeVipListResult homeVipListResult;
    private HomePetListResult homePetListResult;

    /**
     * VIP result first, pet result second; both are stored as given, null included, and never
     * replaced.
     */
    public VipPetZip(HomeVipListResult homeVipListResult, HomePetListResult homePetListResult) {
        this.homeVipListResult = homeVipListResult;
        this.homePetListResult = homePetListResult;
    }

    public HomeVipListResult getHomeVipListResult() {
        return homeVipListResult;
    }

    public HomePetListResult getHomePetListResult() {
        return homePetListResult;
    }
}
