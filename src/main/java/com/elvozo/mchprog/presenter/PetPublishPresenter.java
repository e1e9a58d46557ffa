/*
 * Loads the toUserId user's publish data together with the first page of their discovery list,
 * pages further through that list, sends actions on posts and on that user, and uploads a file
 * through Qiniu. Requests go through the repository, or through qiniuApi for the upload token.
 * They run on an io thread and report to PetPublishContract.View2 on the main thread, each action
 * through its own view callback. The page field links the first load to later loadDiscovery calls,
 * and the listener methods at the end finish the upload that requestUploadToken starts. stop must
 * come last, since it nulls the view and repository.
 */
package com.elvozo.mchprog.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import io.reactivex.Observable;

import com.elvozo.mchprog.App;
import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.PetPublishContract;
import com.elvozo.mchprog.model.data.DataRepository;
import com.elvozo.mchprog.model.http.RetrofitClient;
import com.elvozo.mchprog.model.bean.DiscoveryResult;
import com.elvozo.mchprog.model.bean.MyPublishResult;
import com.elvozo.mchprog.model.bean.StatusResult;
import com.elvozo.mchprog.model.bean.UploadHeaderResult;
import com.elvozo.mchprog.model.bean.zip.MyPublishZip;
import com.elvozo.mchprog.model.prefs.PrefsHelper;
import com.elvozo.mchprog.qiniu.filepath.QiniuUploader;
import com.elvozo.mchprog.qiniu.net.QiniuApi;
import com.elvozo.mchprog.qiniu.net.entity.TokenBo;
import com.qiniu.pili.droid.shortvideo.PLUploadProgressListener;
import com.qiniu.pili.droid.shortvideo.PLUploadResultListener;

/**
 * @clsDesc 宠物主页或者我的页面控制器
 *          1.获取宠物信息，宠物列表
 *          2.设置发布状态
 *          3.删除发布的信息
 *          4.编辑警告信息
 */
public class PetPublishPresenter implements PetPublishContract.Presenter, PLUploadProgressListener, PLUploadResultListener {
    private static final String TAG = PetPublishPresenter.class.getSimpleName();
    /**
     * Every repository and token request is added here so stop can dispose them together. The
     * Qiniu upload itself is not added, and stop cancels it separately.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * page is the last discovery page loaded. It is 0 before any load, 1 after
     * loadPublishAndDiscovery succeeds, and then goes up by one per successful loadDiscovery.
     */
    private int page;
    /**
     * Cast from the BaseView given to the constructor. Every response and every uploader callback
     * reports here.
     */
    private PetPublishContract.View2 view;

    DataRepository model;
    /**
     * Read once from prefs and sent with every repository request.
     */
    private String userId;
    /**
     * Read once at construction.
     */
    private String token;
    /**
     * Owned by this presenter: created in the constructor and cancelled in stop.
     */
    private QiniuUploader uploader;
    /**
     * Used only by requestUploadToken, to fetch the upload token.
     */
    private QiniuApi qiniuApi;

