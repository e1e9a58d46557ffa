/*
 * Gives a SendPicActivity its MediaUploadPresenter: create wraps a presenter provider, and each
 * injectMembers call passes the activity and provider to
 * BaseActivityMembersInjector.injectPresenter.
 */
package com.elvozo.mchprog.ui;

import com.elvozo.mchprog.base.BaseActivityMembersInjector;
import com.elvozo.mchprog.presenter.MediaUploadPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SendPicActivityInjector implements MembersInjector<SendPicActivity> {
    private final Provider<MediaUploadPresenter> presenterProvider;
    
    public SendPicActivityInjector(Provider<MediaUploadPresenter> presenterProvider) {  
        // Checked only when Java assertions are enabled, so otherwise a null provider is stored
        // without complaint.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }
    
    public static MembersInjector<SendPicActivity> create(Provider<MediaUploadPresenter> presenterProvider) {  
        return new SendPicActivityInjector(presenterProvider);
    }
    
    @Override
    public void injectMembers(SendPicActivity instance) {  
        // A null activity throws at once, before the provider is handed on.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivityMembersInjector.injectPresenter(instance, presenterProvider);
    }
}
