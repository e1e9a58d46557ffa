package com.elvozo.mchprog.ui;

import com.elvozo.mchprog.base.BaseActivityMembersInjector;
import com.elvozo.mchprog.presenter.PraisePresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector for MyPraiseActivity. It passes the PraisePresenter provider to
 * BaseActivityMembersInjector.
 */
public final class MyPraiseActivity_MembersInjector implements MembersInjector<MyPraiseActivity> {
  private final Provider<PraisePresenter> provider;

  public MyPraiseActivity_MembersInjector(Provider<PraisePresenter> provider) {
    // This check runs only when assertions are enabled.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<MyPraiseActivity> create(
      Provider<PraisePresenter> provider) {
    return new MyPraiseActivity_MembersInjector(provider);
  }

  @Override
  public void injectMembers(MyPraiseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectPresenter(instance, provider);
  }
}