    /**
     * The BaseView passed in must also implement PetPublishContract.View2, or the cast below
     * throws ClassCastException.
     */
    public PetPublishPresenter(BaseView baseView, DataRepository model) {
        this.view = (PetPublishContract.View2) baseView;
        this.model = model;
        // Starting at 0 means a loadDiscovery made before any successful first load asks for page
        // 1.
        this.page = 0;

        // Missing or empty stored values fall back to an empty string, so requests never get null
        // for user id or token.
        userId = PrefsHelper.getString(App.getInstance(), "WX_USER_FILE", "userid");
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
        // The token is sent only by bringUser and uploadHeader.
        token = PrefsHelper.getString(App.getInstance(), "WX_USER_FILE", "token");
        if (TextUtils.isEmpty(token)) {
            token = "";
        }

        // In a new instance qiniuApi is always null, so this branch always creates it.
        if (qiniuApi == null) {
            qiniuApi = RetrofitClient.getRetrofit().create(QiniuApi.class);
        }
        // This presenter listens to its own uploader. requestUploadToken starts an upload, and the
        // three listener methods at the end report on it.
        uploader = new QiniuUploader();
        uploader.setUploadProgressListener(this);
        uploader.setUploadResultListener(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        // Every callback below reads view, which is null after this.
        view = null;
        // Any later call to a method that uses model throws NullPointerException, so no request
        // method may run after stop.
        model = null;
        disposables.clear();
        // The upload runs outside RxJava, so disposables.clear does not reach it. Without this
        // call, an upload in progress would keep running after stop.
        uploader.cancelUpload();
    }

    /**
     * 加载页面
     */
    public void loadPublishAndDiscovery(String toUserId, final int pageIndex) {
        // Both requests are combined into one MyPublishZip. Discovery is always requested as page
        // 1 whatever pageIndex is, so pageIndex only steers what the view is told.
        disposables.add(Observable.zip(model.getMyPublish(userId, toUserId),
                model.getDiscovery(userId, toUserId, 1),
                new io.reactivex.functions.BiFunction<MyPublishResult, DiscoveryResult, MyPublishZip>() {

                    // zip builds a pair only when both requests have produced an item. If either
                    // request throws, the whole zip fails and the error consumer below reports
                    // both halves as failed, even if the other request succeeded.
                    @Override
                    public MyPublishZip apply(MyPublishResult publishResult, DiscoveryResult discoResult) throws Exception {
                        // Both results are wrapped as they are, whatever their codes, and the
                        // subscriber judges them.
                        MyPublishZip myPublishZip = new MyPublishZip(publishResult, discoResult);
                        return myPublishZip;
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer() {
                    // Because of the later subscribeOn(mainThread), this callback runs on the main
                    // thread while both requests still run on io.
                    @Override
                    public void accept(Object o) throws Exception {
                        // The raw Consumer receives Object, so the Disposable is cast back before
                        // use. The same pattern repeats in every method below.
                        onSubscribe((io.reactivex.disposables.Disposable) o);
                    }

                    public void onSubscribe(io.reactivex.disposables.Disposable d) throws Exception {
                        // Only pageIndex 1 opens the loading state. Other values load without it.
                        if (pageIndex == 1) view.onFinish(true);
                    }
                })
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer() {
                    // This consumer runs on the main thread through observeOn, so it can update
                    // page and call the view directly.
                    @Override
                    public void accept(Object o) throws Exception {
                        // The cast matches the MyPublishZip produced by the zip function above.
                        handleResult((MyPublishZip) o);
                    }

                    public void handleResult(MyPublishZip myPublishZip) throws Exception {
                        if (myPublishZip != null) {
                            // Either half may be null inside a non-null pair, and each is checked
                            // on its own below.
                            MyPublishResult myPublishResult = myPublishZip.getMyPublishResult();
                            DiscoveryResult discoveryResult = myPublishZip.getDiscoveryResult();

                            // The two halves are judged separately, so the publish part can
                            // succeed while the list part fails, or the reverse.
                            if (myPublishResult != null && 1 == myPublishResult.getCode()) {
                                // On success the view gets the whole MyPublishResult rather than a
                                // list, and no separate info text.
                                view.onPublishLoaded(true, myPublishResult);
                            } else {
                                // Any failure of the publish half passes null, which drops the
                                // server's info text.
                                view.onPublishLoaded(false, null);
                            }

                            // For example, pageIndex 2 with code 1 and isend 1 gives
                            // onListLoaded(true, list, 2, info), sets page to 1 and calls
                            // onMessage(info). pageIndex 1 with the same result skips onMessage.
                            if (discoveryResult != null && 1 == discoveryResult.getCode()) {
                                // pageIndex is passed back unchanged, so the view receives the
                                // value it supplied.
                                view.onListLoaded(true, discoveryResult.getList(), pageIndex, discoveryResult.getInfo());
                                // Resets paging so the next loadDiscovery asks for page 2.
                                page = 1;
                                // The info message is shown only when pageIndex is 2 and isend is
                                // 1.
                                if (pageIndex == 2 && discoveryResult.getIsend() == 1) {
                                    view.onMessage(discoveryResult.getInfo());
                                }
                            } else {
                                // A failed list half leaves page unchanged, so a following
                                // loadDiscovery still asks for the old page plus one. An error
                                // takes handleError instead, which also leaves page alone.
                                view.onListLoaded(false, null, pageIndex, discoveryResult == null ? null : discoveryResult.getInfo());
                            }
                        } else {
                            // A null pair reports both halves as failed.
                            view.onPublishLoaded(false, null);
                            view.onListLoaded(false, null, pageIndex, null);
                        }
                    }
                }, new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The cast is to Throwable, the only type the error consumer receives.
                        handleError((Throwable) o);
                    }

                    // An error fails both halves with null data.
                    public void handleError(Throwable throwable) throws Exception {
                        view.onPublishLoaded(false, null);
                        view.onListLoaded(false, null, pageIndex, null);
                    }
                }));
    }

