/*
 * Links the system-notice screen to its presenter; each list load also carries the unread message
 * count and a message.
 */
package com.elvozo.mchprog.contract;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.model.bean.MySystemNoticeResult;

import java.util.List;

public interface MySystemNoticeContract {
    interface View2 extends BaseView {

        void onFinish(boolean success);

        void onListLoaded(boolean success, List<MySystemNoticeResult.ListBean> data, int unReadMsgCount, String msg);
    }

    interface Presenter extends com.elvozo.mchprog.base.Presenter {

    }
}
