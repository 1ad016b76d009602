package it.wind.valvoNix.androidmanager.dagger;

import e.h_2;
import e.i_2;

import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.androidmanager.AndroidManagerImpl;

import javax.inject.Singleton;

@h_2
public class AndroidManagerModule {

  @i_2
  @Singleton
  static AndroidManager provideValvoNixManager() {
    return new AndroidManagerImpl();
  }

}
