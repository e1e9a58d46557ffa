/*
 * Loads a paged list of people for a given count and reports each page to the view on the main
 * thread, using the same page-counter rules as the comment list. stop() drops the view and model
 * and cancels the pending requests held in one CompositeDisposable.
 */
package com.elvozo.mchprog.presenter;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.BringPeopleContract;
import com.elvozo.mchprog.model.data.DataRepository;
import com.elvozo.mchprog.model.bean.BringPeopleResult;

public class PeopleListPresenter implements BringPeopleContract.Presenter {
    private BringPeopleContract.View2 view;

    DataRepository model;

    /**
     * Last page that loaded successfully, or 0 before any; mode 2 requests page + 1, so after a
     * failure the same page is requested again.
     */
    private int page;
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public PeopleListPresenter(BaseView baseView, DataRepository model) {
        view = (BringPeopleContract.View2) baseView;
        this.model = model;
        this.page = 0;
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

    public void loadPeople(String count, final int mode) {
        // mode 2 loads the next page, every other mode starts again at page 1
        int page;
        // Mode 1 and every mode other than 2 request page 1; for example, with page at 2, mode 2
        // requests page 3.
        if (mode == 1) {
            page = 1;
        } else if(mode == 2) {
            page = this.page + 1;
        }
        else {
            page = 1;
        }
        disposables.add(model.getBringPeopleList(count, page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        // Only mode 1 calls onFinish(true) before the request starts.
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
                .subscribe(new io.reactivex.functions.Consumer<BringPeopleResult>() {
                    @Override
                    public void accept(BringPeopleResult result) throws Exception {
                        if(result != null && result.getCode() == 1) {
                            // A successful load passes no message to the view; only failures
                            // forward the server's info.
                            view.onListLoaded(true, result.getList(), mode, null);
                            // The counter moves only after a success: mode 2 adds one, modes 1 and
                            // 3 reset it to 1, and other modes leave it unchanged.
                            switch(mode) {
                                case 2:
                                    PeopleListPresenter.this.page++;
                                    break;
                                case 1:
                                case 3:
                                    PeopleListPresenter.this.page = 1;
                                    break;
                                default:
                                    break;
                            }
                        }
                        else {
                            view.onListLoaded(false, null, mode, result != null ? result.getInfo() : null);
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request errors report failure with no list and no message and leave the
                        // page counter as it was.
                        view.onListLoaded(false, null, mode, null);
                    }
                })
        );
    }
}
