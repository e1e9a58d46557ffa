package com.elvozo.mchprog.ui;

import com.elvozo.mchprog.base.BaseActivityMembersInjector;
import com.elvozo.mchprog.presenter.MyMessagePresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector for MyMessageActivity. It passes the MyMessagePresenter provider to
 * BaseActivityMembersInjector.
 */
public final class MyMessageActivity_MembersInjector implements MembersInjector<MyMessageActivity> {
  private final Provider<MyMessagePresenter> provider;

  public MyMessageActivity_MembersInjector(Provider<MyMessagePresenter> provider) {
    // This check runs only when assertions are enabled.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<MyMessageActivity> create(
      Provider<MyMessagePresenter> provider) {
    return new MyMessageActivity_MembersInjector(provider);
  }

  @Override
  public void injectMembers(MyMessageActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectPresenter(instance, provider);
  }
}
