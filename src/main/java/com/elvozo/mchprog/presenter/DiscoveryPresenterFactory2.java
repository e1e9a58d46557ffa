package com.elvozo.mchprog.presenter;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.model.data.DataRepository;

/**
 * Each call builds a new DiscoveryPresenter2, taking the view and the repository from the
 * providers every time.
 */
public final class DiscoveryPresenterFactory2 implements dagger.internal.Factory {

    private final javax.inject.Provider<BaseView> viewProvider;
    private final javax.inject.Provider<DataRepository> modelProvider;

    @Override
    public Object get() {
        return createPresenter();
    }

    public DiscoveryPresenterFactory2(javax.inject.Provider<BaseView> viewProvider, javax.inject.Provider<DataRepository> modelProvider) {
        // These checks run only when assertions are enabled. Otherwise a null provider fails at
        // the first createPresenter call.
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    public DiscoveryPresenter2 createPresenter() {
        return new DiscoveryPresenter2(viewProvider.get(), modelProvider.get());
    }

    public static dagger.internal.Factory<DiscoveryPresenter2> create(javax.inject.Provider<BaseView> viewProvider, javax.inject.Provider<DataRepository> modelProvider) {
        return new DiscoveryPresenterFactory2(viewProvider, modelProvider);
    }
}
