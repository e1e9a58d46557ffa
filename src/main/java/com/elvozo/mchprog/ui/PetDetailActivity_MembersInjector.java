/*
 * Injects PetDetailActivity: a null check, then the activity and a PetInfoPresenter provider go to
 * BaseActivityMembersInjector.injectPresenter.
 */
package com.elvozo.mchprog.ui;

import com.elvozo.mchprog.base.BaseActivityMembersInjector;
import com.elvozo.mchprog.presenter.PetInfoPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PetDetailActivity_MembersInjector implements MembersInjector<PetDetailActivity> {
  private final Provider<PetInfoPresenter> provider;

  public PetDetailActivity_MembersInjector(Provider<PetInfoPresenter> provider) {
    // Checked only when JVM assertions are enabled, so without them nothing stops a null provider.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<PetDetailActivity> create(
      Provider<PetInfoPresenter> provider) {
    return new PetDetailActivity_MembersInjector(provider);
  }

  @Override
  public void injectMembers(PetDetailActivity instance) {
    // A null activity is rejected before the shared helper is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectPresenter(instance, provider);
  }
}
