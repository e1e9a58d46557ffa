/*
 * Runs the article detail screen's three server requests through DataRepository: loading an
 * article, posting a comment and deleting a comment. Each request runs on an io thread, and its
 * outcome goes to the ArticleContract.View2 view on the Android main thread. The user id and token
 * are read from the WX_USER_FILE preferences once, in the constructor, and every request reuses
 * them. Each request calls onFinish(true) when it is subscribed and is added to one
 * CompositeDisposable, so stop() can cancel everything in flight at once. A result code of 1
 * counts as success in all three requests.
 */
package com.elvozo.mchprog.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.elvozo.mchprog.App;
import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.ArticleContract;
import com.elvozo.mchprog.model.bean.ActionCommentResult;
import com.elvozo.mchprog.model.bean.ArticleInfoResult;
import com.elvozo.mchprog.model.bean.StatusResult;
import com.elvozo.mchprog.model.data.DataRepository;
import com.elvozo.mchprog.model.prefs.PrefsHelper;

/**
 * 管理文章详情的逻辑
 */
public class ArticleDetailPresenter implements ArticleContract.Presenter {

    /**
     * Holds the subscription of every request. clear() in stop() disposes them all so no callback
     * reaches the dropped view, and unlike dispose() it leaves the container usable for later
     * additions.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    DataRepository repository;
    private ArticleContract.View2 view;

    private String userId;
    private String token;

    public ArticleDetailPresenter(BaseView view, DataRepository repository) {
        // Throws ClassCastException at construction if the supplied view does not implement
        // ArticleContract.View2.
        this.view = (ArticleContract.View2) view;
        this.repository = repository;
        // Read only once, so a later login or logout is not seen by this instance. A null or empty
        // value becomes "", so requests never pass null as the user id or token.
        userId = PrefsHelper.getString(App.getInstance(), "WX_USER_FILE", "userid");
        if (TextUtils.isEmpty(userId)) userId = "";
        token = PrefsHelper.getString(App.getInstance(), "WX_USER_FILE", "token");
        if (TextUtils.isEmpty(token)) token = "";
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        // From here on view and repository are null, so no request method may be called on this
        // instance after stop().
        view = null;
        repository = null;
        disposables.clear();
    }

    /**
     * Requests the article as the stored user. The view gets onArticleLoaded(true, result) on code
     * 1, onArticleLoaded(false, result) with the server's result on any other code, and
     * onArticleLoaded(false, null) when the request itself fails.
     */
    public void loadArticle(String articleId, String type) {
        // The first subscribeOn(io) decides where the repository call runs. The second
        // subscribeOn(mainThread), placed after doOnSubscribe, only moves that callback onto the
        // main thread so it may touch the view. observeOn then brings the results back to the main
        // thread.
        disposables.add(
                repository.getArticleInfo(userId, articleId, type)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                            @Override
                            public void accept(@NonNull io.reactivex.disposables.Disposable disposable) throws Exception {
                                view.onFinish(true);
                            }
                        })
                        .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.functions.Consumer<ArticleInfoResult>() {
                            @Override
                            public void accept(@NonNull ArticleInfoResult articleInfoResult) throws Exception {
                                if (1 == articleInfoResult.getCode()) {
                                    view.onArticleLoaded(true, articleInfoResult);
                                } else {
                                    view.onArticleLoaded(false, articleInfoResult);
                                }
                                // Only loadArticle turns the indicator off, after the result
                                // reaches the view and on error as well. The other requests in
                                // this class never call onFinish(false).
                                view.onFinish(false);
                            }
                        }, new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // No result exists when the request fails, so null goes to the
                                // view, and the indicator is still reset on the next line.
                                view.onArticleLoaded(false, (ArticleInfoResult) null);
                                view.onFinish(false);
                            }
                        })
        );
    }

    /**
     * Posts a comment as the stored user with the stored token, using the same scheduling as
     * loadArticle. onErrorDetail receives the code-1 flag, the server's info text and the reply id
     * the server returned; if the request fails, it receives false and two nulls.
     */
    public void submitComment(String articleId, String content, String replyToId, String flag) {
        disposables.add(
                repository.comment(userId, token, articleId, content, replyToId, flag)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                            @Override
                            public void accept(@NonNull io.reactivex.disposables.Disposable disposable) throws Exception {
                                view.onFinish(true);
                            }
                        })
                        .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.functions.Consumer<ActionCommentResult>() {
                            @Override
                            public void accept(@NonNull ActionCommentResult actionCommentResult) throws Exception {
                                if (actionCommentResult.getCode() == 1) {
                                    view.onErrorDetail(true, actionCommentResult.getInfo(), actionCommentResult.getReply_id());
                                } else {
                                    view.onErrorDetail(false, actionCommentResult.getInfo(), actionCommentResult.getReply_id());
                                }
                            }
                        }, new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                view.onErrorDetail(false, null, null);
                            }
                        })
        );
    }

    /**
     * An empty or null commentUserId falls back to the stored userId.
     */
    public void deleteComment(String commentUserId, String articleId, String replyId) {
        // Reports the outcome through onError(flag, info), where the flag is true only on code 1;
        // a failed request gives onError(false, null). Example: deleteComment("", "a1", "r9")
        // sends the stored userId, while deleteComment("u2", "a1", "r9") sends "u2".
        disposables.add(
                repository.deleteComment(TextUtils.isEmpty(commentUserId) ? userId : commentUserId, articleId, replyId)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                            @Override
                            public void accept(@NonNull io.reactivex.disposables.Disposable disposable) throws Exception {
                                view.onFinish(true);
                            }
                        })
                        .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.functions.Consumer<StatusResult>() {
                            @Override
                            public void accept(@NonNull StatusResult statusResult) throws Exception {
                                if (statusResult.getCode() == 1) {
                                    view.onError(true, statusResult.getInfo());
                                } else {
                                    view.onError(false, statusResult.getInfo());
                                }
                            }
                        }, new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                view.onError(false, null);
                            }
                        })
        );
    }
}
