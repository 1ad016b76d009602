package app.fragment;

import app.root.RootCoordinator;

import org.jetbrains.annotations.NotNull;

/**
 * Single entry point for any RootCoordinator.Destination; the argument is declared not null.
 */
public interface SharedInjector {

    void inject(@NotNull RootCoordinator.Destination sharedFragment);
}
