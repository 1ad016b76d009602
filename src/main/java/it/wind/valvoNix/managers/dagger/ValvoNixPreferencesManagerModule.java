package it.wind.valvoNix.managers.dagger;

import android.app.Application;

import e.h_2;
import e.i_2;

import it.wind.valvoNix.managers.ValvoNixPreferenceManager;
import it.wind.valvoNix.managers.ValvoNixPreferenceManagerImpl;

import javax.inject.Singleton;

@h_2
public class ValvoNixPreferencesManagerModule {
    @Singleton
    @i_2
    static ValvoNixPreferenceManager provideValvoNixPreferencesManager(Application context) {

        // Each call makes a new instance; only the @Singleton scope keeps one shared.
        return new ValvoNixPreferenceManagerImpl(context);
    }

}
