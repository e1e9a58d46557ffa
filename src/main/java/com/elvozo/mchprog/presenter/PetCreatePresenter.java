/*
 * Backs the add and edit pet screen: it uploads a pet image, loads existing pet details, creates a
 * pet record and deletes one. Requests run on the io scheduler, are held in a CompositeDisposable,
 * and report to PetContract.View2 on the main thread. Each repository request calls onFinish(true)
 * when subscribed, and onFinish(false) once its result or error has been handled. Image upload
 * takes two steps: requestUploadToken fetches a token and starts the QiniuUploader, whose outcome
 * comes back through this class's listener methods. The user id and token come from preferences
 * once, in the constructor.
 */
package com.elvozo.mchprog.presenter;

import android.text.TextUtils;

import com.elvozo.mchprog.App;
import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.PetContract;
import com.elvozo.mchprog.model.data.DataRepository;
import com.elvozo.mchprog.model.http.RetrofitClient;
import com.elvozo.mchprog.model.bean.CreatePetResult;
import com.elvozo.mchprog.model.bean.PetInfoResult;
import com.elvozo.mchprog.model.bean.StatusResult;
import com.elvozo.mchprog.model.prefs.PrefsHelper;
import com.elvozo.mchprog.qiniu.filepath.QiniuUploader;
import com.elvozo.mchprog.qiniu.net.QiniuApi;
import com.elvozo.mchprog.qiniu.net.entity.TokenBo;
import com.qiniu.pili.droid.shortvideo.PLUploadProgressListener;
import com.qiniu.pili.droid.shortvideo.PLUploadResultListener;

/**
 * @desc 添加，编辑宠物页面
 */
public class PetCreatePresenter implements PetContract.Presenter, PLUploadProgressListener, PLUploadResultListener {
    private static final String TAG = PetCreatePresenter.class.getSimpleName();
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private PetContract.View2 view;
    /**
     * Login token; it is sent with loadPetInfo and createPet but not with deletePet.
     */
    private String token;

    /**
     * Set to null by stop(), so request methods must not be called afterwards.
     */
    DataRepository model;
    private String userId;
    private QiniuUploader uploader;
    private QiniuApi qiniuApi;

    /**
     * The BaseView is cast to PetContract.View2; a view that does not implement it throws
     * ClassCastException here.
     */
    public PetCreatePresenter(BaseView baseView, DataRepository model) {
        this.view = (PetContract.View2) baseView;
        this.model = model;

        if (qiniuApi == null) {
            qiniuApi = RetrofitClient.getRetrofit().create(QiniuApi.class);
        }
        uploader = new QiniuUploader();
        // Upload progress and outcome are delivered to this presenter's onUploadProgress,
        // onUploadVideoSuccess and onUploadVideoFailed.
        uploader.setUploadProgressListener(this);
        uploader.setUploadResultListener(this);

        // Missing or empty token and user id become "", so requests never receive null for either.
        token = PrefsHelper.getString(App.getInstance(), "WX_USER_FILE", "token");
        if (TextUtils.isEmpty(token)) {
            token = "";
        }
        userId = PrefsHelper.getString(App.getInstance(), "WX_USER_FILE", "userid");
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        // Disposing every pending request stops its callbacks, and cancelUpload stops an upload
        // begun by requestUploadToken.
        view = null;
        model = null;
        disposables.clear();
        uploader.cancelUpload();
    }

