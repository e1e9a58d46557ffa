/*
 * A Dagger Factory for Retrofit. It combines a NetworkModule with providers for the builder and
 * the client, and get builds the Retrofit through createRetrofitWithDefaultUrl. A null result
 * throws NullPointerException through Preconditions.checkNotNull.
 */
package com.elvozo.mchprog.di2;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
	private final NetworkModule module;
	private final Provider<Retrofit.Builder> builderProvider;
	private final Provider<OkHttpClient> clientProvider;

	@Override
	public Retrofit get() {
		return this.provideRetrofit();
	}

	public NetworkModule_ProvideRetrofitFactory(NetworkModule module, Provider<Retrofit.Builder> builderProvider,
			Provider<OkHttpClient> clientProvider) {
		// These asserts check the arguments only when assertions are turned on; otherwise a null
		// provider fails when get is called.
		assert module != null;

		this.module = module;
		assert builderProvider != null;

		this.builderProvider = builderProvider;
		assert clientProvider != null;

		this.clientProvider = clientProvider;
	}

	public Retrofit provideRetrofit() {
		// Both providers are read on every get, and the base URL is always AppConfig.BASE_URL
		// because createRetrofitWithDefaultUrl fixes it.
		return Preconditions.checkNotNull(
				this.module.createRetrofitWithDefaultUrl(this.builderProvider.get(),
						this.clientProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<Retrofit> create(NetworkModule module, Provider<Retrofit.Builder> builderProvider,
			Provider<OkHttpClient> clientProvider) {
		return new NetworkModule_ProvideRetrofitFactory(module, builderProvider, clientProvider);
	}
}
