/*
 * Logging entry points that produce no output. log has an empty body, and writeToFile only calls
 * log, so every path writes nothing. logToFile and logToFileForced funnel into writeToFile.
 * logCsvData and logGpsSettings assemble diagnostic lines from settings, SIM, identity and
 * preference sources before passing them on.
 */
package app.logging;

import android.content.Context;

import app.device.IdentityStore;
import app.device.PhoneDataManager;

import java.io.File;

import app.config.SettingsReader;

import app.settings3.PreferencesManager;

import app.netdata.NetworkSample;

public abstract class LogHelper {

    public static void log(String tag, String msg) {
        // non fa nulla
    }

    /**
     * The tag, body and forceLog arguments are ignored; each call only passes a fixed marker
     * message to log.
     */
    public static void writeToFile(Context context, String tag, String body, boolean forceLog) {
        try {
            // Logging file disabilitato
            log("Collect - CSV_DATA", "=== scrittura su file disabilitata ===");
        } catch (Throwable e) {
            log("Collect - CSV_DATA", "=== eccezione in log to file " + e.getMessage() + "===");
        }

    }

    public static void logToFile(Context context, String tag, String body) {
        writeToFile(context, tag, body, false);
    }

    public static void logCsvData(NetworkSample networkSample, Context context) {
        // Both argument strings are still built even though they are discarded, so SettingsReader,
        // PhoneDataManager and IdentityStore are each queried twice per sample.
        log("Collect - CSV_DATA", SettingsReader.getInstance(context).getCsvLabel() + ","
                + new PhoneDataManager(context).getDefaultSimOperator() + ","
                + IdentityStore.loadId(context) + "," + networkSample.toString());
        writeToFile(context, "Collect - CSV_DATA", SettingsReader.getInstance(context).getCsvLabel() + ","
                + new PhoneDataManager(context).getDefaultSimOperator() + ","
                + IdentityStore.loadId(context) + "," + networkSample.toString(), true);
    }

    public static void logGpsSettings(String tag, Context context) {
        // Each part calls PreferencesManager.getInstance(context) again, so six settings are read
        // even though log discards the result.
        log( tag, "Time GPS: " + PreferencesManager.getInstance(context).getGpsGuardPeriod()
                        + " - PacketSize: " + PreferencesManager.getInstance(context).getMaxPacketSize()
                        + " - Timer Lettura dati: " + PreferencesManager.getInstance(context).getSamplingPeriod()
                        + " - Timer invio dati: " + PreferencesManager.getInstance(context).getUploadPeriod()
                        + " - Timeout GPS: " + PreferencesManager.getInstance(context).getGpsTimeout()
                        + " - Max Pos. Valid Time: " + PreferencesManager.getInstance(context).getPositioningCacheMaxAge() );
    }

    /**
     * File logging is disabled, so there is no log file to open.
     */
    public static void initFileLog(Context context, String tag, String body) {
        // Logging file disabilitato
    }

    public static void clearLog() {
        // nulla
    }

    // Logging file disabilitato - restituisce null
    public static File getLogFile(Context context) {
        // Callers get null and must check it before using the file.
        return null;
    }

    public static void logToFileForced(Context context, String tag, String s) {
        writeToFile(context, tag, s, true);
    }
}
