/*
 * Loads the top section of one topic for the current user and hands it to the view. The request
 * subscribes on io, reports on the main thread and is tracked so that stop() can dispose it while
 * dropping the view and repository references.
 */
package com.elvozo.mchprog.presenter;

import com.elvozo.mchprog.App;
import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.TopicContentContract;
import com.elvozo.mchprog.model.bean.TopicContentTopResult;
import com.elvozo.mchprog.model.prefs.PrefsHelper;
import com.elvozo.mchprog.model.data.DataRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class TopicContentTopPresenter implements TopicContentContract.Presenter {

    private TopicContentContract.View2 view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    DataRepository model;

    public TopicContentTopPresenter(BaseView baseView, DataRepository dataRepository) {
        this.view = (TopicContentContract.View2) baseView;
        this.model = dataRepository;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        view = null;
        model = null;
        disposables.clear();
    }

    /**
     * The user id is read from preferences on every call through getString, not the getString2
     * that DiscoveryPresenter uses, and is passed on as returned without being replaced when
     * empty.
     */
    public void loadTopContent(String topicId) {
        disposables.add(model.getTopicContentTop(topicId, PrefsHelper.getString(App.getInstance(), "WX_USER_FILE", "userid"))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Progress is switched on as the request subscribes; this runs on the main
                        // thread because of the later subscribeOn.
                        view.onFinish(true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TopicContentTopResult>() {
                    @Override
                    public void accept(TopicContentTopResult topResult) throws Exception {
                        // Only a code of 1 delivers data. In every case, errors included, the
                        // progress state is switched off afterwards, and failures carry no
                        // message.
                        if (topResult != null && topResult.getCode() == 1) {
                            view.onTopLoaded(topResult);
                        }
                        view.onFinish(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onFinish(false);
                    }
                }));
    }
}
