package com.elvozo.mchprog.presenter;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.model.repository.DataRepository;

/**
 * Each call builds a new DiscoveryPresenter2, taking the view and the repository from the
 * providers every time.
 */
public final class DiscoveryPresenterFactory2 implements a.a.b_2 {

    private final javax.a.a_2<BaseView> viewProvider;
    private final javax.a.a_2<DataRepository> modelProvider;

    @Override
    public Object b() {
        return createPresenter();
    }

    public DiscoveryPresenterFactory2(javax.a.a_2<BaseView> viewProvider, javax.a.a_2<DataRepository> modelProvider) {
        // These checks run only when assertions are enabled. Otherwise a null provider fails at
        // the first createPresenter call.
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    public DiscoveryPresenter2 createPresenter() {
        return new DiscoveryPresenter2(viewProvider.b(), modelProvider.b());
    }

    public static a.a.b_2<DiscoveryPresenter2> create(javax.a.a_2<BaseView> viewProvider, javax.a.a_2<DataRepository> modelProvider) {
        return new DiscoveryPresenterFactory2(viewProvider, modelProvider);
    }
}
