package com.elvozo.mchprog.presenter;

/**
 * A factory creating BasePresenter instances.
 */
public final class ProfilePresenterFactory implements a.a.b_2<BasePresenter> {
  private final javax.a.a_2<com.elvozo.mchprog.base.BaseView> baseViewProvider;

  private final javax.a.a_2<com.elvozo.mchprog.model.data.DataRepository> apiServiceProvider;

  public ProfilePresenterFactory(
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
   * Delegates to newPresenter(), so each call yields a separate BasePresenter.
   */
  @Override
  public BasePresenter b() {
    return newPresenter();
  }

  /**
   * A new BasePresenter is created per call, and this factory holds none.
   */
  public BasePresenter newPresenter() {
    return   new BasePresenter(baseViewProvider.b(), apiServiceProvider.b());
  }

  /** Creates a factory for BasePresenter. */
  public static a.a.b_2<BasePresenter> create(
      javax.a.a_2<com.elvozo.mchprog.base.BaseView> baseViewProvider,
      javax.a.a_2<com.elvozo.mchprog.model.data.DataRepository> apiServiceProvider) {
    return new ProfilePresenterFactory(baseViewProvider, apiServiceProvider);
  }
}
