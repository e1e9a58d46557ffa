/*
 * Loads bring lists and submits a new bring entry through DataRepository, reporting results to a
 * MyBringContract.View2 on the main thread. The user id and token are read from preferences once
 * in the constructor and default to empty strings. Each request subscribes on the main thread so
 * its doOnSubscribe can signal progress, then runs on the io scheduler. Each request is added to a
 * CompositeDisposable that stop() clears, after which the view and repository are null and no
 * method may be called.
 */
package com.elvozo.mchprog.presenter;

import android.text.TextUtils;

import com.elvozo.mchprog.App;
import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.MyBringContract;
import com.elvozo.mchprog.model.data.DataRepository;
import com.elvozo.mchprog.model.bean.MyBringResult;
import com.elvozo.mchprog.model.bean.StatusResult;
import com.elvozo.mchprog.model.prefs.PrefsHelper;

public class MyBringPresenter implements MyBringContract.Presenter {

    DataRepository model;
    private MyBringContract.View2 view;

    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    private String userId;

    /**
     * Read from the same preferences file as the user id. Only submitBring sends it.
     */
    private String token;

    public MyBringPresenter(BaseView view, DataRepository repository) {
        this.view = (MyBringContract.View2) view;
        this.model = repository;

        this.userId = PrefsHelper.getString(App.getInstance(), "WX_USER_FILE"
                , "userid");
        if (TextUtils.isEmpty(userId)) userId = "";

        this.token = PrefsHelper.getString(App.getInstance(), "WX_USER_FILE"
                , "token");
        if (TextUtils.isEmpty(token)) token = "";
    }

    @Override
    public void start() {}

    @Override
    public void stop() {
        view = null;
        model = null;
        disposables.clear();
    }

    // progress is shown only when the first page is loaded
    public void loadMyBringList(final int page) {
        // The page number is not sent to the repository. It only decides whether progress is shown
        // and is passed back to the view unchanged; for example, page 2 shows no progress and
        // reaches onListLoaded as 2.
        disposables.add(model.getBringList(userId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
            @Override
            public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                switch (page) {
                    case 1:
                        view.onFinish(true);
                        break;
                }
            }
        }).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<MyBringResult>() {
            @Override
            public void accept(MyBringResult result) throws Exception {
                // Success needs a non-null result with code 1 and passes a null message. Failure
                // passes the server's info when a result exists, and null when the result is null
                // or the request errored.
                if (result != null && result.getCode() == 1)
                    view.onListLoaded(true, result.getList(), page, null);
                else
                    view.onListLoaded(false, null, page, result != null? result.getInfo(): null);
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.onListLoaded(false, null, page, null);
            }
        }));
    }

    /**
     * Same flow as loadMyBringList, but for the given id instead of the stored user id.
     */
    public void loadBringListFor(String id, final int page) {
        disposables.add(model.getBringList(id).subscribeOn(io.reactivex.schedulers.Schedulers.io()).doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
            @Override
            public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                switch (page) {
                    case 1:
                        view.onFinish(true);
                        break;
                }
            }
        }).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<MyBringResult>() {
            @Override
            public void accept(MyBringResult result) throws Exception {
                if (result != null && result.getCode() == 1)
                    view.onListLoaded(true, result.getList(), page, null);
                else
                    view.onListLoaded(false, null, page, result != null? result.getInfo(): null);
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.onListLoaded(false, null, page, null);
            }
        }));
    }

    /**
     * Sends the stored user id and token with the content and url. The outcome goes to
     * view.onError, whose first argument is true only for a non-null result with code 1.
     */
    public void submitBring(String content, String url) {
        disposables.add(model.bringUser(userId, content, url, token).subscribeOn(io.reactivex.schedulers.Schedulers.io()).doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
            @Override
            public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                view.onFinish(true);
            }
        }).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<StatusResult>() {
            @Override
            public void accept(StatusResult result) throws Exception {
                if (result != null && result.getCode() == 1)
                    view.onError(true, null);
                else
                    view.onError(false, result != null? result.getInfo(): null);
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.onError(false, null);
            }
        }));
    }
}
