package it.wind.valvoNix.arch.dagger;

import android.app.Application;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import it.wind.valvoNix.arch.WindActivitiesLifeCycleCallback;

import javax.inject.Singleton;

/**
 * Module for ApplicationContext.
 */
@Module
class ApplicationModule {

    private Application mApplication;

    /**
     * Create the ApplicationModule.
     *
     * @param application the application instance
     */
    ApplicationModule(@NonNull Application application) {
        // Dagger cannot create this module itself because the constructor takes an argument, so it
        // must be supplied when building the component.
        mApplication = application;
    }

    /**
     * Provide the application context.
     *
     * @return the application context
     */
    @Provides
    @Singleton
    Application provideContext() {
        return mApplication;
    }

    /**
     * One counter of the running activities for the whole app; DaggerManager.init registers it on
     * the application.
     */
    @Provides
    @Singleton
    WindActivitiesLifeCycleCallback activitiesLifeCycleCallback() {
        return new WindActivitiesLifeCycleCallback();
    }
}
