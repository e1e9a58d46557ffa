/*
 * Links the topic-selection screen to its presenter; topics come as plain strings through
 * onTopicsLoaded or as SelectTopicResult items through onListLoaded.
 */
package com.elvozo.mchprog.contract;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.model.bean.SelectTopicResult;

import java.util.List;

public interface SelectTopicContract {
    interface View2 extends BaseView {

        void onMessage(String message);

        void onTopicsLoaded(List<String> topics);

        void onFinish(boolean success);

        void onError(boolean success, String errorMsg);

        void onListLoaded(boolean success, List<SelectTopicResult.ListBean> data, String errorMsg);
    }

    interface Presenter extends com.elvozo.mchprog.base.Presenter {

    }
}
