package com.elvozo.mchprog.presenter;

import com.elvozo.mchprog.model.data.DataRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() asks both providers again and builds a new DiscoveryPresenter; this factory caches
 * nothing.
 */
public final class DiscoveryPresenterFactory implements Factory<DiscoveryPresenter> {
  private final Provider<com.elvozo.mchprog.base.BaseView> viewProvider;

  private final Provider<DataRepository> modelProvider;

  public DiscoveryPresenterFactory(
      Provider<com.elvozo.mchprog.base.BaseView> viewProvider,
      Provider<DataRepository> modelProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider fails later,
    // inside get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public DiscoveryPresenter get() {
    return new DiscoveryPresenter(viewProvider.get(), modelProvider.get());
  }

  public static Factory<DiscoveryPresenter> create(
      Provider<com.elvozo.mchprog.base.BaseView> viewProvider,
      Provider<DataRepository> modelProvider) {
    return new DiscoveryPresenterFactory(viewProvider, modelProvider);
  }
}
