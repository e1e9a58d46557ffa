/*
 * Dagger factory that produces a new VideoUploadPresenter on each get() from the current view and
 * repository providers.
 */
package com.elvozo.mchprog.presenter;

import com.elvozo.mchprog.model.data.DataRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class VideoUploadPresenterFactory implements Factory<VideoUploadPresenter> {
  private final Provider<com.elvozo.mchprog.base.BaseView> viewProvider;

  private final Provider<DataRepository> modelProvider;

  public VideoUploadPresenterFactory(
      Provider<com.elvozo.mchprog.base.BaseView> viewProvider,
      Provider<DataRepository> modelProvider) {
    // Checked only when Java assertions are enabled; otherwise a null provider fails with a
    // NullPointerException in get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public VideoUploadPresenter get() {
    return new VideoUploadPresenter(viewProvider.get(), modelProvider.get());
  }

  /**
   * Static creator that only wraps the constructor.
   */
  public static Factory<VideoUploadPresenter> create(
      Provider<com.elvozo.mchprog.base.BaseView> viewProvider,
      Provider<DataRepository> modelProvider) {
    return new VideoUploadPresenterFactory(viewProvider, modelProvider);
  }
}
