/*
 * Takes one network sample on its own looper thread and saves it as a database record. The
 * constructor snapshots network type, operator, airplane mode, roaming and Wi-Fi SSID/IP into
 * fields and preferences. run() starts a Looper, arms a timeout timer and starts DataCollector,
 * whose result comes back through deliver() as a handler message. The first message handled,
 * either the timer's (key 0) or the collector's (key 1), builds the NetworkSample, saves it and
 * quits the looper, which ends run(). The handler must exist before the collector starts, because
 * the collector's callbacks post through it.
 */
package app.collect;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;

import app.device.PhoneDataManager;
import app.logging.LogHelper;
import app.net.HttpHelper;
import app.netdata.NetworkDbHelper;
import app.netdata.NetworkSample;
import app.notification.NotificationHelper;
import app.settings3.PreferencesManager;

import it.h3g.networkmonitoring.Monitoring;

import java.util.Timer;
import java.util.TimerTask;

public class CollectThread implements Runnable, CollectListener{

	/**
	 * Created in the constructor, but it only starts listening when run() registers this object as
	 * its listener.
	 */
	private DataCollector dataCollector;

	/**
	 * Used by the constructor, through checkSsid, to fetch an IP from the URL stored in
	 * preferences.
	 */
	private HttpHelper ipResolver;
	private Context context;
	/**
	 * Bound to the looper prepared in run(); the timer thread and deliver() both post into it, so
	 * record building always runs on the run() thread.
	 */
	private Handler handler;
	private Timer timer;

	private String action;

	/**
	 * Set by the key-0 message; tells collectData to rebuild the data from whatever the collector
	 * has gathered so far.
	 */
	private boolean timedOut;
	/**
	 * True only when the timeout fires while the device is in Doze and not interactive; it turns
	 * the event type into "2".
	 */
	private boolean idleMode;

	/**
	 * Network type read at construction; used when the bundle has no phoneNetworkState, and saved
	 * afterwards as the last network state.
	 */
	private int networkState;
	/**
	 * Passed to Integer.parseInt in createRecord, so a non-numeric value throws there.
	 */
	private String mobileOperator;
	private boolean flightMode = false;

	public CollectThread(Context context, String action){
		PhoneDataManager phoneDataManager = new PhoneDataManager(context);
		PreferencesManager storeData = PreferencesManager.getInstance(context);

		// inizio monitoraggio connessione telefono
		this.networkState = phoneDataManager.getNetworkType();
		mobileOperator = phoneDataManager.getMobileOperator();
		
		flightMode = phoneDataManager.isAirplaneModeOn();
		
		ipResolver = new HttpHelper(context);
		this.context = context;

		this.action = action;
		
		// Roaming is stored as the inverse of the country-code check; createRecord later writes it
		// into the IR extra.
		if(phoneDataManager.isCountryCodeSupported(context)){
			storeData.setInternationalRoaming(false);
		} else {
			storeData.setInternationalRoaming(true);
		}
		
		LogHelper.logToFile(context, "SSID_IP", "check connection wifi=" + phoneDataManager.isWifiConnected() + " mobile=" + phoneDataManager.isMobileConnected());
		// The SSID is stored, or cleared to null when Wi-Fi is off, so createRecord adds the WF
		// and IP extras only for samples taken on Wi-Fi.
		if(phoneDataManager.isWifiConnected()){
			LogHelper.logToFile(context, "SSID_IP", "isWifiConnected=true");
			
			String ssid = phoneDataManager.getSsid();
			
			storeData.setUserDataWifiSsid(ssid);
		
			// Can make a blocking HTTP request on whatever thread builds this object.
			checkSsid(storeData, ssid);
		} else {
			storeData.setUserDataWifiSsid(null);
		}
		dataCollector = new DataCollector(this.context);
	}

