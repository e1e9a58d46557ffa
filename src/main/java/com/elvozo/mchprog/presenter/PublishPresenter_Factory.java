package com.elvozo.mchprog.presenter;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.model.api.DataRepository;

/**
 * Builds a new PublishPresenter on every get(); nothing is cached.
 */
public final class PublishPresenter_Factory implements a.a.b_2 {
  private final javax.a.a_2<BaseView> viewProvider;

  private final javax.a.a_2<DataRepository> modelProvider;

  @Override
  public Object b() {
    return get();
  }

  public PublishPresenter_Factory(
      javax.a.a_2<BaseView> viewProvider, javax.a.a_2<DataRepository> modelProvider) {
    // Checked only when assertions are enabled. Otherwise a null provider fails later, in get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  public PublishPresenter get() {
    return new PublishPresenter(viewProvider.b(), modelProvider.b());
  }

  public static a.a.b_2<PublishPresenter> create(
      javax.a.a_2<BaseView> viewProvider, javax.a.a_2<DataRepository> modelProvider) {
    return new PublishPresenter_Factory(viewProvider, modelProvider);
  }

}
