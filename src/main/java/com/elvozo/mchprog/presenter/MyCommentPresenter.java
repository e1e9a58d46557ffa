/*
 * Loads the user's comment list page by page from the repository and clears it, reporting to
 * MyCommentContract.View2. loadData picks the page from its type argument and pageIndex, and only
 * a successful response moves pageIndex, so a failed load can be retried with the same page.
 * clearAll sends its request under the same user id and reports through onError. Both run the
 * request on an io thread and call the view on the main thread, and stop nulls the view and
 * repository and disposes pending requests.
 */
package com.elvozo.mchprog.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import io.reactivex.functions.Consumer;

import com.elvozo.mchprog.App;
import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.MyCommentContract;
import com.elvozo.mchprog.model.data.DataRepository;
import com.elvozo.mchprog.model.bean.MyCommentResult;
import com.elvozo.mchprog.model.bean.StatusResult;
import com.elvozo.mchprog.model.prefs.PrefsHelper;

/**
 * Pages through the comments on the user's posts, 15 items per page; clearAll empties them
 * (message type 4). Shaped like PraisePresenter.
 */
public class MyCommentPresenter implements MyCommentContract.Presenter {

    private MyCommentContract.View2 view;
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    DataRepository model;
    private String userId;
    /**
     * Last page loaded successfully; 0 until the first successful load.
     */
    private int pageIndex;

    public MyCommentPresenter(BaseView view, DataRepository model) {
        this.view = (MyCommentContract.View2) view;
        this.model = model;
        this.pageIndex = 0;
        // Read once at construction, so a user id stored later is not seen until a new presenter
        // is built.
        this.userId = PrefsHelper.getString(App.getInstance(), "WX_USER_FILE", "userid");
        if (TextUtils.isEmpty(userId)) userId = "";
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

    /**
     * type 1 = first load (with progress), 2 = next page, 3 = pull to refresh.
     */
    public void loadData(final int type) {
        // Type 2 asks for the page after the last loaded one, and every other type starts over at
        // page 1. For example, with pageIndex 3, type 2 requests page 4 and type 3 requests page
        // 1.
        int tmpPageIndex = type == 2 ? pageIndex + 1 : 1;
        disposables.add(this.model.getMyComments(userId, tmpPageIndex, 15)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(@NonNull io.reactivex.disposables.Disposable disposable) throws Exception {
                        // Only type 1 shows loading, and types 2 and 3 load without calling
                        // onFinish.
                        if (type == 1) view.onFinish(true);
                    }
                })
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MyCommentResult>() {
                    @Override
                    public void accept(@NonNull MyCommentResult result) throws Exception {
                        if (result.getCode() == 1) {
                            view.onListLoaded(true, result.getList(), type, null);
                            // pageIndex moves only on success: type 2 adds one, types 1 and 3
                            // reset it to 1, and any other type value leaves it unchanged.
                            if (type == 2) pageIndex += 1;
                            else if (type == 1 || type == 3) pageIndex = 1;
                        } else {
                            // On failure the view still gets the type, with a null list and the
                            // server's info text. A thrown error sends null info instead.
                            view.onListLoaded(false, null, type, result.getInfo());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        view.onListLoaded(false, null, type, null);
                    }
                })
        );
    }

    /**
     * The result reaches the view through onError with a success flag; progress is hidden
     * afterwards.
     */
    public void clearAll() {
        // The string "4" is passed unchanged to clearMessages together with the stored user id.
        disposables.add(model.clearMessages(userId, "4")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(@NonNull io.reactivex.disposables.Disposable disposable) throws Exception {
                        view.onFinish(true);
                    }
                })
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StatusResult>() {
                    @Override
                    public void accept(@NonNull StatusResult result) throws Exception {
                        view.onError(result.getCode() == 1, result.getInfo());
                        view.onFinish(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        view.onError(false, null);
                        view.onFinish(false);
                    }
                })
        );
    }
}
