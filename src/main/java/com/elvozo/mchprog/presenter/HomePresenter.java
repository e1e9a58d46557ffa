/*
 * Loads the home screen's VIP list and pet list from DataRepository and reports them to a
 * HomeContract.View2 on the main thread. loadHome, refreshHome and loadHomeSilently each fetch the
 * VIP list together with pet page 1 and differ only in their progress and failure signals, while
 * loadMorePets fetches the next pet page alone. The page field links them: first-page loads reset
 * it and loadMorePets continues from it. stop() clears all pending requests and sets the view and
 * repository to null, so nothing may be called after it.
 */
package com.elvozo.mchprog.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import io.reactivex.Observable;

import com.elvozo.mchprog.App;
import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.HomeContract;
import com.elvozo.mchprog.model.data.DataRepository;
import com.elvozo.mchprog.model.bean.HomePetListResult;
import com.elvozo.mchprog.model.bean.HomeVipListResult;
import com.elvozo.mchprog.model.bean.zip.VipPetZip;
import com.elvozo.mchprog.model.prefs.PrefsHelper;

public class HomePresenter implements HomeContract.Presenter {

    private static final String TAG = HomePresenter.class.getSimpleName();

    DataRepository model;
    private HomeContract.View2 view;

    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Last pet page loaded successfully. It is 0 until a first-page load succeeds and changes only
     * on a code-1 pet result.
     */
    private int page;
    private String userId;

    public HomePresenter(BaseView view, DataRepository repository) {
        this.view = (HomeContract.View2) view;
        this.model = repository;

        this.page = 0;

        // Read once from the "userid" key of "WX_USER_FILE". An absent or empty value becomes "",
        // so pet requests never send null.
        this.userId = PrefsHelper.getString(App.getInstance(), "WX_USER_FILE", "userid");
        if (TextUtils.isEmpty(userId)) userId = "";
    }

    @Override
    public void start() {}

    @Override
    public void stop() {
        view = null;
        model = null;
        disposables.clear();
    }

