/*
 * Supplies MyMsgPresenter instances to dependency injection, building each one from what the view
 * and repository providers return at the time get is called.
 */
package com.elvozo.mchprog.presenter;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.model.data.DataRepository;

/**
 * Builds a new MyMsgPresenter on every get(); nothing is cached.
 */
public final class MyMsgPresenterFactory implements dagger.internal.Factory {
  private final javax.inject.Provider<BaseView> viewProvider;

  private final javax.inject.Provider<DataRepository> modelProvider;

  public MyMsgPresenterFactory(
      javax.inject.Provider<BaseView> viewProvider, javax.inject.Provider<DataRepository> modelProvider) {
    // Checked only when assertions are enabled. Otherwise a null provider fails later, in get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  public MyMsgPresenter get() {
    // The view provider must return an object that implements MyMsgContract.View2, because the
    // presenter's constructor casts it.
    return new MyMsgPresenter(viewProvider.get(), modelProvider.get());
  }

  /**
   * Static shortcut for the constructor, returning the factory typed as Factory<MyMsgPresenter>.
   */
  public static dagger.internal.Factory<MyMsgPresenter> create(
      javax.inject.Provider<BaseView> viewProvider, javax.inject.Provider<DataRepository> modelProvider) {
    return new MyMsgPresenterFactory(viewProvider, modelProvider);
  }

}
