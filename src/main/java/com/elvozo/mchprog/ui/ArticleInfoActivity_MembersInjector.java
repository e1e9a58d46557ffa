/*
 * Injects ArticleInfoActivity by giving BaseActivityMembersInjector.injectPresenter the activity
 * together with an ArticleDetailPresenter provider.
 */
package com.elvozo.mchprog.ui;

import com.elvozo.mchprog.base.BaseActivityMembersInjector;
import com.elvozo.mchprog.presenter.ArticleDetailPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ArticleInfoActivity_MembersInjector implements MembersInjector<ArticleInfoActivity> {
  private final Provider<ArticleDetailPresenter> provider;

  public ArticleInfoActivity_MembersInjector(Provider<ArticleDetailPresenter> provider) {
    // JVM assertions are off by default, so this check may not run and a null provider can still
    // be stored.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<ArticleInfoActivity> create(
      Provider<ArticleDetailPresenter> provider) {
    return new ArticleInfoActivity_MembersInjector(provider);
  }

  @Override
  public void injectMembers(ArticleInfoActivity instance) {
    // A null instance fails fast here instead of inside the shared helper.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectPresenter(instance, provider);
  }
}
