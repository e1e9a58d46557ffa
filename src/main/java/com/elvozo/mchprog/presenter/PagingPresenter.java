package com.elvozo.mchprog.presenter;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.PlaceholderContract;
import com.elvozo.mchprog.model.data.DataRepository;

/**
 * Holds the view and repository for a paged screen.
 */
public class PagingPresenter implements PlaceholderContract.Presenter {

    private final b.a.b.a_2 disposables = new b.a.b.a_2();
    DataRepository repository;
    private PlaceholderContract.View view;

    /**
     * Starts at 0 and is not changed anywhere in this class.
     */
    private int page;

    public PagingPresenter(BaseView view, DataRepository repository) {
        this.view = (PlaceholderContract.View) view;
        this.repository = repository;
        page = 0;
    }

    @Override
    public void start() {

    }

    /**
     * After stop() both view and repository are null, so the presenter is not reusable.
     */
    @Override
    public void stop() {
        view = null;
        repository = null;
        disposables.c();
    }
}
