/*
 * A Dagger Factory for Retrofit.Builder. get calls the module's provideRetrofitBuilder and throws
 * NullPointerException through Preconditions.checkNotNull on null.
 */
package com.elvozo.mchprog.di2;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
	private final NetworkModule module;

	@Override
	public Retrofit.Builder get() {
		return this.provideRetrofitBuilder();
	}

	public NetworkModule_ProvideRetrofitBuilderFactory(NetworkModule module) {
		assert module != null;

		this.module = module;
	}

	public Retrofit.Builder provideRetrofitBuilder() {
		// Each call returns a new builder, so a builder used by one Retrofit is not reused by the
		// next.
		return Preconditions.checkNotNull(this.module.provideRetrofitBuilder(),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<Retrofit.Builder> create(NetworkModule module) {
		return new NetworkModule_ProvideRetrofitBuilderFactory(module);
	}
}
