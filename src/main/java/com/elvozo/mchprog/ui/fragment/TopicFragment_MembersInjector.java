/*
 * Injects a TopicFragment by forwarding it, together with its TopicListPresenter provider, to
 * BaseFragmentMembersInjector; the provider is fixed at construction and reused for every call.
 */
package com.elvozo.mchprog.ui.fragment;

import com.elvozo.mchprog.base.BaseFragmentMembersInjector;
import com.elvozo.mchprog.presenter.TopicListPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector for TopicFragment. It passes the TopicListPresenter provider to
 * BaseFragmentMembersInjector.
 */
public final class TopicFragment_MembersInjector implements MembersInjector<TopicFragment> {
  /**
   * Kept for the injector's lifetime and shared by all fragments it injects.
   */
  private final Provider<TopicListPresenter> provider;

  public TopicFragment_MembersInjector(Provider<TopicListPresenter> provider) {
    // Only checked when Java assertions are enabled; otherwise a null provider is stored.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<TopicFragment> create(
      Provider<TopicListPresenter> provider) {
    // Equivalent to the constructor; a new injector is built on each call.
    return new TopicFragment_MembersInjector(provider);
  }

  @Override
  public void injectMembers(TopicFragment instance) {
    // A null target fails with a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragmentMembersInjector.injectPresenter(instance, provider);
  }
}
