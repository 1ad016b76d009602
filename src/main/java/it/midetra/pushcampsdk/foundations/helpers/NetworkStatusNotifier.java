/*
 * Reads the device's current network state on demand and relays connectivity changes to registered
 * listeners. The static getters query ConnectivityManager, TelephonyManager and WifiManager
 * through the application context from Android.getApplication(). The cell getters share
 * getCellInfo, which picks the first reported cell only when the location permission is granted;
 * without it they fall back to the GsmCellLocation reported by the TelephonyManager. The
 * telephony-based getters report failures to ErrorManager and return an empty string. The single
 * shared instance is a BroadcastReceiver: each onReceive checks whether a connected network exists
 * and calls every listener's onConnectionAvailable or onConnectionLost.
 */
package it.midetra.pushcampsdk.foundations.helpers;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Parcelable;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import androidx.core.content.ContextCompat;

import it.midetra.pushcampsdk.foundations.android.Android;
import it.midetra.pushcampsdk.foundations.errors.ErrorManager;
import it.midetra.pushcampsdk.foundations.logging.PCLogger;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NetworkStatusNotifier extends BroadcastReceiver
{
    /**
     * Created eagerly when the class loads, and getInstance always returns this object. Listeners
     * are stored per instance, so only broadcasts delivered to this same object reach the
     * listeners registered through getInstance.
     */
    private static NetworkStatusNotifier instance = new NetworkStatusNotifier();
    /**
     * Being a HashSet, adding a listener equal to one already registered has no effect, and the
     * order of calls in the fire methods is not defined. It is not synchronized, so add, remove
     * and fire should stay on one thread.
     */
    private Set<NetworkStatusEventsListener> listeners = new HashSet<>();

    /**
     * Returns the identity of the first reported cell as a decimal string: the CID for GSM, the CI
     * for LTE and the base station id for CDMA. For example, an LTE cell with CI 12345 gives
     * "12345". Any other cell type, such as WCDMA, gives the empty string.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static String getCellId()
    {
        try
        {
            TelephonyManager tm = getTelephonyManager(Android.getApplication());
            Parcelable p = getCellInfo(tm);

            // Without cell info (no location permission, or an empty list) this falls back
            // to the GsmCellLocation reported by the TelephonyManager. A missing or non-GSM
            // location ends in the catch below and gives "".
            if (p == null)
            {
                GsmCellLocation cellLocation = (GsmCellLocation) tm.getCellLocation();
                int cid = cellLocation.getCid();
                return cid + "";
            }
            else if(p instanceof CellInfoGsm)
            {
                CellInfoGsm info = (CellInfoGsm)p;
                CellIdentityGsm gsmCellIdentity = info.getCellIdentity();
                int cid = gsmCellIdentity.getCid();
                return cid+"";
            }
            else if (p instanceof CellInfoLte)
            {
                CellInfoLte info = (CellInfoLte)p;
                CellIdentityLte lteCellIdentity = info.getCellIdentity();
                int cid = lteCellIdentity.getCi();
                return cid+"";
            }
            else if (p instanceof  CellInfoCdma)
            {
                CellInfoCdma info = (CellInfoCdma)p;
                CellIdentityCdma cdmaCellIdentity = info.getCellIdentity();
                int cid = cdmaCellIdentity.getBasestationId();
                return cid+"";
            }
            else
            {
                return "";
            }
        }
        catch (Throwable e)
        {
            ErrorManager.exception(e);
            return "";
        }
    }

    /**
     * Only element 0 of getAllCellInfo is used, so when several cells are reported the result
     * depends on the platform's list order. Returns null when the permission is missing, the list
     * is null or empty, or the query throws. Every caller treats null as its fallback case.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static Parcelable getCellInfo(TelephonyManager tm)
    {
        try
        {
            // Without the location permission the platform requires (ACCESS_FINE_LOCATION from
            // Android 10, ACCESS_COARSE_LOCATION before), null is returned without querying, and
            // callers take their fallback path.
            String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? Manifest.permission.ACCESS_FINE_LOCATION : Manifest.permission.ACCESS_COARSE_LOCATION;
            if (ContextCompat.checkSelfPermission(Android.getApplication(), permission) != PackageManager.PERMISSION_GRANTED)
            {
                return null;
            }
            else
            {
                List<CellInfo> cellInfoList = tm.getAllCellInfo();
                if (cellInfoList == null || cellInfoList.size() == 0)
                {
                    return null;
                }

                Parcelable p = cellInfoList.get(0);
                return p;
            }
        }
        catch (Throwable e)
        {
            ErrorManager.exception(e);
            return null;
        }
    }

    /**
     * Returns the area code of the first reported cell: the LAC for GSM and the TAC for LTE. For
     * CDMA it returns the base station's latitude and longitude as raw integers joined by a comma,
     * such as "123,456". Without cell info it uses the GSM LAC from getGsmCellLocation, and other
     * cell types give the empty string.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static String getCellLocation()
    {
        try
        {
            TelephonyManager tm = getTelephonyManager(Android.getApplication());
            Parcelable p = getCellInfo(tm);

            if (p == null)
            {
                return getGsmCellLocation();
            }
            else if(p instanceof CellInfoGsm)
            {
                CellInfoGsm info = (CellInfoGsm)p;
                CellIdentityGsm gsmCellIdentity = info.getCellIdentity();
                int lac = gsmCellIdentity.getLac();
                return lac+"";
            }
            else if (p instanceof CellInfoLte)
            {
                CellInfoLte info = (CellInfoLte)p;
                CellIdentityLte lteCellIdentity = info.getCellIdentity();
                int tac = lteCellIdentity.getTac();
                return tac+"";
            }
            else if (p instanceof  CellInfoCdma)
            {
                CellInfoCdma info = (CellInfoCdma)p;
                CellIdentityCdma cdmaCellIdentity = info.getCellIdentity();
                int latitude = cdmaCellIdentity.getLatitude();
                int longitude = cdmaCellIdentity.getLongitude();
                return latitude + "," + longitude;
            }
            else
            {
                return "";
            }
        }
        catch (Throwable e)
        {
            ErrorManager.exception(e);
            return "";
        }
    }

    /**
     * Maps the active network's legacy type. No active network gives TYPE_NOT_CONNECTED, Wi-Fi and
     * mobile give TYPE_WIFI and TYPE_MOBILE, and any other active type, such as ethernet, gives
     * TYPE_UNKNOWN. It has no catch, so exceptions reach the caller.
     */
    public static NetworkConnectionType getConnectivityStatus()
    {
        Context context = Android.getApplication();
        ConnectivityManager cm =  (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkConnectionType connectionType = NetworkConnectionType.TYPE_UNKNOWN;
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null)
        {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
            {
                connectionType = NetworkConnectionType.TYPE_WIFI;
            }
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
            {
                connectionType = NetworkConnectionType.TYPE_MOBILE;
            }
        } else
        {
            connectionType = NetworkConnectionType.TYPE_NOT_CONNECTED;
        }
        return connectionType;
    }

    /**
     * Fallback for getCellLocation that reads the LAC from the TelephonyManager's cell location. A
     * null or non-GSM location throws inside the try, is reported, and yields the empty string.
     */
    private static String getGsmCellLocation()
    {
        try
        {
            GsmCellLocation location = (GsmCellLocation) getTelephonyManager(Android.getApplication()).getCellLocation();
            int lac = location.getLac();
            return lac + "";
        }
        catch (Exception e)
        {
            ErrorManager.exception(e);
            return "";
        }
    }

    /**
     * Returns null when there is no active network, which callers must handle.
     */
    public static NetworkInfo getNetworkInfo()
    {
        ConnectivityManager mgr  = (ConnectivityManager) Android.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mgr.getActiveNetworkInfo();
        return info;
    }

    /**
     * Reports signal strength on two different scales. On Wi-Fi it is a bare number from 0 to 100
     * taken from getWifiSignalStrength, such as "87". Otherwise it is a percentage built from the
     * first cell's 0 to 4 signal level. With no active network, info is null and the catch returns
     * the empty string.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static String getNetworkLevelSignal()
    {
        try
        {
            NetworkInfo info = NetworkStatusNotifier.getNetworkInfo();
            if (info.getType() == ConnectivityManager.TYPE_WIFI)
            {
                int signalStrength = NetworkStatusNotifier.getWifiSignalStrength();
                return signalStrength + "";
            }
            else
            {
                TelephonyManager tm = getTelephonyManager(Android.getApplication());
                Parcelable p = getCellInfo(tm);

                if (p == null)
                {
                    return "";
                }

                CellSignalStrength signalStrength = null;

                if(p instanceof CellInfoGsm)
                {
                    CellInfoGsm cellInfo = (CellInfoGsm) p;
                    signalStrength = cellInfo.getCellSignalStrength();
                }

                if (p instanceof CellInfoLte)
                {
                    CellInfoLte cellInfo = (CellInfoLte) p;
                    signalStrength = cellInfo.getCellSignalStrength();
                }

                if (p instanceof  CellInfoCdma)
                {
                    CellInfoCdma cellInfo = (CellInfoCdma) p;
                    signalStrength = cellInfo.getCellSignalStrength();
                }

                if (p instanceof  CellInfoWcdma)
                {
                    CellInfoWcdma cellInfo = (CellInfoWcdma) p;
                    signalStrength = cellInfo.getCellSignalStrength();
                }

                int level = signalStrength.getLevel();

                // Each level step is worth 25%, so level 3 gives "75%". Level 0, meaning no or
                // unknown signal, and any other value give the empty string.
                switch (level)
                {
                    case 1:
                        return "25%";
                    case 2:
                        return "50%";
                    case 3:
                        return "75%";
                    case 4:
                        return "100%";
                    default:
                        return "";
                }
            }
        }
        catch (Throwable e)
        {
            ErrorManager.exception(e);
            return "";
        }
    }

    /**
     * A null operator name becomes the literal "ERROR", while an exception gives the empty string,
     * so callers can tell the two cases apart.
     */
    public static String getNetworkOperatorName()
    {
        try
        {
            TelephonyManager manager = getTelephonyManager(Android.getApplication());
            String operatorName = manager.getNetworkOperatorName();
            if (operatorName == null)
            {
                operatorName = "ERROR";
            }
            return operatorName;
        }
        catch (Exception e)
        {
            ErrorManager.exception(e);
        }

        return "";
    }

    /**
     * Wi-Fi link speed in Mbps as a decimal string. It reads WifiInfo whatever the active network
     * is, and has no catch.
     */
    public static String getNetworkSpeed()
    {
        WifiInfo info = getWifiInfo();
        return info.getLinkSpeed() + "";
    }

    /**
     * Checks the active network's capabilities in the order Wi-Fi, cellular, ethernet, so a
     * network reporting both Wi-Fi and cellular transports gives "WIFI". When no capabilities are
     * returned the result stays "Unknown"; an exception gives the empty string.
     */
    public static String getNetworkType()
    {
        String result = "Unknown";
        try
        {
            ConnectivityManager cm = (ConnectivityManager) Android.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm != null)
            {
                Network network = cm.getActiveNetwork();
                NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                if (capabilities != null)
                {
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                    {
                        result = "WIFI";
                    }
                    else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                    {
                        result = "CELLULAR";
                    }
                    else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                    {
                        result = "ETHERNET";
                    }
                    else
                    {
                        result = "Unknown";
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }

        return result;
    }

    private static TelephonyManager getTelephonyManager(Context context)
    {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager;
    }

    private static WifiInfo getWifiInfo()
    {
        WifiManager mainWifi = (WifiManager) Android.getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = mainWifi.getConnectionInfo();
        return info;
    }

    /**
     * Splits the RSSI range into 101 levels, so the result runs from 0 to 100 and reads like a
     * percentage. The reading at the bottom of WifiManager's range gives 0 and the reading at the
     * top gives 100.
     */
    public static int getWifiSignalStrength()
    {
        WifiInfo info = getWifiInfo();
        int numberOfLevels = 101;
        int wifiRSSI = info.getRssi();
        int level = WifiManager.calculateSignalLevel(info.getRssi(), numberOfLevels);
        return level;
    }

    /**
     * Human-readable form of getConnectivityStatus. TYPE_UNKNOWN matches no branch, so for it this
     * returns null.
     */
    public String getConnectivityStatusString()
    {
        String status = null;
        NetworkConnectionType conn = getConnectivityStatus();

        if (conn == NetworkConnectionType.TYPE_WIFI)
        {
            status = "Wifi enabled";
        }
        else if (conn == NetworkConnectionType.TYPE_MOBILE)
        {
            status = "Mobile data enabled";
        }
        else if (conn == NetworkConnectionType.TYPE_NOT_CONNECTED)
        {
            status = "Not connected to Internet";
        }
        return status;
    }

    /**
     * True only when an active network exists and is connected; any exception is logged and
     * counted as unavailable.
     */
    public boolean isConnectionAvailable()
    {
        Context context = Android.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try
        {
            NetworkInfo activeNetworkInfo = connectivity.getActiveNetworkInfo();
            return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
        }
        catch (Exception e)
        {
            PCLogger.printStackTrace(e.getStackTrace());
            return false;
        }
    }

    /**
     * Ignores the intent's contents and re-reads the current state, so every broadcast notifies
     * listeners even when nothing changed. Listeners run synchronously on the thread that calls
     * onReceive.
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        boolean networkAvailable = isConnectionAvailable();

        if (!networkAvailable)
        {
            fireOnConnectionLost();
        }
        else
        {
            fireOnConnectionAvailable();
        }
    }

    public static NetworkStatusNotifier getInstance()
    {
        return instance;
    }

    /**
     * Null is ignored, and adding the same listener twice keeps one entry.
     */
    public void addEventsListener(NetworkStatusEventsListener listener)
    {
        if (listener == null) {
            return;
        }

        listeners.add(listener);
    }

    /**
     * Calls each listener in turn. A listener must not add or remove listeners from inside its
     * callback, because changing the HashSet during iteration makes its iterator throw
     * ConcurrentModificationException.
     */
    public void fireOnConnectionAvailable()
    {
        for (NetworkStatusEventsListener listener : listeners) {
            listener.onConnectionAvailable();
        }
    }

    public void fireOnConnectionLost()
    {
        for (NetworkStatusEventsListener listener : listeners) {
            listener.onConnectionLost();
        }
    }

    /**
     * Null is ignored, and removing a listener that was never added has no effect.
     */
    public void removeEventsListener(NetworkStatusEventsListener listener)
    {
        if (listener == null) {
            return;
        }

        listeners.remove(listener);
    }

    /**
     * Result of getConnectivityStatus; TYPE_UNKNOWN means there is an active network of some other
     * type.
     */
    public enum NetworkConnectionType
    {
        TYPE_WIFI,
        TYPE_MOBILE,
        TYPE_NOT_CONNECTED,
        TYPE_UNKNOWN
    }

    /**
     * Fired by onReceive; either callback may be called repeatedly with no change in between.
     */
    public interface NetworkStatusEventsListener
    {
        void onConnectionAvailable();
        void onConnectionLost();
    }
}
