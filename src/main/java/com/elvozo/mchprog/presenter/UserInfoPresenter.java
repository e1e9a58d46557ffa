package com.elvozo.mchprog.presenter;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.UserInfoContract;
import com.elvozo.mchprog.model.bean.UserInfoResult;
import com.elvozo.mchprog.model.data.DataRepository;

/**
 * 管理用户信息获取加载逻辑
 */
public class UserInfoPresenter implements UserInfoContract.Presenter {

    private final b.a.b.a_2 disposables = new b.a.b.a_2();
    DataRepository repository;
    private UserInfoContract.View view;

    public UserInfoPresenter(BaseView view, DataRepository repository) {
        this.view = (UserInfoContract.View) view;
        this.repository = repository;
    }

    @Override
    public void start() {

    }

    /**
     * After stop() both view and repository are null, so loadUserInfo must not be called again.
     */
    @Override
    public void stop() {
        view = null;
        repository = null;
        disposables.c();
    }

    /**
     * Loads data for the userId passed in, not for the login stored in prefs.
     */
    public void loadUserInfo(String userId) {
        disposables.a(
                repository.getUserInfo(userId)
                        .b(b.a.h.a_2.b())
                        .a(new b.a.d.d<b.a.b.b_2>() {
                            @Override
                            public void accept(b.a.b.b_2 disposable) throws Exception {
                                view.showLoading(true);
                            }
                        })
                        .b(b.a.a.b.a_2.a())
                        .a(b.a.a.b.a_2.a())
                        .a(new b.a.d.d<UserInfoResult>() {
                            @Override
                            public void accept(UserInfoResult userInfoResult) throws Exception {
                                // On a code other than 1, the result itself is still handed over
                                // so the view can read its fields. A null result also takes this
                                // branch and passes null. Only the error path always passes null.
                                if (userInfoResult != null && 1 == userInfoResult.getCode())
                                    view.onUserInfoLoaded(true, userInfoResult);
                                else
                                    view.onUserInfoLoaded(false, userInfoResult);
                            }
                        }, new b.a.d.d<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                view.onUserInfoLoaded(false, null);
                            }
                        })
        );
    }
}
