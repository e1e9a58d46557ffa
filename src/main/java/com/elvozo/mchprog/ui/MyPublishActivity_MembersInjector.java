/*
 * Lets a MyPublishActivity be injected after construction, with create as the factory and
 * injectMembers as the per-instance step that throws on null.
 */
package com.elvozo.mchprog.ui;

import com.elvozo.mchprog.base.BaseActivityMembersInjector;
import com.elvozo.mchprog.presenter.MyPublishPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector for MyPublishActivity. It passes the MyPublishPresenter provider to
 * BaseActivityMembersInjector.
 */
public final class MyPublishActivity_MembersInjector implements MembersInjector<MyPublishActivity> {
  /**
   * Stored once and forwarded unchanged on every injection; the presenter itself is never resolved
   * in this class.
   */
  private final Provider<MyPublishPresenter> provider;

  public MyPublishActivity_MembersInjector(Provider<MyPublishPresenter> provider) {
    // Only active when JVM assertions are enabled, so a null provider can otherwise be stored.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<MyPublishActivity> create(
      Provider<MyPublishPresenter> provider) {
    return new MyPublishActivity_MembersInjector(provider);
  }

  @Override
  public void injectMembers(MyPublishActivity instance) {
    // A null activity is refused before anything is delegated.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectPresenter(instance, provider);
  }
}
