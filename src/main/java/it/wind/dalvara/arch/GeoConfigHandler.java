/*
 * Fetches geolocation parameters and stores them, but only when the repository's geo flag is 1 and
 * monitoring consent is granted. observeGeoConfig starts the fetch and observes the result for as
 * long as the owner's lifecycle allows. Each Success response goes to saveGeoResponse, which
 * writes it through updateGeoParams.
 */
package it.wind.dalvara.arch;

import app.base.EnvironmentConfig;

import it.wind.dalvara.arch.NavigationViewModel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.util.FunctionsKt;

import firebase.Resource2;
import firebase.Success;

import it.h3g.networkmonitoring.Monitoring;

import org.json.JSONObject;

public abstract class GeoConfigHandler extends NavigationViewModel {



    private void handleGeoResponse(Context applicationContext, Resource2 response) {
        // Any response that is not a Success is dropped, so loading or failed results change
        // nothing.
        if (response instanceof Success) {
            saveGeoResponse(applicationContext, (JSONObject) response.getData());
        }

    }

    public void  observeGeoConfig(@NonNull LifecycleOwner owner, @NonNull Context applicationContext) {

        if (isGeoEnabled() && Monitoring.isConsentGranted(applicationContext)) {
            LiveData<Resource2<JSONObject>> mobileConfig = this.repository.fetchAppGeolocationParamsConfig(AppConstants.obPrefix, EnvironmentConfig.Factory.getDefaultEnvironmentName(applicationContext.getApplicationContext()));

            mobileConfig.observe(owner, (response) -> {
                handleGeoResponse(applicationContext, response);
            });
        }

    }

    public boolean isGeoEnabled() {
        // Every flag value other than 1, such as 0 or -1, counts as disabled.
        return this.repository.getGeoEnabledFlag() == 1;
    }

    public void saveGeoResponse(Context applicationContext, JSONObject jo) {
        FunctionsKt.updateGeoParams(applicationContext, this.repository, jo);
    }


}
