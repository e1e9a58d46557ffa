/*
 * Dagger calls injectMembers for each BringStatusFragment. The injector checks the instance and
 * passes it, with the provider held since construction, to the shared base helper.
 */
package com.elvozo.mchprog.ui.fragment;

import com.elvozo.mchprog.base.BaseFragmentMembersInjector;
import com.elvozo.mchprog.presenter.BringListPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector for BringStatusFragment. It passes the BringListPresenter provider to
 * BaseFragmentMembersInjector.
 */
public final class BringStatusFragment_MembersInjector implements MembersInjector<BringStatusFragment> {
  private final Provider<BringListPresenter> provider;

  public BringStatusFragment_MembersInjector(Provider<BringListPresenter> provider) {
    // The assert runs only when assertions are enabled; without them, a null provider is accepted
    // here.
    assert provider != null;
    this.provider = provider;
  }

  /**
   * A static factory that does the same as the constructor.
   */
  public static MembersInjector<BringStatusFragment> create(
      Provider<BringListPresenter> provider) {
    return new BringStatusFragment_MembersInjector(provider);
  }

  @Override
  public void injectMembers(BringStatusFragment instance) {
    // A null target fails with a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragmentMembersInjector.injectPresenter(instance, provider);
  }
}
