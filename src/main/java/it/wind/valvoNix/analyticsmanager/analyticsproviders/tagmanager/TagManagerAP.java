package it.wind.valvoNix.analyticsmanager.analyticsproviders.tagmanager;

import androidx.annotation.NonNull;

import it.wind.valvoNix.analyticsmanager.analyticsproviders.AnalyticsProvider;

/**
 * An {@link AnalyticsProvider} for tracking analytics information using tag manager.
 * Event tracking, error tracking and screen names use the interface's default behaviour.
 */
public class TagManagerAP implements AnalyticsProvider {

    //region PRIVATE VARIABLES
    private static final String TAG_PROVIDER_NAME = "TAG_ANALYTICS";
    //endregion

    //region PUBLIC OVERRIDDEN METHODS
    @NonNull
    @Override
    public String getProviderName() {
        // Returns the same constant on every call, so it is never null, as the @NonNull contract
        // requires.
        return TAG_PROVIDER_NAME;
    }
    //endregion

}
