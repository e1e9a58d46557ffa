/*
 * Supplies a PetPublishActivity with its PetPublishPresenter: create wraps a presenter provider in
 * this injector, and each injectMembers call hands the activity plus that provider to
 * BaseActivityMembersInjector.injectPresenter.
 */
package com.elvozo.mchprog.ui;

import com.elvozo.mchprog.base.BaseActivityMembersInjector;
import com.elvozo.mchprog.presenter.PetPublishPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PetPublishActivityInjector implements MembersInjector<PetPublishActivity> {
    private final Provider<PetPublishPresenter> presenterProvider;

    public PetPublishActivityInjector(Provider<PetPublishPresenter> presenterProvider) {
        // Java evaluates assert only when assertions are enabled, so with them off a null provider
        // is stored unchecked.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PetPublishActivity> create(
            Provider<PetPublishPresenter> presenterProvider) {
        return new PetPublishActivityInjector(presenterProvider);
    }

    @Override
    public void injectMembers(PetPublishActivity instance) {
        // A null activity is rejected here, before the provider is passed on.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivityMembersInjector.injectPresenter(instance, presenterProvider);
    }
}
