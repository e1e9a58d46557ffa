/*
 * Injects a MeFragment by passing the stored ProfilePresenter provider, unchanged, to
 * BaseFragmentMembersInjector.injectPresenter; one injector instance can serve any number of
 * fragments.
 */
package com.elvozo.mchprog.ui.fragment;

import com.elvozo.mchprog.base.BaseFragmentMembersInjector;
import com.elvozo.mchprog.presenter.ProfilePresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector for MeFragment. It passes the ProfilePresenter provider to
 * BaseFragmentMembersInjector.
 */
public final class MeFragment_MembersInjector implements MembersInjector<MeFragment> {
  /**
   * Held for the injector's whole lifetime and handed over again on every injectMembers call.
   */
  private final Provider<ProfilePresenter> provider;

  public MeFragment_MembersInjector(Provider<ProfilePresenter> provider) {
    // This check only runs when Java assertions are enabled; otherwise a null provider is stored
    // as it is.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<MeFragment> create(
      Provider<ProfilePresenter> provider) {
    // Same as calling the constructor; each call builds a new injector and caches nothing.
    return new MeFragment_MembersInjector(provider);
  }

  @Override
  public void injectMembers(MeFragment instance) {
    // A null target fails with a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragmentMembersInjector.injectPresenter(instance, provider);
  }
}