	@Override
	public void run(){
		try{
            LogHelper.initFileLog(context, "", "");
            LogHelper.logToFile(context, "Collect - CollectDataThread", "run collect data thread");
		    // Reset at the start of each run so that an earlier timeout does not carry over.
		    timedOut = false;
            idleMode = false;

			// Must come before the Handler below, which binds to the looper of the current thread.
			Looper.prepare();
			
			handler = new Handler(){
				@Override
				public void handleMessage(Message msg){
					// Every message, timeout or data, ends in collectData; the key only decides
					// whether the timeout handling runs first.
					if (msg != null && msg.getData() != null){
                        LogHelper.initFileLog(context, "", "");
                        LogHelper.logToFile(context, "Collect - CollectDataThread", "handler collect data thread, key=" + msg.getData().getInt("what"));
						// il messaggio con chiave 0 è quello inviato dal timer allo scadere del timeout
						if(msg.getData().getInt("what") == 0){
							timedOut = true;

                            LogHelper.log("Collect - CollectDataThread", "Collect data TIMEOUT!!  ====================================================================");
                            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                            // Example: isDeviceIdleMode true and isInteractive false give true;
                            // any interactive state gives false.
                            idleMode = powerManager.isDeviceIdleMode() && !powerManager.isInteractive();
                            LogHelper.log("Collect - CollectDataThread", "==================================================================== isDeviceIdleMode=" + powerManager.isDeviceIdleMode());
                            LogHelper.log("Collect - CollectDataThread", "==================================================================== isInteractive=" + powerManager.isInteractive());
                            LogHelper.logToFile(context, "Collect - CollectDataThread", "==================================================================== isDeviceIdleMode=" + powerManager.isDeviceIdleMode());
                            LogHelper.logToFile(context, "Collect - CollectDataThread", "==================================================================== isInteractive=" + powerManager.isInteractive());
                            LogHelper.log("Collect - CollectDataThread", "Collect data TIMEOUT isIdleMode=" + idleMode);
                            LogHelper.log("Collect - CollectDataThread", "Collect data TIMEOUT phoneData=" + dataCollector.isPhoneFailed() + " locationData=" + dataCollector.isLocationFailed());
                            LogHelper.logToFile(context, "Collect - CollectDataThread", "Collect data TIMEOUT isIdleMode=" + idleMode);
                            LogHelper.logToFile(context, "Collect - CollectDataThread", "Collect data TIMEOUT phoneData=" + dataCollector.isPhoneFailed() + " locationData=" + dataCollector.isLocationFailed());
						}
						
						collectData(msg.getData());
					}
				}
			};

			//apro time per inviare i dati se non arriva gps entro tot millisecondi
			timer = new Timer();
			// Fires once after the sampling timeout read from preferences and posts key 0; if the
			// collector finishes first, collectData cancels it.
			timer.schedule(new TimerTask(){

				@Override
				public void run(){
					Message message = buildMessage(0, null);
					handler.sendMessage(message);
				}
			}, PreferencesManager.getInstance(context).getSamplingTimeout());
			
			LogHelper.log("Collect - CollectDataThread", "Start collect data ===================================================================");
			LogHelper.logToFile(context, "Collect - CollectDataThread", "Start collect data ===================================================================");
			
			//Inizio acquisizione dati
			dataCollector.setListener(this);
			// Blocks until collectData quits the looper; setListener above starts monitoring only
			// after the handler exists, so deliver() always has a handler to post to.
			Looper.loop();
		}catch(Exception e){
			// Any exception is only printed; run() then returns without saving a record.
			e.printStackTrace();
		}
	}

	/**
	 * Looper.quit at the end drops pending messages and rejects later ones, so whichever of
	 * timeout or delivery arrives first produces the only record.
	 */
	private void collectData(Bundle values){
        // Il timer viene cancellato sia prima sia dopo il timeout, così il suo thread termina
		if(timer != null){
			try{
			    timer.cancel();
			}catch (Exception e){
			    e.printStackTrace();
			}
		}

        // Questo avviene quando non sono riuscito ad ottenere alcuni dati entro il timeout
        if(timedOut){
			// The timer message carries only its key, so the data is rebuilt from the collector's
			// partial state and its listeners are stopped; phone values it never got read as 0 in
			// createRecord.
			values = dataCollector.buildBundle();
			dataCollector.release();
        }
		
		LogHelper.log("Collect - CollectDataThread", "Init collect data ====================================================================");
        NetworkSample record = createRecord(values, timedOut, idleMode);		
		NetworkDbHelper.getInstance(context).saveRecord(record);
		LogHelper.log("Collect - CollectDataThread", "End collect data ====================================================================");
							
		LogHelper.clearLog();
		// Ends Looper.loop() in run(); a late delivery after a timeout, or a late timer message,
		// is not processed.
		Looper.myLooper().quit();
	}

	/**
	 * The key goes into the data bundle under "what", not into Message.what, and handleMessage
	 * reads it back from there; a null bundle becomes an empty one, and a passed bundle is
	 * modified in place.
	 */
	private Message buildMessage(int key, Bundle values){
		Message msg = new Message();

		if(values == null){
			values = new Bundle();
		}

		values.putInt("what", key);
		msg.setData(values);

		return msg;
	}

    @Override
    public void deliver(Bundle values){
        // Called by DataCollector, possibly from another thread, once its data is ready; key 1
        // sends it to collectData without the timeout handling.
        Message message = buildMessage(1, values);
        handler.sendMessage(message);
    }

