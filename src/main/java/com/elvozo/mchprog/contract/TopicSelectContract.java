/*
 * Links the topic-select screen to its presenter; the view takes SelectTopicResult lists, errors,
 * toasts and messages.
 */
package com.elvozo.mchprog.contract;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.model.bean.SelectTopicResult;

import java.util.List;

public interface TopicSelectContract {

    interface View2 extends BaseView {

        void onMessage(String message);

        void onFinish(boolean success);

        void onError(boolean success, String errorMsg);

        void onListLoaded(boolean success, List<SelectTopicResult.ListBean> data, String errorMsg);

        void onToast(String message);
    }

    interface Presenter extends com.elvozo.mchprog.base.Presenter {

    }
}
