/*
 * Drives a discovery feed screen: it pages through a discovery list and sends relation, report and
 * like requests for the current user, then hands each outcome to the view's callbacks. Every
 * request subscribes on the io scheduler, delivers on the main thread and is held in one
 * CompositeDisposable so that stop() can drop them together. The user id and token are read from
 * preferences once, at construction. The page counter is the only state that changes between
 * calls.
 */
package com.elvozo.mchprog.presenter;

import android.text.TextUtils;

import com.elvozo.mchprog.App;
import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.DiscoveryContract;
import com.elvozo.mchprog.model.data.DataRepository;
import com.elvozo.mchprog.model.bean.DiscoveryResult;
import com.elvozo.mchprog.model.bean.StatusResult;
import com.elvozo.mchprog.model.prefs.PrefsHelper;

public class DiscoveryPresenter implements DiscoveryContract.Presenter {
    /**
     * Set from the BaseView in the constructor and nulled by stop(); every callback below reports
     * through it.
     */
    private DiscoveryContract.View2 view;

    /**
     * Package-visible and nulled by stop(); any request method called after stop() throws a
     * NullPointerException on it.
     */
    DataRepository model;

    /**
     * Read once; an absent or empty preference becomes "", so the requests never pass null for
     * either value.
     */
    private String  userId, token;
    /**
     * Last page loaded successfully: 0 until the first success, set to 1 by a successful mode 1 or
     * 3 load, and raised by one on each successful mode 2 load.
     */
    private int page;
    /**
     * Holds every running request so stop() can dispose them all at once; clear() leaves the
     * container usable for later additions.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public DiscoveryPresenter(BaseView baseView, DataRepository model) {
        view = (DiscoveryContract.View2) baseView;
        this.model = model;
        this.userId = PrefsHelper.getString2(App.getInstance(), "WX_USER_FILE", "userid");
        if(TextUtils.isEmpty(userId)) {
            userId = "";
        }
        this.token = PrefsHelper.getString2(App.getInstance(), "WX_USER_FILE", "token");
        if(TextUtils.isEmpty(token)) {
            token = "";
        }
        this.page = 0;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        // The view and model are dropped before the requests are disposed, and once clear() has
        // run no pending consumer is called, so nothing reaches the nulled view.
        view = null;
        model = null;
        disposables.clear();
    }

    /**
     * Loads one page of the discovery list of the given type and passes the mode on to
     * onListLoaded, so the view can tell a refresh from an append. Example: with page at 3, mode 2
     * requests page 4 and sets page to 4 only when the reply's code is 1; if it fails, page stays
     * 3 and the next mode 2 call asks for page 4 again.
     */
    public void loadDiscovery(String type, final int mode) {
        // mode 2 loads the next page, every other mode starts again at page 1
        int page = mode == 2 ? this.page + 1 : 1;
        disposables.add(model.getDiscoveryList(page, type, userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        // Only mode 1 switches the progress state on. Because of the later
                        // subscribeOn(mainThread), this hook runs on the main thread while the
                        // request itself subscribes on io.
                        switch(mode) {
                            case 1:
                                view.onFinish(true);
                                break;
                            default:
                                break;
                        }
                    }
                })
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<DiscoveryResult>() {
                    @Override
                    public void accept(DiscoveryResult result) throws Exception {
                        // A code of 1 is the only success; any other code or a null result counts
                        // as failure.
                        if(result != null && result.getCode() == 1) {
                            view.onListLoaded(true, result.getList(),mode, null);
                            // The counter moves only after success. A mode other than 1, 2 or 3
                            // still requests page 1 but leaves the counter as it was.
                            switch(mode) {
                                case 2:
                                    DiscoveryPresenter.this.page++;
                                    break;
                                case 1:
                                case 3:
                                    DiscoveryPresenter.this.page = 1;
                                    break;
                                default:
                                    break;
                            }
                        }
                        else {
                            // The server's info text is passed on when there is a result, and null
                            // when there is none.
                            view.onListLoaded(false, null, mode, result != null ? result.getInfo() : null);
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parse errors carry no message, so the view receives null info
                        // here.
                        view.onListLoaded(false, null, mode, null);
                    }
                })
        );
    }

    /**
     * Sends the relation between the current user and toUserId together with the stored token. On
     * success the view gets the relation back in onErrorDetail; on any failure the relation slot
     * is null.
     */
    public void bringUser(String toUserId, final String relation) {
        disposables.add(model.bringUser(userId, toUserId, relation, token)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        // Unlike loadDiscovery, this switches the progress state on for every
                        // call.
                        view.onFinish(true);
                    }
                })
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<StatusResult>() {
                    @Override
                    public void accept(StatusResult result) throws Exception {
                        if(result != null && result.getCode() == 1) {
                            view.onErrorDetail(true, result.getInfo(), relation);
                        }
                        else {
                            view.onErrorDetail(false, result != null ? result.getInfo() : null, null);
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onErrorDetail(false, null,null);
                    }
                })
        );
    }

    /**
     * Reports a post as the current user; no token is sent with this request.
     */
    public void reportPost(String postId) {
        // Results arrive through onError, while likePost reports through onActionError.
        disposables.add(model.reportArticle(userId, postId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        view.onFinish(true);
                    }
                })
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<StatusResult>() {
                    @Override
                    public void accept(StatusResult result) throws Exception {
                        if(result != null && result.getCode() == 1) {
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

    /**
     * Likes a post as the current user, also without the token, and answers through onActionError
     * with the server's info when the code is 1.
     */
    public void likePost(String postId) {
        disposables.add(model.submitLike(userId, postId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        view.onFinish(true);
                    }
                })
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<StatusResult>() {
                    @Override
                    public void accept(StatusResult result) throws Exception {
                        if(result != null && result.getCode() == 1) {
                            view.onActionError(true, result.getInfo());
                        }
                        else {
                            view.onActionError(false, result != null ? result.getInfo() : null);
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onActionError(false, null);
                    }
                })
        );
    }
}
