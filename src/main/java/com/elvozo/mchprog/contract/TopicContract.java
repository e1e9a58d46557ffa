/*
 * Links the topic screen to its presenter; one callback delivers both the recommended and the hot
 * lists together with a has-more flag.
 */
package com.elvozo.mchprog.contract;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.model.bean.TopicResult;

import java.util.List;

public interface TopicContract {
    interface View2 extends BaseView {
        void onFinish(boolean success);

        void onListsLoaded(boolean success, List<TopicResult.TuijianBean> tuijian, List<TopicResult.HotBean> hot , boolean hasMore);

    }

    interface Presenter extends com.elvozo.mchprog.base.Presenter {

    }
}
