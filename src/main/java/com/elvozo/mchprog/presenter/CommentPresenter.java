/*
 * Presents a comment thread by loading pages of comments, publishing comments and deleting them
 * through the repository, and reporting each outcome to the view on the main thread. Credentials
 * read once in the constructor go with every publish, and the user id also serves as a fallback
 * author id for deletes. Every request is held in one CompositeDisposable, so stop() cancels
 * whatever is still pending after it drops the view and model. A result counts as success only
 * when it is non-null and its code equals 1; anything else, or an error, reaches the view with a
 * false flag.
 */
package com.elvozo.mchprog.presenter;

import android.text.TextUtils;

import com.elvozo.mchprog.App;
import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.CommentContract;
import com.elvozo.mchprog.model.data.DataRepository;
import com.elvozo.mchprog.model.bean.ActionCommentResult;
import com.elvozo.mchprog.model.bean.CommentResult;
import com.elvozo.mchprog.model.bean.StatusResult;
import com.elvozo.mchprog.model.prefs.PrefsHelper;

public class CommentPresenter implements CommentContract.Presenter {
    private CommentContract.View2 view;
    DataRepository model;
    /**
     * Last page that loaded successfully, or 0 before any load succeeds; it changes only on
     * success, so a failed page request leaves it as it was.
     */
    private int page;
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Read once at construction and never refreshed, so this instance does not see values stored
     * after it was built.
     */
    private String userId, token;

    public CommentPresenter(BaseView baseView, DataRepository model) {
        view = (CommentContract.View2) baseView;
        this.model = model;

        this.page = 0;
        this.userId = PrefsHelper.getString2(App.getInstance(), "WX_USER_FILE", "userid");
        this.token = PrefsHelper.getString2(App.getInstance(), "WX_USER_FILE", "token");

        // Missing or empty stored values become the empty string, so requests never receive null
        // for these fields.
        if(TextUtils.isEmpty(userId)) {
            userId = "";
        }
        if(TextUtils.isEmpty(token)) {
            token = "";
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        view = null;
        model = null;
        // Disposing pending requests keeps their callbacks from running against the view that was
        // just set to null.
        disposables.clear();
    }

    /**
     * The mode is passed back to the view with the result, so the view can tell which kind of load
     * finished; for example, with page at 3, mode 2 requests page 4, and page becomes 4 only if
     * the response succeeds.
     */
    public void loadComments(String basicCommentId, final int mode) {
        // mode 2 loads the next page, every other mode starts again at page 1
        int page = mode == 2 ? this.page + 1 : 1;
        disposables.add(model.getCommentList(basicCommentId, page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        // Only mode 1 notifies the view before the request; this runs on the main
                        // thread because the subscribeOn(mainThread) comes after it.
                        switch(mode) {
                            case 1:
                                view.onFinish(true);
                                break;
                            default:
                                break;
                        }
                    }
                })
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<CommentResult>() {
                    @Override
                    public void accept(CommentResult result) throws Exception {
                        if(result != null && result.getCode() == 1) {
                            view.onListLoaded(true, result.getList(), result.getNums(), mode, result.getInfo());
                            // Modes 1 and 3 reset the counter to 1 and mode 2 advances it; any
                            // other mode also fetched page 1 but leaves the counter untouched.
                            switch(mode) {
                                case 2:
                                    CommentPresenter.this.page++;
                                    break;
                                case 1:
                                case 3:
                                    CommentPresenter.this.page = 1;
                                    break;
                                default:
                                    break;
                            }
                        }
                        else {
                            // The server's info message is forwarded whenever a result exists,
                            // with a null list and a count of 0.
                            view.onListLoaded(false, null, 0, mode, result != null ? result.getInfo() : null);
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any request error gives the same failure signal, but with no message.
                        view.onListLoaded(false, null, 0, mode, null);
                    }
                })
        );
    }

    /**
     * Sends the comment with the stored credentials; the view gets onFinish(true) as the request
     * starts and then onErrorDetail with the outcome.
     */
    public void publishComment(String articleId, String content, String toUserId, String toReplyId) {
        disposables.add(model.comment(userId, token, articleId, content, toUserId, toReplyId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        view.onFinish(true);
                    }
                })
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<ActionCommentResult>() {
                    @Override
                    public void accept(ActionCommentResult result) throws Exception {
                        // On success the reply id comes back with the message; on failure both are
                        // taken from the result if there is one, otherwise null.
                        if(result != null && result.getCode() == 1) {
                            view.onErrorDetail(true, result.getInfo(), result.getReply_id());
                        }
                        else {
                            view.onErrorDetail(false, result != null ? result.getInfo() : null,
                                    result != null ? result.getReply_id() : null);
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onErrorDetail(false, null, null);
                    }
                })
        );
    }

    /**
     * Reports through onError, whose flag is true only when the result code is 1, so success also
     * arrives there.
     */
    public void deleteComment(String commentUserId, String articleId, String replyId) {
        // When the comment has no author id, the user's own id is sent in its place.
        disposables.add(model.deleteComment(TextUtils.isEmpty(commentUserId) ? userId : commentUserId, articleId, replyId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        view.onFinish(true);
                    }
                })
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<StatusResult>() {
                    @Override
                    public void accept(StatusResult result) throws Exception {
                        if(result != null && result.getCode() == 1) {
                            view.onError(true, result.getInfo());
                        }
                        else {
                            view.onError(false, result != null ? result.getInfo() : null);
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any request error is reported as a failure with no message.
                        view.onError(false, null);
                    }
                })
        );
    }
}
