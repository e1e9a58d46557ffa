package com.elvozo.mchprog.presenter;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.LikeContract;
import com.elvozo.mchprog.model.remote.DataRepository;
import com.elvozo.mchprog.model.bean.StatusResult;

/**
 * Sends a status post and reports the outcome through view.onError, whose first argument is the
 * success flag.
 */
public class StatusPresenter implements LikeContract.Presenter {

    DataRepository model;
    private LikeContract.View view;

    private final b.a.b.a_2 disposables = new b.a.b.a_2();

    public StatusPresenter(BaseView view, DataRepository repository) {
        this.view = (LikeContract.View) view;
        this.model = repository;
    }

    @Override
    public void start() {}

    @Override
    public void stop() {
        view = null;
        model = null;
        disposables.c();
    }

    public void submitStatus(String status) {
        disposables.a(model.postStatus(status).b(b.a.h.a_2.b()).a(b.a.a.b.a_2.a()).a(new b.a.d.d<StatusResult>() {
            @Override
            public void accept(StatusResult result) throws Exception {
                // Code 1 means success. The server info is passed on in both cases, and a null
                // result gives null info.
                if (result != null && 1 == result.getCode())
                    view.onError(true, result.getInfo());
                else
                    view.onError(false, result != null? result.getInfo(): null);
            }
        }, new b.a.d.d<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

                // A thrown error carries no server message, so null is passed.
                view.onError(false, null);
            }
        }));
    }
}
