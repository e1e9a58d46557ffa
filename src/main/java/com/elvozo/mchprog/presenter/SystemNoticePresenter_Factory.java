package com.elvozo.mchprog.presenter;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.model.api.DataRepository;

/**
 * Builds a new SystemNoticePresenter on every get(); nothing is cached.
 */
public final class SystemNoticePresenter_Factory implements a.a.b_2 {
  private final javax.a.a_2<BaseView> viewProvider;

  private final javax.a.a_2<DataRepository> modelProvider;

  @Override
  public Object b() {
    return get();
  }

  public SystemNoticePresenter_Factory(
      javax.a.a_2<BaseView> viewProvider, javax.a.a_2<DataRepository> modelProvider) {
    // Checked only when assertions are enabled. Otherwise a null provider fails later, in get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  public SystemNoticePresenter get() {
    return new SystemNoticePresenter(viewProvider.b(), modelProvider.b());
  }

  public static a.a.b_2<SystemNoticePresenter> create(
      javax.a.a_2<BaseView> viewProvider, javax.a.a_2<DataRepository> modelProvider) {
    return new SystemNoticePresenter_Factory(viewProvider, modelProvider);
  }

}
