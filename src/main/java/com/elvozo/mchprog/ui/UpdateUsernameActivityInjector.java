/*
 * Builds, through create, a member injector for UpdateUsernameActivity whose work on each call is
 * to reject a null activity and then pass that activity with the stored presenter provider to the
 * shared helper.
 */
package com.elvozo.mchprog.ui;

import com.elvozo.mchprog.base.BaseActivityMembersInjector;
import com.elvozo.mchprog.presenter.UpdateUsernamePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects UpdateUsernameActivity's UpdateUsernamePresenter by way of BaseActivityMembersInjector.
 */
public final class UpdateUsernameActivityInjector implements MembersInjector<UpdateUsernameActivity> {
    private final Provider<UpdateUsernamePresenter> presenterProvider;
    
    public UpdateUsernameActivityInjector(Provider<UpdateUsernamePresenter> presenterProvider) {  
        // Evaluated only when Java assertions are enabled; with them off a null provider is
        // stored.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }
    
    public static MembersInjector<UpdateUsernameActivity> create(Provider<UpdateUsernamePresenter> presenterProvider) {  
        return new UpdateUsernameActivityInjector(presenterProvider);
    }
    
    @Override
    public void injectMembers(UpdateUsernameActivity instance) {  
        // The null check comes first, so the helper only ever receives a non-null activity.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivityMembersInjector.injectPresenter(instance, presenterProvider);
    }
}
