/*
 * Lets a FeedbackActivity be injected after construction, with create as the factory and
 * injectMembers as the per-instance step that rejects null.
 */
package com.elvozo.mchprog.ui;

import com.elvozo.mchprog.base.BaseActivityMembersInjector;
import com.elvozo.mchprog.presenter.FeedbackPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector for FeedbackActivity. It passes the FeedbackPresenter provider to
 * BaseActivityMembersInjector.
 */
public final class FeedbackActivity_MembersInjector implements MembersInjector<FeedbackActivity> {
  /**
   * The same provider object is handed over on every injection, not a presenter taken from it.
   */
  private final Provider<FeedbackPresenter> provider;

  public FeedbackActivity_MembersInjector(Provider<FeedbackPresenter> provider) {
    // Checked only when JVM assertions are on, so without them a null provider is stored as is.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<FeedbackActivity> create(
      Provider<FeedbackPresenter> provider) {
    return new FeedbackActivity_MembersInjector(provider);
  }

  @Override
  public void injectMembers(FeedbackActivity instance) {
    // A null activity throws before the helper is reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectPresenter(instance, provider);
  }
}
