/*
 * Sets the presenter field of a BaseActivity from a Provider, either through
 * MembersInjector.injectMembers or through the static injectPresenter. Each call assigns whatever
 * the provider's get returns.
 */
package com.elvozo.mchprog.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivityMembersInjector<T extends Presenter> implements MembersInjector<BaseActivity<T>> {
	private final Provider<T> presenterProvider;

	public BaseActivityMembersInjector(Provider<T> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	@Override
	public void injectMembers(BaseActivity<T> instance) {
		if (instance == null) {
			// A null instance throws NullPointerException before the provider is asked for
			// anything.
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			instance.presenter = this.presenterProvider.get();
		}
	}

	public static <T extends Presenter> void injectPresenter(BaseActivity<T> instance, Provider<T> presenterProvider) {
		// The static form does not check the instance for null first.
		instance.presenter = presenterProvider.get();
	}
}
