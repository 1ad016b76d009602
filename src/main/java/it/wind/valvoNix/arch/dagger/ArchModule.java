/*
 * Declares how the navigation objects are built: a RootNavigator bound as Navigator, and a
 * RootCoordinatorImpl that receives that Navigator and a WindManager. Both are @Singleton, so
 * within a component of that scope each is built once and the coordinator gets the single shared
 * navigator.
 */
package it.wind.valvoNix.arch.dagger;

import dagger.Module;
import dagger.Provides;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.navigator.Navigator;
import it.wind.valvoNix.arch.navigator.RootNavigator;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinatorImpl;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.windmanager.WindManager;

import javax.inject.Singleton;

/**
 * Module to initialize providers related to Arch components
 */
@Module
class ArchModule {
    private static final String LOG_TAG = "ArchModule";

    @Provides
    @Singleton
    RootCoordinator provideRootCoordinator(@NonNull Navigator rootNavigator, @NonNull WindManager windManager) {
        RootCoordinator rootCoordinator = new RootCoordinatorImpl(rootNavigator, windManager);
        // Logs each instance as it is created, so the log shows when the singleton is actually
        // built.
        LoggerHelper.windLog(LOG_TAG, "provideRootCoordinator() -> " + rootCoordinator);
        return rootCoordinator;
    }

    @Provides
    @Singleton
    Navigator provideRootNavigator() {
        Navigator rootNavigator = new RootNavigator();
        LoggerHelper.windLog(LOG_TAG, "provideRootNavigator() -> " + rootNavigator);
        return rootNavigator;
    }
}
