/*
 * Dagger factory that creates a new TopicContentTopPresenter on each get(), with the view and the
 * repository taken from the providers at that moment.
 */
package com.elvozo.mchprog.presenter;

import com.elvozo.mchprog.model.data.DataRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TopicContentTopPresenterFactory implements Factory<TopicContentTopPresenter> {
  private final Provider<com.elvozo.mchprog.base.BaseView> viewProvider;

  private final Provider<DataRepository> modelProvider;

  public TopicContentTopPresenterFactory(
      Provider<com.elvozo.mchprog.base.BaseView> viewProvider,
      Provider<DataRepository> modelProvider) {
    // Null checks that run only when Java assertions are enabled.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public TopicContentTopPresenter get() {
    return new TopicContentTopPresenter(viewProvider.get(), modelProvider.get());
  }

  /**
   * Static creator that only calls the constructor; the returned factory keeps both providers for
   * later get() calls.
   */
  public static Factory<TopicContentTopPresenter> create(
      Provider<com.elvozo.mchprog.base.BaseView> viewProvider,
      Provider<DataRepository> modelProvider) {
    return new TopicContentTopPresenterFactory(viewProvider, modelProvider);
  }
}
