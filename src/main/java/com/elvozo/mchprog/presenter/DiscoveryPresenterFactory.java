/*
 * Builds DiscoveryPresenter instances for Dagger injection from a view provider and a repository
 * provider.
 */
package com.elvozo.mchprog.presenter;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.model.data.DataRepository;

/**
 * Each call builds a new DiscoveryPresenter, taking the view and the repository from the
 * providers every time.
 */
public final class DiscoveryPresenterFactory implements dagger.internal.Factory {

    private final javax.inject.Provider<BaseView> viewProvider;
    private final javax.inject.Provider<DataRepository> modelProvider;

    /**
     * Returns Object because the class implements the raw Factory type. Callers that need the
     * concrete type use createPresenter, while create() hands the factory out as a
     * Factory<DiscoveryPresenter>.
     */
    @Override
    public Object get() {
        return createPresenter();
    }

    public DiscoveryPresenterFactory(javax.inject.Provider<BaseView> viewProvider, javax.inject.Provider<DataRepository> modelProvider) {
        // These null checks run only when Java assertions are enabled; otherwise a null provider
        // fails with a NullPointerException at the first get().
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    public DiscoveryPresenter createPresenter() {
        return new DiscoveryPresenter(viewProvider.get(), modelProvider.get());
    }

    /**
     * Static entry point that only wraps the constructor.
     */
    public static dagger.internal.Factory<DiscoveryPresenter> create(javax.inject.Provider<BaseView> viewProvider, javax.inject.Provider<DataRepository> modelProvider) {
        return new DiscoveryPresenterFactory(viewProvider, modelProvider);
    }
}
