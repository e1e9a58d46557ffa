/*
 * Dagger factory for PagingPresenter. get() delegates to newPresenter(), which fetches a view and
 * a repository from the providers and constructs a fresh presenter each time; the providers
 * themselves are stored at construction and never replaced.
 */
package com.elvozo.mchprog.presenter;

/**
 * A factory creating PagingPresenter instances.
 */
public final class PagingPresenterFactory implements dagger.internal.Factory<PagingPresenter> {
  private final javax.inject.Provider<com.elvozo.mchprog.base.BaseView> baseViewProvider;

  private final javax.inject.Provider<com.elvozo.mchprog.model.data.DataRepository> apiServiceProvider;

  public PagingPresenterFactory(
      javax.inject.Provider<com.elvozo.mchprog.base.BaseView> baseViewProvider,
      javax.inject.Provider<com.elvozo.mchprog.model.data.DataRepository> apiServiceProvider) {
    // Enforced only when Java assertions are on. With them off, a null provider shows up later as
    // a NullPointerException inside newPresenter().
    assert baseViewProvider != null;
    this.baseViewProvider = baseViewProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PagingPresenter get() {
    return newPresenter();
  }

  public PagingPresenter newPresenter() {
    // Each call builds a new PagingPresenter, so two calls never share a page counter.
    return   new PagingPresenter(baseViewProvider.get(), apiServiceProvider.get());
  }

  /** Creates a factory for PagingPresenter. */
  public static dagger.internal.Factory<PagingPresenter> create(
      javax.inject.Provider<com.elvozo.mchprog.base.BaseView> baseViewProvider,
      javax.inject.Provider<com.elvozo.mchprog.model.data.DataRepository> apiServiceProvider) {
    return new PagingPresenterFactory(baseViewProvider, apiServiceProvider);
  }
}
