/*
 * Gives a PetSetActivity its PetCreatePresenter: create builds this injector around a presenter
 * provider, and injectMembers passes the activity and provider to
 * BaseActivityMembersInjector.injectPresenter.
 */
package com.elvozo.mchprog.ui;

import com.elvozo.mchprog.base.BaseActivityMembersInjector;
import com.elvozo.mchprog.presenter.PetCreatePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PetSetActivityInjector implements MembersInjector<PetSetActivity> {
    private final Provider<PetCreatePresenter> presenterProvider;
    
    public PetSetActivityInjector(Provider<PetCreatePresenter> presenterProvider) {  
        // This check happens only when Java assertions are enabled; with them off a null provider
        // is kept as is.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }
    
    public static MembersInjector<PetSetActivity> create(Provider<PetCreatePresenter> presenterProvider) {  
        return new PetSetActivityInjector(presenterProvider);
    }
    
    @Override
    public void injectMembers(PetSetActivity instance) {  
        // A null activity throws before the provider is passed on.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivityMembersInjector.injectPresenter(instance, presenterProvider);
    }
}
