package com.elvozo.mchprog.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import b.a.d.d;

import com.elvozo.mchprog.App;
import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.MySystemNoticeContract;
import com.elvozo.mchprog.model.api.DataRepository;
import com.elvozo.mchprog.model.bean.MySystemNoticeResult;
import com.elvozo.mchprog.model.prefs.PrefsHelper;

/**
 * Pages through the user's system notices, 15 per page.
 */
public class SystemNoticePresenter implements MySystemNoticeContract.Presenter {

  @SuppressWarnings("CanBeFinal")
  private       MySystemNoticeContract.View  view;
  @SuppressWarnings("CanBeFinal")
  private final b.a.b.a_2                    disposables = new b.a.b.a_2();
                                             DataRepository       model;
  private                                    String               userId;
  /**
   * Last page loaded successfully; 0 until the first successful load.
   */
  private                                    int                  pageIndex;

  public SystemNoticePresenter(BaseView view, DataRepository model) {
      this.view = (MySystemNoticeContract.View) view;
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

  public void loadSystemNotices(final int type) {
     // type 2 requests the next page; any other type starts again at page 1
     int tmpPageIndex = 1;
     if(type == 2){
         // Example: with pageIndex 3, type 2 asks for page 4.
         tmpPageIndex = pageIndex + 1;
     }
    disposables.a(this.model.getSystemNotices(userId, tmpPageIndex, 15)
        .b(b.a.h.a_2.b())
        .a(new d<b.a.b.b_2>() {
          @Override
          public void accept(@NonNull b.a.b.b_2 disposable) throws Exception {
            // Only type 1 shows progress; types 2 and 3 load without it.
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
        .a(new d<MySystemNoticeResult>() {
           @Override
           public void accept(@NonNull MySystemNoticeResult result) throws Exception {
             if(result.getCode() == 1) {
                view.onListLoaded(true, result.getList(), type,  null);
                // pageIndex changes only on a code 1 response, so a failed next-page load retries
                // the same page. Type values other than 1, 2 and 3 leave it as it is.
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
        }, new d<Throwable>() {
           @Override
           public void accept(@NonNull Throwable throwable) throws Exception {
                view.onListLoaded(false, null, type,   null);
           }
        })
    );
  }

}
