package it.wind.valvoNix.managers.dagger;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

import it.wind.valvoNix.windmanager.WindManager;
import g.a.a.m0;
import g.a.a.w0.x.q.c;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import app.base.EnvironmentConfig;
import it.wind.valvoNix.managers.ValvoNixManager;
import it.wind.valvoNix.managers.ValvoNixManagerImpl;
import it.wind.valvoNix.managers.ValvoNixPreferenceManagerImpl;
import it.dalvara.windmanager.service.j.a;

import javax.inject.Singleton;

@Module
public class ValvoNixManagerModule {

    @Singleton
    @Provides
    static ValvoNixManager provideValvoNixManager(WindManager windManager) {

        // The cast succeeds only if the bound k0 is a ValvoNixManager. provideWindManager returns a
        // ValvoNixManagerImpl, and since both bindings are singletons they share one instance.
        return (ValvoNixManager) windManager;
    }


    @Singleton
    @Provides
    static a provideWidgetService(Application context) {
        // Passes the same "ob_db" and "8.13.0" arguments as provideWindManager.
        return m0.b(
                context,
                EnvironmentConfig.INSTANCE.getBasePath(), "ob_db", "8.13.0", c.ONEBRAND
        );
    }

    @Singleton
    @Provides
    static WindManager provideWindManager(Application context, AnalyticsManager analyticsManager) {

        WindManager variable = m0.c(
                context, EnvironmentConfig.INSTANCE.getBasePath(),
                 EnvironmentConfig.INSTANCE.getTreBasePath(),  EnvironmentConfig.INSTANCE.getEnrichedUrl(), EnvironmentConfig.INSTANCE.getEnrichedHost(), EnvironmentConfig.INSTANCE.getEnrichedKey(),
                 EnvironmentConfig.INSTANCE.getPubSubToken(), "ob_db", "8.13.0", c.ONEBRAND, true, false);

        // Builds its own ValvoNixPreferenceManagerImpl, a separate instance from the singleton bound
        // by ValvoNixPreferencesManagerModule.
        ValvoNixPreferenceManagerImpl savedPreference = new ValvoNixPreferenceManagerImpl(context);

        return new ValvoNixManagerImpl(variable, savedPreference, analyticsManager);
    }
}
