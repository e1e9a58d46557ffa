/*
 * Dagger factory for UserInfoPresenter. get() calls newPresenter(), which takes the current view
 * and repository from the two providers and returns a new presenter, so no presenter is shared
 * between calls.
 */
package com.elvozo.mchprog.presenter;

/**
 * A factory creating UserInfoPresenter instances.
 */
public final class UserInfoPresenterFactory implements dagger.internal.Factory<UserInfoPresenter> {
  private final javax.inject.Provider<com.elvozo.mchprog.base.BaseView> baseViewProvider;

  private final javax.inject.Provider<com.elvozo.mchprog.model.data.DataRepository> apiServiceProvider;

  public UserInfoPresenterFactory(
      javax.inject.Provider<com.elvozo.mchprog.base.BaseView> baseViewProvider,
      javax.inject.Provider<com.elvozo.mchprog.model.data.DataRepository> apiServiceProvider) {
    // Runs only with assertions enabled. Without them, a null provider surfaces as a
    // NullPointerException on the first get().
    assert baseViewProvider != null;
    this.baseViewProvider = baseViewProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public UserInfoPresenter get() {
    return newPresenter();
  }

  public UserInfoPresenter newPresenter() {
    // The providers are consulted here on each call, so each presenter gets the view and
    // repository they supply at that time.
    return   new UserInfoPresenter(baseViewProvider.get(), apiServiceProvider.get());
  }

  /** Creates a factory for UserInfoPresenter. */
  public static dagger.internal.Factory<UserInfoPresenter> create(
      javax.inject.Provider<com.elvozo.mchprog.base.BaseView> baseViewProvider,
      javax.inject.Provider<com.elvozo.mchprog.model.data.DataRepository> apiServiceProvider) {
    return new UserInfoPresenterFactory(baseViewProvider, apiServiceProvider);
  }
}
