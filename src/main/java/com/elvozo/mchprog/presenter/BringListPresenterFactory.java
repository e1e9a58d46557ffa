package com.elvozo.mchprog.presenter;

/**
 * A factory creating BringListPresenter instances.
 */
public final class BringListPresenterFactory implements a.a.b_2<BringListPresenter> {
  private final javax.a.a_2<com.elvozo.mchprog.base.BaseView> baseViewProvider;

  private final javax.a.a_2<com.elvozo.mchprog.model.data.DataRepository> apiServiceProvider;

  public BringListPresenterFactory(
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
  public BringListPresenter b() {
    return newPresenter();
  }

  /**
   * A new presenter is created per call, so page state is never shared between them.
   */
  public BringListPresenter newPresenter() {
    return   new BringListPresenter(baseViewProvider.b(), apiServiceProvider.b());
  }

  /** Creates a factory for BringListPresenter. */
  public static a.a.b_2<BringListPresenter> create(
      javax.a.a_2<com.elvozo.mchprog.base.BaseView> baseViewProvider,
      javax.a.a_2<com.elvozo.mchprog.model.data.DataRepository> apiServiceProvider) {
    return new BringListPresenterFactory(baseViewProvider, apiServiceProvider);
  }
}
