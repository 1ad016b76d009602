/*
 * Stores the app's settings and runtime state as typed key-value preferences, using the read,
 * write and move helpers inherited from AbstractPreferencesManager. getInstance lazily creates one
 * shared instance and hands it to VersionMigrator.migrate right after construction. getVersion,
 * setVersion and onVersionChanged supply a stored schema version and an upgrade hook; when the old
 * version is 0, loadDefaults copies values from the legacy upper-case keys onto the current
 * hyphenated keys. Most other methods are thin getter and setter pairs over one key each, and each
 * getter carries its own default for an absent value. A few generic methods take the key from the
 * caller.
 */
package app.settings3;

import android.content.Context;
import android.text.TextUtils;

import app.logging.LogHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PreferencesManager extends AbstractPreferencesManager
{
    private static final String TAG = "PreferencesManager";

    public static PreferencesManager instance;

    /**
     * Creates the shared instance on first call and reuses it afterwards. Migration therefore runs
     * once per process, on the call that creates the instance.
     */
    public static PreferencesManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new PreferencesManager(context);
            // The instance is assigned before migrate runs because it is passed in. Passing it
            // twice lets the same object fill both roles migrate asks for.
            VersionMigrator.migrate(context, instance, instance);
        }

        return instance;
    }

    public PreferencesManager(Context context)
    {
        super(context);
    }

    // Keys
    private static final String CONSENT_KEY = "user-data-consent";
    private static final String MSISDN_KEY = "user-data-msisdn";
    private static final String IMSI_KEY = "user-data-imsi";
    private static final String MAX_ROWS_KEY = "max-buffer-size";
    private static final String MAX_DIFF_KEY = "surplus-buffer-size";
    private static final String SETTINGS_TIME_COLLECT_KEY = "sampling-period";
    private static final String SETTINGS_TIME_SEND_KEY = "upload-period";
    private static final String SETTINGS_TIME_SEND_INEXACT_KEY = "upload-inexact-period";
    private static final String SETTINGS_TIME_GPS_KEY = "gps-guard-period";
    private static final String SETTINGS_PACKET_SIZE_KEY = "max-packet-size";
    private static final String SETTINGS_POSITIONING_ENABLED = "positioning-enabled";
    private static final String SETTINGS_APP_ID = "settings-app-id";
    private static final String SETTINGS_VERSION = "settings-version";

    private static final String SETTINGS_COLLECT_TIME = "collect-last-timestamp";
    private static final String SETTINGS_PREV_TIME_SEND = "send-last-timestamp";
    private static final String SETTINGS_TIME_SEND_NEXT = "upload-next-time";

    private static final String SETTINGS_TIME_GPS_TIMEOUT = "gps-timeout";
    private static final String SETTINGS_TIME_COLLECT_TIMEOUT = "sampling-timeout";
    private static final String SETTINGS_CONNECTION_TIMEOUT = "connection-timeout";
    private static final String SETTINGS_READ_TIMEOUT = "read-timeout";
    private static final String SETTINGS_POSITIONING_MAX_AGE = "positioning-cache-max-age";
    private static final String SETTINGS_UNKNOWN_IP_VALIDITY_TIME = "unknown-ip-validity-time";

    /**
     * The getter and setter for this value use the literal "stats-guard-factor" rather than this
     * constant. A key change must update both places, or moved values and read values will part.
     */
    private static final String COLLECT_TIME_FACTOR_KEY = "stats-guard-factor";
    /**
     * Matches the literal used by getUploadDeviationFactor and setUploadDeviationFactor; keep the
     * two in step.
     */
    private static final String SETTINGS_MAX_DELTA_PERCENT_KEY = "upload-deviation-factor";

    private static final String STATE_PENDING_PACKETS = "retry-pending_data";
    private static final String STATE_PENDING_CONSENTS = "retry-pending-consents";

    private static final String SIM_LOCKED = "event-sim-locked";
    private static final String GPS_TIME_STAMP = "location-gps-timestamp";

    private final static String LAST_MOBILE_OPERATOR = "phone-last-mobile-operator";
    private final static String LAST_NETWORK_STATE = "phone-last-network-state";
    private final static String LAST_SIGNAL_STRENGTH = "phone-last-signal-strength";
    private final static String DB_ROW_COUNTER = "db-row-counter";
    private final static String CURRENT_RETRY_STEP = "retry-current-step";

    private static final String DEBUG_MODE_WIFI_KEY = "debug-mode-wifi-enabled";
    private static final String DEBUG_MODE_NOT_SEND_KEY = "debug-mode-lock-upload-enabled";
    private static final String DEBUG_RECEIVE_SETTINGS_KEY = "debug-mode-receive-settings-enabled";
    private static final String DEBUG_DB_CLEAN_KEY = "buffer-clean-enabled";
    private static final String DEBUG_DB_WRITE_FAKE_KEY = "buffer-write-fake-enabled";
    private static final String DEBUG_SSL_DISABLED_KEY = "ssl-disabled";
    private static final String DEBUG_UPLOAD_CONSENT_URL_KEY = "upload-consent-url";
    private static final String DEBUG_UPLOAD_DATA_URL_KEY = "upload-data-url";
    private static final String DEBUG_RETRIEVE_WIFI_IP_URL_KEY = "retrieve-wifi-ip-url";
    private static final String DEBUG_SETTINGS_FILE_SOURCE_KEY = "settings-file-source";

    private static final String USER_DATA_WIFI_SSID_KEY = "user_data_wifi_ssid";
    private static final String USER_DATA_WIFI_IP_KEY = "user_data_wifi_ip";
    private static final String USER_DATA_WIFI_LAST_SSID_KEY = "user_data_wifi_last_ssid";
    private static final String USER_WIFI_DATE_RETRIEVE_KEY = "wifi_ip_date_retrieve";

    private static final String EVENT_SETTINGS_LOADED = "event-settings-loaded";
    private static final String SUPPORTED_MOBILE_OPERATORS = "supported-mobile-operators";

    // Moves values stored under the legacy keys to the current keys and writes the default URLs
    public final void loadDefaults()
    {
        // Each move maps one legacy key to its current key with a matching type, so the value
        // survives the rename. The old names are only referenced here.
        moveInt("CONSENT" , CONSENT_KEY);
        moveString("LAST_MSISDN_CONSENT", MSISDN_KEY);
        moveString("IMSI_CONSENT", IMSI_KEY);
        moveInt ("TIMEOUT_SEND_CONNECTION", SETTINGS_CONNECTION_TIMEOUT);
        moveInt( "TIMEOUT_COLLECT", SETTINGS_TIME_COLLECT_TIMEOUT);
        // Unlike the moves, these two writes always overwrite whatever URL is stored with the one
        // SendUrlBuilder builds from the base context.
        writeString( DEBUG_UPLOAD_DATA_URL_KEY, SendUrlBuilder.buildDataUrl(getBaseContext()));
        writeString( DEBUG_UPLOAD_CONSENT_URL_KEY, SendUrlBuilder.buildConsentsUrl(getBaseContext()));
        moveInt( "DB_DATA_MAX_ROWS", MAX_ROWS_KEY);
        moveInt( "DB_DATA_MAX_DIFF", MAX_DIFF_KEY );
        moveBoolean( "DEBUG_MODE_WIFI", DEBUG_MODE_WIFI_KEY);
        moveBoolean( "DEBUG_MODE_NOT_SEND", DEBUG_MODE_NOT_SEND_KEY);
        moveBoolean(  "DEBUG_RECEIVE_SETTINGS",DEBUG_RECEIVE_SETTINGS_KEY );
        moveBoolean(  "DEBUG_DB_CLEAN", DEBUG_DB_CLEAN_KEY);
        moveBoolean(  "DEBUG_DB_WRITE_FAKE",DEBUG_DB_WRITE_FAKE_KEY  );
        moveBoolean( "DEBUG_SSL_DISABLED", DEBUG_SSL_DISABLED_KEY);
        moveFloat( "COLLECT_TIME_FACTOR", COLLECT_TIME_FACTOR_KEY);
        moveFloat( "SETTINGS_MAX_DELTA_SEND_PERIOD_PERC", SETTINGS_MAX_DELTA_PERCENT_KEY);
        moveInt("POSITION_MAX_AGE", SETTINGS_POSITIONING_MAX_AGE);
        moveInt( "SETTINGS_TIME_COLLECT", SETTINGS_TIME_COLLECT_KEY);
        moveInt( "SETTINGS_GPS_TIMEOUT", SETTINGS_TIME_GPS_TIMEOUT);
        moveInt( "SETTINGS_TIME_SEND", SETTINGS_TIME_SEND_KEY);
        moveInt(  "SETTINGS_TIME_SEND_INEXACT",SETTINGS_TIME_SEND_INEXACT_KEY  );
        // The legacy "SendTimeStamp" value lands on upload-next-time, not on send-last-timestamp;
        // the previous-send value comes from "SETTINGS_PREV_TIME_SEND" a few lines below.
        moveLong("SendTimeStamp", SETTINGS_TIME_SEND_NEXT);
        moveInt(  "SETTINGS_TIME_GPS",SETTINGS_TIME_GPS_KEY );
        moveInt(  "SETTINGS_PACKET_SIZE", SETTINGS_PACKET_SIZE_KEY);
        moveBoolean( "SETTINGS_POSITIONING_ENABLED", SETTINGS_POSITIONING_ENABLED);
        moveLong(  "SETTINGS_PREV_TIME_SEND", SETTINGS_PREV_TIME_SEND);
        moveBoolean( "pendingConsents", STATE_PENDING_CONSENTS);
        moveBoolean(  "PendingPackets", STATE_PENDING_PACKETS);
        moveBoolean(  "SIM_LOCKED", SIM_LOCKED );
        moveLong(  "GpsTimeStamp", GPS_TIME_STAMP);
        moveString(  "LastMobileOperator", LAST_MOBILE_OPERATOR);
        moveInt("LastNetworkState", LAST_NETWORK_STATE);
        moveInt("LastSignalStrength", LAST_SIGNAL_STRENGTH);
        moveInt("DATA_ROW_COUNT", DB_ROW_COUNTER);
        moveInt("retryCurrentStep", CURRENT_RETRY_STEP);

        moveLong("timeLastCollect", SETTINGS_COLLECT_TIME);
    }

    @Override
    public int getVersion()
    {
        // A separate key from "settings-version" (getSettingsVersion), so the local schema version
        // and that settings version never overwrite each other. An absent key reads as 0, which
        // onVersionChanged treats as the legacy layout.
        String key = "settings-schema-version";
        return readInt(key, 0);
    }

    @Override
    public void setVersion(int value)
    {
        String key = "settings-schema-version";
        writeInt(key, value);
    }

    @Override
    public void onVersionChanged(int oldVersion, int newVersion) {
        LogHelper.log(TAG, "onUpgrade Preferences Schema");

        // Only an old version of 0 triggers work; any other old version falls through with no
        // step. A later schema change needs its own case here.
        switch (oldVersion) {
            case 0:
                loadDefaults();
                break;
            default:
                break;
        }
    }

    public int getUserDataConsent()
    {
        // Absent consent reads as 0.
        return readInt(CONSENT_KEY, 0);
    }

    public void setUserDataConsent(int value)
    {
        writeInt(CONSENT_KEY, value);
    }

    public String getUserDataMsisdn()
    {
        return readString(MSISDN_KEY, "");
    }

    public void setUserDataMsisdn(String value)
    {
        writeString(MSISDN_KEY, value);
    }

    public String getUserDataImsi()
    {
        return readString(IMSI_KEY, "");
    }

    public void setUserDataImsi(String value)
    {
        writeString(IMSI_KEY, value);
    }

    public int getMaxBufferSize()
    {
        // With nothing stored the limit is 9000 rows.
        return readInt(MAX_ROWS_KEY, 9000);
    }

    public void setMaxBufferSize(int value)
    {
        writeInt(MAX_ROWS_KEY, value);
    }

    public int getSurplusBufferSize()
    {
        // With nothing stored the surplus is 1000.
        return readInt(MAX_DIFF_KEY, 1000);
    }

    public void setSurplusBufferSize(int value)
    {
        writeInt(MAX_DIFF_KEY, value);
    }

    public int getSamplingPeriod()
    {
        // Default is 15 * 60 * 1000 = 900000.
        return readInt(SETTINGS_TIME_COLLECT_KEY, 15 * 60 * 1000);
    }

    public void setSamplingPeriod(int value)
    {
        LogHelper.log(TAG, "----> setSamplingPeriod=" + value);
        writeInt(SETTINGS_TIME_COLLECT_KEY, value);
    }

    public int getUploadPeriod()
    {
        // Default is 60 * 60 * 1000 * 24 = 86400000, which is well within int range, so int
        // arithmetic does not overflow here.
        return readInt(SETTINGS_TIME_SEND_KEY, 60 * 60 * 1000 * 24);
    }

    public void setUploadPeriod(int value)
    {
        LogHelper.log(TAG, "----> setUploadPeriod=" + value);
        writeInt(SETTINGS_TIME_SEND_KEY, value);
    }

    public int getUploadInexactPeriod()
    {
        // Same default as getUploadPeriod, so both periods agree until one is set.
        return readInt(SETTINGS_TIME_SEND_INEXACT_KEY, 60 * 60 * 1000 * 24);
    }

    public void setUploadInexactPeriod(int value)
    {
        LogHelper.log(TAG, "----> setInexactUploadPeriod=" + value);
        writeInt(SETTINGS_TIME_SEND_INEXACT_KEY, value);
    }

    public int getGpsGuardPeriod()
    {
        // Default is 60 * 60 * 6 * 1000 = 21600000.
        return readInt(SETTINGS_TIME_GPS_KEY, 60 * 60 * 6 * 1000);
    }

    public void setGpsGuardPeriod(int value)
    {
        writeInt(SETTINGS_TIME_GPS_KEY, value);
    }

    public int getMaxPacketSize()
    {
        return readInt(SETTINGS_PACKET_SIZE_KEY, 5000);
    }

    public void setMaxPacketSize(int value)
    {
        writeInt(SETTINGS_PACKET_SIZE_KEY, value);
    }

    public boolean isPositioningEnabled()
    {
        return readBoolean(SETTINGS_POSITIONING_ENABLED, true);
    }

    public void setPositioningEnabled(boolean value)
    {
        writeBoolean(SETTINGS_POSITIONING_ENABLED, value);
    }

    public long getSendLastTimestamp()
    {
        return readLong(SETTINGS_PREV_TIME_SEND, 0);
    }

    public void setSendLastTimestamp(long value)
    {
        writeLong(SETTINGS_PREV_TIME_SEND, value);
    }

    public long getUploadNextTime()
    {
        // 0 means no next upload time is stored.
        return readLong(SETTINGS_TIME_SEND_NEXT, 0);
    }

    public void setUploadNextTime(long value)
    {
        writeLong(SETTINGS_TIME_SEND_NEXT, value);
    }

    public int getGpsTimeout()
    {
        return readInt(SETTINGS_TIME_GPS_TIMEOUT, 40000);
    }

    public void setGpsTimeout(int value)
    {
        writeInt(SETTINGS_TIME_GPS_TIMEOUT, value);
    }

    public int getSamplingTimeout()
    {
        return readInt(SETTINGS_TIME_COLLECT_TIMEOUT, 60000);
    }

    public void setSamplingTimeout(int value)
    {
        writeInt(SETTINGS_TIME_COLLECT_TIMEOUT, value);
    }

    public int getConnectionTimeout()
    {
        return readInt(SETTINGS_CONNECTION_TIMEOUT, 20000);
    }

    public void setConnectionTimeout(int value)
    {
        writeInt(SETTINGS_CONNECTION_TIMEOUT, value);
    }

    public int getReadTimeout()
    {
        return readInt(SETTINGS_READ_TIMEOUT, 10000);
    }

    public void setReadTimeout(int value)
    {
        writeInt(SETTINGS_READ_TIMEOUT, value);
    }

    public int getPositioningCacheMaxAge()
    {
        return readInt(SETTINGS_POSITIONING_MAX_AGE, 60000);
    }

    public void setPositioningCacheMaxAge(int value)
    {
        writeInt(SETTINGS_POSITIONING_MAX_AGE, value);
    }

    public int getUnknownIpValidityTime()
    {
        // Default is 1000 * 60 * 60 * 2 = 7200000.
        return readInt(SETTINGS_UNKNOWN_IP_VALIDITY_TIME, 1000 * 60 * 60 * 2);
    }

    public void setUnknownIpValidityTime(int value)
    {
        // Zero and negative values are dropped, so the previous value, or the 7200000 default,
        // stays in force.
        if (value > 0) {
            writeInt(SETTINGS_UNKNOWN_IP_VALIDITY_TIME, value);
        }
    }

    public boolean isSslDisabled()
    {
        return readBoolean(DEBUG_SSL_DISABLED_KEY, false);
    }

    public void setSslDisabled(boolean value)
    {
        writeBoolean(DEBUG_SSL_DISABLED_KEY, value);
    }

    public String getUploadConsentUrl()
    {
        // Returns null if loadDefaults never ran and nothing was set, so callers must handle null.
        return readString(DEBUG_UPLOAD_CONSENT_URL_KEY, null);
    }

    public void setUploadConsentUrl(String value)
    {
        writeString(DEBUG_UPLOAD_CONSENT_URL_KEY, value);
    }

    public String getUploadDataUrl()
    {
        return readString(DEBUG_UPLOAD_DATA_URL_KEY, null);
    }

    public void setUploadDataUrl(String value)
    {
        writeString(DEBUG_UPLOAD_DATA_URL_KEY, value);
    }

    public String getRetrieveWifiIpUrl()
    {
        return readString(DEBUG_RETRIEVE_WIFI_IP_URL_KEY, "");
    }

    public void setRetrieveWifiIpUrl(String value)
    {
        // Null or empty input is ignored and keeps the stored URL. As a result this setter cannot
        // clear the key back to the "" default.
        if (!TextUtils.isEmpty(value)) {
            writeString(DEBUG_RETRIEVE_WIFI_IP_URL_KEY, value);
        }
    }

    public String getSettingsFileSource()
    {
        // Null when no source has been stored. isDebugSettingsFileSource compares against this
        // value.
        return readString(DEBUG_SETTINGS_FILE_SOURCE_KEY, null);
    }

    public void setSettingsFileSource(String value)
    {
        writeString(DEBUG_SETTINGS_FILE_SOURCE_KEY, value);
    }

    /**
     * Generic accessors: the caller picks the key, so these can reach any preference, including
     * the named keys above.
     */
    public void setFloatPreference(String key, float value) {
        writeFloat(key, value);
    }

    public long getLongOrDefaultZero(String key) {
        // An absent key and a stored 0 both read as 0 here.
        return readLong(key, 0);
    }

    public void setUserDataAppName(String value)
    {
        writeString("user-data-app-name", value);
    }

    public void setLongPreferenceValue(String key, long value) {
        writeLong(key, value);
    }

    public Float getStatsGuardFactor()
    {
        // Default is 1.5 when no factor is stored or moved from "COLLECT_TIME_FACTOR".
        return readFloat("stats-guard-factor", 1.5f);
    }

    public void setStatsGuardFactor(float statsGuardFactor)
    {
        writeFloat("stats-guard-factor", statsGuardFactor);
    }

    public float getFloatPreference(String key) {
        // Absent keys read as -1, so callers can tell them apart from stored values as long as -1
        // is never written.
        return readFloat(key, -1f);
    }

    public Float getUploadDeviationFactor()
    {
        // Default is 1/16 = 0.0625.
        return readFloat("upload-deviation-factor", 1.0f/16.0f);
    }

    public void setUploadDeviationFactor(float deviationFactor)
    {
        writeFloat("upload-deviation-factor", deviationFactor);
    }

    public int getSettingsVersion()
    {
        return readInt("settings-version", 0);
    }

    public void setSettingsVersion(int value)
    {
        writeInt("settings-version", value);
    }

    public void setLongPreferenceOther(String key, long value) {
        writeLong(key, value);
    }

    public int getSettingsAppId()
    {
        return readInt("settings-app-id", 0);
    }

    public void setSettingsAppId(int value)
    {
        writeInt("settings-app-id", value);
    }

    public long getLongValue(String key) {
        return readLong(key, 0);
    }

    public void setLongPreference(String key, long value) {
        writeLong(key, value);
    }

    /**
     * Unlike getLongValue, an absent key returns -1 instead of 0.
     */
    public long getLongPreferenceOrMinusOne(String key)
    {
        return readLong(key, -1);
    }

    public boolean isRetryPendingData() {
        return readBoolean(STATE_PENDING_PACKETS, false);
    }

    public void setRetryPendingData(boolean value) {
        writeBoolean(STATE_PENDING_PACKETS, value);
    }

    public long getCollectLastTimestamp()
    {
        // The default is the current time, so with nothing stored each call returns a different
        // "now" rather than a fixed marker.
        return readLong(SETTINGS_COLLECT_TIME, System.currentTimeMillis());
    }

    public void setCollectLastTimestamp(long value)
    {
        writeLong(SETTINGS_COLLECT_TIME, value);
    }

    public boolean isDebugModeWifiEnabled()
    {
        return readBoolean(DEBUG_MODE_WIFI_KEY, false);
    }

    public void setDebugModeWifiEnabled(boolean value)
    {
        writeBoolean(DEBUG_MODE_WIFI_KEY, value);
    }

    public boolean isDebugModeLockUploadEnabled()
    {
        return readBoolean(DEBUG_MODE_NOT_SEND_KEY, false);
    }

    public void setDebugModeLockUploadEnabled(boolean value)
    {
        writeBoolean(DEBUG_MODE_NOT_SEND_KEY, value);
    }

    public boolean isDebugModeReceiveSettingsEnabled()
    {
        return readBoolean(DEBUG_RECEIVE_SETTINGS_KEY, true);
    }

    public void setDebugModeReceiveSettingsEnabled(boolean value)
    {
        writeBoolean(DEBUG_RECEIVE_SETTINGS_KEY, value);
    }

    public boolean isBufferCleanEnabled()
    {
        return readBoolean(DEBUG_DB_CLEAN_KEY, true);
    }

    public void setBufferCleanEnabled(boolean value)
    {
        writeBoolean(DEBUG_DB_CLEAN_KEY, value);
    }

    public boolean isBufferWriteFakeEnabled()
    {
        return readBoolean(DEBUG_DB_WRITE_FAKE_KEY, false);
    }

    public void setBufferWriteFakeEnabled(boolean value)
    {
        writeBoolean(DEBUG_DB_WRITE_FAKE_KEY, value);
    }

    public void setUserDataWifiSsid (String value)
    {
        writeString(USER_DATA_WIFI_SSID_KEY, value);
    }

    /**
     * Writes the last-seen SSID key, not the key setUserDataWifiSsid writes, so the two SSIDs are
     * kept apart.
     */
    public void setWifiIpInfo(String ssid, String ip)
    {
        writeString ( USER_DATA_WIFI_LAST_SSID_KEY, ssid);
        writeString (USER_DATA_WIFI_IP_KEY, ip);
        // The retrieval time is stamped only when both SSID and IP are non-empty. Otherwise 0 is
        // written, which getWifiIpDateRetrieve cannot tell apart from a value never stored.
        writeLong (USER_WIFI_DATE_RETRIEVE_KEY, (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(ip))?  System.currentTimeMillis() : 0);
    }

    public String getUserDataWifiIp()
    {
        return readString(USER_DATA_WIFI_IP_KEY, null);
    }

    public String getUserDataWifiSsid()
    {
        return readString(USER_DATA_WIFI_SSID_KEY, null);
    }

    public String getUserDataWifiLastSsid()
    {
        return readString(USER_DATA_WIFI_LAST_SSID_KEY, null);
    }

    public long getWifiIpDateRetrieve()
    {
        // 0 means the key is absent or the last setWifiIpInfo call had an empty SSID or IP.
        return readLong(USER_WIFI_DATE_RETRIEVE_KEY, 0);
    }

    public boolean isEventSimLocked() {
            return readBoolean(SIM_LOCKED, false);
    }

    public void setEventSimLocked(boolean value)
    {
        writeBoolean(SIM_LOCKED, value);
    }

    public long getLocationGpsTimestamp() {
        return readLong(GPS_TIME_STAMP, 0);
    }

    public void setLocationGpsTimestamp(long value)
    {
        writeLong(GPS_TIME_STAMP, value);
    }

    public boolean isInternationalRoaming()
    {
        // The key literal must stay spelled exactly as in setInternationalRoaming, or reads and
        // writes would use different entries.
        return readBoolean("is-international-roaminig", false);
    }

    public void setInternationalRoaming(boolean value)
    {
        writeBoolean("is-international-roaminig", value);
    }

    public String getPhoneLastMobileOperator()
    {
        // Absent operator reads as the string "-1", not null.
        return readString(LAST_MOBILE_OPERATOR, "-1");
    }

    public void setPhoneLastMobileOperator(String value)
    {
        writeString(LAST_MOBILE_OPERATOR, value);
    }

    public int getPhoneLastNetworkState()
    {
        return readInt(LAST_NETWORK_STATE, 0);
    }

    public void setPhoneLastNetworkState(int value)
    {
        writeInt(LAST_NETWORK_STATE, value);
    }

    public int getPhoneLastSignalStrength()
    {
        return readInt(LAST_SIGNAL_STRENGTH, 0);
    }

    public void setPhoneLastSignalStrength(int value)
    {
        writeInt(LAST_SIGNAL_STRENGTH, value);
    }

    public int getDbRowCounter()
    {
        // -1 lets callers tell an unset counter from a count of zero.
        return readInt(DB_ROW_COUNTER, -1);
    }

    public void setDbRowCounter(int value)
    {
        writeInt(DB_ROW_COUNTER, value);
    }

    public boolean isRetryPendingConsents()
    {
        return readBoolean(STATE_PENDING_CONSENTS, false);
    }

    public void setRetryPendingConsents(boolean value)
    {
        writeBoolean(STATE_PENDING_CONSENTS, value);
    }

    public int getRetryCurrentStep()
    {
        // Absent step reads as 1, so retries start at step 1.
        return readInt(CURRENT_RETRY_STEP, 1);
    }

    public void setRetryCurrentStep(int value)
    {
        writeInt(CURRENT_RETRY_STEP, value);
    }

    public boolean isDebugSettingsFileSource()
    {
        // True only when the loaded flag is set and the stored source equals the literal exactly.
        // Calling equals on the literal makes a null source give false instead of throwing.
        return readBoolean(EVENT_SETTINGS_LOADED, false)
                && "settings-file-source-debug".equals(getSettingsFileSource());
    }

    public void setEventSettingsLoaded(boolean value)
    {
        writeBoolean(EVENT_SETTINGS_LOADED, value);
    }

    /**
     * A null list is ignored and the stored JSON is left as it was. Otherwise the list is
     * serialized as a JSON array of strings, replacing the previous value.
     */
    public void setSupportedMobileOperators(ArrayList supportedMB)
    {
        if (supportedMB != null) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the ArrayList<String> generic type at runtime
            // so Gson knows the element type.
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            String json = gson.toJson(supportedMB, type);
            writeString(SUPPORTED_MOBILE_OPERATORS, json);
        }
    }

    /**
     * Returns null when nothing has been stored. Otherwise it returns a new list parsed from the
     * stored JSON, with its elements read as strings.
     */
    public ArrayList getSupportedMobileOperators()
    {
        ArrayList result = null;
        String jsonStr = readString(SUPPORTED_MOBILE_OPERATORS, null);
        if(jsonStr != null)
        {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<String>>() { }.getType();

            if(type!= null)
            {
                // Gson throws JsonSyntaxException if the stored string is not valid JSON for this
                // type; nothing here catches it.
                result = gson.fromJson(jsonStr, type);
            }
        }
        return result;
    }

}
