package com.elvozo.mchprog.presenter;

/**
 * A factory creating UserStatusPresenter instances.
 */
public final class UserStatusPresenterFactory implements a.a.b_2<UserStatusPresenter> {
  private final javax.a.a_2<com.elvozo.mchprog.base.BaseView> baseViewProvider;

  private final javax.a.a_2<com.elvozo.mchprog.model.data.DataRepository> apiServiceProvider;

  public UserStatusPresenterFactory(
      javax.a.a_2<com.elvozo.mchprog.base.BaseView> baseViewProvider,
      javax.a.a_2<com.elvozo.mchprog.model.data.DataRepository> apiServiceProvider) {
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
  public UserStatusPresenter b() {
    return newPresenter();
  }

  /**
   * A new presenter is created per call, and each reads the stored login again.
   */
  public UserStatusPresenter newPresenter() {
    return   new UserStatusPresenter(baseViewProvider.b(), apiServiceProvider.b());
  }

  /** Creates a factory for UserStatusPresenter. */
  public static a.a.b_2<UserStatusPresenter> create(
      javax.a.a_2<com.elvozo.mchprog.base.BaseView> baseViewProvider,
      javax.a.a_2<com.elvozo.mchprog.model.data.DataRepository> apiServiceProvider) {
    return new UserStatusPresenterFactory(baseViewProvider, apiServiceProvider);
  }
}
