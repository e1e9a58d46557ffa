package com.elvozo.mchprog.presenter;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.BringPeopleContract;
import com.elvozo.mchprog.model.repository.DataRepository;
import com.elvozo.mchprog.model.bean.BringPeopleResult;

/**
 * Drives the people list. page holds the last page that loaded successfully, and is 0 before any
 * load.
 */
public class PeopleListPresenter implements BringPeopleContract.Presenter {
    private BringPeopleContract.View2 view;

    DataRepository model;

    private int page;
    private final b.a.b.a_2 disposables = new b.a.b.a_2();

    public PeopleListPresenter(BaseView baseView, DataRepository model) {
        // The view must also implement View2, otherwise this cast throws ClassCastException.
        view = (BringPeopleContract.View2) baseView;
        this.model = model;
        this.page = 0;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        // Call this last. model is null afterwards, so a later loadPeople would throw
        // NullPointerException.
        view = null;
        model = null;
        disposables.c();
    }

    public void loadPeople(String count, final int mode) {
        // mode 2 loads the next page, every other mode starts again at page 1
        int page;
        if (mode == 1) {
            page = 1;
        } else if(mode == 2) {
            // This asks for one past the last successful page. For example, with page 3 it asks
            // for page 4.
            page = this.page + 1;
        }
        else {
            page = 1;
        }
        disposables.a(model.getBringPeopleList(count, page)
                .b(b.a.h.a_2.b())
                .a(new b.a.d.d<b.a.b.b_2>() {
                    @Override
                    public void accept(b.a.b.b_2 disposable) throws Exception {
                        switch(mode) {
                            case 1:
                                // Only a mode 1 load calls onFinish, and it does so when the
                                // request starts.
                                view.onFinish(true);
                                break;
                            default:
                                break;
                        }
                    }
                })
                .b(b.a.a.b.a_2.a())
                .a(b.a.a.b.a_2.a())
                .a(new b.a.d.d<BringPeopleResult>() {
                    @Override
                    public void accept(BringPeopleResult result) throws Exception {
                        // Code 1 is the only success. A null result counts as a failure.
                        if(result != null && result.getCode() == 1) {
                            view.onListLoaded(true, result.getList(), mode, null);
                            // The counter moves only after success, so a failed mode 2 load asks
                            // for the same page again. Modes other than 1, 2 and 3 fetch page 1
                            // but leave the counter unchanged.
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
                }, new b.a.d.d<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onListLoaded(false, null, mode, null);
                    }
                })
        );
    }
}
