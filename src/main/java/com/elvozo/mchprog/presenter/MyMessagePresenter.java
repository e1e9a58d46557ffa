package com.elvozo.mchprog.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import b.a.d.d;

import com.elvozo.mchprog.App;
import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.MyMsgContract;
import com.elvozo.mchprog.model.api.DataRepository;
import com.elvozo.mchprog.model.bean.MyMsgResult;
import com.elvozo.mchprog.model.prefs.PrefsHelper;

/**
 * Loads the current user's message list and reports it to MyMsgContract.View.
 */
public class MyMessagePresenter implements MyMsgContract.Presenter{

  @SuppressWarnings("CanBeFinal")
  private       MyMsgContract.View view;
  @SuppressWarnings("CanBeFinal")
  private final b.a.b.a_2 disposables = new b.a.b.a_2();
                                            DataRepository model;
  private                                   String         userId;

  public MyMessagePresenter(BaseView view, DataRepository model) {
    this.view = (MyMsgContract.View) view;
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
    disposables.c();
  }

  /**
   * Progress is shown on subscribe and always hidden again, whether the response succeeds, fails
   * by code or errors.
   */
  public void loadMyMessages() {
    disposables.a(model.getMyMessages(userId)
         .b(b.a.h.a_2.b())
         .a(new d<b.a.b.b_2>() {
           @Override
           public void accept(@NonNull b.a.b.b_2 disposable) throws Exception {
             view.onFinish(true);
           }
         })
         .b(b.a.a.b.a_2.a())
         .a(b.a.a.b.a_2.a())
         .a(new d<MyMsgResult>() {
           @Override
           public void accept(@NonNull MyMsgResult result) throws Exception {
              // Only code 1 counts as success. Any other code passes the server's info text with a
              // null list.
              if(1 == result.getCode()){
                 view.onListLoaded(true, result.getList(), result.getInfo());
              }else{
                 view.onListLoaded(false, null, result.getInfo());
              }
              view.onFinish(false);
           }
         }, new d<Throwable>() {
           @Override
           public void accept(@NonNull Throwable throwable) throws Exception {
                view.onListLoaded(false, null, null);
                view.onFinish(false);
           }
         }));

  }
}
