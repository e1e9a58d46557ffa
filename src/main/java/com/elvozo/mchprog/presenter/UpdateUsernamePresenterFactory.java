/*
 * Dagger factory for UpdateUsernamePresenter: get() goes through newPresenter(), which pulls a
 * view and a repository from the stored providers and hands them to the presenter constructor.
 */
package com.elvozo.mchprog.presenter;

/**
 * A factory creating UpdateUsernamePresenter instances.
 */
public final class UpdateUsernamePresenterFactory implements dagger.internal.Factory<UpdateUsernamePresenter> {
  private final javax.inject.Provider<com.elvozo.mchprog.base.BaseView> baseViewProvider;

  /**
   * Supplies the DataRepository that becomes the presenter's repository field.
   */
  private final javax.inject.Provider<com.elvozo.mchprog.model.data.DataRepository> apiServiceProvider;

  public UpdateUsernamePresenterFactory(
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
  public UpdateUsernamePresenter get() {
    return newPresenter();
  }

  /**
   * A new presenter is created per call, and each reads the stored login again.
   */
  public UpdateUsernamePresenter newPresenter() {
    // Both providers are asked on every call, so whether presenters share a view or repository
    // depends only on what the providers return.
    return   new UpdateUsernamePresenter(baseViewProvider.get(), apiServiceProvider.get());
  }

  /** Creates a factory for UpdateUsernamePresenter. */
  public static dagger.internal.Factory<UpdateUsernamePresenter> create(
      javax.inject.Provider<com.elvozo.mchprog.base.BaseView> baseViewProvider,
      javax.inject.Provider<com.elvozo.mchprog.model.data.DataRepository> apiServiceProvider) {
    // Only stores the providers; nothing is fetched until get() or newPresenter() runs.
    return new UpdateUsernamePresenterFactory(baseViewProvider, apiServiceProvider);
  }
}
