/*
 * Public way to create the package-private ArchModule; this class cannot itself be instantiated.
 */
package it.wind.valvoNix.arch.dagger;

public final class ArchModule_Proxy {
  private ArchModule_Proxy() {
  }

  public static ArchModule newInstance() {
    return new ArchModule();
  }
}
