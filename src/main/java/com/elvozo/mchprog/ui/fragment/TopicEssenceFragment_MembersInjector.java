/*
 * Injects a TopicEssenceFragment through the shared base-fragment presenter injection, using the
 * TopicEssencePresenter provider kept since construction; create and the constructor only store
 * that provider.
 */
package com.elvozo.mchprog.ui.fragment;

import com.elvozo.mchprog.base.BaseFragmentMembersInjector;
import com.elvozo.mchprog.presenter.TopicEssencePresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector for TopicEssenceFragment. It passes the TopicEssencePresenter provider to
 * BaseFragmentMembersInjector.
 */
public final class TopicEssenceFragment_MembersInjector implements MembersInjector<TopicEssenceFragment> {
  /**
   * Never reassigned, so every injected fragment gets the same provider object.
   */
  private final Provider<TopicEssencePresenter> provider;

  public TopicEssenceFragment_MembersInjector(Provider<TopicEssencePresenter> provider) {
    // Only effective with assertions enabled; without them, a null argument is accepted silently.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<TopicEssenceFragment> create(
      Provider<TopicEssencePresenter> provider) {
    // Plain factory over the constructor, with no caching between calls.
    return new TopicEssenceFragment_MembersInjector(provider);
  }

  @Override
  public void injectMembers(TopicEssenceFragment instance) {
    // A null target fails with a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragmentMembersInjector.injectPresenter(instance, provider);
  }
}
