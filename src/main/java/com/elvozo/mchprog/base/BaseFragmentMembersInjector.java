/*
 * Sets the presenter field of a BaseFragment from a Provider, either through
 * MembersInjector.injectMembers or through the static injectPresenter. Each call assigns whatever
 * the provider's get returns.
 */
package com.elvozo.mchprog.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragmentMembersInjector<T extends Presenter> implements MembersInjector<BaseFragment<T>> {
	private final Provider<T> presenterProvider;

	public BaseFragmentMembersInjector(Provider<T> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	@Override
	public void injectMembers(BaseFragment<T> instance) {
		if (instance == null) {
			// A null instance throws NullPointerException before the provider is asked for
			// anything.
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			instance.presenter = this.presenterProvider.get();
		}
	}

	public static <T extends Presenter> void injectPresenter(BaseFragment<T> instance, Provider<T> presenterProvider) {
		// The static form does not check the instance for null first.
		instance.presenter = presenterProvider.get();
	}
}
