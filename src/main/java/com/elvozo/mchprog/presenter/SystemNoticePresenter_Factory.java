/*
 * Creates a fresh SystemNoticePresenter each time get() is called, pulling the view and repository
 * from the two providers at that moment. create() wraps the providers without calling them.
 */
package com.elvozo.mchprog.presenter;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.model.data.DataRepository;

public final class SystemNoticePresenter_Factory implements dagger.internal.Factory {
  private final javax.inject.Provider<BaseView> viewProvider;

  private final javax.inject.Provider<DataRepository> modelProvider;

  public SystemNoticePresenter_Factory(
      javax.inject.Provider<BaseView> viewProvider, javax.inject.Provider<DataRepository> modelProvider) {
    // These checks run only when assertions are enabled; with them off, a null provider surfaces
    // as a NullPointerException inside get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  public SystemNoticePresenter get() {
    return new SystemNoticePresenter(viewProvider.get(), modelProvider.get());
  }

  public static dagger.internal.Factory<SystemNoticePresenter> create(
      javax.inject.Provider<BaseView> viewProvider, javax.inject.Provider<DataRepository> modelProvider) {
    return new SystemNoticePresenter_Factory(viewProvider, modelProvider);
  }

}
