/*
 * Keeps a view cast to EmptyContract.View2 and a repository from construction until stop();
 * start() does nothing.
 */
package com.elvozo.mchprog.presenter;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.EmptyContract;
import com.elvozo.mchprog.model.data.DataRepository;

/**
 * Holds a view and repository until stop(). It makes no requests of its own.
 */
public class AboutPresenter implements EmptyContract.Presenter {

  @SuppressWarnings("CanBeFinal")
  private       EmptyContract.View2 view;
  @SuppressWarnings("CanBeFinal")
  private final io.reactivex.disposables.CompositeDisposable           disposables = new io.reactivex.disposables.CompositeDisposable();
                                    /**
                                     * Package-private and not final because stop() sets it to
                                     * null.
                                     */
                                    DataRepository    model;

  public AboutPresenter(BaseView view, DataRepository model) {
    // Throws ClassCastException unless the view also implements EmptyContract.View2.
    this.view = (EmptyContract.View2) view;
    this.model = model;
  }

  @Override
  public void start() {

  }

  @Override
  public void stop() {
    // Dropping the view and model releases the screen; any use after stop() meets null.
    view = null;
    model = null;
    // clear() disposes anything added yet leaves the container usable; nothing is ever added here.
    disposables.clear();
  }
}
