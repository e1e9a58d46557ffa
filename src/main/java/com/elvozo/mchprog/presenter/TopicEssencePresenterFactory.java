/*
 * Dagger factory for TopicEssencePresenter that pairs a BaseView provider with a DataRepository
 * provider; the presenter it builds then casts the view to its contract type and reads the stored
 * login.
 */
package com.elvozo.mchprog.presenter;

import com.elvozo.mchprog.model.data.DataRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() asks both providers again and builds a new TopicEssencePresenter; this factory caches
 * nothing.
 */
public final class TopicEssencePresenterFactory implements Factory<TopicEssencePresenter> {
  private final Provider<com.elvozo.mchprog.base.BaseView> viewProvider;

  private final Provider<DataRepository> modelProvider;

  public TopicEssencePresenterFactory(
      Provider<com.elvozo.mchprog.base.BaseView> viewProvider,
      Provider<DataRepository> modelProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider fails later,
    // inside get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public TopicEssencePresenter get() {
    // The view is passed first and the repository second, matching the order of the presenter
    // constructor's parameters.
    return new TopicEssencePresenter(viewProvider.get(), modelProvider.get());
  }

  /**
   * Only wraps the two providers; no presenter exists until get() is called on the result.
   */
  public static Factory<TopicEssencePresenter> create(
      Provider<com.elvozo.mchprog.base.BaseView> viewProvider,
      Provider<DataRepository> modelProvider) {
    return new TopicEssencePresenterFactory(viewProvider, modelProvider);
  }
}
