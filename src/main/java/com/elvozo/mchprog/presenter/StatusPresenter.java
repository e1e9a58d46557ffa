/*
 * Asks DataRepository whether a given user may publish and passes the answer to a
 * PublishCheckContract.View2 on the main thread. The request is kept in a CompositeDisposable that
 * stop() clears.
 */
package com.elvozo.mchprog.presenter;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.PublishCheckContract;
import com.elvozo.mchprog.model.data.DataRepository;
import com.elvozo.mchprog.model.bean.StatusResult;

/**
 * Asks if the user may publish; view.onPublishChecked gets the answer. Its first argument is the
 * success flag.
 */
public class StatusPresenter implements PublishCheckContract.Presenter {

    DataRepository model;
    private PublishCheckContract.View2 view;

    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public StatusPresenter(BaseView view, DataRepository repository) {
        this.view = (PublishCheckContract.View2) view;
        this.model = repository;
    }

    @Override
    public void start() {}

    @Override
    public void stop() {
        view = null;
        model = null;
        disposables.clear();
    }

    /**
     * The user id comes from the caller, not from preferences. A non-null result with code 1
     * counts as allowed. The server's info is passed both on success and on a failing code, and
     * null is passed when the result is null or the request errors.
     */
    public void checkCanPublish(String userId) {
        disposables.add(model.checkCanPublish(userId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<StatusResult>() {
            @Override
            public void accept(StatusResult result) throws Exception {
                if (result != null && 1 == result.getCode())
                    view.onPublishChecked(true, result.getInfo());
                else
                    view.onPublishChecked(false, result != null? result.getInfo(): null);
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

                view.onPublishChecked(false, null);
            }
        }));
    }
}
