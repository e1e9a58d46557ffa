package com.elvozo.mchprog.presenter;

import android.text.TextUtils;

import com.elvozo.mchprog.App;
import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.PetInfoContract;
import com.elvozo.mchprog.model.http.DataRepository;
import com.elvozo.mchprog.model.bean.PetInfoResult;
import com.elvozo.mchprog.model.bean.ShitResult;
import com.elvozo.mchprog.model.prefs.PrefsHelper;

/**
 * @desc 宠物档案展示管理器
 */
public class PetInfoPresenter implements PetInfoContract.Presenter {
    private final b.a.b.a_2 disposables = new b.a.b.a_2();
    private PetInfoContract.View view;

    /**
     * stop() sets model and view to null, and every callback below reads view, so these callbacks
     * assume stop() has not run yet.
     */
    DataRepository model;
    private String userId;

    public PetInfoPresenter(BaseView baseView, DataRepository model) {
        this.view = (PetInfoContract.View) baseView;
        this.model = model;

        // A missing or empty stored user id becomes an empty string, so requests never get null
        // for it.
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
        view = null;
        model = null;
        disposables.c();
    }

    /**
     * 加载页面
     */
    public void loadPetInfo(String petId) {
        disposables.a(model.getPetInfo(userId, petId, "token")
                .b(b.a.h.a_2.b())
                .a(new b.a.d.d() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSubscribe((b.a.b.b_2) o);
                    }

                    // This onFinish(true) opens the loading state. handleResult and handleError
                    // below both end with onFinish(false), so every outcome closes it.
                    public void onSubscribe(b.a.b.b_2 d) throws Exception {
                        view.onFinish(true);
                    }
                })
                .b(b.a.a.b.a_2.a())
                .a(b.a.a.b.a_2.a())
                .a(new b.a.d.d() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((PetInfoResult) o);
                    }

                    public void handleResult(PetInfoResult petInfoResult) throws Exception {
                        // Only code 1 counts as success. Any other code, or a null result, reports
                        // failure with a null result object.
                        if (petInfoResult != null && 1 == petInfoResult.getCode()) {
                            view.onPetInfoLoaded(true, petInfoResult);
                        } else {
                            view.onPetInfoLoaded(false, null);
                        }
                        view.onFinish(false);
                    }
                }, new b.a.d.d() {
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
        // Same user id and pet id pattern as loadPetInfo, but no token is sent with this request.
        disposables.a(model.getShitInfo(userId, petId)
                .b(b.a.h.a_2.b())
                .a(new b.a.d.d() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSubscribe((b.a.b.b_2) o);
                    }

                    public void onSubscribe(b.a.b.b_2 d) throws Exception {
                        view.onFinish(true);
                    }
                })
                .b(b.a.a.b.a_2.a())
                .a(b.a.a.b.a_2.a())
                .a(new b.a.d.d() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((ShitResult) o);
                    }

                    public void handleResult(ShitResult shitResult) throws Exception {
                        // Success again means code 1 on a non-null result.
                        if (shitResult != null && shitResult.getCode() == 1) {
                            view.onShitLoaded(true, shitResult);
                        } else {
                            // On a non-1 code the result itself is still passed on, so the view
                            // can get a non-null result with false. Only an error passes null.
                            view.onShitLoaded(false, shitResult);
                        }
                    }
                }, new b.a.d.d() {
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
