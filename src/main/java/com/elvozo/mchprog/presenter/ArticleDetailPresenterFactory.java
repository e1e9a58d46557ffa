/*
 * Dagger factory that builds ArticleDetailPresenter instances from two providers. Each get() asks
 * the providers for the current BaseView and DataRepository and returns a new presenter, so this
 * factory caches nothing.
 */
package com.elvozo.mchprog.presenter;

/**
 * A factory creating ArticleDetailPresenter instances.
 */
public final class ArticleDetailPresenterFactory implements dagger.internal.Factory<ArticleDetailPresenter> {
  private final javax.inject.Provider<com.elvozo.mchprog.base.BaseView> baseViewProvider;

  private final javax.inject.Provider<com.elvozo.mchprog.model.data.DataRepository> apiServiceProvider;

  public ArticleDetailPresenterFactory(
      javax.inject.Provider<com.elvozo.mchprog.base.BaseView> baseViewProvider,
      javax.inject.Provider<com.elvozo.mchprog.model.data.DataRepository> apiServiceProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null provider is first
    // noticed as a NullPointerException on the first get().
    assert baseViewProvider != null;
    this.baseViewProvider = baseViewProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ArticleDetailPresenter get() {
    return newPresenter();
  }

  public ArticleDetailPresenter newPresenter() {
    // The providers are queried on every call, not at construction, so each presenter gets
    // whatever view and repository they supply at that moment.
    return   new ArticleDetailPresenter(baseViewProvider.get(), apiServiceProvider.get());
  }

  /** Creates a factory for ArticleDetailPresenter. */
  public static dagger.internal.Factory<ArticleDetailPresenter> create(
      javax.inject.Provider<com.elvozo.mchprog.base.BaseView> baseViewProvider,
      javax.inject.Provider<com.elvozo.mchprog.model.data.DataRepository> apiServiceProvider) {
    return new ArticleDetailPresenterFactory(baseViewProvider, apiServiceProvider);
  }
}
