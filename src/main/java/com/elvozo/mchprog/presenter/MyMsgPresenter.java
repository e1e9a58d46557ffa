/*
 * Fetches the stored user's message list from the repository and hands it to MyMsgContract.View2
 * through onListLoaded. It opens the loading state on subscribe and closes it once a result or
 * error arrives. The user id is read from prefs once in the constructor, the request runs on an io
 * thread and the view is called on the main thread. stop nulls the view and repository and
 * disposes the pending request, so loadMyMessages must not be called after stop.
 */
package com.elvozo.mchprog.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import io.reactivex.functions.Consumer;

import com.elvozo.mchprog.App;
import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.MyMsgContract;
import com.elvozo.mchprog.model.data.DataRepository;
import com.elvozo.mchprog.model.bean.MyMsgResult;
import com.elvozo.mchprog.model.prefs.PrefsHelper;

/**
 * Loads the current user's message list and reports it to MyMsgContract.View2.
 */
public class MyMsgPresenter implements MyMsgContract.Presenter{

  @SuppressWarnings("CanBeFinal")
  private       MyMsgContract.View2 view;
  @SuppressWarnings("CanBeFinal")
  private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
                                            DataRepository model;
  private                                   String         userId;

  public MyMsgPresenter(BaseView view, DataRepository model) {
    this.view = (MyMsgContract.View2) view;
    this.model = model;
    // A missing or empty stored user id becomes "", so requests never carry null.
    userId = PrefsHelper.getString(App.getInstance(), "WX_USER_FILE", "userid");
    if (TextUtils.isEmpty(userId)) userId = "";
  }

  @Override
  public void start() {

  }

  @Override
  public void stop() {
    view = null;
    model = null;
    disposables.clear();
  }

  /**
   * Progress is shown on subscribe and always hidden again, whether the response succeeds, fails
   * by code or errors.
   */
  public void loadMyMessages() {
    // The later subscribeOn(mainThread) makes the doOnSubscribe callback run on the main thread,
    // and the request itself still runs on the io thread chosen first.
    disposables.add(model.getMyMessages(userId)
         .subscribeOn(io.reactivex.schedulers.Schedulers.io())
         .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
           @Override
           public void accept(@NonNull io.reactivex.disposables.Disposable disposable) throws Exception {
             view.onFinish(true);
           }
         })
         .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
         .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
         .subscribe(new Consumer<MyMsgResult>() {
           @Override
           public void accept(@NonNull MyMsgResult result) throws Exception {
              // Only code 1 counts as success. Any other code passes the server's info text with a
              // null list.
              if(1 == result.getCode()){
                 // On success the server's info text is passed along with the list.
                 view.onListLoaded(true, result.getList(), result.getInfo());
              }else{
                 view.onListLoaded(false, null, result.getInfo());
              }
              view.onFinish(false);
           }
         }, new Consumer<Throwable>() {
           @Override
           public void accept(@NonNull Throwable throwable) throws Exception {
                // A thrown error reports failure with neither a list nor info text.
                view.onListLoaded(false, null, null);
                view.onFinish(false);
           }
         }));

  }
}
