package com.elvozo.mchprog.presenter;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.EmptyContract;
import com.elvozo.mchprog.model.api.DataRepository;

/**
 * Holds a view and repository until stop(). It makes no requests of its own.
 */
public class BasePresenter implements EmptyContract.Presenter {

  @SuppressWarnings("CanBeFinal")
  private       EmptyContract.View  view;
  @SuppressWarnings("CanBeFinal")
  private final b.a.b.a_2           disposables = new b.a.b.a_2();
                                    DataRepository    model;

  public BasePresenter(BaseView view, DataRepository model) {
    // Throws ClassCastException unless the view also implements EmptyContract.View.
    this.view = (EmptyContract.View) view;
    this.model = model;
  }

  @Override
  public void start() {

  }

  @Override
  public void stop() {
    view = null;
    model = null;
    disposables.c();
  }
}
