/*
 * Drives a paged list screen and three per-item actions against DataRepository: a like, a report
 * and bringUser. Each request runs on an io thread, and its result goes to the
 * BringStatusContract.View2 on the main thread; a code of 1 means success. Every request except a
 * loadList with refreshType other than 1 calls onFinish(true) when subscribed. The page field
 * holds the last page loaded successfully: loadList reads it to choose the next page and advances
 * it only after a successful result. stop() drops the view and repository and disposes all pending
 * requests.
 */
package com.elvozo.mchprog.presenter;

import android.text.TextUtils;

import com.elvozo.mchprog.App;
import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.BringStatusContract;
import com.elvozo.mchprog.model.bean.BringStatusResult;
import com.elvozo.mchprog.model.bean.StatusResult;
import com.elvozo.mchprog.model.data.DataRepository;
import com.elvozo.mchprog.model.prefs.PrefsHelper;

public class BringListPresenter implements BringStatusContract.Presenter {
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    DataRepository repository;
    private BringStatusContract.View2 view;

    /**
     * The number of the last page loaded successfully, 0 before any load. Only the success branch
     * of loadList changes it.
     */
    private int page;
    private String userId;

    public BringListPresenter(BaseView view, DataRepository repository) {
        // Throws ClassCastException here if the view does not implement BringStatusContract.View2.
        this.view = (BringStatusContract.View2) view;
        this.repository = repository;
        page = 0;
        // Read once at construction, with null or empty turned into "". bringUser does not use a
        // stored token; it reads the token itself on each call.
        userId = PrefsHelper.getString(App.getInstance(), "WX_USER_FILE", "userid");
        if (TextUtils.isEmpty(userId)) userId = "";
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        // After this, view and repository are null, so no request method may be called again.
        view = null;
        repository = null;
        disposables.clear();
    }


    /**
     * 加载列表
     * @param refreshType   刷新类型：2 加载下一页，其它从第一页加载
     */
    public void loadList(final int refreshType) {
        // Example: with page 3, refreshType 2 requests page 4, and any other type requests page 1.
        // With page still 0, refreshType 2 also asks for page 1.
        int pageNum = 1;
        if (refreshType == 2) pageNum = page + 1;
        disposables.add(
                repository.getBringList(pageNum, userId)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                            @Override
                            public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                                // Only refreshType 1 sends onFinish(true); types 2 and 3 start
                                // without it. No method in this class ever calls onFinish(false).
                                switch (refreshType) {
                                    case 1:
                                        view.onFinish(true);
                                        break;
                                }
                            }
                        })
                        .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.functions.Consumer<BringStatusResult>() {
                            @Override
                            public void accept(BringStatusResult bringStatusResult) throws Exception {
                                // On code 1 the view receives the list before page is updated. On
                                // any other code it receives the server's info text, or null when
                                // the result is null.
                                if (bringStatusResult != null && bringStatusResult.getCode() == 1) {
                                    view.onListLoaded(true, bringStatusResult.getList(), refreshType, null);

                                    // Types 1 and 3 reset page to 1 and type 2 advances it by one.
                                    // Any other type leaves page unchanged even though page 1 was
                                    // fetched. A failed load never touches page, so if page is 3
                                    // and the request for page 4 fails, the next type-2 load asks
                                    // for page 4 again.
                                    switch (refreshType) {
                                        case 1:
                                            page = 1;
                                            break;
                                        case 2:
                                            page += 1;
                                            break;
                                        case 3:
                                            page = 1;
                                            break;
                                    }
                                } else {
                                    view.onListLoaded(false, null, refreshType, bringStatusResult != null ? bringStatusResult.getInfo() : null);
                                }
                            }
                        }, new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed request leaves page as it was and sends no list and no
                                // message.
                                view.onListLoaded(false, null, refreshType, null);
                            }
                        })
        );

    }

    /**
     * Likes targetId as the stored user. The result goes to onError(flag, info), where the flag is
     * true only on code 1, and a failed request gives onError(false, null).
     */
    public void submitLike(String targetId) {
        disposables.add(
                repository.submitLike(userId, targetId)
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
                            public void accept(StatusResult menuResult) throws Exception {
                                if (menuResult != null && menuResult.getCode() == 1) {
                                    view.onError(true, menuResult.getInfo());
                                } else {
                                    view.onError(false, menuResult != null ? menuResult.getInfo() : null);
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
     * Same result handling as submitLike, reported through onActionError.
     */
    public void reportPost(String postId) {
        disposables.add(
                repository.reportArticle(userId, postId)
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
                            public void accept(StatusResult menuResult) throws Exception {
                                if (menuResult != null && menuResult.getCode() == 1) {
                                    view.onActionError(true, menuResult.getInfo());
                                } else {
                                    view.onActionError(false, menuResult != null ? menuResult.getInfo() : null);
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

    /**
     * On success the caller's act is passed back to the view as the third argument; on failure
     * the third argument carries the server's message.
     */
    public void bringUser(final String toUserId, final String act) {
        // The token comes from preferences on every call instead of from a field, and unlike
        // userId it is not replaced by "" when empty.
        disposables.add(
                repository.bringUser(userId, toUserId, act, PrefsHelper.getString(App.getInstance(), "WX_USER_FILE", "token"))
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
                            public void accept(StatusResult statusResult) throws Exception {
                                if (statusResult != null && statusResult.getCode() == 1) {
                                    view.onErrorDetail(true, statusResult.getInfo(), act);
                                } else {
                                    // In this branch the second argument is null, and the info
                                    // text, when present, goes in the third position instead.
                                    view.onErrorDetail(false, null, statusResult != null ? statusResult.getInfo() : null);
                                }
                            }
                        }, new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                view.onErrorDetail(false, null, null);
                            }
                        })
        );
    }
}
