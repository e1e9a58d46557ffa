/*
 * Loads the topic screen's two lists with one request and hands them together to the
 * TopicContract.View2 on the main thread. The request runs on an io thread and is added to a
 * CompositeDisposable that stop() clears. Only a code of 1 counts as success.
 */
package com.elvozo.mchprog.presenter;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.TopicContract;
import com.elvozo.mchprog.model.bean.TopicResult;
import com.elvozo.mchprog.model.data.DataRepository;

/**
 * 管理话题列表的逻辑
 */
public class TopicListPresenter implements TopicContract.Presenter {

    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    DataRepository repository;
    private TopicContract.View2 view;

    public TopicListPresenter(BaseView view, DataRepository repository) {
        // Throws ClassCastException if the view does not implement TopicContract.View2.
        this.view = (TopicContract.View2) view;
        this.repository = repository;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        // After stop() view and repository are null, so loadTopics must not be called again.
        view = null;
        repository = null;
        disposables.clear();
    }

    /**
     * The refresh flag changes two things. With refresh true no onFinish(true) is sent at the
     * start, and the same flag is passed back unchanged in every onListsLoaded call, whether the
     * request succeeds, returns another code or fails.
     */
    public void loadTopics(final boolean refresh) {
        disposables.add(
                repository.getTopics()
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                            @Override
                            public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                                if (!refresh) view.onFinish(true);
                            }
                        })
                        .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.functions.Consumer<TopicResult>() {
                            @Override
                            public void accept(TopicResult topicResult) throws Exception {
                                if (topicResult != null && topicResult.getCode() == 1) {
                                    // On code 1 both the getTuijian() and getHot() lists reach the
                                    // view in one call. Any other code, a null result or a failed
                                    // request sends two nulls instead.
                                    view.onListsLoaded(true, topicResult.getTuijian(), topicResult.getHot(), refresh);
                                } else {
                                    view.onListsLoaded(false, null, null, refresh);
                                }
                            }
                        }, new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                view.onListsLoaded(false, null, null, refresh);
                            }
                        })
        );
    }
}
