/*
 * Dagger module that binds the ValvoNixPreferenceManager interface to a
 * ValvoNixPreferenceManagerImpl made from the Application, one instance per component because of
 * @Singleton.
 */
package it.wind.valvoNix.managers.dagger;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

import it.wind.valvoNix.managers.ValvoNixPreferenceManager;
import it.wind.valvoNix.managers.ValvoNixPreferenceManagerImpl;

import javax.inject.Singleton;

@Module
public class ValvoNixPreferencesManagerModule {
    @Singleton
    @Provides
    static ValvoNixPreferenceManager provideValvoNixPreferencesManager(Application context) {

        return new ValvoNixPreferenceManagerImpl(context);
    }

}