    /**
     * Maps the bundle and the constructor snapshots onto a NetworkSample and updates last-known
     * values in preferences; a null bundle returns an empty record and leaves preferences
     * untouched.
     */
    private NetworkSample createRecord(Bundle values, boolean isTimeout, boolean isIdleMode){
        LogHelper.log("Collect - CollectDataThread", "CreateRecord isTimeout=" + isTimeout + " isIdleMode=" + isIdleMode);
		
		NetworkSample record = new NetworkSample();

		if (values == null) {
			LogHelper.logToFile(context, "Collect - CollectDataThread", "---> collezionato: " + record.toString());
			return record;
		}

		PreferencesManager store = PreferencesManager.getInstance(context);

		record.setSaved(isTimeout);

		String eventType;
		// Timeout while idle takes precedence over the action; e.g. a time-scheduling run that
		// times out in Doze gets "2", not "0", and an unknown action gets "-1".
		if(isTimeout && isIdleMode) {
			eventType = "2";
		} else if(action.equals("it.h3g.areaclienti3.nwmonitoring.TIME_SCHEDULING")){
			eventType = String.valueOf(0);
		} else if(action.equals("it.h3g.areaclienti3.nwmonitoring.CHANGE_NETWORK_STATE")){
			eventType = String.valueOf(1);
		} else {
			eventType = String.valueOf(-1);
		}
		record.setEvent(eventType);

		record.setTimestamp(System.currentTimeMillis());

        LogHelper.logToFile(context, "Collect - CollectDataThread", "|||||" + " ----> mCurrentPhoneNetworkState: " + this.networkState + " in data=" + values.getInt("phoneNetworkState"));
        // Integer.MIN_VALUE marks a missing key, since getInt alone would return 0; e.g. a bundle
        // without phoneNetworkState yields null here, and the constructor's network type is used
        // instead.
        final String dataNetworkState = (values.getInt("phoneNetworkState", Integer.MIN_VALUE) != Integer.MIN_VALUE) ? String.valueOf(values.getInt("phoneNetworkState")) : null;

        String networkState = (!TextUtils.isEmpty(dataNetworkState) ? dataNetworkState : String.valueOf(this.networkState));
        LogHelper.logToFile(context, "Collect - CollectDataThread", "|||||" + " ----> final dataNetworkState: " + networkState);
        record.setNetworkState(networkState);

		Location location = (Location) values.getParcelable("location");
        LogHelper.log("LOCATION", "createRecord location=" + location);
        if(location != null) {
            LogHelper.log("LOCATION", "createRecord location latitude=" + location.getLatitude());
            LogHelper.log("LOCATION", "createRecord location longitude=" + location.getLongitude());
        }

		// Without a location, latitude, longitude and accuracy are all -1; gps is true only when
		// the provider reported is GPS_PROVIDER.
		if (location != null){
            String provider = values.getString("locationUsedProvider");
            record.setLatitude((float)location.getLatitude());
            record.setLongitude((float)location.getLongitude());
            record.setPositionAccuracy(location.getAccuracy());
            record.setGps(LocationManager.GPS_PROVIDER.equals(provider));
            LogHelper.log("Collect - CollectDataThread", "Location provider - used: " + provider);
		} else {
			record.setLatitude(-1.0f);
			record.setLongitude(-1.0f);
			record.setPositionAccuracy(-1.0f);
			record.setGps(false);
		}

		// Operator and flight mode come from the constructor snapshot; the bundle's mobileOperator
		// and flightMode values are not read.
		record.setMobileOperator(Integer.parseInt(mobileOperator));
		// Bundle.getInt returns 0 for missing keys, so after a timeout without phone data these
		// fields are 0.
		record.setCellId(values.getInt("cellId"));		
		record.setLac(values.getInt("lac"));
		record.setSignalStrength(values.getInt("signalStrength"));

        // Stored before the notification update below, so the notification shows this sample's
        // signal strength.
        store.setPhoneLastSignalStrength(values.getInt("signalStrength"));

		record.setFlightMode(flightMode);
		record.setDataEnabled(values.getBoolean("dataEnabled"));
		
		record.setWifiConnected(values.getInt("dataNetworkState") == 5);
		record.setgCell(values.getInt("globalCell"));
        record.setBatteryLevel(values.getInt("batteryLevel"));
        record.setCallState(values.getInt("callState"));

        record.setClientVersion(Monitoring.getVersionCode());

        String dataSet = values.getString("dataSet");

		RecordExtras recordExtras = new RecordExtras();

		LogHelper.log("Collect - CollectDataThread", "Init collect data ====================================================================");
        String ssid = store.getUserDataWifiSsid();
        String lastSsid = store.getUserDataWifiLastSsid();
        String lastSsidIp = store.getUserDataWifiIp();
        LogHelper.log("Collect - CollectDataThread", "Init collect data ssid=" + ssid + " lastSSID=" + lastSsid + " lastSSIDIp=" + lastSsidIp);
        if(!TextUtils.isEmpty(ssid)) {
            recordExtras.setWifiInfo(ssid, lastSsidIp);
        }
        // IR holds "true" or "false", taken from the roaming flag set in the constructor.
        recordExtras.setIpResolution(String.valueOf(PreferencesManager.getInstance(this.context).isInternationalRoaming()));
        // getFlags reads locationState, which exists here because run() calls setListener before
        // any message can arrive.
        recordExtras.setLocationIndicator(this.dataCollector.getFlags(values.getBoolean("locationCached")));
        // An empty dataSet becomes null, so setDataSet leaves out the DS key.
        recordExtras.setDataSet((!"".equals(dataSet) ? dataSet : null));
        recordExtras.setId(this.dataCollector.getCachedNetworkType());

		record.setExtra(recordExtras.serialize());

        // Reads the last network state before the line below overwrites it, so the notification
        // pairs the previous sample's network state with this sample's signal strength.
        NotificationHelper.updateNetworkInfo(context,
                PreferencesManager.getInstance(context).getPhoneLastNetworkState(),
                PreferencesManager.getInstance(context).getPhoneLastSignalStrength());

		// Saved for the next sample; the stored operator is what DataCollector.hasNetworkChanged
		// compares against.
		PreferencesManager.getInstance(context).setPhoneLastNetworkState(this.networkState);
		PreferencesManager.getInstance(context).setPhoneLastMobileOperator(mobileOperator);
        LogHelper.logToFile(context, "Collect - CollectDataThread", "---> collezionato: " + record.toString());
		return record;
	}

