/*
 * Declares the one accessor through which screens obtain the shared DataRepository.
 */
package com.elvozo.mchprog.di;

import com.elvozo.mchprog.model.data.DataRepository;

public interface AppComponent {
    DataRepository getRepository();
}
