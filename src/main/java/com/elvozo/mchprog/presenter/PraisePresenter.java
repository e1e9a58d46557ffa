package com.elvozo.mchprog.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import b.a.d.d;

import com.elvozo.mchprog.App;
import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.MyPraiseContract;
import com.elvozo.mchprog.model.api.DataRepository;
import com.elvozo.mchprog.model.bean.MyPraiseResult;
import com.elvozo.mchprog.model.bean.StatusResult;
import com.elvozo.mchprog.model.prefs.PrefsHelper;

/**
 * Pages through the user's praise list, 15 items per page.
 */
public class PraisePresenter implements MyPraiseContract.Presenter {

  @SuppressWarnings("CanBeFinal")
  private       MyPraiseContract.View  view;
  @SuppressWarnings("CanBeFinal")
  private final b.a.b.a_2              disposables = new b.a.b.a_2();
                                       DataRepository       model;
  private                              String               userId;
  /**
   * Last page loaded successfully; 0 until the first successful load.
   */
  private                              int                  pageIndex;

  public PraisePresenter(BaseView view, DataRepository model) {
    this.view = (MyPraiseContract.View) view;
    this.model = model;
    this.pageIndex = 0;
    this.userId = PrefsHelper.getString(App.getInstance(), "WX_USER_FILE", "userid");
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

  public void loadPraises(final int type) {
    // type 2 requests the next page; any other type starts again at page 1
    int tmpPageIndex = 1;
    if(type == 2){
       // Example: after pages 1 and 2 have loaded, pageIndex is 2, so type 2 asks for page 3.
       tmpPageIndex = pageIndex + 1;
    }
    disposables.a(this.model.getMyPraises(userId, tmpPageIndex, 15)
          .b(b.a.h.a_2.b())
          .a(new d<b.a.b.b_2>() {
            @Override
            public void accept(@NonNull b.a.b.b_2 disposable) throws Exception {
               // Only type 1 shows the progress indicator; types 2 and 3 load without it.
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
          .b(b.a.a.b.a_2.a())
          .a(b.a.a.b.a_2.a())
          .a(new d<MyPraiseResult>() {
            @Override
            public void accept(@NonNull MyPraiseResult result) throws Exception {
                if(result.getCode() == 1) {
                  view.onListLoaded(true, result.getList(), type, null);
                  // pageIndex moves only after a code 1 response, so a failed next-page load asks
                  // for the same page again. Type values other than 1, 2 and 3 leave it unchanged.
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
          }, new d<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                view.onListLoaded(false, null, type, null);
            }
          })
    );
  }

  public void loadPraiseStatus(){
      // The result reaches the view through onError with a success flag, and progress is always
      // hidden afterwards.
      disposables.a(model.updateStatus(userId, "3")
         .b(b.a.h.a_2.b())
         .a(new d<b.a.b.b_2>() {
           @Override
           public void accept(@NonNull b.a.b.b_2 disposable) throws Exception {
               view.onFinish(true);
           }
         })
         .b(b.a.a.b.a_2.a())
         .a(b.a.a.b.a_2.a())
         .a(new d<StatusResult>() {
           @Override
           public void accept(@NonNull StatusResult result) throws Exception {
              if(result.getCode() == 1){
                 view.onError(true,  result.getInfo());
              }else{
                 view.onError(false, result.getInfo());
              }
              view.onFinish(false);
           }
         }, new d<Throwable>() {
           @Override
           public void accept(@NonNull Throwable throwable) throws Exception {
               view.onError(false, null);
               view.onFinish(false);
           }
         })
      );
  }
}
