/*
 * Links the comment list screen to its presenter; pages arrive with a total and a comment count,
 * and errors may carry detail.
 */
package com.elvozo.mchprog.contract;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.model.bean.CommentResult;

import java.util.List;

public interface CommentContract {
    interface View2 extends BaseView {
        void onFinish(boolean success);

        void onError(boolean success, String errorMsg);

        void onErrorDetail(boolean success, String message, String detail);

        /**
         * cmtCount comes in as its own value, apart from total, so the view gets both numbers from
         * one callback.
         */
        void onListLoaded(boolean success, List<CommentResult.ListBean> data, int total, int cmtCount, String errorMsg);
    }

    interface Presenter extends com.elvozo.mchprog.base.Presenter {

    }
}
