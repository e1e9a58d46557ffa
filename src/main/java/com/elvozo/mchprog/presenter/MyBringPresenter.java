package com.elvozo.mchprog.presenter;

import android.text.TextUtils;

import com.elvozo.mchprog.App;
import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.MyBringContract;
import com.elvozo.mchprog.model.remote.DataRepository;
import com.elvozo.mchprog.model.bean.MyBringResult;
import com.elvozo.mchprog.model.bean.StatusResult;
import com.elvozo.mchprog.model.prefs.PrefsHelper;

/**
 * Loads "bring" lists and publishes new entries. Outcomes are reported through onListLoaded or
 * onError, whose first argument is the success flag.
 */
public class MyBringPresenter implements MyBringContract.Presenter {

    DataRepository model;
    private MyBringContract.View view;

    private final b.a.b.a_2 disposables = new b.a.b.a_2();

    private String userId;

    private String token;

    /**
     * Missing or empty stored values become "", so requests never receive null.
     */
    public MyBringPresenter(BaseView view, DataRepository repository) {
        this.view = (MyBringContract.View) view;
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
        disposables.c();
    }

    // progress is shown only when the first page is loaded
    public void loadMyBringList(final int page) {
        // The request does not include page. Page only decides whether progress is shown and is
        // passed back to the view with the result.
        disposables.a(model.getBringList(userId).b(b.a.h.a_2.b()).a(new b.a.d.d<b.a.b.b_2>() {
            @Override
            public void accept(b.a.b.b_2 disposable) throws Exception {
                // Only page 1 opens progress, and no path here closes it with onFinish(false).
                switch (page) {
                    case 1:
                        view.onFinish(true);
                        break;
                }
            }
        }).b(b.a.a.b.a_2.a()).a(b.a.a.b.a_2.a()).a(new b.a.d.d<MyBringResult>() {
            @Override
            public void accept(MyBringResult result) throws Exception {
                // On success the info is null; on failure it is the server info, or null when
                // there is no result.
                if (result != null && result.getCode() == 1)
                    view.onListLoaded(true, result.getList(), page, null);
                else
                    view.onListLoaded(false, null, page, result != null? result.getInfo(): null);
            }
        }, new b.a.d.d<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.onListLoaded(false, null, page, null);
            }
        }));
    }

    /**
     * Same as loadMyBringList, but for the given id instead of the stored user.
     */
    public void loadBringListFor(String id, final int page) {
        disposables.a(model.getBringList(id).b(b.a.h.a_2.b()).a(new b.a.d.d<b.a.b.b_2>() {
            @Override
            public void accept(b.a.b.b_2 disposable) throws Exception {
                switch (page) {
                    case 1:
                        view.onFinish(true);
                        break;
                }
            }
        }).b(b.a.a.b.a_2.a()).a(b.a.a.b.a_2.a()).a(new b.a.d.d<MyBringResult>() {
            @Override
            public void accept(MyBringResult result) throws Exception {
                if (result != null && result.getCode() == 1)
                    view.onListLoaded(true, result.getList(), page, null);
                else
                    view.onListLoaded(false, null, page, result != null? result.getInfo(): null);
            }
        }, new b.a.d.d<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.onListLoaded(false, null, page, null);
            }
        }));
    }

    public void submitBring(String content, String url) {
        // userId and token come from the values stored at construction.
        disposables.a(model.publishBring(userId, content, url, token).b(b.a.h.a_2.b()).a(new b.a.d.d<b.a.b.b_2>() {
            @Override
            public void accept(b.a.b.b_2 disposable) throws Exception {
                view.onFinish(true);
            }
        }).b(b.a.a.b.a_2.a()).a(b.a.a.b.a_2.a()).a(new b.a.d.d<StatusResult>() {
            @Override
            public void accept(StatusResult result) throws Exception {
                // Code 1 means success, and success passes no info.
                if (result != null && result.getCode() == 1)
                    view.onError(true, null);
                else
                    view.onError(false, result != null? result.getInfo(): null);
            }
        }, new b.a.d.d<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.onError(false, null);
            }
        }));
    }
}
