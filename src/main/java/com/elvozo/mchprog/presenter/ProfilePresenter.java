/*
 * Loads the user's profile and handles the avatar upload, reporting to a MeContract.View2 on the
 * main thread. fetchUploadToken first gets an upload token through QiniuApi and hands the file to
 * QiniuUploader, whose progress and result callbacks come back to this presenter as its listener.
 * uploadHeader separately sends a file path and key to DataRepository and stores the returned
 * headimg value in preferences. The user id and token come from preferences once at construction.
 * stop() clears the view, repository, pending requests and any running upload.
 */
package com.elvozo.mchprog.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.elvozo.mchprog.App;
import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.MeContract;
import com.elvozo.mchprog.model.data.DataRepository;
import com.elvozo.mchprog.model.http.RetrofitClient;
import com.elvozo.mchprog.model.bean.MeInfoResult;
import com.elvozo.mchprog.model.bean.UploadHeaderResult;
import com.elvozo.mchprog.model.prefs.PrefsHelper;
import com.elvozo.mchprog.qiniu.filepath.QiniuUploader;
import com.elvozo.mchprog.qiniu.net.QiniuApi;
import com.elvozo.mchprog.qiniu.net.entity.TokenBo;
import com.qiniu.pili.droid.shortvideo.PLUploadProgressListener;
import com.qiniu.pili.droid.shortvideo.PLUploadResultListener;

public class ProfilePresenter implements MeContract.Presenter
        , PLUploadProgressListener, PLUploadResultListener {

    private static final String TAG = ProfilePresenter.class.getSimpleName();

    DataRepository model;
    private MeContract.View2 view;

    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Retrofit interface from RetrofitClient, used here only to request upload tokens.
     */
    private QiniuApi qiniuApi;
    /**
     * Created in the constructor, which registers this presenter as both its progress listener and
     * its result listener.
     */
    private QiniuUploader uploadManager;

    private String userId;
    private String token;

    public ProfilePresenter(BaseView view, DataRepository repository) {
        this.view = (MeContract.View2) view;
        this.model = repository;

        this.userId = PrefsHelper.getString(App.getInstance(), "WX_USER_FILE", "userid");
        if (TextUtils.isEmpty(userId)) userId = "";
        this.token = PrefsHelper.getString(App.getInstance(), "WX_USER_FILE", "token");
        if (TextUtils.isEmpty(token)) token = "";
        if (qiniuApi == null) qiniuApi = RetrofitClient.getRetrofit().create(QiniuApi.class);
        uploadManager = new QiniuUploader();
        uploadManager.setUploadProgressListener(this);
        uploadManager.setUploadResultListener(this);
    }

    @Override
    public void start() {}

    @Override
    public void stop() {
        view = null;
        model = null;
        disposables.clear();
        // Cancels an upload started by fetchUploadToken, which is not held in the disposables.
        uploadManager.cancelUpload();
    }

    // a silent load shows no progress but reports failures to the view
    public void loadUserInfo(final boolean silent) {
        disposables.add(model.getMeInfo(userId, token).subscribeOn(io.reactivex.schedulers.Schedulers.io()).doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
            @Override
            public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                if (!silent) view.onFinish(true);
            }
        }).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<MeInfoResult>() {
            @Override
            public void accept(MeInfoResult result) throws Exception {
                // Code 1 calls onMeInfoLoaded(true, result, silent) in both modes. Another code or
                // a null result calls onMeInfoLoaded(false) only when silent, so a non-silent load
                // just ends progress with onFinish(false).
                if (result != null && result.getCode() == 1) {
                    view.onMeInfoLoaded(true, result, silent);
                } else if (silent) {
                    view.onMeInfoLoaded(false, null, silent);
                }
                if (!silent) view.onFinish(false);
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On a request error, a non-silent load only ends progress, while a silent one
                // reports failure.
                if (!silent) view.onFinish(false);
                else view.onMeInfoLoaded(false, null, silent);
            }
        }));
    }

    /**
     * Progress started here stays on after a token arrives. On this path it ends only when the
     * token is missing or the request fails; otherwise onUploadVideoFailed ends it later.
     */
    public void fetchUploadToken(final String filePath) {
        disposables.add(qiniuApi.getToken().subscribeOn(io.reactivex.schedulers.Schedulers.io()).doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
            @Override
            public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                view.onFinish(true);
            }
        }).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<TokenBo>() {
            @Override
            public void accept(TokenBo token) throws Exception {
                // A non-null token with a non-empty uptoken starts the upload of filePath.
                // Anything else shows a fixed message and ends progress.
                if (token != null && !TextUtils.isEmpty(token.getUptoken()))
                    uploadManager.upload(filePath, token.getUptoken());
                else {
                    view.onMessage("参数token获取失败");
                    view.onFinish(false);
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.onMessage("参数token获取失败");
                view.onFinish(false);
            }
        }));
    }

    /**
     * Sends filePath and fileKey with the stored user id and token. The result goes to
     * view.onError, with success meaning code 1 and the server's info passed in both cases.
     */
    public void uploadHeader(String filePath, final String fileKey) {
        disposables.add(model.uploadHeader(userId, token, filePath, fileKey).subscribeOn(io.reactivex.schedulers.Schedulers.io()).doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
            @Override
            public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                view.onFinish(true);
            }
        }).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<UploadHeaderResult>() {
            @Override
            public void accept(@NonNull UploadHeaderResult result) throws Exception {
                if (result.getCode() == 1) {
                    // The returned headimg is stored under the "icon" key only on success and only
                    // when it is not empty, so a blank value keeps the previous icon.
                    if (!TextUtils.isEmpty(result.getHeadimg()))
                        PrefsHelper.putString(App.getInstance(), "WX_USER_FILE"
                                , "icon", result.getHeadimg());
                }

                view.onError(result.getCode() == 1, result.getInfo());
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.onError(false, null);
            }
        }));
    }

    @Override
    public void onUploadProgress(String key, double percent) {

    }

    @Override
    public void onUploadVideoSuccess(String url) {
        // Passes the url reported by the uploader to the view through onToast.
        view.onToast(url);
    }

    @Override
    public void onUploadVideoFailed(int code, String msg) {
        // Shows a fixed message and ends the progress that fetchUploadToken started.
        view.onMessage("头像上传失败");
        view.onFinish(false);
    }
}
