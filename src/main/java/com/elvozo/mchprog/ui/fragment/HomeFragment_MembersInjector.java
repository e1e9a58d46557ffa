/*
 * For each HomeFragment that Dagger hands over, injectMembers rejects null. It then delegates
 * presenter injection to BaseFragmentMembersInjector, with the provider stored at construction.
 */
package com.elvozo.mchprog.ui.fragment;

import com.elvozo.mchprog.base.BaseFragmentMembersInjector;
import com.elvozo.mchprog.presenter.HomePresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector for HomeFragment. It passes the HomePresenter provider to
 * BaseFragmentMembersInjector.
 */
public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<HomePresenter> provider;

  public HomeFragment_MembersInjector(Provider<HomePresenter> provider) {
    // This check runs only when Java assertions are enabled; otherwise any provider, null
    // included, is stored.
    assert provider != null;
    this.provider = provider;
  }

  /**
   * A static factory that does the same as the constructor.
   */
  public static MembersInjector<HomeFragment> create(
      Provider<HomePresenter> provider) {
    return new HomeFragment_MembersInjector(provider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // A null target fails with a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragmentMembersInjector.injectPresenter(instance, provider);
  }
}
