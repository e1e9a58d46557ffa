/*
 * Injects MySystemNoticeActivity by passing the activity and a SystemNoticePresenter provider to
 * BaseActivityMembersInjector.injectPresenter after a null check.
 */
package com.elvozo.mchprog.ui;

import com.elvozo.mchprog.base.BaseActivityMembersInjector;
import com.elvozo.mchprog.presenter.SystemNoticePresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MySystemNoticeActivity_MembersInjector implements MembersInjector<MySystemNoticeActivity> {
  private final Provider<SystemNoticePresenter> provider;

  public MySystemNoticeActivity_MembersInjector(Provider<SystemNoticePresenter> provider) {
    // Without JVM assertions enabled this line does nothing, and a null provider is kept as is.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<MySystemNoticeActivity> create(
      Provider<SystemNoticePresenter> provider) {
    return new MySystemNoticeActivity_MembersInjector(provider);
  }

  @Override
  public void injectMembers(MySystemNoticeActivity instance) {
    // The NullPointerException comes before delegation, so the helper never sees a null activity.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectPresenter(instance, provider);
  }
}
