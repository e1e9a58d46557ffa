/*
 * Dagger factory for ProfilePresenter. Each get() constructs a new presenter from the view and
 * repository its two providers return at that moment. Unlike the other factories here it has no
 * newPresenter() method, so get() builds the presenter directly.
 */
package com.elvozo.mchprog.presenter;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.model.data.DataRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProfilePresenterFactory implements Factory<ProfilePresenter> {
  private final Provider<BaseView> viewProvider;

  private final Provider<DataRepository> modelProvider;

  public ProfilePresenterFactory(Provider<BaseView> viewProvider, Provider<DataRepository> modelProvider) {
    // Checked only when assertions are enabled.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public ProfilePresenter get() {
    return new ProfilePresenter(viewProvider.get(), modelProvider.get());
  }

  public static Factory<ProfilePresenter> create(
      Provider<BaseView> viewProvider, Provider<DataRepository> modelProvider) {
    return new ProfilePresenterFactory(viewProvider, modelProvider);
  }
}
