/*
 * Dagger-style factory: it holds providers for a BaseView and a DataRepository and, on every
 * get(), draws from both to build a new AboutPresenter.
 */
package com.elvozo.mchprog.presenter;

/**
 * A factory creating AboutPresenter instances.
 */
public final class AboutPresenterFactory implements dagger.internal.Factory<AboutPresenter> {
  private final javax.inject.Provider<com.elvozo.mchprog.base.BaseView> baseViewProvider;

  /**
   * Named apiServiceProvider though it supplies a DataRepository, which becomes the presenter's
   * model.
   */
  private final javax.inject.Provider<com.elvozo.mchprog.model.data.DataRepository> apiServiceProvider;

  public AboutPresenterFactory(
      javax.inject.Provider<com.elvozo.mchprog.base.BaseView> baseViewProvider,
      javax.inject.Provider<com.elvozo.mchprog.model.data.DataRepository> apiServiceProvider) {
    // These checks run only when assertions are enabled. Otherwise a null provider fails on first
    // use in newPresenter().
    assert baseViewProvider != null;
    this.baseViewProvider = baseViewProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  /**
   * Delegates to newPresenter(), so each call yields a separate AboutPresenter.
   */
  @Override
  public AboutPresenter get() {
    return newPresenter();
  }

  /**
   * A new AboutPresenter is created per call, and this factory holds none.
   */
  public AboutPresenter newPresenter() {
    // baseViewProvider.get() runs before apiServiceProvider.get() by Java's left-to-right argument
    // order; whether each provider returns a fresh or shared object depends on its binding.
    return   new AboutPresenter(baseViewProvider.get(), apiServiceProvider.get());
  }

  /** Creates a factory for AboutPresenter. */
  public static dagger.internal.Factory<AboutPresenter> create(
      javax.inject.Provider<com.elvozo.mchprog.base.BaseView> baseViewProvider,
      javax.inject.Provider<com.elvozo.mchprog.model.data.DataRepository> apiServiceProvider) {
    // Same as calling the constructor, but typed as the Factory interface, so callers need not
    // name this class.
    return new AboutPresenterFactory(baseViewProvider, apiServiceProvider);
  }
}
