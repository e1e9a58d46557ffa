package com.elvozo.mchprog.ui;

import com.elvozo.mchprog.base.BaseActivityMembersInjector;
import com.elvozo.mchprog.presenter.MyBringPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector for MyBringActivity. It passes the MyBringPresenter provider to
 * BaseActivityMembersInjector.
 */
public final class MyBringActivity_MembersInjector implements MembersInjector<MyBringActivity> {
  private final Provider<MyBringPresenter> provider;

  public MyBringActivity_MembersInjector(Provider<MyBringPresenter> provider) {
    // This check runs only when assertions are enabled.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<MyBringActivity> create(Provider<MyBringPresenter> provider) {
    return new MyBringActivity_MembersInjector(provider);
  }

  @Override
  public void injectMembers(MyBringActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectPresenter(instance, provider);
  }
}
