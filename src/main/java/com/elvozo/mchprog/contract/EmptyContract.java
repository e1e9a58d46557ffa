/*
 * Marker pair of view and presenter that adds nothing to the base types.
 */
package com.elvozo.mchprog.contract;

import com.elvozo.mchprog.base.BaseView;

public interface EmptyContract {

    interface View2 extends BaseView {
    }

    interface Presenter extends com.elvozo.mchprog.base.Presenter {
    }
}
