package com.elvozo.mchprog.ui;

import com.elvozo.mchprog.base.BaseActivityMembersInjector;
import com.elvozo.mchprog.presenter.MyMsgPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector for MyMsgActivity. It passes the MyMsgPresenter provider to
 * BaseActivityMembersInjector.
 */
public final class MyMsgActivity_MembersInjector implements MembersInjector<MyMsgActivity> {
  private final Provider<MyMsgPresenter> provider;

  public MyMsgActivity_MembersInjector(Provider<MyMsgPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<MyMsgActivity> create(
      Provider<MyMsgPresenter> provider) {
    return new MyMsgActivity_MembersInjector(provider);
  }

  @Override
  public void injectMembers(MyMsgActivity instance) {
    // A null target fails fast, before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectPresenter(instance, provider);
  }
}
