package it.wind.valvoNix.flows.ralraro.usshopflow.arch;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;

/**
 * The type Us shop coordinator.
 */
public class RalraRoCoordinator extends BaseCoordinator {

    private RalraRoNavigator mNavigator;

    /**
     * Instantiates a new Us shop coordinator.
     *
     * @param navigator the navigator
     */
    public RalraRoCoordinator(@NonNull RalraRoNavigator navigator) {
        mNavigator = navigator;
    }

    @Override
    public @NonNull
    Navigator getNavigator() {
        return mNavigator;
    }


    /**
     * Method for jumping to external link by {@link RalraRoNavigator}.
     *
     * @param url the url
     */
    public void goToExternalLink(@NonNull String url) {
        // Hands the URL to the navigator, which starts an ACTION_VIEW intent; the URL's form is
        // not checked here.
        mNavigator.sendIntent(url);
    }

}