	/**
	 * Picks the refresh rule for the IP: by elapsed time for an unknown SSID, by SSID change for a
	 * known one.
	 */
	private void checkSsid(PreferencesManager storeData, String wifiSsid){
		if(storeData == null){
            return;
        }
		
        if(TextUtils.isEmpty(wifiSsid)){
            return;
        }
		
        boolean isSsidUnknown = PhoneDataManager.isUnknownSsid(wifiSsid);
        LogHelper.log("SSID_IP", "isUnknownSSID=" + isSsidUnknown);
        LogHelper.logToFile(context, "SSID_IP", "isUnknownSSID=" + isSsidUnknown);
        if(isSsidUnknown){
            loadIpForUnknownSsid(storeData, wifiSsid);
        } else {
            loadIpForKnownSsid(storeData, wifiSsid);
        }

	}

    /**
     * Refetches only when no IP is stored or the SSID differs, ignoring case, from the last one;
     * reconnecting to the same network reuses the stored IP. Nothing is fetched while the URL
     * preference is empty.
     */
    private void loadIpForKnownSsid(PreferencesManager storeData, String wifiSsid){
        if(storeData == null){
            return;
        }

        if(TextUtils.isEmpty(wifiSsid)){
            return;
        }

        String url = storeData.getRetrieveWifiIpUrl();

        if(TextUtils.isEmpty(url)){
            //@todo Controllare qui cosa fare del metodo
            return;
        }

        String lastSsid = storeData.getUserDataWifiLastSsid();

        if(TextUtils.isEmpty(storeData.getUserDataWifiIp()) || !wifiSsid.equalsIgnoreCase(lastSsid)) {
            String ip = ipResolver.retrieveIp(url);
            LogHelper.log("SSID_IP", "isWifiConnected ip =" + ip);
            LogHelper.logToFile(context, "SSID_IP", "loadIpForRetrievedSSID ssid=" + wifiSsid + " ip =" + ip);
            storeData.setWifiIpInfo(wifiSsid, ip);
        }
    }

	/**
	 * Refetches once the validity time has passed since the last retrieval; e.g. last check at
	 * 1,000,000 ms with validity 600,000 ms allows a fetch from 1,600,000 ms on.
	 */
	private void loadIpForUnknownSsid(PreferencesManager storeData, String wifiSsid){
		if(storeData == null){
            return;
        }
		
        if(TextUtils.isEmpty(wifiSsid)){
            return;
        }
		
        String url = storeData.getRetrieveWifiIpUrl();
        
        if(TextUtils.isEmpty(url)){
            //@todo Controllare qui cosa fare del metodo
            return;
        }
		
        long lastCheckDate = storeData.getWifiIpDateRetrieve();
        long validityTime = storeData.getUnknownIpValidityTime();

        long nextValidRetrieveDate = lastCheckDate + validityTime;
        if(System.currentTimeMillis() >= nextValidRetrieveDate) {
            String ip = ipResolver.retrieveIp(url);
            LogHelper.log("SSID_IP", "isWifiConnected ip =" + ip);
            LogHelper.logToFile(context, "SSID_IP", "loadIpForSSIDUnknown ip =" + ip);
            storeData.setWifiIpInfo(wifiSsid, ip);
        }
    }
}
