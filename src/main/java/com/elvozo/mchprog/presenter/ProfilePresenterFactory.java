package com.elvozo.mchprog.presenter;

/**
 * A factory creating BasePresenter instances.
 */
public final class ProfilePresenterFactory implements dagger.internal.Factory<BasePresenter> {
  private final javax.inject.Provider<com.elvozo.mchprog.base.BaseView> baseViewProvider;

  private final javax.inject.Provider<com.elvozo.mchprog.model.data.DataRepository> apiServiceProvider;

  public ProfilePresenterFactory(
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
   * Delegates to newPresenter(), so each call yields a separate BasePresenter.
   */
  @Override
  public BasePresenter get() {
    return newPresenter();
  }

  /**
   * A new BasePresenter is created per call, and this factory holds none.
   */
  public BasePresenter newPresenter() {
    return   new BasePresenter(baseViewProvider.get(), apiServiceProvider.get());
  }

  /** Creates a factory for BasePresenter. */
  public static dagger.internal.Factory<BasePresenter> create(
      javax.inject.Provider<com.elvozo.mchprog.base.BaseView> baseViewProvider,
      javax.inject.Provider<com.elvozo.mchprog.model.data.DataRepository> apiServiceProvider) {
    return new ProfilePresenterFactory(baseViewProvider, apiServiceProvider);
  }
}
