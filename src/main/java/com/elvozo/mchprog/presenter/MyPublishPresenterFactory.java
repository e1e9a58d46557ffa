/*
 * Supplies MyPublishPresenter instances for dependency injection by taking a view and a repository
 * from two providers; the static create() wraps those providers in a new factory.
 */
package com.elvozo.mchprog.presenter;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.model.data.DataRepository;

/**
 * Builds a new MyPublishPresenter on every get(); nothing is cached.
 */
public final class MyPublishPresenterFactory implements dagger.internal.Factory {
  private final javax.inject.Provider<BaseView> viewProvider;

  private final javax.inject.Provider<DataRepository> modelProvider;

  public MyPublishPresenterFactory(
      javax.inject.Provider<BaseView> viewProvider, javax.inject.Provider<DataRepository> modelProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null provider is stored
    // as given and fails later, when get() is called.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  public MyPublishPresenter get() {
    return new MyPublishPresenter(viewProvider.get(), modelProvider.get());
  }

  public static dagger.internal.Factory<MyPublishPresenter> create(
      javax.inject.Provider<BaseView> viewProvider, javax.inject.Provider<DataRepository> modelProvider) {
    return new MyPublishPresenterFactory(viewProvider, modelProvider);
  }

}
