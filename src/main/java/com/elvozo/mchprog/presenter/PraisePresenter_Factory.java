/*
 * Builds a new PraisePresenter on every get() call, using the view and repository supplied by the
 * two injected providers. create() is the static entry point and returns the factory typed as
 * Factory<PraisePresenter>.
 */
package com.elvozo.mchprog.presenter;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.model.data.DataRepository;

public final class PraisePresenter_Factory implements dagger.internal.Factory {
  private final javax.inject.Provider<BaseView> viewProvider;

  private final javax.inject.Provider<DataRepository> modelProvider;

  public PraisePresenter_Factory(
      javax.inject.Provider<BaseView> viewProvider, javax.inject.Provider<DataRepository> modelProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, inside get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  public PraisePresenter get() {
    return new PraisePresenter(viewProvider.get(), modelProvider.get());
  }

  public static dagger.internal.Factory<PraisePresenter> create(
      javax.inject.Provider<BaseView> viewProvider, javax.inject.Provider<DataRepository> modelProvider) {
    return new PraisePresenter_Factory(viewProvider, modelProvider);
  }

}
