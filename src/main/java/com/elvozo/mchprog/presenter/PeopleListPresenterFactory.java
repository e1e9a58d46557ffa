package com.elvozo.mchprog.presenter;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.model.repository.DataRepository;

/**
 * Each call builds a new PeopleListPresenter, taking the view and the repository from the
 * providers every time.
 */
public final class PeopleListPresenterFactory implements a.a.b_2 {

    private final javax.a.a_2<BaseView> viewProvider;
    private final javax.a.a_2<DataRepository> modelProvider;

    @Override
    public Object b() {
        return createPresenter();
    }

    public PeopleListPresenterFactory(javax.a.a_2<BaseView> viewProvider, javax.a.a_2<DataRepository> modelProvider) {
        // These checks run only when assertions are enabled. Otherwise a null provider fails at
        // the first createPresenter call.
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    public PeopleListPresenter createPresenter() {
        return new PeopleListPresenter(viewProvider.b(), modelProvider.b());
    }

    public static a.a.b_2<PeopleListPresenter> create(javax.a.a_2<BaseView> viewProvider, javax.a.a_2<DataRepository> modelProvider) {
        return new PeopleListPresenterFactory(viewProvider, modelProvider);
    }
}
