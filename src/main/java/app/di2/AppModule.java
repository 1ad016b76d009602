/*
 * Binds the Application passed to the constructor, and that Application's Resources, as singletons
 * in AppComponent; initAppComponent creates this module with the WindApp, so both bindings come
 * from that one object.
 */
package app.di2;

import android.app.Application;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {
    @NonNull
    public final Application application;

    public AppModule(@NonNull final Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public Application provideApplication() {
        return application;
    }

    @Provides
    @Singleton
    public Resources provideResources() {
        return application.getResources();
    }
}
