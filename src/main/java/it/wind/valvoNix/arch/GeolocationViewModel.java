/*
 * Loads geolocation settings from fetched config only when network monitoring is on and the user
 * has given consent, then applies them through a shared helper. retrieveGeolocationParams starts
 * the fetch and observes the LiveData for as long as the given lifecycle owner is active; each
 * successful result goes to updateGeoParams, which subclasses can override.
 */
package it.wind.valvoNix.arch;

import app.base.EnvironmentConfig;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import firebase.Resource2;
import firebase.Success;

import it.h3g.networkmonitoring.Monitoring;
import it.wind.valvoNix.flows.main.viewmodel.UnfoldedViewModel;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;

import org.json.JSONObject;

public abstract class GeolocationViewModel extends UnfoldedViewModel {

    public GeolocationViewModel() {
    }

    public boolean isNetworkMonitoringOn() {
        // Only ON (1) counts as on; NOT_SET (0), and OFF and MONITORING_NO_ACTION (both -1), all
        // return false.
        return mWindManager.getNetworkMonitoringStatus() == Constants.NetworkMonitoringStatus.ON;
    }

    public void retrieveGeolocationParams(@NonNull LifecycleOwner lifecycleOwner, @NonNull Context context) {
        if (isNetworkMonitoringOn() && Monitoring.isConsentGranted(context)) {
            LiveData<Resource2<JSONObject>> geoParams = mWindManager.fetchAppGeolocationParamsConfig(Constants.BRAND,EnvironmentConfig.INSTANCE.getEnvironmentLowerCase(context.getApplicationContext()));
            geoParams.observe(lifecycleOwner, appGeolocationParams -> {
                // Loading and error states are ignored; only Success data reaches updateGeoParams.
                if (appGeolocationParams instanceof Success) {
                    JSONObject jsonObject = appGeolocationParams.getData();
                    updateGeoParams(context, jsonObject);
                }
            });
        }
    }

    public void updateGeoParams(Context context, JSONObject jsonObject) {
        FunctionsKt.updateGeolocationParams(context, mWindManager, jsonObject);
    }

}
