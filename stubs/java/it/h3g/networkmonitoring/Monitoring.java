// Stand-in for the unserved network-monitoring SDK (it.h3g.networkmonitoring): the command entry
// point. It keeps the user's consent, the registered msisdn and the configuration pushed by the app
// in the SDK's preferences, and starts the project's own collection as the SDK does: while monitoring
// runs, the collect event (AlarmSchedules' COLLECT_DATA, event 0) is scheduled through SchedulerProvider,
// whose alarm hands it to JobSchedulerService and CollectTaskCreator (samples of the device's network
// into NwMonitoring.db); stopped, the event is cancelled. NetworkSettings.isEnabled gates the collection.
package it.h3g.networkmonitoring;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.scheduling.SchedulerProvider;
import it.h3g.networkmonitoring.util.Logger;
import it.h3g.networkmonitoring.util.NetworkSettings;

public final class Monitoring {

    /** Grant consent and register the msisdn in the data under KEY_MSISDN. */
    public static final int COMMAND_START = 0;
    /** Revoke consent: monitoring stops. */
    public static final int COMMAND_STOP = 1;
    /** Register another msisdn for the granted consent. */
    public static final int COMMAND_CHANGE_MSISDN = 2;
    /** App start: monitoring resumes where consent is granted. */
    public static final int COMMAND_RESUME = 4;
    /** Store the collection parameters in the data. */
    public static final int COMMAND_UPDATE_PARAMS = 8;

    public static final String KEY_MSISDN = "key_msisdn";

    static final String PREFS = "it.h3g.networkmonitoring";
    static final String PREF_CONSENT = "consent";
    static final String PREF_MSISDN = "msisdn";
    static final String PREF_RUNNING = "running";
    static final String PREF_PARAM_PREFIX = "param.";

    private static final int VERSION_CODE = 1;
    /** AlarmSchedules' event of the collection (COLLECT_DATA). */
    private static final int COLLECT_EVENT = 0;

    private Monitoring() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void execute(Context context, int command, Bundle data) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        String msisdn = data != null ? data.getString(KEY_MSISDN) : null;
        switch (command) {
            case COMMAND_START:
                if (msisdn == null || msisdn.isEmpty()) {
                    Logger.log("Monitoring", "start refused: no msisdn");
                    return;
                }
                editor.putBoolean(PREF_CONSENT, true).putString(PREF_MSISDN, msisdn).putBoolean(PREF_RUNNING, true);
                break;
            case COMMAND_STOP:
                editor.putBoolean(PREF_CONSENT, false).remove(PREF_MSISDN).putBoolean(PREF_RUNNING, false);
                break;
            case COMMAND_CHANGE_MSISDN:
                if (!prefs.getBoolean(PREF_CONSENT, false) || msisdn == null || msisdn.isEmpty()) {
                    Logger.log("Monitoring", "msisdn change refused");
                    return;
                }
                editor.putString(PREF_MSISDN, msisdn);
                break;
            case COMMAND_RESUME:
                editor.putBoolean(PREF_RUNNING, prefs.getBoolean(PREF_CONSENT, false));
                break;
            case COMMAND_UPDATE_PARAMS:
                if (data == null) {
                    return;
                }
                for (String key : data.keySet()) {
                    Object value = data.get(key);
                    if (value != null) {
                        editor.putString(PREF_PARAM_PREFIX + key, String.valueOf(value));
                    }
                }
                break;
            default:
                Logger.log("Monitoring", "unknown command " + command);
                return;
        }
        editor.apply();
        // a start sets the collection's alarm anew, an app start keeps the one set
        if (command == COMMAND_STOP) {
            SchedulerProvider.getInstance().cancelEvent(context, COLLECT_EVENT);
        } else if (NetworkSettings.isEnabled(context) && (command == COMMAND_START
                || command == COMMAND_RESUME && !SchedulerProvider.getInstance().isScheduled(context, COLLECT_EVENT))) {
            SchedulerProvider.getInstance().scheduleEvent(context, COLLECT_EVENT);
        }
        Logger.log("Monitoring", "executed command " + command);
    }

    public static boolean isConsentGranted(Context context) {
        return prefs(context).getBoolean(PREF_CONSENT, false);
    }

    /** The msisdn monitoring is registered for, or null without consent. */
    public static String getRegisteredMsisdn(Context context) {
        return prefs(context).getString(PREF_MSISDN, null);
    }

    public static int getVersionCode() {
        return VERSION_CODE;
    }

    /** A chooser sharing the SDK's log, or null when nothing has been logged. */
    public static Intent retrieveShareLogFileIntent(Context context) {
        String log = Logger.read();
        if (log.isEmpty()) {
            return null;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, log);
        return Intent.createChooser(send, null);
    }
}
