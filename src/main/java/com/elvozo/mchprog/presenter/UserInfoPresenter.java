/*
 * Fetches one user's information by id from DataRepository and reports it to the
 * UserInfoContract.View2. Unlike ArticleDetailPresenter and BringListPresenter, it takes the user
 * id as an argument rather than reading one from preferences. The request runs on an io thread,
 * the result arrives on the main thread, and stop() cancels it.
 */
package com.elvozo.mchprog.presenter;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.UserInfoContract;
import com.elvozo.mchprog.model.bean.UserInfoResult;
import com.elvozo.mchprog.model.data.DataRepository;

/**
 * 管理用户信息获取加载逻辑
 */
public class UserInfoPresenter implements UserInfoContract.Presenter {

    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    DataRepository repository;
    private UserInfoContract.View2 view;

    public UserInfoPresenter(BaseView view, DataRepository repository) {
        // Throws ClassCastException if the view does not implement UserInfoContract.View2.
        this.view = (UserInfoContract.View2) view;
        this.repository = repository;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        // view and repository are null after this, so loadUserInfo must not be called again.
        view = null;
        repository = null;
        disposables.clear();
    }

    /**
     * Sends onFinish(true) on the main thread when subscribed, using the same scheduling as the
     * other presenters. The view then gets onUserInfoLoaded(true, result) on code 1.
     */
    public void loadUserInfo(String userId) {
        disposables.add(
                repository.getUserInfo(userId)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                            @Override
                            public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                                view.onFinish(true);
                            }
                        })
                        .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.functions.Consumer<UserInfoResult>() {
                            @Override
                            public void accept(UserInfoResult userInfoResult) throws Exception {
                                // On any other code the view still receives the server's result
                                // object with the flag false. Only a failed request, handled
                                // below, passes null.
                                if (userInfoResult != null && 1 == userInfoResult.getCode())
                                    view.onUserInfoLoaded(true, userInfoResult);
                                else
                                    view.onUserInfoLoaded(false, userInfoResult);
                            }
                        }, new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                view.onUserInfoLoaded(false, null);
                            }
                        })
        );
    }
}
