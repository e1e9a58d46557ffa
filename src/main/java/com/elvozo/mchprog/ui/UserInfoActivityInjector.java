/*
 * Gives a UserInfoActivity its UserInfoPresenter: create wraps the presenter provider, and
 * injectMembers forwards the activity and provider to BaseActivityMembersInjector.injectPresenter.
 */
package com.elvozo.mchprog.ui;

import com.elvozo.mchprog.base.BaseActivityMembersInjector;
import com.elvozo.mchprog.presenter.UserInfoPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UserInfoActivityInjector implements MembersInjector<UserInfoActivity> {
    private final Provider<UserInfoPresenter> presenterProvider;
    
    public UserInfoActivityInjector(Provider<UserInfoPresenter> presenterProvider) {  
        // This only runs when Java assertions are enabled, so a null provider can otherwise be
        // kept.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }
    
    public static MembersInjector<UserInfoActivity> create(Provider<UserInfoPresenter> presenterProvider) {  
        return new UserInfoActivityInjector(presenterProvider);
    }
    
    @Override
    public void injectMembers(UserInfoActivity instance) {  
        // A null activity fails here before anything is delegated.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivityMembersInjector.injectPresenter(instance, presenterProvider);
    }
}
