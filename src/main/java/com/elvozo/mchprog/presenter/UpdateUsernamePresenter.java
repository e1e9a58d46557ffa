/*
 * Sends a nickname change for the stored login and reports back through the view: onFinish(true)
 * fires on the main thread as the request is subscribed, the request itself runs on the io
 * scheduler, and its result or error comes back on the main thread through onError. stop() nulls
 * the view and repository and disposes the pending request.
 */
package com.elvozo.mchprog.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.elvozo.mchprog.App;
import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.UpdateUsernameContract;
import com.elvozo.mchprog.model.bean.StatusResult;
import com.elvozo.mchprog.model.data.DataRepository;
import com.elvozo.mchprog.model.prefs.PrefsHelper;

/**
 * Changes the nickname of the user stored at login.
 */
public class UpdateUsernamePresenter implements UpdateUsernameContract.Presenter {

    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    DataRepository repository;
    private UpdateUsernameContract.View2 view;

    private String userId;
    private String token;

    public UpdateUsernamePresenter(BaseView view, DataRepository repository) {
        // The BaseView is cast to View2, so a view without that contract fails here with a
        // ClassCastException.
        this.view = (UpdateUsernameContract.View2) view;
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
     * After stop() both view and repository are null, so updateNickname must not be called again on
     * this instance.
     */
    @Override
    public void stop() {
        view = null;
        repository = null;
        disposables.clear();
    }

    public void updateNickname(String nickname) {
        disposables.add(
                repository.updateNickname(userId, token, nickname)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                            @Override
                            public void accept(@NonNull io.reactivex.disposables.Disposable disposable) throws Exception {
                                view.onFinish(true);
                            }
                        })
                        .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.functions.Consumer<StatusResult>() {
                            @Override
                            public void accept(@NonNull StatusResult statusResult) throws Exception {
                                // Success means code 1 only. The server's info text reaches the
                                // view in both cases; on the error path it is null.
                                view.onError(statusResult.getCode() == 1, statusResult.getInfo());
                            }
                        }, new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // Any error in the request ends here with false and no info text;
                                // onFinish is not called again, since only doOnSubscribe calls it.
                                view.onError(false, null);
                            }
                        })
        );
    }
}
