/*
 * Uploads one video and publishes a video topic; it also loads the selectable topics. startUpload
 * fetches an upload token and passes it with the file path to the uploader, which reports back to
 * this class as its registered progress and result listener. The finished URL goes to the view
 * through onToast. The uploading flag is set when a file is handed to the uploader and cleared by
 * either result callback, so stop() cancels only an upload that is running.
 */
package com.elvozo.mchprog.presenter;

import android.text.TextUtils;

import com.elvozo.mchprog.App;
import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.TopicSelectContract;
import com.elvozo.mchprog.model.bean.SelectTopicResult;
import com.elvozo.mchprog.model.bean.StatusResult;
import com.elvozo.mchprog.model.data.DataRepository;
import com.elvozo.mchprog.model.http.RetrofitClient;
import com.elvozo.mchprog.qiniu.net.QiniuApi;
import com.elvozo.mchprog.qiniu.net.entity.TokenBo;
import com.elvozo.mchprog.qiniu.filepath.QiniuUploader;
import com.qiniu.pili.droid.shortvideo.PLUploadProgressListener;
import com.qiniu.pili.droid.shortvideo.PLUploadResultListener;
import com.qiniu.pili.droid.shortvideo.PLUploadSetting;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class VideoUploadPresenter implements TopicSelectContract.Presenter,
        PLUploadProgressListener, PLUploadResultListener {

    /**
     * Set in the constructor and nulled by stop(), like model below; after stop() the request
     * methods throw a NullPointerException.
     */
    private TopicSelectContract.View2 view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    DataRepository model;

    /**
     * Still null whenever the constructor checks it, so each presenter creates its own token API
     * from the Retrofit instance that RetrofitClient returns.
     */
    private QiniuApi api;
    private QiniuUploader uploader;

    /**
     * True from the moment a file goes to the uploader until a success or failure callback; stop()
     * reads it to decide whether to cancel.
     */
    private boolean uploading = false;

    public VideoUploadPresenter(BaseView baseView, DataRepository dataRepository) {
        this.view = (TopicSelectContract.View2) baseView;
        this.model = dataRepository;

        if (api == null) {
            api = RetrofitClient.getRetrofit().create(QiniuApi.class);
        }

        // The uploader is built with the application context and a default PLUploadSetting.
        PLUploadSetting setting = new PLUploadSetting();
        uploader = new QiniuUploader(App.getInstance(), setting);
        uploader.setUploadProgressListener(this);
        uploader.setUploadResultListener(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        view = null;
        model = null;
        disposables.clear();

        // A token request still in flight has already been disposed by clear(), so its consumer
        // never starts an upload after stop().
        if (uploading) {
            uploader.cancelUpload();
        }
    }

    /**
     * Same topic request as in MediaUploadPresenter: the list and info on a code of 1, and a null
     * list otherwise.
     */
    public void loadSelectTopics() {
        disposables.add(model.getSelectTopics()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.onFinish(true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SelectTopicResult>() {
                    @Override
                    public void accept(SelectTopicResult result) throws Exception {
                        if (result != null && 1 == result.getCode()) {
                            view.onListLoaded(true, result.getList(), result.getInfo());
                        } else {
                            view.onListLoaded(false, null, result != null ? result.getInfo() : null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onListLoaded(false, null, null);
                    }
                }));
    }

    /**
     * Fetches a fresh token on every call. A missing or empty token reports a fixed message,
     * switches progress off and never starts the upload.
     */
    public void startUpload(String videoPath) {
        disposables.add(
                api.getToken()
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                view.onFinish(true);
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<TokenBo>() {
                            @Override
                            public void accept(TokenBo result) throws Exception {
                                if (result == null || TextUtils.isEmpty(result.getUptoken())) {
                                    view.onMessage("参数token获取失败");
                                    view.onFinish(false);
                                } else {
                                    // Set before upload() so that a stop() during the upload
                                    // cancels it.
                                    uploading = true;

                                    uploader.upload(videoPath, result.getUptoken());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                view.onMessage("参数token获取失败");
                                view.onFinish(false);
                            }
                        })
        );
    }

    /**
     * Publishes a video topic with a video URL; unlike startUpload, it does not switch the
     * progress state on.
     */
    public void publishVideo(String userId, String token, String title,
                             String content, String attachId, String videoUrl) {
        disposables.add(model.publishVideoTopic(userId, token, title,
                content, attachId, videoUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StatusResult>() {
                    @Override
                    public void accept(StatusResult result) throws Exception {
                        if (result != null && 1 == result.getCode()) {
                            view.onError(true, result.getInfo());
                        } else {
                            view.onError(false, result != null ? result.getInfo() : null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onError(false, null);
                    }
                }));
    }

    @Override
    public void onUploadProgress(String fileId, double percent) {
    }

    @Override
    public void onUploadVideoSuccess(String videoUrl) {
        // The URL is handed over through onToast; progress is not switched off here, unlike on the
        // failure path.
        uploading = false;

        view.onToast(videoUrl);
    }

    @Override
    public void onUploadVideoFailed(int statusCode, String message) {
        // A failed upload shows a fixed message, ends the progress state and clears the flag so
        // that a later stop() skips the cancel.
        view.onMessage("视频上传失败");
        view.onFinish(false);

        uploading = false;
    }
}
