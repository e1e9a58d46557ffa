package com.elvozo.mchprog.ui;

import com.elvozo.mchprog.base.BaseActivityMembersInjector;
import com.elvozo.mchprog.presenter.MyCommentPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector for MyCommentActivity. It passes the MyCommentPresenter provider to
 * BaseActivityMembersInjector.
 */
public final class MyCommentActivity_MembersInjector implements MembersInjector<MyCommentActivity> {
  private final Provider<MyCommentPresenter> provider;

  public MyCommentActivity_MembersInjector(Provider<MyCommentPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<MyCommentActivity> create(
      Provider<MyCommentPresenter> provider) {
    return new MyCommentActivity_MembersInjector(provider);
  }

  @Override
  public void injectMembers(MyCommentActivity instance) {
    // A null target fails with a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectPresenter(instance, provider);
  }
}
