/*
 * Coordinates the language settings flow around the injected LanguageNavigator. getNavigator
 * returns that navigator unchanged on every call, so one navigator instance serves this
 * coordinator for its whole life.
 */
package it.wind.valvoNix.flows.settings.languageflow.arch;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;

import javax.inject.Inject;

public class LanguageCoordinator extends BaseCoordinator
{
    private LanguageNavigator mNavigator;

    @Inject
    public LanguageCoordinator(@NonNull LanguageNavigator languageNavigator)
    {
        mNavigator = languageNavigator;
    }

    @NonNull
    @Override
    public Navigator getNavigator()
    {
        return mNavigator;
    }
}
