/*
 * Dagger factory that builds a new MediaUploadPresenter on each get() call, pulling the view and
 * the repository from their providers each time.
 */
package com.elvozo.mchprog.presenter;

import com.elvozo.mchprog.model.data.DataRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MediaUploadPresenterFactory implements Factory<MediaUploadPresenter> {
  private final Provider<com.elvozo.mchprog.base.BaseView> viewProvider;

  private final Provider<DataRepository> modelProvider;

  public MediaUploadPresenterFactory(
      Provider<com.elvozo.mchprog.base.BaseView> viewProvider,
      Provider<DataRepository> modelProvider) {
    // These checks run only when Java assertions are enabled; without them a null provider shows
    // up as a NullPointerException in get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public MediaUploadPresenter get() {
    return new MediaUploadPresenter(viewProvider.get(), modelProvider.get());
  }

  /**
   * Static helper that only wraps the constructor.
   */
  public static Factory<MediaUploadPresenter> create(
      Provider<com.elvozo.mchprog.base.BaseView> viewProvider,
      Provider<DataRepository> modelProvider) {
    return new MediaUploadPresenterFactory(viewProvider, modelProvider);
  }
}
