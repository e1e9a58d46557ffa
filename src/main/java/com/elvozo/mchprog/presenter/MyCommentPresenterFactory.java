/*
 * Supplies MyCommentPresenter instances to dependency injection. Each get reads both providers
 * again, so the presenter is built with the view and repository they return at that moment.
 */
package com.elvozo.mchprog.presenter;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.model.data.DataRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new MyCommentPresenter on every get(), using the current view and repository from the
 * providers.
 */
public final class MyCommentPresenterFactory implements Factory<MyCommentPresenter> {
  private final Provider<BaseView> viewProvider;

  private final Provider<DataRepository> modelProvider;

  public MyCommentPresenterFactory(Provider<BaseView> viewProvider, Provider<DataRepository> modelProvider) {
    // These checks run only when Java assertions are enabled. Otherwise a null provider is stored
    // and fails later in get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public MyCommentPresenter get() {
    // The view provider must return an object that implements MyCommentContract.View2, because the
    // presenter's constructor casts it.
    return new MyCommentPresenter(viewProvider.get(), modelProvider.get());
  }

  /**
   * Static shortcut for the constructor, returning the factory typed as
   * Factory<MyCommentPresenter>.
   */
  public static Factory<MyCommentPresenter> create(
      Provider<BaseView> viewProvider, Provider<DataRepository> modelProvider) {
    return new MyCommentPresenterFactory(viewProvider, modelProvider);
  }
}
