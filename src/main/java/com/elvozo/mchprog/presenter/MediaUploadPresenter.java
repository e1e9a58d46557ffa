/*
 * Uploads a list of picked images one at a time and publishes an image topic; it also loads the
 * selectable topics. startUpload fetches an upload token, then uploadNext feeds the files to the
 * uploader in order. The uploader reports back to this class, which registers itself as its
 * progress and result listener; each success either starts the next file or hands all collected
 * URLs to the view. mediaList, uploadToken, uploadIndex and lastUpload are shared across these
 * calls, so a second startUpload during a batch overwrites them.
 */
package com.elvozo.mchprog.presenter;

import android.text.TextUtils;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.SelectTopicContract;
import com.elvozo.mchprog.model.bean.SelectTopicResult;
import com.elvozo.mchprog.model.bean.StatusResult;
import com.elvozo.mchprog.model.data.DataRepository;
import com.elvozo.mchprog.model.http.RetrofitClient;
import com.elvozo.mchprog.qiniu.net.QiniuApi;
import com.elvozo.mchprog.qiniu.net.entity.TokenBo;
import com.elvozo.mchprog.qiniu.filepath.QiniuUploader;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.pili.droid.shortvideo.PLUploadProgressListener;
import com.qiniu.pili.droid.shortvideo.PLUploadResultListener;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MediaUploadPresenter implements SelectTopicContract.Presenter,
        PLUploadProgressListener, PLUploadResultListener {

    /**
     * Set in the constructor and nulled by stop().
     */
    private SelectTopicContract.View2 view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    DataRepository model;

    /**
     * Still null whenever the constructor checks it, so each presenter creates its own token API
     * from the Retrofit instance that RetrofitClient returns.
     */
    private QiniuApi api;
    private QiniuUploader uploader;

    /**
     * Set by startUpload and read by uploadNext; the caller's list is kept by reference, not
     * copied.
     */
    private List<LocalMedia> mediaList;

    /**
     * Collects the URL of each file in upload order. The same list object is handed to the view
     * when the batch ends and is cleared at the start of the next batch.
     */
    private List<String> uploadedUrls = new ArrayList<String>();

    /**
     * Token from the last successful getToken call, reused for every file in the batch.
     */
    private String uploadToken;
    /**
     * Index in mediaList of the file being uploaded; lastUpload is true while that file is the
     * final one.
     */
    private int uploadIndex;
    private boolean lastUpload;

    public MediaUploadPresenter(BaseView baseView, DataRepository dataRepository) {
        this.view = (SelectTopicContract.View2) baseView;
        this.model = dataRepository;

        if (api == null) {
            api = RetrofitClient.getRetrofit().create(QiniuApi.class);
        }

        uploader = new QiniuUploader();
        // The presenter is its own listener, so upload progress and results come back to the
        // overrides at the end of this class.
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
        // The upload is cancelled unconditionally here, whether or not a batch is running.
        uploader.cancelUpload();
    }

    /**
     * Loads the topics the user can choose and passes the list and info to onListLoaded. A code
     * other than 1, a null result or an error yields a null list.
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
     * Starts a batch. The list must hold at least one item, because uploadNext reads index 0 even
     * when the list is empty, which throws IndexOutOfBoundsException.
     */
    public void startUpload(List<LocalMedia> list) {
        mediaList = list;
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
                                // A missing or empty token stops the batch before any file is
                                // sent, with the same fixed message and onFinish(false) as a
                                // failed request.
                                if (result == null || TextUtils.isEmpty(result.getUptoken())) {
                                    view.onMessage("参数token获取失败");
                                    view.onFinish(false);
                                } else {
                                    uploadToken = result.getUptoken();

                                    uploadNext(true);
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
     * Publishes an image topic from already uploaded image URLs. It has no doOnSubscribe hook, so
     * the view's progress state is not switched on here.
     */
    public void publishTopic(String userId, String token, String title,
                             String content, String attachId, List<String> images) {
        disposables.add(model.publishImageTopic(userId, token, title,
                content, attachId, images)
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

    // Uploads the selected media one after another; the last one reports all collected urls
    private void uploadNext(boolean first) {
        // Example with three files: indexes 0, 1 and 2 are sent in turn, lastUpload is false,
        // false, then true, so the third success delivers three URLs.
        if (first) {
            uploadedUrls.clear();
            uploadIndex = 0;
        } else {
            uploadIndex = uploadIndex + 1;
        }

        // With one file, size - 1 is 0, so the first upload is already the last.
        lastUpload = uploadIndex >= (mediaList.size() - 1);

        // Each file is sent from the path that getCompressPath returns for its item.
        uploader.upload(mediaList.get(uploadIndex).getCompressPath(), uploadToken);
    }

    @Override
    public void onUploadProgress(String uploadKey, double percent) {
    }

    @Override
    public void onUploadVideoSuccess(String url) {
        // The URL list matches the order of mediaList because the next file starts only from this
        // callback.
        uploadedUrls.add(url);

        if (lastUpload) {
            view.onTopicsLoaded(uploadedUrls);
        } else {
            uploadNext(false);
        }
    }

    @Override
    public void onUploadVideoFailed(int code, String msg) {
        // One failed file ends the whole batch. The URLs gathered so far stay in uploadedUrls
        // until the next startUpload clears them, and uploadIndex and lastUpload keep their
        // values.
        view.onMessage("图文上传失败");
        view.onFinish(false);
    }
}
