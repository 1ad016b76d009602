/*
 * Runs one data acquisition by starting phone-state and location listeners, and notifies a single
 * CollectListener once both are ready, or once the phone is ready when positioning is disabled in
 * preferences. Monitoring starts as a side effect of setListener. Callers can read partial results
 * at any time with buildBundle and stop both sources with release. Failure callbacks only set
 * flags for the caller to query; they never trigger delivery.
 */
package app.collect;

import android.content.Context;
import android.os.Bundle;

import app.device.LocationCollector;
import app.device.PhoneDataManager;
import app.device.ReadyListener;
import app.logging.LogHelper;
import app.settings.NetworkTypeResolver;
import app.settings3.PreferencesManager;

/**
 * Classe incaricata dell'attività di acquisizione dati delegando le singole
 * componenti preposte.
 *
 */
public class DataCollector {
    private Context context;
    private PreferencesManager store;

    /**
     * Componente per l'acquisizione dei dati del telefono.
     */
    private PhoneDataManager phoneState;

    /**
     * Componente per l'acquisizione dei dati riferiti al posizionamento.
     */
    private LocationCollector locationState;

    /**
     * Flag per indicare se l'acquisizione dei dati del telefono si è conclusa.
     */
    private boolean phoneDataReady;

    /**
     * Flag per indicare se l'acquisizione dei dati riferiti al posizionamento si è conclusa.
     */
    private boolean locationDataReady;

    /**
     * Set only by the onFailed callbacks; CollectThread reads them when logging a timeout.
     */
    private boolean phoneDataFailed;
    private boolean locationDataFailed;

    /**
     * Listener al raggiungimento dell'intero processo di acquisizione.
     */
    private CollectListener listener;

    /**
     * Costruttore.
     * @param context Context di chiamata.
     */
    public DataCollector(Context context){
        setContext(context);
        store = PreferencesManager.getInstance(context);
    }

	public void setContext(Context context) {
		this.context = context;
	}

    public Context getContext(){
        return context;
    }

    /**
     * Combines bit 8 for positioning disabled, bit 4 for a cached location and the provider mask;
     * e.g. disabled plus cached gives 12 before the mask. Requires startMonitoring to have run,
     * since it reads locationState.
     */
    public int getFlags(boolean isLocationCached){
        int flags = 0;
        if(!store.isPositioningEnabled()){
            flags |= 8;
        } 
        if(isLocationCached){
            flags |= 4;
        }
        flags |= locationState.providerMask();
        return flags;
    }

    /**
     * Each source is checked for null, so this can run before monitoring has started or more than
     * once.
     */
    public void release(){
        if(phoneState != null){
            phoneState.stopListening();
        }
        if(locationState != null){
            locationState.stopListening();
        }
    }

    /**
     * Imposta il listener che verrà notificato dell'avvenuto completamento delle acquisizioni.
     * 
     * @param listener Il listener da impostare.
     */
    public void setListener(CollectListener listener){
        // Monitoring starts right away, so the listener must be ready to receive deliver() before
        // this returns.
        this.listener = listener;
        startMonitoring();
    }

    /**
     * Restituisce il valore salvato; se assente o non valido viene calcolato e salvato.
     * @return valore salvato o appena calcolato.
     */
    public int getCachedNetworkType(){
        // 0 and -1 count as unset; e.g. a stored 0 is resolved, saved and returned, while a stored
        // 3 is returned without resolving.
        int result = store.getSettingsAppId();

        if (result == 0 || result == -1) {
            result = NetworkTypeResolver.resolve(getContext());
            store.setSettingsAppId(result);
        }

        return result;
    }

    /**
     * Creates phoneState lazily if monitoring has not started; true only when the network type is
     * 2 and the operator differs from the one CollectThread saved last.
     */
    public boolean hasNetworkChanged() {
        if (phoneState == null) {
            phoneState = new PhoneDataManager(getContext());
        }

        return phoneState.getNetworkType() == 2 &&
                !phoneState.getMobileOperator().equals(store.getPhoneLastMobileOperator());
    }

