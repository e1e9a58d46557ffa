/*
 * A Dagger Factory that supplies the BaseView held by an ActivityModule. get calls provideView,
 * which returns the module's view and throws NullPointerException through
 * Preconditions.checkNotNull if that view is null.
 */
package com.elvozo.mchprog.di2;

import com.elvozo.mchprog.base.BaseView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideViewFactory implements Factory<BaseView> {
	private final ActivityModule module;

	@Override
	public BaseView get() {
		return this.provideView();
	}

	public ActivityModule_ProvideViewFactory(ActivityModule module) {
		// This assert runs only when the JVM has assertions turned on; otherwise a null module is
		// kept and fails later in provideView.
		assert module != null;

		this.module = module;
	}

	public BaseView provideView() {
		return Preconditions.checkNotNull(this.module.getView(),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<BaseView> create(ActivityModule module) {
		return new ActivityModule_ProvideViewFactory(module);
	}
}
