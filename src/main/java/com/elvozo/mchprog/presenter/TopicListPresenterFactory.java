package com.elvozo.mchprog.presenter;

/**
 * A factory creating TopicListPresenter instances.
 */
public final class TopicListPresenterFactory implements dagger.internal.Factory<TopicListPresenter> {
  private final javax.inject.Provider<com.elvozo.mchprog.base.BaseView> baseViewProvider;

  private final javax.inject.Provider<com.elvozo.mchprog.model.data.DataRepository> apiServiceProvider;

  public TopicListPresenterFactory(
      javax.inject.Provider<com.elvozo.mchprog.base.BaseView> baseViewProvider,
      javax.inject.Provider<com.elvozo.mchprog.model.data.DataRepository> apiServiceProvider) {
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
  public TopicListPresenter get() {
    return newPresenter();
  }

  public TopicListPresenter newPresenter() {
    // A new presenter is built on each call; this factory keeps no instance of its own.
    return   new TopicListPresenter(baseViewProvider.get(), apiServiceProvider.get());
  }

  /** Creates a factory for TopicListPresenter. */
  public static dagger.internal.Factory<TopicListPresenter> create(
      javax.inject.Provider<com.elvozo.mchprog.base.BaseView> baseViewProvider,
      javax.inject.Provider<com.elvozo.mchprog.model.data.DataRepository> apiServiceProvider) {
    return new TopicListPresenterFactory(baseViewProvider, apiServiceProvider);
  }
}
