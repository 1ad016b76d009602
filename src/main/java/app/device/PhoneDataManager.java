/*
 * Gathers a snapshot of the device's radio, SIM, operator, Wi-Fi, airplane-mode and battery state
 * and packs it into a Bundle for callers. A caller registers a ReadyListener through setCallback,
 * which starts signal collection. On Android 11 and later a SignalMonitor pushes samples into
 * onNewSample. Older releases read the first cell's dBm directly and fall back to a
 * PhoneStateListener when that reading is unusable. Each path stores its readings in shared public
 * fields and then calls onReady and/or onFailed, after which getData refreshes the snapshot and
 * merges those fields in. Several getters return -2 when READ_PHONE_STATE is missing and -1 when
 * the platform gives no usable value, and stopListening unregisters the collectors and drops the
 * callback.
 */
package app.device;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import app.logging.LogHelper;
import app.network.NetworkTypeMapper;
import app.permission.PermissionChecker;
import app.settings3.PreferencesManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PhoneDataManager {

    public Context context;
    public ReadyListener callback;

    /**
     * Last signal in dBm, written by updateSignalStrength on the legacy listener and by getData.
     * -1 means no reading yet, and 0 is stored when neither the LTE, GSM nor reflected reading was
     * usable.
     */
    public int signalStrength = -1;
    public int phoneNetworkState = -1;
    public int dataNetworkState = -1;
    /**
     * Operator code string from getMobileOperator; it stays "-1" until the first refreshSnapshot.
     */
    public String mobileOperator = "-1";
    /**
     * Only SignalListener writes this in this class (0 idle, 1 off-hook, 2 ringing), so without
     * that listener it keeps its default 0.
     */
    public int callState;

    public PreferencesManager configManager;
    public TelephonyManager telephonyManager;
    public ConnectivityManager connectivityManager;
    /**
     * Legacy collector; startLegacyListening swaps it, and stopListening unregisters it but leaves
     * the reference set.
     */
    public PhoneStateListener phoneStateListener;
    /**
     * Android 11+ collector, unregistered and replaced by startCellSampling and unregistered by
     * stopListening.
     */
    public SignalMonitor signalMonitor;

    /**
     * Set by startLegacyListening once a direct cell reading passes its check; before Android 11,
     * getData refreshes the snapshot only while this is true.
     */
    public boolean signalReported;
    /**
     * Read only by startLegacyListening. FORCE_NEW_SIGNAL_ONCE skips the direct cell read, so the
     * listener gets installed. FORCE_OLD_SIGNAL_ONCE skips installing the listener when the direct
     * read is unusable.
     */
    public int signalMode = STANDARD_SIGNAL_MODE;
    public int cellId;
    public int lac;
    public boolean flightMode;
    public boolean dataEnabled;
    public int batteryLevel;
    public String dataSet;
    public int globalCell;
    /**
     * Filled by onNewSample on Android 11+; -1 means no sample, and getData then keeps the
     * snapshot's own value.
     */
    public int mSignalStrengthNewApi=-1;
    public int mPhoneNetworkStateNewApi=-1;
    public int mCellIdNew=-1;

    private static final int STANDARD_SIGNAL_MODE = 0;
    private static final int FORCE_NEW_SIGNAL_ONCE = 1;
    private static final int FORCE_OLD_SIGNAL_ONCE = 2;

    /**
     * The application context replaces the passed one, and the system services are looked up once
     * here and then dereferenced by the getters without further null checks.
     */
    public PhoneDataManager (Context context) {
        this.context = context.getApplicationContext();
        this.configManager = PreferencesManager.getInstance(this.context);
        telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Values reported when READ_PHONE_STATE is missing; normalizeOperator leaves "-2" unchanged,
     * so callers can tell it apart from the "-1" of an empty reading.
     */
    public String getDefaultSimOperator() { return "-2"; }
    public String getDefaultMobileOperator() { return "-2"; }

    /**
     * The equality test ignores case but the contains test does not: "UNKNOWN SSID" and "<unknown
     * ssid>" both give true, while "<UNKNOWN SSID>" gives false. Null or empty also counts as
     * unknown.
     */
    public static boolean isUnknownSsid(String ssid)
    {
        LogHelper.log("SSID_IP", "isUnknownSSID input string = " + ssid);
        if (TextUtils.isEmpty(ssid) || "unknown ssid".equalsIgnoreCase(ssid)) {
            return true;
        }
        return ssid.contains("unknown ssid");
    }

    /**
     * Without permission the "-2" default passes through normalizeOperator unchanged; with it, a
     * null, empty, "0" or Integer.MAX_VALUE operator becomes "-1".
     */
    public String getMobileOperator ()
    {
        String mobileOperator = getDefaultMobileOperator();
        if(PermissionChecker.hasPermission(context, Manifest.permission.READ_PHONE_STATE))
        {
            mobileOperator = telephonyManager.getNetworkOperator();
        }
        mobileOperator = normalizeOperator(mobileOperator);
        LogHelper.log("Collect - PhoneDataManager", "Network Mobile Operator: " + mobileOperator);
        return mobileOperator;
    }

    /**
     * Returns 0 when there is no active network, otherwise the mapped subtype of the active
     * network. A connected Wi-Fi network is checked separately and overrides that with 5, even if
     * the active network reports a cellular subtype.
     */
    public int getNetworkState() {
        int result = 0;

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        LogHelper.logToFile(context, "NetworkState", "getNetworkState networkInfo = " + networkInfo);
        if (networkInfo != null) {
            LogHelper.logToFile(context, "NetworkState", "getNetworkState networkInfo getSubtype = " + networkInfo.getSubtype() + " name=" + networkInfo.getSubtypeName());
            result = NetworkTypeMapper.map(networkInfo.getSubtype());

            if(isWifiConnected())
            {
                LogHelper.logToFile(context, "NetworkState", "getNetworkState isWifiConnected");
                LogHelper.log("NetworkState", "getNetworkState isWifiConnected");
                result = 5;
            }
        }
        LogHelper.logToFile(context, "NetworkState", "getNetworkState netStatus = " + result);
        LogHelper.log("NetworkState", "getNetworkState netStatus = " + result);
        return result;
    }

    /**
     * Returns -2 without READ_PHONE_STATE; otherwise the telephony network type is run through
     * NetworkTypeMapper, the same mapping getNetworkState applies to subtypes.
     */
    public int getNetworkType()
    {
        String defaultError = "-2";
        int networkType = Integer.parseInt(defaultError);
        if(PermissionChecker.hasPermission(context, Manifest.permission.READ_PHONE_STATE))
        {
            int networkType2 = telephonyManager.getNetworkType();
            LogHelper.log("NetworkState", "network state retrieved from device = " + networkType2);
            LogHelper.logToFile(context, "NetworkState", "network state retrieved from device = " + networkType2);
            networkType = NetworkTypeMapper.map(networkType2);
        }
        return networkType;
    }

    /**
     * Needs both READ_PHONE_STATE and ACCESS_FINE_LOCATION, else returns -2. Only the first
     * CellInfo in the list is read; a null or empty list, or a cell of any other technology,
     * leaves -1.
     */
    public int getSignalFromCell(){

        LogHelper.log("CELL_5G", "getSignalFromCell invocato from " + Thread.currentThread().getName());

        String defaultError = "-2";
        int signalCell = Integer.parseInt(defaultError);
        if (PermissionChecker.hasPermission(context, Manifest.permission.READ_PHONE_STATE) &&
                PermissionChecker.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            LogHelper.log("Collect - PhoneDataManager", "getSignalFromCell i permessi ci sono");
            LogHelper.log("CELL_5G", "getSignalFromCell i permessi ci sono");
            signalCell=-1;
            List<CellInfo> listCells = telephonyManager.getAllCellInfo();

            if(listCells!=null && listCells.size()>0)
            {
                CellInfo cellInfo = listCells.get(0);
                LogHelper.log("CELL_5G", "cella "+cellInfo);

                if(cellInfo instanceof  CellInfoGsm)
                {
                    LogHelper.log("CELL_5G", "cella gsm");
                    // GSM and CDMA values are returned without a range check.
                    signalCell =((CellInfoGsm) cellInfo).getCellSignalStrength().getDbm();
                }
                else if(cellInfo instanceof  CellInfoCdma)
                {
                    LogHelper.log("CELL_5G", "cella cdma");
                    signalCell =((CellInfoCdma) cellInfo).getCellSignalStrength().getCdmaDbm();
                }
                else if(cellInfo instanceof  CellInfoLte)
                {
                    LogHelper.log("CELL_5G", "cella lte");
                    signalCell =((CellInfoLte) cellInfo).getCellSignalStrength().getDbm();
                    LogHelper.log("CELL_5G", "cella lte result="+signalCell);
                    // LTE readings outside -140..0 dBm are discarded as -1, for example -150 or
                    // Integer.MAX_VALUE.
                    if(signalCell<-140 || signalCell>0)
                    {
                        signalCell=-1;
                    }
                }
                else if(cellInfo instanceof  CellInfoWcdma)
                {
                    LogHelper.log("CELL_5G", "cella Wcdma");
                    signalCell =((CellInfoWcdma) cellInfo).getCellSignalStrength().getDbm();;
                    // WCDMA uses a tighter floor of -113 dBm, so -120 becomes -1.
                    if(signalCell<-113 || signalCell>0)
                    {
                        signalCell=-1;
                    }
                }
            }
        }
        else
        {
            LogHelper.log("Collect - PhoneDataManager", "getSignalFromCell non ci sono i permessi");
        }


        LogHelper.log("Collect - PhoneDataManager", "getSignalFromCell result="+signalCell);
        LogHelper.log("CELL_5G", "getSignalFromCell result="+signalCell);
        return signalCell;
    }

    /**
     * Normalization runs only when permission is granted; the outcome matches getMobileOperator
     * because "-2" is never rewritten.
     */
    public String getSimOperator ()
    {
        String simOperator = getDefaultSimOperator();
        if(PermissionChecker.hasPermission(context, Manifest.permission.READ_PHONE_STATE))
        {
            simOperator = normalizeOperator(telephonyManager.getSimOperator());
        }
        LogHelper.log("Collect - PhoneDataManager", "Sim Operator: " + simOperator);
        return simOperator;
    }

    /**
     * Returns null when the connection info is unavailable. Otherwise it returns the SSID with
     * quotes stripped and semicolons turned into pipes, so "Home;Net" in quotes becomes Home|Net.
     */
    public String getSsid ()
    {
        String wifiSSID = null;

        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wm.getConnectionInfo();

        if(wifiInfo != null) {
            String retrievesSSID = wifiInfo.getSSID();
            LogHelper.logToFile(context, "SSID_IP", "retrievesSSID=" + retrievesSSID);

            wifiSSID = sanitizeSsid(retrievesSSID);
            LogHelper.logToFile(context, "SSID_IP", "fixedSSID=" + wifiSSID);
        }

        return wifiSSID;
    }

    /**
     * Checks the per-type NetworkInfo, so it reports a connected cellular link even when another
     * network is the active one.
     */
    public boolean isMobileConnected() {
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Returns false without READ_PHONE_STATE and true if any call throws. On Android Q and later
     * only SIM state 5 counts as present, so any other state reports no SIM. Earlier releases
     * treat a null or empty subscriber id as no SIM.
     */
    public boolean isNoSim()
    {
        boolean result = false;
        try{
            if(PermissionChecker.hasPermission(context, Manifest.permission.READ_PHONE_STATE))
            {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                {
                    LogHelper.log("Collect - PhoneDataManager", "OS VERSION: " + Build.VERSION.SDK_INT + " >= ANDROID Q" );
                    int simState = telephonyManager.getSimState();
                    LogHelper.log("Collect - PhoneDataManager", "simState: " + simState);

                    // String.valueOf never returns null, so this test reduces to simState == 5.
                    if((String.valueOf(simState) != null && String.valueOf(simState).equals("5"))){
                        result=false;
                    }else{
                        result=true;
                    }
                }
                else
                {
                    LogHelper.log("Collect - PhoneDataManager", "OS VERSION: " + Build.VERSION.SDK_INT);
                    String imsi = telephonyManager.getSubscriberId();
                    LogHelper.log("imsi", "imsi result = " + imsi);
                    if(imsi == null || imsi.equals("")) {
                        result = true;
                    }
                }
            }
        }
        catch (Throwable e)
        {
            LogHelper.logToFile(context, "isNoSim", e.getMessage());
            result=true;
        }


        LogHelper.logToFile(context, "isNoSim", "result = " + result);
        LogHelper.log("isNoSim", "result = " + result);
        return result;
    }

    /**
     * Only the PIN-required state counts as locked; other states, such as PUK-required, return
     * false, as does a missing permission.
     */
    public boolean isSimLocked()
    {
        if(PermissionChecker.hasPermission(context, Manifest.permission.READ_PHONE_STATE))
        {
            return TelephonyManager.SIM_STATE_PIN_REQUIRED == telephonyManager.getSimState();
        }

        return false;
    }

    /**
     * Like isMobileConnected, this reads the per-type info rather than the active network, which
     * is why getNetworkState can use it as an override.
     */
    public boolean isWifiConnected()
    {
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Unregisters whichever collector exists and clears the callback, so a sample arriving
     * afterwards finds null and notifies nobody. The snapshot fields keep their last values.
     */
    public void stopListening() {
        if(phoneStateListener != null) telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        if(signalMonitor != null) signalMonitor.unregister();
        callback = null;
    }

    public void setCallback(ReadyListener callback) {
        // Both permissions are required. Without them the field is left unchanged and a non-null
        // callback gets onFailed at once. Passing null with permissions granted clears the
        // callback without starting collection.
        if(PermissionChecker.hasPermission(context, Manifest.permission.READ_PHONE_STATE) &&
                PermissionChecker.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            this.callback = callback;
            if(callback != null) startSignalCollection();
        } else if (callback != null) {
            callback.onFailed();
        }
    }

    public final void startSignalCollection() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // ANDROID 11+
            startCellSampling();
        } else {
            // ANDROID 10 e minori
            startLegacyListening();
        }
    }

    /**
     * Does nothing without a callback. Any earlier monitor is unregistered first, so only the new
     * one feeds onNewSample.
     */
    public final void startCellSampling() {
        if(callback != null && telephonyManager != null) {
            if(signalMonitor != null) signalMonitor.unregister();
            signalMonitor = new SignalMonitor(
                    telephonyManager,
                    this::onNewSample
            );
            signalMonitor.register();
        }
    }

    /**
     * Stores the three values even when they are -1, so a sample without a reading clears an
     * earlier one. getData later prefers these values over the snapshot when they are not -1.
     */
    private void onNewSample(int operatorCode,
                             int techId,
                             int signalDbm) {
        LogHelper.log("CELL_5G", "onNewSample " +
                "cellId=" + operatorCode +
                " networkType=" + techId +
                " dbm=" + signalDbm);

        LogHelper.logToFile(context, "CELL_5G", "------> onNewSample cellId=" + operatorCode +
                " networkType=" + techId +
                " dbm=" + signalDbm);

        mCellIdNew = operatorCode;
        mPhoneNetworkStateNewApi = techId;
        mSignalStrengthNewApi = signalDbm;

        // Every sample triggers onReady followed by onFailed.
        ReadyListener ready = callback;
        if(ready != null) {
            // onReady may end the collection, which clears the callback
            ready.onReady();
            ready.onFailed();
        }
    }

    /**
     * Returns at once without a callback. A usable direct cell reading is reported immediately;
     * otherwise a SignalListener is installed for signal-strength and call-state changes.
     */
    public final void startLegacyListening() {
        if(callback == null) return;
        int signalCell = -1;
        // With only ACCESS_COARSE_LOCATION, which setCallback accepts, getSignalFromCell yields -2
        // and the report goes straight to onFailed.
        if (signalMode != FORCE_NEW_SIGNAL_ONCE) signalCell = getSignalFromCell();

        // Only a real dBm passes this check. -1, MAX_VALUE and the -51 sentinel fall through to
        // the listener. A -2 (no permission) does pass and sets signalReported, but it skips
        // onReady and only reaches onFailed.
        if(signalCell != -1 && signalCell != Integer.MAX_VALUE && !isSentinelSignal(signalCell)) {
            signalReported = true;
            LogHelper.log("Collect - PhoneDataManager", "SIGNAL_API17");
            String confrontSignalDefaut = "-2";
            int confrontCell = Integer.parseInt(confrontSignalDefaut);
            ReadyListener ready = callback;
            if (signalCell != confrontCell) {
                LogHelper.log("Collect - PhoneDataManager", "phone real retrieve caso 1 signalCell=" + signalCell);
                LogHelper.logToFile(context, "Collect - PhoneDataManager", "phone real retrieve caso 1 signalCell=" + signalCell);
                ready.onReady();
            }
            ready.onFailed();
        } else {
            // In this mode an unusable reading ends the call with no listener installed and no
            // callback invoked.
            if(signalMode == FORCE_OLD_SIGNAL_ONCE) return;

            // The earlier listener is removed before the replacement is registered; otherwise both
            // would keep writing the shared fields and calling the callback.
            if(phoneStateListener != null) telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListener = new SignalListener();
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * startLegacyListening uses this to route a -51 reading to the listener instead of reporting
     * it directly.
     */
    public boolean isSentinelSignal(int dbm) { return -51 == dbm;}
    /**
     * Returns false without READ_PHONE_STATE; suspended or connecting data states also give false.
     */
    public boolean isDataConnected() {
        if(PermissionChecker.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return telephonyManager.getDataState() == TelephonyManager.DATA_CONNECTED;
        } else {
            return false;
        }
    }

    /**
     * A missing setting counts as off through the default 0.
     */
    public boolean isAirplaneModeOn() {
        return Settings.Global.getInt(
                context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON,
                0
        ) != 0;
    }

    /**
     * Returns "1" or "0" from getMobileDataEnabled called through reflection, and the empty string
     * when the lookup, call or unboxing fails. getDeclaredMethod searches only the runtime class
     * itself, not its superclasses.
     */
    public String isMobileDataEnabled() {
        String theResult="";
        try {
            Class cmClass = Class.forName(connectivityManager.getClass().getName());
            Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true); // Make the method callable.
            // get the setting for "mobile data"
            boolean result = (Boolean)method.invoke(connectivityManager);
            if (result) {
                theResult = "1";
            }
            else
                theResult = "0";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return theResult;
    }

    // Reads the hidden SignalStrength.getDbm() through reflection
    public final int readDbm(SignalStrength signalStrength) {
        int dbm = -1;

        try {
            Method m = SignalStrength.class.getMethod("getDbm");
            int result = (int)m.invoke(signalStrength);
            // Only readings below -1 are kept. 0, -1, positive values, Integer.MAX_VALUE and any
            // reflection failure all come back as -1, which updateSignalStrength reads as no
            // value.
            if(result < -1) { dbm = result; }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dbm;
    }

    /**
     * Re-reads every snapshot field except signalStrength and callState. globalCell must come
     * after cellId, lac and phoneNetworkState because it is derived from them.
     */
    public void refreshSnapshot() {
        phoneNetworkState = getNetworkType();
        dataNetworkState = getNetworkState();
        mobileOperator = getMobileOperator();
        cellId = getCellId();
        lac = getLac2();
        flightMode = isAirplaneModeOn();
        dataEnabled = isDataConnected();
        batteryLevel = getBatteryLevel();
        globalCell = computeGlobalCell(cellId, lac, phoneNetworkState);
        dataSet = isMobileDataEnabled();
    }

    /**
     * Passing a null receiver returns the last sticky battery broadcast without registering
     * anything. The result is level over scale as a truncated percentage, so 45 of 50 gives 90; a
     * missing extra gives -1.
     */
    public int getBatteryLevel() {
        double resultUp = -1;
        double resultDown = -1;
        int result;

        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if(batteryIntent != null) {
            resultUp = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            resultDown = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        }

        if(resultUp == -1 || resultDown == -1) {
            result = -1;
        } else {
            // A positive level over a scale of 0 makes the double division infinite, and the int
            // cast turns that into Integer.MAX_VALUE.
            result = (int) (100 * (resultUp / resultDown));
        }

        return result;
    }

    /**
     * Matches the mapped network type against TelephonyManager constants. Unknown gives 0 and EDGE
     * gives -2; UMTS and the value 4 derive an id from the cell bits, and every other type gives
     * -1.
     */
    public int computeGlobalCell(int cellId, int lac, int nectworkType) {
        int result = -1;
        switch(nectworkType) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                result = 0;
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                result = -2;
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                if(cellId == -1 || lac == -1) {
                    result = -1;
                } else {
                    // compute cell

                    int cellLac2 = getLac2() / 10000;
                    int cid = cellId >>> 16;
                    cid = cid % 10;

                    if(cid == cellLac2) {
                        result = cid * 100000 + (cellId & 0xffff);
                    } else {
                        result = -1;
                    }
                }
                break;
            case 4:
                // A low byte of 0..9 is appended as a decimal digit to the remaining bits, so
                // cellId 0x1205 gives 18 * 10 + 5 = 185. A low byte above 9 or a non-positive id
                // leaves -1.
                if(cellId > 0) {
                    int cellLac1 = cellId & 0xff;
                    if(cellLac1 <= 9) {
                        int cellLac1result = cellId >>> 8;
                        result = cellLac1result * 10 + cellLac1;
                    }
                }
                break;
        }

        return result;
    }

    /**
     * Legacy collector installed by startLegacyListening. Before Android 11, getData returns the
     * fields unchanged unless signalReported is set, so the refresh done here is what keeps them
     * current on this path.
     */
    public class SignalListener extends PhoneStateListener {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);

            updateSignalStrength(signalStrength);
            refreshSnapshot();

            LogHelper.log("Collect - PhoneDataManager", "onSignalStrengthsChanged ");

            // PhoneStateListener has a field of its own named callback, so the manager's is
            // qualified.
            ReadyListener ready = PhoneDataManager.this.callback;
            if(ready != null) {
                // Both -1 and 0 mean no usable reading, so only onFailed fires.
                if(PhoneDataManager.this.signalStrength != -1 && PhoneDataManager.this.signalStrength != 0) {
                    LogHelper.log("Collect - PhoneDataManager", "phone real retrieve caso 2 mSignalStrength=" + PhoneDataManager.this.signalStrength);
                    LogHelper.logToFile(context, "Collect - PhoneDataManager", "phone real retrieve caso 2 mSignalStrength=" + PhoneDataManager.this.signalStrength);
                    ready.onReady();
                }
                ready.onFailed();
            }
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber)
        {
            switch(state){
                case TelephonyManager.CALL_STATE_IDLE:
                    // Disconnected
                    callState = 0;
                break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // Call in progress
                    callState = 1;
                break;
                case TelephonyManager.CALL_STATE_RINGING:
                    // Ringing call
                    callState = 2;
                break;
                // Other states leave callState unchanged.
                default:
                break;
            }
        }
    };

    /**
     * Integer.MAX_VALUE and 0 become -1; everything else, including -1 and -2, passes through.
     */
    public int normalizeCellValue(int cell) {
        return cell == Integer.MAX_VALUE || cell == 0 ? -1 : cell;
    }

    /**
     * Returns -2 without permission. It returns -1 when the location is not a GsmCellLocation or
     * is null, because the resulting ClassCastException or NullPointerException is caught and the
     * -1 is kept.
     */
    public int getCellId() {
        String defaultError = "-2";
        int cellId = Integer.parseInt(defaultError);

        if(PermissionChecker.hasPermission(context, Manifest.permission.READ_PHONE_STATE))
        {
            cellId = -1;
            GsmCellLocation gsmCellLocation;

            try {
                gsmCellLocation = ((GsmCellLocation) telephonyManager.getCellLocation());
                cellId = normalizeCellValue(gsmCellLocation.getCid());
            } catch (Exception e) {
                // no cellid available, keep default value
            }
        }
        return cellId;
    }

    /**
     * Same rules as getCellId, applied to the location area code.
     */
    public int getLac2() {
        String defaultError = "-2";
        int lac = Integer.parseInt(defaultError);

        if(PermissionChecker.hasPermission(context, Manifest.permission.READ_PHONE_STATE))
        {
            lac = -1;
            GsmCellLocation gsmCellLocation;

            try {
                gsmCellLocation = ((GsmCellLocation) telephonyManager.getCellLocation());
                lac = normalizeCellValue(gsmCellLocation.getLac());
            } catch (Exception e) {
                // no lac available, keep default value
            }
        }

        return lac;
    }

    /**
     * Maps dBm to 0..4 bars by network type, and types other than 4, 6 and UMTS give 0. For 4 and
     * 6 the bands include their upper bound, so -100 falls in (-104, -89] and gives 3, while
     * anything at or below -126 gives 0.
     */
    public static int getSignalStrengthBar(int signalStrength, int phoneState) {
        int result = 0;

        switch(phoneState) {
            case 4:
            case 6:
                if(signalStrength > -126 && signalStrength <= -112)
                    result = 1;
                else if(signalStrength > -112 && signalStrength <= -104)
                    result = 2;
                else if(signalStrength > -104 && signalStrength <= -89)
                    result = 3;
                else if(signalStrength > -89) result = 4;
                break;
            // UMTS bands include their lower bound instead, so -105 gives 2 and -116 gives 0. In
            // both switches any value from -88 up, including the -1 no-reading value, gives 4.
            case TelephonyManager.NETWORK_TYPE_UMTS:
                if(signalStrength >= -115 && signalStrength < -105)
                    result = 1;
                else if(signalStrength >= -105 && signalStrength < -95)
                    result = 2;
                else if(signalStrength >= -95 && signalStrength < -88)
                    result = 3;
                else if(signalStrength >= -88) result = 4;
                break;
        }

        return result;
    }

    /**
     * Permission is checked on the manager's context, but the operator list comes from the passed
     * one. With no permission or a null or empty list, every operator counts as supported.
     * Otherwise the exact operator string must be listed, so a normalized "-1" fails unless it
     * appears there.
     */
    public boolean isNetworkOperatorSupported(Context context)
    {
        boolean result = true;
        if(PermissionChecker.hasPermission(this.context, Manifest.permission.READ_PHONE_STATE))
        {
            PreferencesManager configManager = PreferencesManager.getInstance(context);
            ArrayList<String> SupportedMobileOperators = configManager.getSupportedMobileOperators();

            if (SupportedMobileOperators != null && SupportedMobileOperators.size() > 0) {
                result = SupportedMobileOperators.contains(getMobileOperator());
            }
        }
        LogHelper.log("Collect - PhoneDataManager", "isCurrentNetworkOperatorSupported=" + result);
        return result;
    }

    /**
     * Same rule as isNetworkOperatorSupported, applied to the SIM operator instead of the network
     * operator.
     */
    public boolean isSimSupported(Context context) {
        boolean result = true;
        if(PermissionChecker.hasPermission(this.context, Manifest.permission.READ_PHONE_STATE))
        {
            PreferencesManager configManager = PreferencesManager.getInstance(context);
            ArrayList<String> SupportedMobileOperators = configManager.getSupportedMobileOperators();

            if (SupportedMobileOperators != null && SupportedMobileOperators.size() > 0) {
                result = SupportedMobileOperators.contains(getSimOperator());
            }
        }
        LogHelper.log("Collect - PhoneDataManager", "isCurrentSimSupported=" + result);
        return result;
    }

    /**
     * Compares the first three characters of the network operator with those of each supported
     * entry, ignoring case. Returns true without permission or with an empty list. Any throw, such
     * as substring on the two-character "-1" operator or on a short list entry, ends in false.
     */
    public boolean isCountryCodeSupported(Context context) {
        if(PermissionChecker.hasPermission(this.context, Manifest.permission.READ_PHONE_STATE))
        {
        try {
            String mno = getMobileOperator();
            String countryCode = mno.substring(0,3);

            PreferencesManager configManager = PreferencesManager.getInstance(context);
            ArrayList<String> SupportedMobileOperators = configManager.getSupportedMobileOperators();

            if (SupportedMobileOperators != null && SupportedMobileOperators.size() > 0) {
                int n = SupportedMobileOperators.size();
                for (int i = 0; i < n; i++) {
                    String supportedOperator = SupportedMobileOperators.get(i);
                    String supportedCode = supportedOperator.substring(0,3);

                    if (supportedCode.equalsIgnoreCase(countryCode)) {
                        LogHelper.log("Collect - PhoneDataManager", "isCurrentCountryCodeSupported true");
                        return true;
                    }
                }
            } else {
                LogHelper.log("Collect - PhoneDataManager", "isCurrentCountryCodeSupported true");
                return true;
            }
        } catch (Throwable e) {
            //Nothing to do
        }

        LogHelper.log("Collect - PhoneDataManager", "isCurrentCountryCodeSupported false");
        return false;
        }
        else
            return true;
    }

    /**
     * null, "", "0" and "2147483647" become "-1"; any other string, including "-2", is returned as
     * is.
     */
    public String normalizeOperator(String operator) {
        if (operator == null || operator.equals("0") || operator.equals("") || operator.equals(Integer.toString(Integer.MAX_VALUE))) {
            operator = Integer.toString(-1);
        }
        return operator;
    }

    public String sanitizeSsid(String ssid){
        return ssid.replaceAll("\"","").replaceAll(";","|");
    }

    public void updateSignalStrength(SignalStrength ss) {
        // The tenth token of SignalStrength.toString() is read as the LTE signal
        String[] parts = ss.toString().split(" ");
        int ltesignal=-1;

        // Fewer than ten tokens or a non-numeric tenth token leaves ltesignal at -1, which rejects
        // the LTE branch below.
        if(parts.length >=10)
        {
            try {
                ltesignal = Integer.parseInt(parts[9]);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // In airplane mode signalStrength keeps its previous value.
        if(!isAirplaneModeOn()) {
            int lteSignalStrength = ss.getGsmSignalStrength();

            // The LTE token wins only when the text contains lowercase "lte" and the value lies
            // strictly between -140 and 0.
            if(ss.toString().contains("lte") && ltesignal!=99 && ltesignal!=Integer.MAX_VALUE && ltesignal!=-1 && ltesignal>-140 && ltesignal<0)
                signalStrength = ltesignal;
            else
            {
                // Otherwise the GSM ASU is converted, so ASU 15 gives 15 * 2 - 113 = -83. ASU 99
                // falls through to readDbm, and 0 is stored when that also yields nothing.
                if(lteSignalStrength != 99)
                    signalStrength = (lteSignalStrength * 2) - 113;
                else
                {
                    if(readDbm(ss)!=-1)
                        signalStrength = readDbm(ss);
                    else
                        signalStrength=0;
                }
            }
        }
    }

    /**
     * Builds the Bundle handed to callers; the keys below are what they read.
     */
    public Bundle getData()
    {
        LogHelper.logToFile(context, "Collect - PhoneDataManager", "--> PhoneDataManager getData");

        // Before Android 11 the snapshot is refreshed only after a direct cell read succeeded; on
        // the listener path the fields already hold what SignalListener last stored.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
        {
            LogHelper.logToFile(context, "Collect - PhoneDataManager", "--> PhoneDataManager getData 1");
            if(signalReported) {
                signalStrength = getSignalFromCell();
                refreshSnapshot();
            }
        }
        else
        {
            LogHelper.logToFile(context, "Collect - PhoneDataManager", "--> PhoneDataManager getData 2");

            // refreshSnapshot does not set signalStrength, so without a sample it keeps its
            // earlier value. globalCell stays derived from the telephony cell id and type, not
            // from the sampled overrides below.
            refreshSnapshot();

            LogHelper.log("Collect - PhoneDataManager", "nuovi valori mSignalStrengthNewApi="+mSignalStrengthNewApi+" mPhoneNetworkStateNewApi="+mPhoneNetworkStateNewApi);
            LogHelper.logToFile(context, "Collect - PhoneDataManager", "--> nuovi valori mSignalStrengthNewApi="+mSignalStrengthNewApi+" mPhoneNetworkStateNewApi="+mPhoneNetworkStateNewApi);
            if(mSignalStrengthNewApi!=-1)
                signalStrength = mSignalStrengthNewApi;

            if(mPhoneNetworkStateNewApi!=-1)
                phoneNetworkState = mPhoneNetworkStateNewApi;

            if(mCellIdNew!=-1)
                cellId = mCellIdNew;
        }

        Bundle result = new Bundle();

        result.putInt("signalStrength", signalStrength);
        result.putInt("phoneNetworkState", phoneNetworkState);
        result.putInt("dataNetworkState", dataNetworkState);
        result.putString("mobileOperator", mobileOperator);

        result.putInt("callState", callState);
        result.putInt("cellId", cellId);
        result.putInt("lac", lac);
        result.putBoolean("flightMode", flightMode);
        result.putBoolean("dataEnabled", dataEnabled);
        result.putInt("batteryLevel", batteryLevel);
        result.putInt("globalCell", globalCell);
        result.putString("dataSet", dataSet);
        // Bars come from the final signalStrength and phoneNetworkState, so on Android 11+ they
        // use the sampled values when present.
        result.putInt("signalStrengthBar", getSignalStrengthBar(signalStrength, phoneNetworkState));

        return result;
    }
}
