package com.elvozo.mchprog.presenter;

/**
 * A factory creating TopicListPresenter instances.
 */
public final class TopicListPresenterFactory implements a.a.b_2<TopicListPresenter> {
  private final javax.a.a_2<com.elvozo.mchprog.base.BaseView> baseViewProvider;

  private final javax.a.a_2<com.elvozo.mchprog.model.data.DataRepository> apiServiceProvider;

  public TopicListPresenterFactory(
      javax.a.a_2<com.elvozo.mchprog.base.BaseView> baseViewProvider,
      javax.a.a_2<com.elvozo.mchprog.model.data.DataRepository> apiServiceProvider) {
    // These checks run only when assertions are enabled. Otherwise a null provider fails later, on
    // first use in newPresenter().
    assert baseViewProvider != null;
    this.baseViewProvider = baseViewProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  /**
   * Delegates to newPresenter(), so both methods return a fresh instance on every call.
   */
  @Override
  public TopicListPresenter b() {
    return newPresenter();
  }

  public TopicListPresenter newPresenter() {
    // A new presenter is built on each call; this factory keeps no instance of its own.
    return   new TopicListPresenter(baseViewProvider.b(), apiServiceProvider.b());
  }

  /** Creates a factory for TopicListPresenter. */
  public static a.a.b_2<TopicListPresenter> create(
      javax.a.a_2<com.elvozo.mchprog.base.BaseView> baseViewProvider,
      javax.a.a_2<com.elvozo.mchprog.model.data.DataRepository> apiServiceProvider) {
    return new TopicListPresenterFactory(baseViewProvider, apiServiceProvider);
  }
}