    /**
     * 加载更多页面
     */
    public void loadDiscovery(String toUserId) {
        // Asks for the page after the last one loaded. For example, with page 1 this requests 2
        // and sets page to 2 on success. A failure leaves page unchanged, so a retry asks for the
        // same page.
        disposables.add(model.getDiscovery(userId, toUserId, page + 1)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer() {
                    // Unlike the other methods, there is no doOnSubscribe here, so loading more
                    // never opens the loading state with onFinish(true).
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((DiscoveryResult) o);
                    }

                    public void handleResult(DiscoveryResult discoveryResult) throws Exception {
                        // For example, with page 1, a code 1 answer for page 2 with isend 1 gives
                        // onListLoaded(true, list, 2, info), sets page to 2 and then calls
                        // onMessage(info).
                        if (discoveryResult != null && 1 == discoveryResult.getCode()) {
                            // Results loaded here are always reported as pageIndex 2.
                            view.onListLoaded(true, discoveryResult.getList(), 2, discoveryResult.getInfo());
                            // page changes only here and in loadPublishAndDiscovery, and both run
                            // on the main thread through observeOn.
                            page++;

                            // Here isend 1 always triggers onMessage with info, with no pageIndex
                            // check.
                            if (discoveryResult.getIsend() == 1) {
                                view.onMessage(discoveryResult.getInfo());
                            }
                        } else {
                            // Failure also reports pageIndex 2, with the server's info text only
                            // when a result exists.
                            view.onListLoaded(false, null, 2, discoveryResult == null ? null : discoveryResult.getInfo());
                        }
                    }
                }, new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        view.onListLoaded(false, null, 2, null);
                    }
                }));
    }

    /**
     * 设置宠物发布消息展示状态
     */
    public void reportPost(String infoId) {
        // Both outcomes go through onError. The boolean carries success, and info is passed
        // whenever a result exists.
        disposables.add(model.reportArticle(userId, infoId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSubscribe((io.reactivex.disposables.Disposable) o);
                    }

                    public void onSubscribe(io.reactivex.disposables.Disposable d) throws Exception {
                        view.onFinish(true);
                    }
                })
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((StatusResult) o);
                    }

                    public void handleResult(StatusResult statusResult) throws Exception {
                        // Success requires a non-null result with code 1. Any other code is a
                        // failure that still carries the server's info text.
                        if (statusResult != null && statusResult.getCode() == 1) {
                            view.onError(true, statusResult.getInfo());
                        } else {
                            view.onError(false, statusResult != null ? statusResult.getInfo() : null);
                        }
                    }
                }, new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        view.onError(false, null);
                    }
                }));
    }

    /**
     * 删除信息
     */
    public void likePost(String infoId) {
        // Both outcomes go through onActionError, with the same success rule of code 1.
        disposables.add(model.submitLike(userId, infoId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSubscribe((io.reactivex.disposables.Disposable) o);
                    }

                    public void onSubscribe(io.reactivex.disposables.Disposable d) throws Exception {
                        view.onFinish(true);
                    }
                })
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((StatusResult) o);
                    }

                    public void handleResult(StatusResult result) throws Exception {
                        // Same shape as reportPost, but outcomes and errors go to onActionError,
                        // which keeps them apart from onError reports.
                        if (result != null && result.getCode() == 1) {
                            view.onActionError(true, result.getInfo());
                        } else {
                            view.onActionError(false, result != null ? result.getInfo() : null);
                        }
                    }
                }, new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        // An error reports failure with null info.
                        view.onActionError(false, null);
                    }
                }));
    }

    /**
     * Brings (act "1") or stops bringing (act "0") toUserId's pets.
     */
    public void bringUser(String toUserId, final String act) {
        // One of the two requests that also send the stored token. act is passed through
        // unchanged.
        disposables.add(model.bringUser(userId, toUserId, act, token)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSubscribe((io.reactivex.disposables.Disposable) o);
                    }

                    public void onSubscribe(io.reactivex.disposables.Disposable d) throws Exception {
                        view.onFinish(true);
                    }
                })
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((StatusResult) o);
                    }

                    public void handleResult(StatusResult statusResult) throws Exception {
                        if (statusResult != null && statusResult.getCode() == 1) {
                            // On success the view gets back the act that was sent.
                            // Failure and error pass null for it.
                            view.onErrorDetail(true, statusResult.getInfo(), act);
                        } else {
                            view.onErrorDetail(false, statusResult != null ? statusResult.getInfo() : null, null);
                        }
                    }
                }, new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        // An error passes null for both info and act.
                        view.onErrorDetail(false, null, null);
                    }
                }));
    }

    /**
     * 提交修改后的信息
     */
    public void deletePost(String postUserId, String postId) {
        // A null or empty postUserId falls back to the stored user id.
        disposables.add(model.deleteArticle(TextUtils.isEmpty(postUserId) ? userId : postUserId, postId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSubscribe((io.reactivex.disposables.Disposable) o);
                    }

                    public void onSubscribe(io.reactivex.disposables.Disposable d) throws Exception {
                        view.onFinish(true);
                    }
                })
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((StatusResult) o);
                    }

                    public void handleResult(StatusResult result) throws Exception {
                        if (result != null && result.getCode() == 1) {
                            // Both outcomes go through onWarningError, with success meaning code
                            // 1.
                            view.onWarningError(true, result.getInfo());
                        } else {
                            view.onWarningError(false, result != null ? result.getInfo() : null);
                        }
                    }
                }, new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        // An error reports failure with null info through onWarningError.
                        view.onWarningError(false, null);
                    }
                }));
    }

    /**
     * Starts the upload flow for the file at path: it fetches an upload token, then hands path and
     * token to the uploader, whose callbacks report the outcome. The token request is in
     * disposables, but once the upload starts, only stop's cancelUpload can end it.
     */
    public void requestUploadToken(final String path) {
        // The upload token comes from qiniuApi rather than model, so neither userId nor token is
        // sent.
        disposables.add(qiniuApi.getToken()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSubscribe((io.reactivex.disposables.Disposable) o);
                    }

                    public void onSubscribe(io.reactivex.disposables.Disposable d) throws Exception {
                        // Opens the loading state for the whole flow, covering the token request
                        // and the upload together.
                        view.onFinish(true);
                    }
                })
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((TokenBo) o);
                    }

                    // tokenBo is the object emitted by getToken, and only its uptoken is read.
                    public void handleResult(TokenBo tokenBo) throws Exception {
                        // An empty uptoken is handled like a failed request.
                        if (tokenBo != null && !TextUtils.isEmpty(tokenBo.getUptoken())) {
                            // With a token the upload starts and the loading state stays open.
                            // onUploadVideoFailed closes it, and onUploadVideoSuccess passes the
                            // key to onWarning.
                            uploader.upload(path, tokenBo.getUptoken());
                        } else {
                            // An empty token and a request error show the same toast and close the
                            // loading state, so the upload never starts without a token.
                            view.onToast("参数token获取失败");
                            view.onFinish(false);
                        }
                    }
                }, new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        view.onToast("参数token获取失败");
                        view.onFinish(false);
                    }
                }));
    }

    public void uploadHeader(String second, String st) {
        // Sends the stored user id and stored token together with both caller values.
        disposables.add(model.uploadHeader(userId, token, second, st)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSubscribe((io.reactivex.disposables.Disposable) o);
                    }

                    public void onSubscribe(io.reactivex.disposables.Disposable d) throws Exception {
                        view.onFinish(true);
                    }
                })
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(@NonNull Object result) throws Exception {
                        handleResult((UploadHeaderResult) result);
                    }

                    // For example, code 1 with an empty headimg reports success through
                    // onDeleteError but leaves the stored icon as it was.
                    public void handleResult(@NonNull UploadHeaderResult result) throws Exception {
                        // The stored icon is replaced only on code 1 with a non-empty headimg.
                        // Otherwise the previous value stays.
                        if (result.getCode() == 1 && !TextUtils.isEmpty(result.getHeadimg())) {
                            // Written to the same prefs file that the constructor reads userid and
                            // token from. This presenter's own userId and token fields are not
                            // reread.
                            PrefsHelper.putString(App.getInstance(), "WX_USER_FILE", "icon", result.getHeadimg());
                        }
                        // The outcome goes through onDeleteError, and success is code 1 whether or
                        // not headimg was present.
                        view.onDeleteError(result.getCode() == 1, result.getInfo());
                    }
                }, new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        // An error reports failure with null info through onDeleteError.
                        view.onDeleteError(false, null);
                    }
                }));
    }

    /**
     * Upload progress is ignored, so the view hears only about success or failure.
     */
    @Override
    public void onUploadProgress(String filePath, double percent) {

    }

    /**
     * Invoked through the uploader set up in the constructor, which registered this presenter as
     * its result listener.
     */
    @Override
    public void onUploadVideoSuccess(final String key) {
        // The uploaded file key is handed to the view through onWarning. onFinish(false) is not
        // called on this path.
        view.onWarning(key);
    }

    /**
     * code and s are not passed on, and the view gets only a fixed toast text.
     */
    @Override
    public void onUploadVideoFailed(int code, String s) {
        // Closes the loading state opened by requestUploadToken.
        view.onToast("头像上传失败");
        view.onFinish(false);
    }

}
