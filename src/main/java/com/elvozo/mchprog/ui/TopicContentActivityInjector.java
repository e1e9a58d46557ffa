/*
 * Gives a TopicContentActivity its TopicContentTopPresenter: create builds the injector around a
 * presenter provider, and injectMembers forwards the activity and provider to
 * BaseActivityMembersInjector.injectPresenter.
 */
package com.elvozo.mchprog.ui;

import com.elvozo.mchprog.base.BaseActivityMembersInjector;
import com.elvozo.mchprog.presenter.TopicContentTopPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TopicContentActivityInjector implements MembersInjector<TopicContentActivity> {
    private final Provider<TopicContentTopPresenter> presenterProvider;
    
    public TopicContentActivityInjector(Provider<TopicContentTopPresenter> presenterProvider) {  
        // The assert is evaluated only when Java assertions are turned on; otherwise a null
        // provider passes through.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }
    
    public static MembersInjector<TopicContentActivity> create(Provider<TopicContentTopPresenter> presenterProvider) {  
        return new TopicContentActivityInjector(presenterProvider);
    }
    
    @Override
    public void injectMembers(TopicContentActivity instance) {  
        // A null activity throws right away, so the provider is never handed on for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivityMembersInjector.injectPresenter(instance, presenterProvider);
    }
}
