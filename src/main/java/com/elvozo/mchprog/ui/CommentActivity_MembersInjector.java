/*
 * Injects CommentActivity: injectMembers checks for null, then passes the activity and a
 * CommentPresenter provider to BaseActivityMembersInjector.injectPresenter.
 */
package com.elvozo.mchprog.ui;

import com.elvozo.mchprog.base.BaseActivityMembersInjector;
import com.elvozo.mchprog.presenter.CommentPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CommentActivity_MembersInjector implements MembersInjector<CommentActivity> {
  private final Provider<CommentPresenter> provider;

  public CommentActivity_MembersInjector(Provider<CommentPresenter> provider) {
    // Runs only with JVM assertions enabled; otherwise a null provider goes into the field
    // unchecked.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<CommentActivity> create(
      Provider<CommentPresenter> provider) {
    return new CommentActivity_MembersInjector(provider);
  }

  @Override
  public void injectMembers(CommentActivity instance) {
    // Rejects a null activity with a NullPointerException before delegating.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectPresenter(instance, provider);
  }
}
