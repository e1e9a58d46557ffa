/*
 * Fills the presenter field of a PlaybackActivity: injectMembers rejects a null activity, then
 * hands the activity and the stored VideoUploadPresenter provider to
 * BaseActivityMembersInjector.injectPresenter.
 */
package com.elvozo.mchprog.qiniu.activity;

import com.elvozo.mchprog.base.BaseActivityMembersInjector;
import com.elvozo.mchprog.presenter.VideoUploadPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector for PlaybackActivity. It passes the VideoUploadPresenter provider to
 * BaseActivityMembersInjector.
 */
public final class PlaybackActivity_MembersInjector implements MembersInjector<PlaybackActivity> {
  private final Provider<VideoUploadPresenter> provider;

  public PlaybackActivity_MembersInjector(Provider<VideoUploadPresenter> provider) {
    // As in the presenter factories, this check runs only when assertions are enabled.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<PlaybackActivity> create(
      Provider<VideoUploadPresenter> provider) {
    return new PlaybackActivity_MembersInjector(provider);
  }

  @Override
  public void injectMembers(PlaybackActivity instance) {
    // A null target fails with a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is passed rather than a presenter, so when and how often get() is called is
    // left to injectPresenter.
    BaseActivityMembersInjector.injectPresenter(instance, provider);
  }
}
