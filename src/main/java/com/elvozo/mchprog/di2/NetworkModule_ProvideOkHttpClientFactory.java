/*
 * A Dagger Factory for OkHttpClient. get calls the module's provideOkHttpClient and throws
 * NullPointerException through Preconditions.checkNotNull on null.
 */
package com.elvozo.mchprog.di2;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
	private final NetworkModule module;

	@Override
	public OkHttpClient get() {
		return this.provideOkHttpClient();
	}

	public NetworkModule_ProvideOkHttpClientFactory(NetworkModule module) {
		assert module != null;

		this.module = module;
	}

	public OkHttpClient provideOkHttpClient() {
		// Each call builds a new client with its own Cache object, because the module method
		// creates a new one every time.
		return Preconditions.checkNotNull(this.module.provideOkHttpClient(),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<OkHttpClient> create(NetworkModule module) {
		return new NetworkModule_ProvideOkHttpClientFactory(module);
	}
}
