/*
 * Supplies MyMessagePresenter instances to dependency injection. Each get reads both providers
 * again and passes their current results to the presenter's constructor.
 */
package com.elvozo.mchprog.presenter;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.model.data.DataRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new MyMessagePresenter on every get(), using the current view and repository from the
 * providers.
 */
public final class MyMessagePresenterFactory implements Factory<MyMessagePresenter> {
  private final Provider<BaseView> viewProvider;

  private final Provider<DataRepository> modelProvider;

  public MyMessagePresenterFactory(Provider<BaseView> viewProvider, Provider<DataRepository> modelProvider) {
    // These checks run only when Java assertions are enabled. Otherwise a null provider is stored
    // and fails later in get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public MyMessagePresenter get() {
    // Nothing is cached, so two get calls return two separate presenters, each built from its own
    // provider lookups.
    return new MyMessagePresenter(viewProvider.get(), modelProvider.get());
  }

  /**
   * Static shortcut for the constructor, returning the factory typed as
   * Factory<MyMessagePresenter>.
   */
  public static Factory<MyMessagePresenter> create(
      Provider<BaseView> viewProvider, Provider<DataRepository> modelProvider) {
    return new MyMessagePresenterFactory(viewProvider, modelProvider);
  }
}
