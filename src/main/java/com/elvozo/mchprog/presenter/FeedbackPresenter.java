/*
 * Sends the text passed to sendFeedback to the repository under the user id read from prefs, and
 * reports the outcome to the view through onError with a success flag. The constructor reads that
 * id once. sendFeedback runs the request on an io thread and delivers the result on the main
 * thread. stop drops the view and repository and disposes any pending request, so sendFeedback
 * must not be called after stop.
 */
package com.elvozo.mchprog.presenter;

import android.text.TextUtils;

import com.elvozo.mchprog.App;
import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.FeedbackContract;
import com.elvozo.mchprog.model.data.DataRepository;
import com.elvozo.mchprog.model.bean.StatusResult;
import com.elvozo.mchprog.model.prefs.PrefsHelper;

/**
 * Sends a status update for a target user on behalf of the user stored in prefs.
 */
public class FeedbackPresenter implements FeedbackContract.Presenter {
    private FeedbackContract.View2 view;
    DataRepository model;
    /**
     * Holds every pending request so stop can dispose them all in one call.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private String userId;

    public FeedbackPresenter(BaseView baseView, DataRepository model) {
        // The view must also implement View2, otherwise this cast throws ClassCastException.
        view = (FeedbackContract.View2) baseView;
        this.model = model;

        // Read once here, so a user id stored later is not seen by this instance.
        this.userId = PrefsHelper.getString2(App.getInstance(), "WX_USER_FILE", "userid");
        // A missing user id becomes "", which is still sent with every request.
        if(TextUtils.isEmpty(userId)) {
            userId = "";
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        view = null;
        model = null;
        disposables.clear();
    }

    public void sendFeedback(String content) {
        // The first subscribeOn moves the request to an io thread, while the later
        // subscribeOn(mainThread) makes the doOnSubscribe callback run on the main thread, where
        // the view can be touched.
        disposables.add(model.sendFeedback(userId, content)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        // onFinish is called when the request starts, before any result arrives.
                        view.onFinish(true);
                    }
                })
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<StatusResult>() {
                    @Override
                    public void accept(StatusResult result) throws Exception {
                        // Only code 1 counts as success. A null result or a thrown error reports
                        // false, and an error has no message.
                        if(result != null && 1 == result.getCode()) {
                            // Success also passes the server's info text, so the view receives a
                            // message either way.
                            view.onError(true, result.getInfo());
                        }
                        else {
                            view.onError(false, result != null ? result.getInfo() : null);
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onError(false, null);
                    }
                })
        );
    }
}
