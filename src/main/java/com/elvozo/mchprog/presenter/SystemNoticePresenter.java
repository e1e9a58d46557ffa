/*
 * Pages through the signed-in user's system notices from DataRepository, 15 per request, and
 * passes each result to the view cast from the injected BaseView. Unlike the praise and message
 * presenters, it has no clear action. The user id is read from preferences once, and pageIndex
 * holds the last page loaded successfully. stop() cancels in-flight requests and drops view and
 * model.
 */
package com.elvozo.mchprog.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import io.reactivex.functions.Consumer;

import com.elvozo.mchprog.App;
import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.MySystemNoticeContract;
import com.elvozo.mchprog.model.data.DataRepository;
import com.elvozo.mchprog.model.bean.MySystemNoticeResult;
import com.elvozo.mchprog.model.prefs.PrefsHelper;

public class SystemNoticePresenter implements MySystemNoticeContract.Presenter {

  /**
   * The constructor casts the injected BaseView to MySystemNoticeContract.View2 and throws
   * ClassCastException for any other type.
   */
  @SuppressWarnings("CanBeFinal")
  private       MySystemNoticeContract.View2 view;
  @SuppressWarnings("CanBeFinal")
  private final io.reactivex.disposables.CompositeDisposable                    disposables = new io.reactivex.disposables.CompositeDisposable();
                                             DataRepository       model;
  private                                    String               userId;
  private                                    int                  pageIndex;

  public SystemNoticePresenter(BaseView view, DataRepository model) {
      this.view = (MySystemNoticeContract.View2) view;
      this.model = model;
      this.pageIndex = 0;
      this.userId = PrefsHelper.getString(App.getInstance(), "WX_USER_FILE", "userid");
      // An empty or missing preference becomes "", so requests never receive null.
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

  public void loadSystemNotices(final int type) {
     // type 2 requests the next page; any other type starts again at page 1
     int tmpPageIndex = 1;
     if(type == 2){
         tmpPageIndex = pageIndex + 1;
     }
    // The first subscribeOn(io) runs the request, while the second only makes the doOnSubscribe
    // callback run on the main thread.
    disposables.add(this.model.getSystemNotices(userId, tmpPageIndex, 15)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
          @Override
          public void accept(@NonNull io.reactivex.disposables.Disposable disposable) throws Exception {
            // Only type 1 calls onFinish(true); next-page and refresh requests call nothing before
            // the request.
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
        .subscribe(new Consumer<MySystemNoticeResult>() {
           @Override
           public void accept(@NonNull MySystemNoticeResult result) throws Exception {
             if(result.getCode() == 1) {
                view.onListLoaded(true, result.getList(), type,  null);
                // For example, pageIndex 2 with a successful type 2 becomes 3. Types 1 and 3 reset
                // it to 1, and other types leave it unchanged.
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
                view.onListLoaded(false,  null, type,  result.getInfo());
             }
           }
        }, new Consumer<Throwable>() {
           @Override
           public void accept(@NonNull Throwable throwable) throws Exception {
                // pageIndex is unchanged on error, so a retry requests the same page again.
                view.onListLoaded(false, null, type,   null);
           }
        })
    );
  }

}
