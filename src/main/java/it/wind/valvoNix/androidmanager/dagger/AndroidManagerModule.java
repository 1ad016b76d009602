/*
 * Dagger module that binds AndroidManager to one AndroidManagerImpl per Singleton-scoped
 * component.
 */
package it.wind.valvoNix.androidmanager.dagger;

import dagger.Module;
import dagger.Provides;

import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.androidmanager.AndroidManagerImpl;

import javax.inject.Singleton;

@Module
public class AndroidManagerModule {

  /**
   * Static, so Dagger can call it without a module instance.
   */
  @Provides
  @Singleton
  static AndroidManager provideValvoNixManager() {
    return new AndroidManagerImpl();
  }

}
