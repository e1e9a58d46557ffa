package com.elvozo.mchprog.ui;

import com.elvozo.mchprog.base.BaseActivityMembersInjector;
import com.elvozo.mchprog.presenter.StatusPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector for HomeActivity. It passes the StatusPresenter provider to
 * BaseActivityMembersInjector.
 */
public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<StatusPresenter> provider;

  public HomeActivity_MembersInjector(Provider<StatusPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<StatusPresenter> provider) {
    return new HomeActivity_MembersInjector(provider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // A null target fails fast, before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectPresenter(instance, provider);
  }
}
