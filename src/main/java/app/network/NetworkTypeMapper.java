/*
 * Translates three telephony views of the current network into one small code set: a
 * NETWORK_TYPE_* value, the list of visible cells, and the display info. It also reports the
 * signal level. A null cell list, display info or signal strength gives UNKNOWN or level 0, and
 * network type constants that are not listed fall to UNKNOWN instead of failing.
 */
package app.network;

import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellInfoWcdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * The network codes of the monitoring: 2 (2G), 3 (3G), 4 (4G), 6 (5G), 0 unknown; 5 is Wi-Fi, set
 * by the caller.
 */
public final class NetworkTypeMapper {

    public static final int UNKNOWN = 0;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    public static final int NETWORK_5G = 6;

    private NetworkTypeMapper() {
    }

    /** The code of a TelephonyManager.NETWORK_TYPE_* value. */
    public static int map(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN counts as 4G here, not as the Wi-Fi code.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_5G;
            // Unknown constants, such as NETWORK_TYPE_UNKNOWN (0), give UNKNOWN.
            default:
                return UNKNOWN;
        }
    }

    /** The code of the registered cell of the list, UNKNOWN without one. */
    public static int getCellInfo(List<CellInfo> cells) {
        if (cells != null) {
            for (CellInfo cell : cells) {
                // Only a registered cell decides, and unregistered cells are skipped. The first
                // registered cell of a known kind wins in list order; for example, [unregistered
                // NR, registered LTE] gives 4. A registered cell of another kind lets the loop go
                // on.
                if (!cell.isRegistered()) {
                    continue;
                }
                if (cell instanceof CellInfoNr) {
                    return NETWORK_5G;
                } else if (cell instanceof CellInfoLte) {
                    return NETWORK_4G;
                } else if (cell instanceof CellInfoWcdma || cell instanceof CellInfoTdscdma) {
                    return NETWORK_3G;
                } else if (cell instanceof CellInfoGsm || cell instanceof CellInfoCdma) {
                    return NETWORK_2G;
                }
            }
        }
        return UNKNOWN;
    }

    /** The code of the network shown to the user: 5G for 5G non-standalone over LTE, else its network type's. */
    public static int getDisplayType(TelephonyDisplayInfo displayInfo) {
        if (displayInfo == null) return UNKNOWN;
        // The two 5G overrides show 5G even when the base type is LTE. Any other override maps the
        // base type, so an LTE base with no override gives 4.
        int override = displayInfo.getOverrideNetworkType();
        return override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA || override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED
                ? NETWORK_5G : map(displayInfo.getNetworkType());
    }

    /** The signal level, 0 (none) to 4 (great). */
    public static int getSignalStrengthLevel(SignalStrength strength) {
        // Without a reading the level is 0, the same as no signal.
        return strength != null ? strength.getLevel() : 0;
    }
}
