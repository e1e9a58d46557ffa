/*
 * Gives a WebPageActivity its PagingPresenter: create builds the injector from a presenter
 * provider, and injectMembers passes the activity and provider to
 * BaseActivityMembersInjector.injectPresenter.
 */
package com.elvozo.mchprog.ui;

import com.elvozo.mchprog.base.BaseActivityMembersInjector;
import com.elvozo.mchprog.presenter.PagingPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class WebPageActivityInjector implements MembersInjector<WebPageActivity> {
    private final Provider<PagingPresenter> presenterProvider;
    
    public WebPageActivityInjector(Provider<PagingPresenter> presenterProvider) {  
        // Evaluated only when assertions are enabled; otherwise a null provider is stored
        // unchecked.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }
    
    public static MembersInjector<WebPageActivity> create(Provider<PagingPresenter> presenterProvider) {  
        return new WebPageActivityInjector(presenterProvider);
    }
    
    @Override
    public void injectMembers(WebPageActivity instance) {  
        // A null activity is rejected before delegation.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivityMembersInjector.injectPresenter(instance, presenterProvider);
    }
}
