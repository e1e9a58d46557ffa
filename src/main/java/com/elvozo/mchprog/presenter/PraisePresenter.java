/*
 * Pages through the signed-in user's praises from DataRepository, 15 per request, and can clear
 * them, reporting results to the view cast from the injected BaseView. The user id comes from
 * shared preferences once at construction. pageIndex records the last page that loaded
 * successfully and drives next-page requests. All subscriptions share one CompositeDisposable, so
 * stop() cancels them together and detaches view and model.
 */
package com.elvozo.mchprog.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import io.reactivex.functions.Consumer;

import com.elvozo.mchprog.App;
import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.MyPraiseContract;
import com.elvozo.mchprog.model.data.DataRepository;
import com.elvozo.mchprog.model.bean.MyPraiseResult;
import com.elvozo.mchprog.model.bean.StatusResult;
import com.elvozo.mchprog.model.prefs.PrefsHelper;

public class PraisePresenter implements MyPraiseContract.Presenter {

  /**
   * The constructor casts the injected BaseView to this type and throws ClassCastException if it
   * does not implement MyPraiseContract.View2.
   */
  @SuppressWarnings("CanBeFinal")
  private       MyPraiseContract.View2 view;
  @SuppressWarnings("CanBeFinal")
  private final io.reactivex.disposables.CompositeDisposable              disposables = new io.reactivex.disposables.CompositeDisposable();
                                       DataRepository       model;
  private                              String               userId;
  /**
   * This stays 0 until the first successful load, so a type 2 issued first requests page 1.
   */
  private                              int                  pageIndex;

  public PraisePresenter(BaseView view, DataRepository model) {
    this.view = (MyPraiseContract.View2) view;
    this.model = model;
    this.pageIndex = 0;
    this.userId = PrefsHelper.getString(App.getInstance(), "WX_USER_FILE", "userid");
    // An unset preference becomes "", which keeps userId non-null for every request.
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

  public void loadPraises(final int type) {
    // type 2 requests the next page; any other type starts again at page 1
    int tmpPageIndex = 1;
    if(type == 2){
       tmpPageIndex = pageIndex + 1;
    }
    // The page size is passed explicitly here. subscribeOn(io) runs the request, while the later
    // subscribeOn(mainThread) only moves the doOnSubscribe callback onto the main thread.
    disposables.add(this.model.getMyPraises(userId, tmpPageIndex, 15)
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
            @Override
            public void accept(@NonNull io.reactivex.disposables.Disposable disposable) throws Exception {
               // Only type 1 calls the view before the request; cases 2 and 3 do nothing.
               switch (type){
                 case 1 :
                    view.onFinish(true);
                    break;
                 case 2 :
                    break;
                 case 3 :
                    break;
               }
            }
          })
          .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(new Consumer<MyPraiseResult>() {
            @Override
            public void accept(@NonNull MyPraiseResult result) throws Exception {
                if(result.getCode() == 1) {
                  view.onListLoaded(true, result.getList(), type, null);
                  // For example, pageIndex 3 with a successful type 2 becomes 4. Types 1 and 3
                  // reset it to 1, and any other type leaves it unchanged.
                  switch (type){
                    case 1 :
                        pageIndex = 1;
                        break;
                    case 2 :
                        pageIndex += 1;
                        break;
                    case 3 :
                        pageIndex = 1;
                        break;
                  }
                }else{
                  view.onListLoaded(false, null, type, result.getInfo());
                }
            }
          }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // An error leaves pageIndex unchanged, so retrying type 2 requests the same page
                // again.
                view.onListLoaded(false, null, type, null);
            }
          })
    );
  }

  public void clearAll(){
      // Here "3" is the second argument to clearMessages, whereas MyMessagePresenter sends "1".
      disposables.add(model.clearMessages(userId, "3")
         .subscribeOn(io.reactivex.schedulers.Schedulers.io())
         .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
           @Override
           public void accept(@NonNull io.reactivex.disposables.Disposable disposable) throws Exception {
               view.onFinish(true);
           }
         })
         .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
         .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
         .subscribe(new Consumer<StatusResult>() {
           @Override
           public void accept(@NonNull StatusResult result) throws Exception {
              // Both branches pass the server's info text and differ only in the flag.
              // onFinish(false) then runs after success, failure and stream errors alike.
              if(result.getCode() == 1){
                 view.onError(true,  result.getInfo());
              }else{
                 view.onError(false, result.getInfo());
              }
              view.onFinish(false);
           }
         }, new Consumer<Throwable>() {
           @Override
           public void accept(@NonNull Throwable throwable) throws Exception {
               view.onError(false, null);
               view.onFinish(false);
           }
         })
      );
  }
}
