/*
 * A Dagger Factory for ApiService. It joins a NetworkModule with a Provider of Retrofit; get takes
 * a Retrofit from the provider and passes it to provideApiService. A null result throws
 * NullPointerException through Preconditions.checkNotNull.
 */
package com.elvozo.mchprog.di2;

import com.elvozo.mchprog.model.api.ApiService;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

 public final class NetworkModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  @Override
  public ApiService get() {
    return provideApiService();
  }

  public NetworkModule_ProvideApiServiceFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {  
    // These asserts check the arguments only when assertions are turned on.
    assert module != null;
    this.module = module;  
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public ApiService provideApiService() {  
    // Each call to get reads the Retrofit provider again, so whether services share a Retrofit
    // depends on what that provider returns.
    return Preconditions.checkNotNull(
        module.provideApiService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiService> create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {  
    return new NetworkModule_ProvideApiServiceFactory(module, retrofitProvider);
  }
}
