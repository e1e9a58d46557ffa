/*
 * Injects BringPeopleActivity by forwarding the activity and a PeopleListPresenter provider to
 * BaseActivityMembersInjector.injectPresenter.
 */
package com.elvozo.mchprog.ui;

import com.elvozo.mchprog.base.BaseActivityMembersInjector;
import com.elvozo.mchprog.presenter.PeopleListPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class BringPeopleActivity_MembersInjector implements MembersInjector<BringPeopleActivity> {
  /**
   * Set once in the constructor and passed on unchanged on every injectMembers call, so one
   * injector can serve many activity instances.
   */
  private final Provider<PeopleListPresenter> provider;

  public BringPeopleActivity_MembersInjector(Provider<PeopleListPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<BringPeopleActivity> create(
      Provider<PeopleListPresenter> provider) {
    return new BringPeopleActivity_MembersInjector(provider);
  }

  @Override
  public void injectMembers(BringPeopleActivity instance) {
    // A null activity is refused before any delegation takes place.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectPresenter(instance, provider);
  }
}
