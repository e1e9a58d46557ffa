/*
 * Each request method builds the same chain: a repository call with the stored userId, work on the
 * io scheduler, delivery on the main thread, and its Disposable kept in one CompositeDisposable. A
 * reply counts as success only when it is non-null with code 1; any other reply or a thrown error
 * reaches the same view callback with false. The two list loaders share pageIndex, which changes
 * only on success. stop() detaches the view and repository and cancels whatever is still pending.
 */
package com.elvozo.mchprog.presenter;

import android.text.TextUtils;

import com.elvozo.mchprog.App;
import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.DiscoveryListContract;
import com.elvozo.mchprog.model.bean.DiscoveryResult;
import com.elvozo.mchprog.model.bean.StatusResult;
import com.elvozo.mchprog.model.data.DataRepository;
import com.elvozo.mchprog.model.prefs.PrefsHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Pages the hot and latest discovery lists, and sends bring requests, reports and likes for
 * discovery items, all as the stored user.
 */
public class TopicEssencePresenter implements DiscoveryListContract.Presenter {

    /**
     * Nulled by stop(); every callback below calls it without a null check, so results may only be
     * delivered while their subscription is still held in disposables.
     */
    private DiscoveryListContract.View2 view;
    /**
     * Holds the Disposable of every pending request; clear() in stop() disposes them all while
     * leaving the container usable for later adds.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Nulled by stop(), so the load and action methods must not be called after stop(), since each
     * calls the model straight away.
     */
    DataRepository model;

    /**
     * Last page loaded successfully: 0 before any load, 1 after a refresh. The latest and hot
     * lists share this counter.
     */
    private int pageIndex;

    private String userId;
    private String token;

    public TopicEssencePresenter(BaseView baseView,
                              DataRepository dataRepository) {
        // The BaseView is cast to View2 here, so a view that does not implement that contract
        // fails with a ClassCastException at construction.
        this.view = (DiscoveryListContract.View2) baseView;
        this.model = dataRepository;

        pageIndex = 0;

        // userId and token are read once here, so a login change after construction is seen only
        // by a new presenter. Missing values become empty strings, which are still sent.
        userId = PrefsHelper.getString2(App.getInstance(),
                "WX_USER_FILE", "userid");
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }

        token = PrefsHelper.getString2(App.getInstance(),
                "WX_USER_FILE", "token");
        if (TextUtils.isEmpty(token)) {
            token = "";
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        view = null;
        model = null;
        // Disposing every pending subscription means no queued result is handed to the view that
        // was just nulled.
        disposables.clear();
    }

    public void loadDiscoveryHot(String attach, boolean loadMore) {
        // A refresh always asks for page 1; load more asks for the page after the last one loaded.
        // For example, after a refresh pageIndex is 1, so load more requests page 2.
        int page = loadMore ? pageIndex + 1 : 1;

        disposables.add(model.getDiscoveryHot(page, userId, attach)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DiscoveryResult>() {
                    @Override
                    public void accept(DiscoveryResult result) throws Exception {
                        // Code 1 is the only success code; a non-null result with any other code
                        // goes to the failure branch with its info text, e.g. code 0 with info "x"
                        // gives onListLoaded(false, null, loadMore, "x").
                        if (result != null && result.getCode() == 1) {
                            view.onListLoaded(true, result.getList(),
                                    loadMore, result.getInfo());

                            // pageIndex moves only on success, so a failed load more asks for the
                            // same page again next time.
                            if (loadMore) {
                                pageIndex = pageIndex + 1;

                                // isend 1 marks the last page. Its info is shown as a message, yet
                                // pageIndex still advances.
                                if (result.getIsend() == 1) {
                                    view.onMessage(result.getInfo());
                                }
                            } else {
                                // A successful refresh resets paging to page 1, whatever was
                                // loaded before.
                                pageIndex = 1;
                            }
                        } else {
                            view.onListLoaded(false, null, loadMore,
                                    result != null ? result.getInfo() : null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A thrown error leaves pageIndex untouched, just like a failure code, so
                        // the next load more asks for the same page.
                        view.onListLoaded(false, null, loadMore, null);
                    }
                }));
    }

    public void loadDiscoveryLatest(String attach, boolean loadMore) {
        // Same paging rules as loadDiscoveryHot, on the shared pageIndex. Load more here right
        // after paging the hot list continues from that list's page number.
        int page = loadMore ? pageIndex + 1 : 1;

        disposables.add(model.getDiscoveryLatest(page, userId, attach)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DiscoveryResult>() {
                    @Override
                    public void accept(DiscoveryResult result) throws Exception {
                        if (result != null && result.getCode() == 1) {
                            view.onListLoaded(true, result.getList(),
                                    loadMore, result.getInfo());

                            if (loadMore) {
                                // Here the end-of-list message is shown before pageIndex advances,
                                // the reverse of loadDiscoveryHot, and the counter ends the same:
                                // with pageIndex 2, load more requests page 3, isend 1 shows the
                                // message and pageIndex becomes 3, so a further load more would
                                // request page 4.
                                if (result.getIsend() == 1) {
                                    view.onMessage(result.getInfo());
                                }

                                pageIndex = pageIndex + 1;
                            } else {
                                pageIndex = 1;
                            }
                        } else {
                            view.onListLoaded(false, null, loadMore,
                                    result != null ? result.getInfo() : null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onListLoaded(false, null, loadMore, null);
                    }
                }));
    }

    public void bringUser(String toUserId, String act) {


        disposables.add(model.bringUser(userId, toUserId, act, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StatusResult>() {
                    @Override
                    public void accept(StatusResult statusResult) throws Exception {
                        if (statusResult != null && statusResult.getCode() == 1) {
                            // On success the act goes back to the view; on failure the
                            // third argument is null.
                            view.onErrorDetail(true, statusResult.getInfo(), act);
                        } else {
                            view.onErrorDetail(false,
                                    statusResult != null ? statusResult.getInfo() : null, null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A thrown error reports false with null info and a null act, the same
                        // shape as a failure with a null result.
                        view.onErrorDetail(false, null, null);
                    }
                }));
    }

    /**
     * Answers through onError, apart from onErrorDetail used by bringUser and onActionError used
     * by likePost, so the view can tell a report reply from the others.
     */
    public void reportDiscovery(String discoveryId) {
        // Unlike bringUser, reportDiscovery and likePost send userId without the token.
        disposables.add(model.reportArticle(userId, discoveryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StatusResult>() {
                    @Override
                    public void accept(StatusResult statusResult) throws Exception {
                        if (statusResult != null && statusResult.getCode() == 1) {
                            view.onError(true, statusResult.getInfo());
                        } else {
                            view.onError(false,
                                    statusResult != null ? statusResult.getInfo() : null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onError(false, null);
                    }
                }));
    }

    /**
     * The presenter keeps no liked state, so two calls send two requests and the view receives
     * both replies on onActionError.
     */
    public void likePost(String discoveryId) {
        disposables.add(model.submitLike(userId, discoveryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StatusResult>() {
                    @Override
                    public void accept(StatusResult statusResult) throws Exception {
                        if (statusResult != null && statusResult.getCode() == 1) {
                            view.onActionError(true, statusResult.getInfo());
                        } else {
                            view.onActionError(false,
                                    statusResult != null ? statusResult.getInfo() : null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onActionError(false, null);
                    }
                }));
    }

}
