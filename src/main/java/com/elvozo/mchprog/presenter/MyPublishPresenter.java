/*
 * Drives a screen that shows the user's own publish summary and a paged discovery list, and
 * handles post delete, like and report actions plus a head-image upload. Each request runs on the
 * io scheduler, is held in one CompositeDisposable, and reports back to the View2 on the main
 * thread through callbacks such as onPublishLoaded, onListLoaded and onError. The user id and
 * token are read from preferences once, in the constructor, and reused by every call. pageIndex
 * links loadMyPublish, which loads page 1, with loadMoreDiscovery, which loads the next page.
 * Uploading takes two steps: fetchUploadToken gets a token and hands the file to the
 * QiniuUploader, which answers through this class's listener methods.
 */
package com.elvozo.mchprog.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import com.elvozo.mchprog.App;
import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.MyPublishContract;
import com.elvozo.mchprog.model.data.DataRepository;
import com.elvozo.mchprog.model.http.RetrofitClient;
import com.elvozo.mchprog.model.bean.DiscoveryResult;
import com.elvozo.mchprog.model.bean.MyPublishResult;
import com.elvozo.mchprog.model.bean.StatusResult;
import com.elvozo.mchprog.model.bean.UploadHeaderResult;
import com.elvozo.mchprog.model.bean.zip.MyPublishZip;
import com.elvozo.mchprog.model.prefs.PrefsHelper;
import com.elvozo.mchprog.qiniu.net.QiniuApi;
import com.elvozo.mchprog.qiniu.net.entity.TokenBo;
import com.elvozo.mchprog.qiniu.filepath.QiniuUploader;
import com.qiniu.pili.droid.shortvideo.PLUploadProgressListener;
import com.qiniu.pili.droid.shortvideo.PLUploadResultListener;

/**
 * The presenter is also the uploader's progress and result listener, so the constructor registers
 * this instance with its own QiniuUploader.
 */