    /**
     * Copies a fixed set of keys from each source that exists; with neither source started the
     * bundle is empty, and absent keys are left for the reader's defaults.
     */
    public Bundle buildBundle(){
        Bundle result = new Bundle();
        if (locationState != null) {
            Bundle locationBundle = locationState.saveState();
            result.putBoolean("locationCached", locationBundle.getBoolean("locationCached"));
            result.putParcelable("location", locationBundle.getParcelable("location"));
            result.putString("locationUsedProvider", locationBundle.getString("locationUsedProvider"));
        }
        if (phoneState != null) {
            Bundle phoneBundle = phoneState.getData();
            result.putInt("phoneNetworkState", phoneBundle.getInt("phoneNetworkState"));
            result.putInt("dataNetworkState", phoneBundle.getInt("dataNetworkState"));
            result.putString("mobileOperator", phoneBundle.getString("mobileOperator"));
            result.putInt("signalStrength", phoneBundle.getInt("signalStrength"));
            result.putInt("callState", phoneBundle.getInt("callState"));
            result.putInt("cellId", phoneBundle.getInt("cellId"));
            result.putInt("lac", phoneBundle.getInt("lac"));
            result.putBoolean("flightMode", phoneBundle.getBoolean("flightMode"));
            result.putBoolean("dataEnabled", phoneBundle.getBoolean("dataEnabled"));
            result.putInt("batteryLevel", phoneBundle.getInt("batteryLevel"));
            result.putInt("globalCell", phoneBundle.getInt("globalCell"));
            result.putString("dataSet", phoneBundle.getString("dataSet"));
        }
        return result;
    }

    private void notifyIfReady(){
        LogHelper.logToFile(context, "Collect - DataCollector", "onDataReady phoneDataReady=" + phoneDataReady + " locationDataReady=" + locationDataReady + " mStoreData.isPositioningEnabled()=" + store.isPositioningEnabled());
        // With positioning disabled the location listener is never started, so phone readiness
        // alone completes the acquisition.
        if (phoneDataReady && (locationDataReady || !store.isPositioningEnabled())) {
            LogHelper.logToFile(context, "Collect - DataCollector", "onDataReady creating bundle, mCollectDataListener exists=" + (listener != null));
            // Data is taken before release stops the listeners, and both happen before the
            // listener is called.
            Bundle bundle = buildBundle();
            release();
            if (listener != null) {
                LogHelper.logToFile(context, "Collect - DataCollector", "onDataReady sending data");
                listener.deliver(bundle);
            }
        }
    }

    /**
     * Avvia l'acquisizione del valore del segnale telefono e dei dati di posizionamento.
     */
    public void startMonitoring(){
        // Creates new phone and location managers on every call and attaches the callbacks that
        // drive notifyIfReady.
        phoneState = new PhoneDataManager(getContext());

        phoneState.setCallback(new ReadyListener(){

            @Override
            public void onReady(){
                LogHelper.log("Collect - DataCollector", "Signal is ready");
                phoneDataReady = true;
                notifyIfReady();
            }

            @Override
            public void onFailed(){
                phoneDataFailed = true;
            }
        });

        // Provider selection runs before the collector is built, using the same network type and
        // airplane-mode state.
        LocationCollector.selectProvider(getContext(), phoneState.getNetworkType(), store, phoneState.isAirplaneModeOn());
        locationState = new LocationCollector(phoneState.getNetworkType(), getContext(), phoneState.isAirplaneModeOn());

        if(store.isPositioningEnabled()){
            locationState.startListening(new ReadyListener(){

                @Override
                public void onReady(){
                    LogHelper.log("Collect - DataCollector", "Location is ready");
                    locationDataReady = true;
                    notifyIfReady();
                }

                @Override
                public void onFailed(){
                    locationDataFailed = true;
                }
            });
        }
    }

    public boolean isLocationFailed(){
        return locationDataFailed;
    }

    public boolean isPhoneFailed(){
        return phoneDataFailed;
    }
}
