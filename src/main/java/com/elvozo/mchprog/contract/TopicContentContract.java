/*
 * Links the topic-content screen to its presenter; the top section arrives without a success flag,
 * and a finish call follows.
 */
package com.elvozo.mchprog.contract;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.model.bean.TopicContentTopResult;

public interface TopicContentContract {
    interface View2 extends BaseView {

        void onTopLoaded(TopicContentTopResult result);

        void onFinish(boolean success);
    }

    interface Presenter extends com.elvozo.mchprog.base.Presenter {

    }
}
