/*
 * Links an article screen to its presenter: the view gets a finish signal, the loaded
 * ArticleInfoResult, and errors with or without extra detail.
 */
package com.elvozo.mchprog.contract;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.model.bean.ArticleInfoResult;

public interface ArticleContract {
    interface View2 extends BaseView {
        void onFinish(boolean success);

        void onArticleLoaded(boolean success, ArticleInfoResult result);

        void onError(boolean success, String errorMsg);

        void onErrorDetail(boolean success, String message, String detail);
    }

    interface Presenter extends com.elvozo.mchprog.base.Presenter {

    }
}
