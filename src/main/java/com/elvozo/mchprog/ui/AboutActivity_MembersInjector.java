/*
 * Injects AboutActivity: create wraps an AboutPresenter provider, and each injectMembers call
 * hands the activity and that provider to BaseActivityMembersInjector.injectPresenter.
 */
package com.elvozo.mchprog.ui;

import com.elvozo.mchprog.base.BaseActivityMembersInjector;
import com.elvozo.mchprog.presenter.AboutPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AboutActivity_MembersInjector implements MembersInjector<AboutActivity> {
  private final Provider<AboutPresenter> provider;

  public AboutActivity_MembersInjector(Provider<AboutPresenter> provider) {
    // The assert runs only when JVM assertions are enabled, so without them a null provider is
    // stored unchecked.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<AboutActivity> create(Provider<AboutPresenter> provider) {
    return new AboutActivity_MembersInjector(provider);
  }

  @Override
  public void injectMembers(AboutActivity instance) {
    // A null activity fails here, before the provider is passed on.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectPresenter(instance, provider);
  }
}
