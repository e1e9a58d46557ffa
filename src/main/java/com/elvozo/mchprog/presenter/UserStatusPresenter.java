package com.elvozo.mchprog.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.elvozo.mchprog.App;
import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.ReportContract;
import com.elvozo.mchprog.model.bean.StatusResult;
import com.elvozo.mchprog.model.data.DataRepository;
import com.elvozo.mchprog.model.prefs.PrefsHelper;

/**
 * Sends a status report on behalf of the user stored at login.
 */
public class UserStatusPresenter implements ReportContract.Presenter {

    private final b.a.b.a_2 disposables = new b.a.b.a_2();
    DataRepository repository;
    private ReportContract.View view;

    private String userId;
    private String token;

    public UserStatusPresenter(BaseView view, DataRepository repository) {
        this.view = (ReportContract.View) view;
        this.repository = repository;
        // userId and token are read once, here, so a later login or logout is not seen by this
        // instance. Missing values become empty strings, never null.
        userId = PrefsHelper.getString(App.getInstance(), "WX_USER_FILE", "userid");
        if (TextUtils.isEmpty(userId)) userId = "";
        token = PrefsHelper.getString(App.getInstance(), "WX_USER_FILE", "token");
        if (TextUtils.isEmpty(token)) token = "";
    }

    @Override
    public void start() {

    }

    /**
     * After stop() both view and repository are null, so requestStatus must not be called again on
     * this instance.
     */
    @Override
    public void stop() {
        view = null;
        repository = null;
        disposables.c();
    }

    public void requestStatus(String content) {
        disposables.a(
                repository.requestStatus(userId, token, content)
                        .b(b.a.h.a_2.b())
                        .a(new b.a.d.d<b.a.b.b_2>() {
                            @Override
                            public void accept(@NonNull b.a.b.b_2 disposable) throws Exception {
                                view.showLoading(true);
                            }
                        })
                        .b(b.a.a.b.a_2.a())
                        .a(b.a.a.b.a_2.a())
                        .a(new b.a.d.d<StatusResult>() {
                            @Override
                            public void accept(@NonNull StatusResult statusResult) throws Exception {
                                // Success means code 1 only. The server's info text reaches the
                                // view in both cases; on the error path it is null.
                                view.onReportResult(statusResult.getCode() == 1, statusResult.getInfo());
                            }
                        }, new b.a.d.d<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                view.onReportResult(false, null);
                            }
                        })
        );
    }
}
