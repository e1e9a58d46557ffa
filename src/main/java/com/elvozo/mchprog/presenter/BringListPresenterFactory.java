/*
 * Dagger factory for BringListPresenter. Every get() goes through newPresenter(), which pulls a
 * view and a repository from the two providers and builds a new presenter, so each call returns a
 * separate instance with its own page counter.
 */
package com.elvozo.mchprog.presenter;

/**
 * A factory creating BringListPresenter instances.
 */
public final class BringListPresenterFactory implements dagger.internal.Factory<BringListPresenter> {
  private final javax.inject.Provider<com.elvozo.mchprog.base.BaseView> baseViewProvider;

  private final javax.inject.Provider<com.elvozo.mchprog.model.data.DataRepository> apiServiceProvider;

  public BringListPresenterFactory(
      javax.inject.Provider<com.elvozo.mchprog.base.BaseView> baseViewProvider,
      javax.inject.Provider<com.elvozo.mchprog.model.data.DataRepository> apiServiceProvider) {
    // These checks apply only when assertions are enabled. Otherwise a null provider fails with a
    // NullPointerException at the first get().
    assert baseViewProvider != null;
    this.baseViewProvider = baseViewProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public BringListPresenter get() {
    return newPresenter();
  }

  public BringListPresenter newPresenter() {
    // Both providers are asked at this point, not when the factory is built.
    return   new BringListPresenter(baseViewProvider.get(), apiServiceProvider.get());
  }

  /** Creates a factory for BringListPresenter. */
  public static dagger.internal.Factory<BringListPresenter> create(
      javax.inject.Provider<com.elvozo.mchprog.base.BaseView> baseViewProvider,
      javax.inject.Provider<com.elvozo.mchprog.model.data.DataRepository> apiServiceProvider) {
    return new BringListPresenterFactory(baseViewProvider, apiServiceProvider);
  }
}
