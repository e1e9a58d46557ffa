/*
 * Builds the application-wide object graph that ends in a DataRepository. A network module yields
 * a Retrofit builder and an OkHttp client, these combine into a Retrofit instance that produces an
 * ApiService, and the app module turns the service into the repository. initialize only links
 * providers, and each is wrapped in DoubleCheck, so every object is made once per component on
 * first use and then reused.
 */
package com.elvozo.mchprog.di;

import com.elvozo.mchprog.App;
import com.elvozo.mchprog.di2.AppModule;
import com.elvozo.mchprog.di2.AppModule_ProvideAppFactory;
import com.elvozo.mchprog.di2.AppModule_ProvideRepositoryFactory;
import com.elvozo.mchprog.di2.NetworkModule;
import com.elvozo.mchprog.di2.NetworkModule_ProvideApiServiceFactory;
import com.elvozo.mchprog.di2.NetworkModule_ProvideOkHttpClientFactory;
import com.elvozo.mchprog.di2.NetworkModule_ProvideRetrofitBuilderFactory;
import com.elvozo.mchprog.di2.NetworkModule_ProvideRetrofitFactory;
import com.elvozo.mchprog.model.data.DataRepository;
import com.elvozo.mchprog.model.api.ApiService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppComponentImpl implements AppComponent {
  private Provider<Retrofit.Builder> retrofitBuilderProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<ApiService> apiServiceProvider;

  private Provider<DataRepository> repositoryProvider;

  private Provider<App> appProvider;

  private AppComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Order matters: each create call captures the provider fields assigned above it, so moving a
    // line up would pass null into a later factory.
    this.retrofitBuilderProvider =
        DoubleCheck.provider(NetworkModule_ProvideRetrofitBuilderFactory.create(builder.networkModule));

    this.okHttpClientProvider =
        DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(builder.networkModule));

    this.retrofitProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideRetrofitFactory.create(
                builder.networkModule, retrofitBuilderProvider, okHttpClientProvider));

    this.apiServiceProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideApiServiceFactory.create(
                builder.networkModule, retrofitProvider));

    // Cached, so every call to getRepository returns the same instance, including each call made
    // through ActivityComponentImpl's repository provider.
    this.repositoryProvider =
        DoubleCheck.provider(AppModule_ProvideRepositoryFactory.create(builder.appModule, apiServiceProvider));

    this.appProvider = DoubleCheck.provider(AppModule_ProvideAppFactory.create(builder.appModule));
  }

  /**
   * The first call builds the whole network chain on the calling thread; later calls return the
   * cached repository.
   */
  @Override
  public DataRepository getRepository() {
    return repositoryProvider.get();
  }

  public static final class Builder {
    private NetworkModule networkModule;

    private AppModule appModule;

    private Builder() {}

    public AppComponent build() {
      // Unlike ActivityComponentImpl's builder, this one fills in missing modules, so build never
      // fails for an unset module; only the setters reject null.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      return new AppComponentImpl(this);
    }

    public Builder setAppModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder setNetworkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }
  }
}
