/*
 * Supplies the App singleton and builds a DataRepository around a given ApiService.
 * AppModule_ProvideAppFactory and AppModule_ProvideRepositoryFactory call these methods.
 */
package com.elvozo.mchprog.di2;

import com.elvozo.mchprog.App;
import com.elvozo.mchprog.model.data.DataRepository;
import com.elvozo.mchprog.model.api.ApiService;

public class AppModule {

    App provideApp() {
        return App.getInstance();
    }

    DataRepository provideRepository(ApiService apiService){
        // Each call creates a new repository.
        return new DataRepository(apiService);
    }
}
