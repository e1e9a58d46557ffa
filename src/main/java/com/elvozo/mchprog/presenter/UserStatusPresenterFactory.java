package com.elvozo.mchprog.presenter;

/**
 * A factory creating UserStatusPresenter instances.
 */
public final class UserStatusPresenterFactory implements dagger.internal.Factory<UserStatusPresenter> {
  private final javax.inject.Provider<com.elvozo.mchprog.base.BaseView> baseViewProvider;

  private final javax.inject.Provider<com.elvozo.mchprog.model.data.DataRepository> apiServiceProvider;

  public UserStatusPresenterFactory(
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
   * Delegates to newPresenter(), so every call yields a fresh instance.
   */
  @Override
  public UserStatusPresenter get() {
    return newPresenter();
  }

  /**
   * A new presenter is created per call, and each reads the stored login again.
   */
  public UserStatusPresenter newPresenter() {
    return   new UserStatusPresenter(baseViewProvider.get(), apiServiceProvider.get());
  }

  /** Creates a factory for UserStatusPresenter. */
  public static dagger.internal.Factory<UserStatusPresenter> create(
      javax.inject.Provider<com.elvozo.mchprog.base.BaseView> baseViewProvider,
      javax.inject.Provider<com.elvozo.mchprog.model.data.DataRepository> apiServiceProvider) {
    return new UserStatusPresenterFactory(baseViewProvider, apiServiceProvider);
  }
}
