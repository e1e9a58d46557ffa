/*
 * A Dagger Factory for the App instance. get calls provideApp, which returns the module's
 * provideApp result and throws NullPointerException through Preconditions.checkNotNull if
 * App.getInstance gives null.
 */
package com.elvozo.mchprog.di2;

import com.elvozo.mchprog.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAppFactory implements Factory<App> {
	private final AppModule module;

	@Override
	public App get() {
		return this.provideApp();
	}

	/**
	 * The assert checks the module only when assertions are turned on.
	 */
	public AppModule_ProvideAppFactory(AppModule module) {
		assert module != null;

		this.module = module;
	}

	public App provideApp() {
		return Preconditions.checkNotNull(this.module.provideApp(),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<App> create(AppModule module) {
		return new AppModule_ProvideAppFactory(module);
	}
}
