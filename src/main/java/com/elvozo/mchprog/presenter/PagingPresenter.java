/*
 * Presenter skeleton for a placeholder screen. It keeps its View2, its DataRepository and a page
 * counter that starts at 0, and issues no requests. On stop() it drops both references and clears
 * its CompositeDisposable.
 */
package com.elvozo.mchprog.presenter;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.PlaceholderContract;
import com.elvozo.mchprog.model.data.DataRepository;

public class PagingPresenter implements PlaceholderContract.Presenter {

    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    DataRepository repository;
    private PlaceholderContract.View2 view;

    private int page;

    public PagingPresenter(BaseView view, DataRepository repository) {
        this.view = (PlaceholderContract.View2) view;
        this.repository = repository;
        page = 0;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        view = null;
        repository = null;
        disposables.clear();
    }
}