    /**
     * 请求token
     */
    public void requestUploadToken(final String path) {
        disposables.add(qiniuApi.getToken()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer() {
                    // The raw Consumer receives Object, so each accept casts to the concrete type
                    // and hands it to a named helper.
                    @Override
                    public void accept(Object o) throws Exception {
                        onSubscribe((io.reactivex.disposables.Disposable) o);
                    }

                    // Runs on the main thread, because the mainThread subscribeOn after this hook
                    // applies to it, while the token request itself runs on io.
                    public void onSubscribe(io.reactivex.disposables.Disposable d) throws Exception {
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

                    public void handleResult(TokenBo tokenBo) throws Exception {
                        // A null response or an empty uptoken is treated as failure, and the
                        // uploader is not started.
                        if (tokenBo != null && !TextUtils.isEmpty(tokenBo.getUptoken())) {
                            uploader.upload(path, tokenBo.getUptoken());
                        } else {
                            // Sends the token-failure text through onMessage, then
                            // onFinish(false), the same as the thrown-error path.
                            view.onMessage("参数token获取失败");
                            view.onFinish(false);
                        }
                    }
                }, new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        view.onMessage("参数token获取失败");
                        view.onFinish(false);
                    }
                }));
    }

    /**
     * 获取宠物基本信息
     */
    public void loadPetInfo(String petId) {
        // Fetches one pet's details using the stored user id and token.
        disposables.add(model.getPetInfo(userId, petId, this.token)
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
                        handleResult((PetInfoResult) o);
                    }

                    public void handleResult(PetInfoResult petInfoResult) throws Exception {
                        // Only code 1 passes the result to the view; any other code, or a null
                        // result, passes null.
                        if (petInfoResult != null && 1 == petInfoResult.getCode()) {
                            view.onPetInfoLoaded(true, petInfoResult);
                        } else {
                            view.onPetInfoLoaded(false, null);
                        }
                        // onFinish(false) follows the loaded callback on both branches.
                        view.onFinish(false);
                    }
                }, new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        view.onPetInfoLoaded(false, null);
                        view.onFinish(false);
                    }
                }));
    }

    /**
     * 创建宠物
     */
    public void createPet(final String nickname, String type, String dog,
                          String birthday, String gender, final String images,
                          String location, int petsId) {

        // Passes every form field straight to the repository, together with the user id and token.
        // images is captured so the view gets it back in onErrorDetail on every outcome.
        disposables.add(model.createPet(userId, this.token, nickname, type, dog, birthday, gender, images, location, petsId)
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
                        handleResult((CreatePetResult) o);
                    }

                    public void handleResult(CreatePetResult createPetResult) throws Exception {
                        // Code 1 is success. A non-1 code still forwards the server info, while a
                        // null result or a thrown error forwards null.
                        if (createPetResult != null && 1 == createPetResult.getCode()) {
                            view.onErrorDetail(true, images, createPetResult.getInfo());
                        } else {
                            view.onErrorDetail(false, images, createPetResult == null ? null : createPetResult.getInfo());
                        }

                        view.onFinish(false);
                    }
                }, new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        view.onErrorDetail(false, images, null);
                        view.onFinish(false);
                    }
                }));
    }

    /**
     * 查询宠物状态
     */
    public void deletePet(String petId) {
        // Sends only the stored user id and the pet id, with no token.
        disposables.add(model.deletePet(userId, petId)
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
                        // Code 1 reports a successful delete through onPetDeleted with the server
                        // info. Otherwise that info is forwarded when a result exists and null
                        // when it does not, followed by onFinish(false) as in loadPetInfo.
                        if (statusResult != null && 1 == statusResult.getCode()) {
                            view.onPetDeleted(true, statusResult.getInfo());
                        } else {
                            view.onPetDeleted(false, statusResult != null ? statusResult.getInfo() : null);
                        }
                        view.onFinish(false);
                    }
                }, new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        view.onPetDeleted(false, null);
                        view.onFinish(false);
                    }
                }));
    }

    /**
     * Upload progress is ignored.
     */
    @Override
    public void onUploadProgress(String s, double v) {

    }

    @Override
    public void onUploadVideoSuccess(String key) {
        // The key returned for the uploaded file is passed to view.onToast unchanged.
        view.onToast(key);
    }

    @Override
    public void onUploadVideoFailed(int i, String s) {
        // Every upload failure shows the same message and calls onFinish(false), whatever the code
        // or path.
        view.onMessage("头像上传失败");
        view.onFinish(false);
    }

}
