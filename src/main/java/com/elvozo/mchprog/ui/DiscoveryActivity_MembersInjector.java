/*
 * Lets a DiscoveryActivity be injected after construction, with create as the factory and
 * injectMembers as the per-instance step that fails on null.
 */
package com.elvozo.mchprog.ui;

import com.elvozo.mchprog.base.BaseActivityMembersInjector;
import com.elvozo.mchprog.presenter.DiscoveryPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector for DiscoveryActivity. It passes the DiscoveryPresenter provider to
 * BaseActivityMembersInjector.
 */
public final class DiscoveryActivity_MembersInjector implements MembersInjector<DiscoveryActivity> {
  /**
   * Held for the injector's lifetime; each injectMembers call forwards the same provider rather
   * than a resolved presenter.
   */
  private final Provider<DiscoveryPresenter> provider;

  public DiscoveryActivity_MembersInjector(Provider<DiscoveryPresenter> provider) {
    // Enforced only when JVM assertions are enabled, so a null provider may otherwise be stored.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<DiscoveryActivity> create(
      Provider<DiscoveryPresenter> provider) {
    return new DiscoveryActivity_MembersInjector(provider);
  }

  @Override
  public void injectMembers(DiscoveryActivity instance) {
    // Nothing is delegated for a null activity; the call throws instead.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectPresenter(instance, provider);
  }
}
