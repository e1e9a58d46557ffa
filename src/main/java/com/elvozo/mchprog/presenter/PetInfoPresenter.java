/*
 * Loads the data for a pet profile display: the pet's details and its ShitResult data, each by pet
 * id for the stored user. Both requests run on the io scheduler, are held in one
 * CompositeDisposable that stop() clears, and report to PetInfoContract.View2 on the main thread.
 * Each calls onFinish(true) when subscribed; loadPetInfo also calls onFinish(false) after handling
 * its result or error.
 */
package com.elvozo.mchprog.presenter;

import android.text.TextUtils;

import com.elvozo.mchprog.App;
import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.PetInfoContract;
import com.elvozo.mchprog.model.data.DataRepository;
import com.elvozo.mchprog.model.bean.PetInfoResult;
import com.elvozo.mchprog.model.bean.ShitResult;
import com.elvozo.mchprog.model.prefs.PrefsHelper;

/**
 * @desc 宠物档案展示管理器
 */
public class PetInfoPresenter implements PetInfoContract.Presenter {
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private PetInfoContract.View2 view;

    DataRepository model;
    private String userId;

    /**
     * The view must implement PetInfoContract.View2 or this cast throws. The user id is read once,
     * and an empty value becomes "".
     */
    public PetInfoPresenter(BaseView baseView, DataRepository model) {
        this.view = (PetInfoContract.View2) baseView;
        this.model = model;

        userId = PrefsHelper.getString(App.getInstance(), "WX_USER_FILE", "userid");
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        // After stop() the view and model are null, so neither load method may be called again;
        // clearing disposes pending requests so their callbacks do not run.
        view = null;
        model = null;
        disposables.clear();
    }

    /**
     * 加载页面
     */
    public void loadPetInfo(String petId) {
        // The token is read from preferences on each call and passed as returned, without the ""
        // fallback used for the user id.
        disposables.add(model.getPetInfo(userId, petId, PrefsHelper.getString(App.getInstance(), "WX_USER_FILE", "token"))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSubscribe((io.reactivex.disposables.Disposable) o);
                    }

                    // Runs on the main thread, through the mainThread subscribeOn that follows
                    // this hook, before the pet request starts on io.
                    public void onSubscribe(io.reactivex.disposables.Disposable d) throws Exception {
                        view.onFinish(true);
                    }
                })
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((PetInfoResult) o);
                    }

                    public void handleResult(PetInfoResult petInfoResult) throws Exception {
                        // Only code 1 delivers the details; otherwise the view receives null.
                        if (petInfoResult != null && 1 == petInfoResult.getCode()) {
                            view.onPetInfoLoaded(true, petInfoResult);
                        } else {
                            view.onPetInfoLoaded(false, null);
                        }
                        view.onFinish(false);
                    }
                }, new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        view.onPetInfoLoaded(false, null);
                        view.onFinish(false);
                    }
                }));
    }

    /**
     * 加载页面
     */
    public void loadShitInfo(String petId) {
        // Sends only the user id and pet id, with no token.
        disposables.add(model.getShitInfo(userId, petId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSubscribe((io.reactivex.disposables.Disposable) o);
                    }

                    public void onSubscribe(io.reactivex.disposables.Disposable d) throws Exception {
                        view.onFinish(true);
                    }
                })
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((ShitResult) o);
                    }

                    public void handleResult(ShitResult shitResult) throws Exception {
                        if (shitResult != null && shitResult.getCode() == 1) {
                            view.onShitLoaded(true, shitResult);
                        } else {
                            // On a non-1 code, the result object itself still goes to the view
                            // with false; only a thrown error passes null.
                            view.onShitLoaded(false, shitResult);
                        }
                    }
                }, new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        view.onShitLoaded(false, null);
                    }
                }));
    }
}
