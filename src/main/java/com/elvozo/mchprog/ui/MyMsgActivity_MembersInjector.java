package com.elvozo.mchprog.ui;

import com.elvozo.mchprog.base.BaseActivityMembersInjector;
import com.elvozo.mchprog.presenter.MyMessagePresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector for MyMsgActivity. It passes the MyMessagePresenter provider to
 * BaseActivityMembersInjector.
 */
public final class MyMsgActivity_MembersInjector implements MembersInjector<MyMsgActivity> {
  private final Provider<MyMessagePresenter> provider;

  public MyMsgActivity_MembersInjector(Provider<MyMessagePresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<MyMsgActivity> create(
      Provider<MyMessagePresenter> provider) {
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
