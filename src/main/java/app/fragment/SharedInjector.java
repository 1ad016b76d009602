package app.fragment;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import org.jetbrains.annotations.NotNull;

/**
 * Single entry point for any RootCoordinator.Route; the argument is declared not null.
 */
public interface SharedInjector {

    void navigate(@NotNull RootCoordinator.Route route);
}
