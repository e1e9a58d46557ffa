/*
 * A Dagger Factory for DataRepository. It joins an AppModule with a Provider of ApiService; get
 * asks the provider for a service and hands it to the module's provideRepository. A null result
 * throws NullPointerException through Preconditions.checkNotNull.
 */
package com.elvozo.mchprog.di2;

import com.elvozo.mchprog.model.data.DataRepository;
import com.elvozo.mchprog.model.api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideRepositoryFactory implements Factory<DataRepository> {
	private final AppModule module;
	private final Provider<ApiService> apiServiceProvider;

	@Override
	public DataRepository get() {
		return this.provideRepository();
	}

	public AppModule_ProvideRepositoryFactory(AppModule module, Provider<ApiService> apiServiceProvider) {
		// These asserts check the arguments only when assertions are turned on.
		assert module != null;

		this.module = module;
		assert apiServiceProvider != null;

		this.apiServiceProvider = apiServiceProvider;
	}

	public DataRepository provideRepository() {
		// Each call to get pulls an ApiService from the provider and builds a new DataRepository,
		// so this factory alone does not share one repository between callers.
		return Preconditions.checkNotNull(
				this.module.provideRepository(this.apiServiceProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<DataRepository> create(AppModule module, Provider<ApiService> apiServiceProvider) {
		return new AppModule_ProvideRepositoryFactory(module, apiServiceProvider);
	}
}
