package com.elvozo.mchprog.presenter;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.contract.TopicContract;
import com.elvozo.mchprog.model.bean.TopicResult;
import com.elvozo.mchprog.model.data.DataRepository;

/**
 * 管理话题列表的逻辑
 */
public class TopicListPresenter implements TopicContract.Presenter {

    private final b.a.b.a_2 disposables = new b.a.b.a_2();
    DataRepository repository;
    private TopicContract.View view;

    public TopicListPresenter(BaseView view, DataRepository repository) {
        this.view = (TopicContract.View) view;
        this.repository = repository;
    }

    @Override
    public void start() {

    }

    /**
     * After stop() both view and repository are null, so this presenter must not be asked to load
     * again.
     */
    @Override
    public void stop() {
        view = null;
        repository = null;
        disposables.c();
    }

    /**
     * Loads the recommended and hot topic lists. When refresh is true the loading indicator is not
     * turned on. The refresh flag is passed back unchanged in every outcome, so the view can tell
     * a refresh from a first load.
     */
    public void loadTopics(final boolean refresh) {
        disposables.a(
                repository.getTopics()
                        .b(b.a.h.a_2.b())
                        .a(new b.a.d.d<b.a.b.b_2>() {
                            @Override
                            public void accept(b.a.b.b_2 disposable) throws Exception {
                                if (!refresh) view.showLoading(true);
                            }
                        })
                        .b(b.a.a.b.a_2.a())
                        .a(b.a.a.b.a_2.a())
                        .a(new b.a.d.d<TopicResult>() {
                            @Override
                            public void accept(TopicResult topicResult) throws Exception {
                                // Only code 1 counts as success. A null result, any other code,
                                // and the error path all report failure with both lists null.
                                if (topicResult != null && topicResult.getCode() == 1) {
                                    view.onTopicsLoaded(true, topicResult.getTuijian(), topicResult.getHot(), refresh);
                                } else {
                                    view.onTopicsLoaded(false, null, null, refresh);
                                }
                            }
                        }, new b.a.d.d<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                view.onTopicsLoaded(false, null, null, refresh);
                            }
                        })
        );
    }
}
