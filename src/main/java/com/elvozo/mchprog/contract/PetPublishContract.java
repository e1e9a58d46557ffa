/*
 * Pairs a view callback interface with an empty presenter marker. Text-only notices arrive through
 * onMessage, onToast and onWarning, while the error variants pair a success flag with text, and
 * onErrorDetail adds a separate detail string. Because Java generics are invariant, onListLoaded
 * accepts only a List<DiscoveryResult.ListBean>, so a List of a subclass such as
 * BringStatusResult.ListBean must be copied or retyped before it can be passed.
 */
package com.elvozo.mchprog.contract;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.model.bean.DiscoveryResult;
import com.elvozo.mchprog.model.bean.MyPublishResult;

import java.util.List;

/**
 * Declares the same callbacks as MyPublishContract, plus onErrorDetail.
 */
public interface PetPublishContract {
    interface View2 extends BaseView {
        void onMessage(String message);

        void onFinish(boolean success);

        void onPublishLoaded(boolean success, MyPublishResult result);

        void onError(boolean success, String message);

        void onErrorDetail(boolean success, String message, String detail);

        /**
         * List items are DiscoveryResult.ListBean. The MyPublishResult comes separately through
         * onPublishLoaded.
         */
        void onListLoaded(boolean success, List<DiscoveryResult.ListBean> data, int total, String errorMsg);

        void onToast(String message);

        void onActionError(boolean success, String message);

        void onWarning(String message);

        void onWarningError(boolean success, String message);

        void onDeleteError(boolean success, String message);
    }

    /**
     * Declares no methods, so any implementation of the base Presenter already satisfies it.
     */
    interface Presenter extends com.elvozo.mchprog.base.Presenter {

    }
}