    // vip list and the first pet page are requested together
    public void loadHome() {
        // zip waits for one result from each request before the consumer runs. If either request
        // errors, the error consumer reports both lists as failed. The requests run on the io
        // scheduler and the results arrive on the main thread.
        disposables.add(Observable.zip(model.getHomeVipList(), model.getHomePetList(userId, 1, 30),
                new io.reactivex.functions.BiFunction<HomeVipListResult, HomePetListResult, VipPetZip>() {
                    @Override
                    public VipPetZip apply(HomeVipListResult result1, HomePetListResult result2) throws Exception {
                        return new VipPetZip(result1, result2);
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<VipPetZip>() {
            @Override
            public void accept(@NonNull VipPetZip zip) throws Exception {
                HomeVipListResult result1 = zip.getHomeVipListResult();
                HomePetListResult result2 = zip.getHomePetListResult();

                // Success needs a present result with code 1. Otherwise the view gets failure and
                // a null list.
                if (result1 != null && result1.getCode() == 1)
                    view.onVipListLoaded(true, result1.getList());
                else
                    view.onVipListLoaded(false, null);

                // A missing result reports no info, and a non-1 code passes on the server's info.
                // The third argument is false for every first-page load.
                if (result2 != null) {
                    if (result2.getCode() == 1) {
                        view.onPetListLoaded(true, result2.getList(), false, result2.getInfo());
                        // Resets paging so the next loadMorePets asks for page 2. For example,
                        // page is 3 after two loadMorePets calls and becomes 1 here.
                        page = 1;
                    } else view.onPetListLoaded(false, null, false, result2.getInfo());
                } else view.onPetListLoaded(false, null, false, null);

                // Sent on success and on error, so the view learns the load ended.
                view.onRefreshed(true);
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.onVipListLoaded(false, null);
                view.onPetListLoaded(false, null, false, null);
                view.onRefreshed(true);
            }
        }));
    }

    /**
     * Same requests and result handling as loadHome. Progress is signalled with onFinish(true) on
     * subscribe and onFinish(false) at the end instead of onRefreshed.
     */
    public void refreshHome() {
        disposables.add(Observable.zip(model.getHomeVipList(), model.getHomePetList(userId, 1, 30),
                new io.reactivex.functions.BiFunction<HomeVipListResult, HomePetListResult, VipPetZip>() {
                    @Override
                    public VipPetZip apply(HomeVipListResult result1, HomePetListResult result2) throws Exception {
                        return new VipPetZip(result1, result2);
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {

            @Override
            public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                // The later subscribeOn(mainThread) runs the subscription, and so this call, on
                // the main thread. The earlier subscribeOn(io) still moves the zipped requests to
                // the io scheduler.
                view.onFinish(true);
            }
        }).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<VipPetZip>() {
            @Override
            public void accept(@NonNull VipPetZip zip) throws Exception {
                HomeVipListResult result1 = zip.getHomeVipListResult();
                HomePetListResult result2 = zip.getHomePetListResult();

                if (result1 != null && result1.getCode() == 1)
                    view.onVipListLoaded(true, result1.getList());
                else
                    view.onVipListLoaded(false, null);

                if (result2 != null) {
                    if (result2.getCode() == 1) {
                        view.onPetListLoaded(true, result2.getList(), false, result2.getInfo());
                        page = 1;
                    } else view.onPetListLoaded(false, null, false, result2.getInfo());
                } else view.onPetListLoaded(false, null, false, null);

                view.onFinish(false);
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.onVipListLoaded(false, null);
                view.onPetListLoaded(false, null, false, null);
                view.onFinish(false);
            }
        }));
    }

    // only successful results are passed on; failures are not reported to the view
    public void loadHomeSilently() {
        // Progress is still signalled with onFinish(true) and onFinish(false) as in refreshHome;
        // only the list callbacks are filtered.
        disposables.add(Observable.zip(model.getHomeVipList(), model.getHomePetList(userId, 1, 30),
                new io.reactivex.functions.BiFunction<HomeVipListResult, HomePetListResult, VipPetZip>() {
                    @Override
                    public VipPetZip apply(HomeVipListResult result1, HomePetListResult result2) throws Exception {
                        return new VipPetZip(result1, result2);
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {

            @Override
            public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                view.onFinish(true);
            }
        }).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<VipPetZip>() {
            @Override
            public void accept(@NonNull VipPetZip zip) throws Exception {
                HomeVipListResult result1 = zip.getHomeVipListResult();
                HomePetListResult result2 = zip.getHomePetListResult();

                if (result1 != null && result1.getCode() == 1)
                    view.onVipListLoaded(true, result1.getList());

                // A failed pet result leaves page as it was, so loadMorePets continues from the
                // earlier page.
                if (result2 != null && result2.getCode() == 1) {
                    view.onPetListLoaded(true, result2.getList(), false, result2.getInfo());
                    page = 1;
                }

                view.onFinish(false);
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.onFinish(false);
            }
        }));
    }

    /**
     * Requests page + 1 with 30 items. With page at 1 it asks for page 2 and advances page only on
     * code 1, so a failure retries the same page on the next call. Before any first-page success
     * page is 0, so page 1 is requested.
     */
    public void loadMorePets() {
        disposables.add(model.getHomePetList(userId, page + 1, 30).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<HomePetListResult>() {
                    @Override
                    public void accept(@NonNull HomePetListResult result) throws Exception {
                        if (result.getCode() == 1) {
                            // The third argument is true here and false in the first-page loads,
                            // which lets the view tell them apart.
                            view.onPetListLoaded(true, result.getList(), true, result.getInfo());
                            page++;
                        } else view.onPetListLoaded(false, null, true, result.getInfo());
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onPetListLoaded(false, null, true, null);
                    }
                }));
    }
}
