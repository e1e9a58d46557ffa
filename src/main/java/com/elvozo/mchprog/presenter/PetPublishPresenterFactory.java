/*
 * Builds a PetPublishPresenter for Dagger: the constructor stores a view provider and a repository
 * provider, and each get() pulls one value from each and passes them, view first, to the
 * presenter's constructor.
 */
package com.elvozo.mchprog.presenter;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.model.data.DataRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PetPublishPresenterFactory implements Factory<PetPublishPresenter> {
  private final Provider<BaseView> baseViewProvider;
  private final Provider<DataRepository> modelProvider;

  /**
   * assert checks only when assertions are enabled. Otherwise a null provider is stored and fails
   * with a NullPointerException in get().
   */
  public PetPublishPresenterFactory(Provider<BaseView> baseViewProvider, Provider<DataRepository> modelProvider) {
    assert baseViewProvider != null;
    this.baseViewProvider = baseViewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public PetPublishPresenter get() {
    // Each call builds a new presenter from fresh provider values, and nothing is cached.
    return new PetPublishPresenter(baseViewProvider.get(), modelProvider.get());
  }

  /**
   * Static entry point that only wraps the two providers in a new factory; the returned object
   * does no work until get() is called on it.
   */
  public static Factory<PetPublishPresenter> create(Provider<BaseView> baseViewProvider, Provider<DataRepository> modelProvider) {
    return new PetPublishPresenterFactory(baseViewProvider, modelProvider);
  }
}