public class MyPublishPresenter implements MyPublishContract.Presenter,
                                         PLUploadProgressListener,
                                         PLUploadResultListener{

   private static final String TAG = MyPublishPresenter.class.getSimpleName();
   @SuppressWarnings("CanBeFinal")
   private       MyPublishContract.View2 view;
   @SuppressWarnings("CanBeFinal")
   private final io.reactivex.disposables.CompositeDisposable               disposables = new io.reactivex.disposables.CompositeDisposable();
                                         /**
                                          * Repository for every request except the token fetch;
                                          * stop() sets it to null, so request methods must not be
                                          * called after stop().
                                          */
                                         DataRepository       model;
   private                               String               userId;
   /**
    * Number of the last discovery page loaded successfully: 0 after construction, set to 1 by a
    * successful loadMyPublish, and raised by one for each successful loadMoreDiscovery.
    */
   private                               int                  pageIndex;
   private                               QiniuApi             qiniuApi;
   private QiniuUploader uploader;
   /**
    * Login token from preferences; in this class only uploadHeadImage sends it.
    */
   private String  token;

   /**
    * The BaseView is cast to MyPublishContract.View2, so a view that does not implement it throws
    * ClassCastException here.
    */
   public MyPublishPresenter(BaseView view, DataRepository model) {
    this.view = (MyPublishContract.View2) view;
    this.model = model;
    this.pageIndex = 0;
    // Missing or empty values become "", so later requests get a non-null user id and token.
    this.userId = PrefsHelper.getString(App.getInstance(), "WX_USER_FILE", "userid");
    if (TextUtils.isEmpty(userId)) userId = "";
    this.token = PrefsHelper.getString(App.getInstance(), "WX_USER_FILE", "token");
    if (TextUtils.isEmpty(token)) token = "";
    // Builds the upload-token API from the shared Retrofit client.
    if (qiniuApi == null) {
      qiniuApi = RetrofitClient.getRetrofit().create(QiniuApi.class);
    }
    uploader = new QiniuUploader();
    // Upload progress and outcome now arrive at onUploadProgress, onUploadVideoSuccess and
    // onUploadVideoFailed on this object.
    uploader.setUploadProgressListener(this);
    uploader.setUploadResultListener(this);
  }

  @Override
  public void start() {

  }

  @Override
  public void stop() {
    // Drops the view and model, then disposes every pending request so their callbacks no longer
    // run; cancelUpload stops an upload started by fetchUploadToken.
    view = null;
    model = null;
    disposables.clear();
    uploader.cancelUpload();
  }

  /**
   * Loads the publish summary and page 1 of the discovery list together. type is passed through to
   * onListLoaded. Type 1 also calls onFinish(true) on subscribe. Type 2 also shows the server's
   * info text when the first page comes back with isend set to 1.
   */
  public void loadMyPublish(final int type) {
      // zip emits only after both requests have produced a result. If either request fails, the
      // error consumer reports both parts as failed.
      disposables.add(Observable.zip(
              model.getMyPublish(userId),
              model.getMyDiscovery(userId, 1),
              new io.reactivex.functions.BiFunction<MyPublishResult, DiscoveryResult, MyPublishZip>() {
                 @Override
                 public MyPublishZip apply(MyPublishResult result, DiscoveryResult result2) throws Exception {
                     return new MyPublishZip(result, result2);
                 }
              }
      ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
         .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
            // This hook sits between the io and the main-thread subscribeOn, so it runs on the
            // main thread. The upstream network calls still run on io, because the subscribeOn
            // nearest the source decides where it subscribes.
            @Override
            public void accept(@NonNull io.reactivex.disposables.Disposable disposable) throws Exception {
                if(type == 1) view.onFinish(true);
            }
         })
         .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
         .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
         .subscribe(new Consumer<MyPublishZip>() {
            @Override
            public void accept(@NonNull MyPublishZip myPublishZip) throws Exception {
                // A null zip result is treated as a failure of both parts.
                if(myPublishZip != null){
                   MyPublishResult  myPublishResult  = myPublishZip.getMyPublishResult();
                   DiscoveryResult  discoveryResult  = myPublishZip.getDiscoveryResult();
                   // Code 1 is the only success value. Any other code, or a null result, reports
                   // failure with no data.
                   if(myPublishResult != null && 1 == myPublishResult.getCode())  {
                       view.onPublishLoaded(true, myPublishResult);
                   }else{
                       view.onPublishLoaded(false,(MyPublishResult) null);
                   }
                   if(discoveryResult != null && 1 == discoveryResult.getCode()) {
                      view.onListLoaded(true, discoveryResult.getList(), type, discoveryResult.getInfo());
                      // Paging restarts at the first page, so after a refresh the next
                      // loadMoreDiscovery requests page 2 even if later pages were loaded before.
                      pageIndex = 1;
                      if(type == 2 && discoveryResult.getIsend() == 1){
                         view.onMessage(discoveryResult.getInfo());
                      }
                   }else{
                      // The server's info text is still forwarded when a result arrived with a
                      // non-1 code; it is null only when no result exists.
                      view.onListLoaded(false, null, type, discoveryResult == null ? null : discoveryResult.getInfo());
                   }
                }else{
                    view.onPublishLoaded(false,(MyPublishResult) null);
                    view.onListLoaded(false, null, type, null);
                }
            }
        },new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // A network or parsing error from either request fails both the publish and list
                // parts, with no message.
                view.onPublishLoaded(false,(MyPublishResult) null);
                view.onListLoaded(false, null, type, null);
            }
        }));
  }

  /**
   * Requests the page after pageIndex and always reports with type 2. Unlike the other requests,
   * it does not call onFinish(true) when it starts. Called before any successful load, it requests
   * page 1.
   */
  public void loadMoreDiscovery(){
      disposables.add(model.getMyDiscovery(userId, pageIndex + 1)
           .subscribeOn(io.reactivex.schedulers.Schedulers.io())
           .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
           .subscribe(new Consumer<DiscoveryResult>() {
             @Override
             public void accept(DiscoveryResult result) throws Exception {
                 if(result != null && 1 == result.getCode()){
                    view.onListLoaded(true, result.getList(), 2, result.getInfo());
                    // The index advances only after a page succeeds. Example: with pageIndex 1
                    // this call asked for page 2 and now sets pageIndex to 2. If that call had
                    // failed, pageIndex would stay 1 and a retry would ask for page 2 again.
                    pageIndex += 1;
                    // Here the end flag is checked on every successful page, with no type
                    // condition.
                    if(result.getIsend() == 1){
                       view.onMessage(result.getInfo());
                    }
                 }else{
                    view.onListLoaded(false, null, 2, result == null ? null : result.getInfo());
                 }
             }
           }, new Consumer<Throwable>() {
             @Override
             public void accept(@NonNull Throwable throwable) throws Exception {
                 view.onListLoaded(false, null, 2, null);
             }
           })
      );
  }

  /**
   * Deletes one post for the stored user. onError carries both outcomes: true with the server info
   * on code 1, false with that info for any other code, and false with null for a null result or a
   * thrown error.
   */
  public void deletePost(String postId){
       disposables.add(model.deleteArticle(userId, postId)
              .subscribeOn(io.reactivex.schedulers.Schedulers.io())
              .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                  @Override
                  public void accept(@NonNull io.reactivex.disposables.Disposable disposable) throws Exception {
                       // Called on the main thread before the delete request is sent on io.
                       view.onFinish(true);
                  }
              })
              .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
              .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
              .subscribe(new Consumer<StatusResult>() {
                 @Override
                 public void accept(StatusResult result) throws Exception {
                    if(result != null && result.getCode() == 1){
                       view.onError(true, result.getInfo());
                    }else{
                       view.onError(false, result == null ? null : result.getInfo());
                    }
                 }
              }, new Consumer<Throwable>() {
                 @Override
                 public void accept(Throwable throwable) throws Exception {
                    view.onError(false, null);
                 }
              })
       );
  }

  /**
   * Follows the same flow as deletePost, but the like outcome is reported through onActionError.
   */
  public void likePost(String postId){
        disposables.add(model.submitLike(userId, postId)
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
                     public void accept(StatusResult result) throws Exception {
                         if( result != null && result.getCode() == 1){
                             view.onActionError(true, result.getInfo());
                         }else{
                             view.onActionError(false, result == null ? null : result.getInfo());
                         }
                     }
                   }, new Consumer<Throwable>() {
                     @Override
                     public void accept(Throwable throwable) throws Exception {
                          view.onActionError(false, null);
                     }
                   })
        );
  }

  /**
   * Follows the same flow as deletePost, but the report outcome is reported through
   * onWarningError.
   */
  public void reportPost(String postId){
         disposables.add(model.reportArticle(userId, postId)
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
                      public void accept(StatusResult result) throws Exception {
                           if( result != null && result.getCode() == 1){
                              view.onWarningError(true, result.getInfo());
                           }else{
                              view.onWarningError(false, result == null ? null : result.getInfo());
                           }
                      }
                    }, new Consumer<Throwable>() {
                      @Override
                      public void accept(Throwable throwable) throws Exception {
                            view.onWarningError(false, null);
                      }
                    })
         );
  }


  /**
   * First step of an upload: fetches an upload token, then passes filePath and that token to the
   * uploader. The upload's own outcome arrives later through onUploadVideoSuccess or
   * onUploadVideoFailed, not through this chain.
   */
  public void fetchUploadToken(final String filePath) {
    disposables.add(qiniuApi.getToken()
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
          @Override
          public void accept(@NonNull io.reactivex.disposables.Disposable disposable) throws Exception {
            view.onFinish(true);
          }
        })
        .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Consumer<TokenBo>() {
          @Override
          public void accept(@NonNull TokenBo bo) throws Exception {
            // A null response or an empty uptoken counts as failure, so the uploader only starts
            // when a token is present.
            if (bo != null && !TextUtils.isEmpty(bo.getUptoken())) {
              uploader.upload(filePath, bo.getUptoken());
            } else
                 {
              // Shows the token-failure toast and calls onFinish(false); the thrown-error branch
              // below does the same.
              view.onToast("参数token获取失败");
              view.onFinish(false);
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(@NonNull Throwable throwable) throws Exception {
            view.onToast("参数token获取失败");
            view.onFinish(false);
          }
        })
    );
  }


  /**
   * Sends the head image URL and nickname with the stored user id and token. The outcome goes to
   * onDeleteError, with the server info text in both cases.
   */
  public void uploadHeadImage(final String headerUrl, final String nickName){
      disposables.add(model.uploadHeader(userId, token, headerUrl, nickName)
             .subscribeOn(io.reactivex.schedulers.Schedulers.io())
             .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
               @Override
               public void accept(@NonNull io.reactivex.disposables.Disposable disposable) throws Exception {
                    view.onFinish(true);
               }
             })
             .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
             .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
             .subscribe(new Consumer<UploadHeaderResult>() {
               @Override
               public void accept(@NonNull UploadHeaderResult result) throws Exception {
                 // flag stays false unless the code is 1.
                 boolean flag = false;
                 if(result.getCode() == 1){
                    flag = true;
                    // The returned head image is saved under "icon" in WX_USER_FILE; an empty
                    // value leaves the stored icon as it was.
                    if (!TextUtils.isEmpty(result.getHeadimg()))
                        PrefsHelper.putString(App.getInstance(), "WX_USER_FILE", "icon", result.getHeadimg());
                 }
                  view.onDeleteError(flag, result.getInfo());
               }
             }, new Consumer<Throwable>() {
               @Override
               public void accept(@NonNull Throwable throwable) throws Exception {
                   // A thrown error reports false with no message and leaves preferences
                   // untouched.
                   view.onDeleteError(false, null);
               }
             })
      );
  }


  /**
   * Progress is not passed on to the view.
   */
  @Override
  public void onUploadProgress(String filePath, double percent) {
  }

  @Override
  public void onUploadVideoSuccess(final String url) {
       // The uploaded file's url goes straight to view.onWarning; the presenter keeps no copy.
       view.onWarning(url);
  }

  @Override
  public void onUploadVideoFailed(int code, String filePath) {
      // Every upload failure shows the same toast and calls onFinish(false), whatever the code or
      // file path.
      view.onToast("头像上传失败");
      view.onFinish(false);
  }
}
