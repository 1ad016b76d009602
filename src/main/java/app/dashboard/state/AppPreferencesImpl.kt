/*
 * Keeps the app's flags, counters, timestamps and small JSON objects in the default
 * SharedPreferences, behind the AppPreferences interface. Every getter reads straight from
 * `preferences`. Most setters write through the single `editor` created in the constructor, which
 * all methods share, so any change staged on it is flushed by whichever method next calls commit()
 * or apply(). Some writes commit synchronously, others apply asynchronously, and a few open a
 * fresh editor. Per-line, per-msisdn and per-id values combine the passed string with a fixed key
 * part, and structured values are stored as Gson JSON strings.
 */
package app.dashboard.state

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.biometric.AccessPolicy
import app.quanedex.AddressPendingStatus
import app.quanedex.QuanedexPendingStatus
import app.feedback.DialogButton
import app.log.AppLog
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import it.wind.dalvara.arch.AppConstants
import text.StringUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Implements AppPreferences over the default SharedPreferences of the given context and holds no
 * state besides these two fields.
 */
class AppPreferencesImpl(context: Context): AppPreferences {
    var preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * An Editor buffers puts and removes until commit() or apply(), so anything staged here
     * without a flush is written together with the next flushed edit from any method of this
     * class.
     */
    var editor: SharedPreferences.Editor = preferences.edit()

    companion object {
        const val LOG_TAG = "ValvoNixPrefManImp"
        // Shared by resetPopups() and getLastEditDate(), so a stored string parses back to the
        // same instant with millisecond precision.
        const val DATE_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS"
    }

    override fun isPremium(): Boolean {
        return this.preferences.getBoolean("SELECTIVE_RECHARGE_POPUP", false)
    }

    override fun isDbReady(): Boolean {
        // Writes -1 to CREATE_ACCOUNT_POPUP and returns the commit result only once
        // refreshSettings() has set OB_TUTORIAL_NEEDED to false. While that flag still reads its
        // default true, nothing is written and false is returned.
        return if (!this.isRefreshing()) this.editor.putInt("CREATE_ACCOUNT_POPUP", -0x1).commit()
        else false
    }

    override fun setBadgeCount(count: Int) {
        this.editor.putInt("COUNTER_NOTIFICATION_PERMISSION_BADGE", count).commit()
    }

    override fun isFirstLaunch(): Boolean {
        return this.preferences.getBoolean("INTERSTITIAL_SHOWN_PREF", false)
    }

    override fun getBadgeCount(): Int {
        return this.preferences.getInt("COUNTER_NOTIFICATION_PERMISSION_BADGE", 0)
    }

    override fun isPopupShown(): Boolean {
        return preferences.getBoolean("POST_NOTIFICATION_PERMISSION_SHOW_IN_NOTIFICATION", false)
    }

    override fun setTermsAccepted(accepted: Boolean) {
        this.editor.putBoolean("AUTHENTICATION_TYPE_STRING", accepted).commit()
    }

    override fun getSessionCount(): Int {
        // The default of -1 means no version was ever stored through setVersion().
        return preferences.getInt("TERMS_CONDITIONS_VERSION", -1)
    }

    override fun isFirstRun(): Boolean {
        return preferences.getBoolean("CREATE_ACCOUNT_POPUP_NEVER_ASK_AGAIN", false)
    }

    override fun setLastLogin(timestamp: Long) {
        // The same key is read back by getLastSeenTime(), which returns 0 when nothing was stored.
        AppLog.logWarning(LOG_TAG, "RATING_LAST_TIME_SEEN -> $timestamp")
        editor.putLong("RATING_LAST_TIME_SEEN", timestamp).commit()
    }

    override fun getLastEditDate(): Date? {
        // The string is written by resetPopups(). A stored value that does not match DATE_PATTERN
        // makes parse() throw ParseException, and that exception leaves this method.
        val lastDateStored: String? = preferences.getString("LAST_DATE_LOGGED_IN_USER", null)
        return if (lastDateStored != null) {
            SimpleDateFormat(DATE_PATTERN, Locale.ITALY).parse(lastDateStored)
        } else {
            return null
        }
    }

    override fun getDisplayName(): String {
        // Falls back to "NONE" when the key is absent and also when getString yields null.
        // setPreferenceValue() stores a DialogButton name under this key.
        return preferences.getString("RATING_LAST_ACTION", "NONE") ?: "NONE"
    }

    override fun getLastSeenTime(): Long {
        return preferences.getLong("RATING_LAST_TIME_SEEN", 0L)
    }

    override fun resetPopups() {
        // SimpleDateFormat uses the device's default time zone here and in getLastEditDate(), so
        // both sides read and write the same local time.
        val dateString = SimpleDateFormat(DATE_PATTERN, Locale.ITALY).format(Date())
        editor.putString("LAST_DATE_LOGGED_IN_USER", dateString).commit()
    }

    override fun getRatingUses(): Int {
        return preferences.getInt("PRIVACY_VERSION", -1)
    }

    override fun markShown() {
        // Removes the flag that setAccordsLocked() writes, so isSessionValid() falls back to false
        // afterwards.
        editor.remove("AUTHENTICATION_CREDENTIAL_STRING").apply()
    }

    override fun setLocked(locked: Boolean) {
        editor.putBoolean("PEGA_SIMULATION_STATUS", locked).apply()
    }

    override fun clear() {
        // The removals are only staged here, and the single apply() at the end flushes them
        // together with any other edits pending on the shared editor.
        editor.remove("GO_TO_WINDAY_PREF")
        // This key ends in a space, and isPendingUpdate() and setRatingSeen() use the same
        // spelling, so all three must stay identical.
        editor.remove("GO_TO_OFFERS_PREF ")
        editor.remove("AGREEMENT_SHOWN_PREF")
        editor.remove("INTERSTITIAL_SHOWN_PREF")
        editor.remove("FAVORITE_CREDIT_CARD_PREF")
        editor.remove("FAVORITE_BILLING_ACCOUNT_PREF")
        editor.remove("CREATE_ACCOUNT_POPUP")
        editor.remove("CREATE_ACCOUNT_POPUP_NEVER_ASK_AGAIN")
        editor.apply()
    }

    override fun isRefreshing(): Boolean {
        // Reads true until refreshSettings() stores false, and this flag gates the write in
        // isDbReady().
        return preferences.getBoolean("OB_TUTORIAL_NEEDED", true)
    }

    override fun isOnboardingDone(): Boolean {
        return preferences.getBoolean("PERMISSIONS_CALLED", false)
    }

    override fun getUseCount(): Int {
        return preferences.getInt("TOOLBAR_TAP_COUNTER", 0)
    }

    override fun isOnline(): Boolean {
        return preferences.getBoolean("OVERFLOW_TO_CHAT_WITH_OPERATOR", false)
    }

    override fun resetTimersCounter() {
        val current: Int = preferences.getInt("RATING_EVENTS_COUNTER", 0)
        val updated: Int = current + 1
        // commit() runs while the log message is being built, so the write happens inside the log
        // call. For example, a stored 4 logs "old : 4, new : 5, save : true".
        AppLog.logWarning(LOG_TAG, "RATING_EVENTS_COUNTER -> old : $current, new : $updated, save : ${editor.putInt("RATING_EVENTS_COUNTER", updated).commit()}")
    }

    override fun getSelectedId(): String? {
        return preferences.getString("SPECIAL_TOPUP_APP_VERSION_LOCK_PREF", "")
    }

    override fun isEnabled(): Boolean {
        // True only when the CREATE_ACCOUNT_POPUP counter is at least 2. For example, two
        // resetPending() calls from 0 give 2, so this returns true, while the -1 written by
        // isDbReady() gives false.
        return this.getEventsCount() > 1
    }

    override fun getTapCount(): Int {
        return preferences.getInt("MONIT_SKIP", -1)
    }

    override fun setMonitoringEnabled(acceptedTerms: Boolean) {
        editor.putBoolean("GO_TO_WINDAY_PREF", acceptedTerms).apply()
    }

    override fun isKeyEnabled(hdId: String?): Boolean {
        // A null argument returns false without reading or writing storage.
        if (hdId == null) {
            return false
        }
        // the config is stored and reported as changed only when it differs from the stored one
        var update = false
        // An absent key reads as "", so the first non-empty value passed in differs from it and is
        // reported as changed.
        val ref: String? = this.preferences.getString("APP_GEO_CONFIG", "")
        AppLog.logWarning(LOG_TAG, "stored $ref")
        AppLog.logWarning(LOG_TAG, "new    $hdId")

        // In Kotlin, != on Strings compares content, not identity.
        if (hdId != ref) {
            editor.putString("APP_GEO_CONFIG", hdId).commit()
            update = true
        }

        return update
    }

    override fun isSessionValid(): Boolean {
        return preferences.getBoolean("AUTHENTICATION_CREDENTIAL_STRING", false)
    }

    override fun getToken(lineId: String): AddressPendingStatus? {
        // The key is lineId followed directly by the fixed suffix, with no separator. A missing or
        // empty entry gives null. Otherwise Gson rebuilds the object that saveToken() serialised.
        val token = preferences.getString(lineId + "ADDRESS_LAST_EDIT", "")
        return if (token.isNullOrEmpty()) null else Gson().fromJson(token, AddressPendingStatus::class.java)
    }

    override fun getRetryLimit(): Int {
        return preferences.getInt("RATING_USES_COUNTER", 0)
    }

    override fun getRetryCount(): Int {
        // getInt throws ClassCastException when the key holds a value of another type. The catch
        // then deletes that entry so later reads succeed, and it returns 0.
        return try {
            preferences.getInt("MONITORING_STATUS_PREF", 0)
        } catch (e: Throwable) {
            if (preferences.contains("MONITORING_STATUS_PREF")) {
                editor.remove("MONITORING_STATUS_PREF")
                editor.apply()
            }
            0
        }
    }

    override fun resetTimers() {
        // Increments the tap counter through getUseCount(), so a missing value of 0 becomes 1.
        val current: Int = getUseCount()
        val value: Int = current + 1
        AppLog.logWarning(LOG_TAG, "TOOLBAR_TAP_COUNTER -> $value")
        editor.putInt("TOOLBAR_TAP_COUNTER", value).commit()
    }

    override fun setPopupShown(shown: Boolean) {
        // Uses a fresh editor, so this write does not flush edits pending on the shared editor.
        preferences.edit().putBoolean("OVERFLOW_TO_CHAT_WITH_OPERATOR", shown).apply()
    }

    override fun isPendingUpdate(): Boolean {
        return preferences.getBoolean("GO_TO_OFFERS_PREF ", false)
    }

    override fun setRatingShown(shown: Boolean) {
        // Stores 1 for true and -1 for false, which getRetryCount() reads back. Its default of 0
        // therefore means the value was never set.
        editor.putInt("MONITORING_STATUS_PREF", if (shown) 1 else -1).apply()
    }

    override fun setAuthType(authType: String) {
        editor.putString("AUTHENTICATION_CREDENTIAL_TYPE", authType).commit()
    }

    override fun isItemPending(line: String): Boolean {
        // Elapsed time since the timestamp that putBoolean() stored. With no timestamp the stored
        // 0 makes the difference the full epoch time, well over a day, so the method returns
        // false. A timestamp stored 1000 ms ago returns true.
        val diff: Long = Date().time - preferences.getLong("${line}_ACCORDS_SECTION_LOCKED_TIMESTAMP_PREF", 0L)
        return diff < AppConstants.TimeDurations.dayMillis
    }

    override fun getLongFor(lineId: String): Long {
        return preferences.getLong(lineId + "DIGITAL_INVOICE_LAST_EDIT", 0L)
    }

    override fun getCredentialType(lineId: String): String? {
        return preferences.getString(lineId + "DIGITAL_INVOICE_PENDING_ITEM", null)
    }

    override fun removeKey(appVersion: String) {
        editor.putString("SPECIAL_TOPUP_APP_VERSION_LOCK_PREF", appVersion).apply()
    }

    override fun resetPending() {
        // Increments the counter that getEventsCount() reads. After isDbReady() has stored -1, one
        // call brings it back to 0.
        editor.putInt("CREATE_ACCOUNT_POPUP", getEventsCount() + 1).commit()
    }

    override fun setAccordsLocked(locked: Boolean) {
        editor.putBoolean("AUTHENTICATION_CREDENTIAL_STRING", locked).commit()
    }

    override fun saveToken(lineId: String, address: AddressPendingStatus) {
        val serialized = Gson().toJson(address)
        editor.putString(lineId + "ADDRESS_LAST_EDIT", serialized).commit()
    }

    override fun refreshSettings() {
        // Once this is set to false, isDbReady() can perform its write.
        editor.putBoolean("OB_TUTORIAL_NEEDED", false).commit()
    }

    override fun hasPreference(lineId: String): Boolean {
        return preferences.getBoolean(lineId + "QUANEDEX_HO_CAPITO", false)
    }

    override fun setTutorialStep(version: Int) {
        preferences.edit().putInt("PRIVACY_VERSION", version).apply()
    }

    override fun putLong(lineId: String, timestamp: Long) {
        editor.putLong(lineId + "DIGITAL_INVOICE_LAST_EDIT", timestamp).commit()
    }

    override fun removeText(creditCardAlias: String) {
        editor.putString("FAVORITE_CREDIT_CARD_PREF", creditCardAlias).apply()
    }

    override fun refreshAll() {
        AppLog.logWarning(LOG_TAG, "RATING_EVENTS_COUNTER -> reset")
        editor.putInt("RATING_EVENTS_COUNTER", 0).commit()
    }

    override fun setAccount(accessType: AccessPolicy) {
        editor.putString("BIOMETRIC_ACCESS_TYP", accessType.name).commit()
    }

    override fun hasSeenPopup(lineId: String): Boolean {
        return preferences.getBoolean(lineId + "QUANEDEX_TRAFFIC_DETAIL_PENDING_ITEM", false)
    }

    override fun clearSession() {
        val current: Int = preferences.getInt("RATING_USES_COUNTER", 0)
        val value: Int = current + 1
        // As in resetTimersCounter(), the commit runs inside the log template. clearPending()
        // resets this counter to 0, and getRetryLimit() reads it.
        AppLog.logWarning(LOG_TAG, "RATING_USES_COUNTER -> old : $current, new : $value, save -> ${editor.putInt("RATING_USES_COUNTER", value).commit()}")
    }

    override fun getStringValue(msisdn: String): String? {
        // Returns "" when putPair() has stored nothing for this msisdn.
        val storedEntry = preferences.getString("DASHBOARD_GAUGE_CONFIGURATION_" + msisdn, "")
        return storedEntry
    }

    override fun isTutorialNeeded(): Boolean {
        return preferences.getBoolean("TUTORIAL_PSD2_NOT_SHOW_AGAIN_WIND", false)
    }

    override fun putString(billingAccountCode: String, msisdn: String) {
        editor.putString(msisdn + "_FAVORITE_BILLING_ACCOUNT_PREF", billingAccountCode).apply()
    }

    override fun setAddressEdited(edited: Boolean) {
        editor.putBoolean("INTERSTITIAL_SHOWN_PREF", edited).apply()
    }

    override fun setPsdTutorialShown(hdId: Boolean) {
        editor.putBoolean("SELECTIVE_RECHARGE_POPUP", hdId).commit()
    }

    override fun putBoolean(line: String, result: Boolean) {
        // Only true records the current time. False leaves any earlier timestamp in place, so
        // isItemPending() keeps measuring from it.
        if (result) {
            editor.putLong("${line}_ACCORDS_SECTION_LOCKED_TIMESTAMP_PREF", Date().time).apply()
        }
    }

    override fun reloadDashboard() {
        editor.putBoolean("PERMISSIONS_CALLED", true).commit()
    }

    override fun isFlagSet(msisdn: String): Boolean {
        // The value saved by removeSetting() is the msisdn itself, and it is compared against the
        // msisdn passed here.
        val res = preferences.getString(msisdn + "_PSD2_ZERO_CREDIT_POPUP", "")
        // The value matches only what removeSetting() stored for this same msisdn.
        return StringUtils.matches(res, msisdn)
    }

    override fun getCredential(lineId: String): QuanedexPendingStatus? {
        val itemJSON: String? = this.preferences.getString(lineId + "E_CONTO_LAST_EDIT", "")

        // A missing or empty entry gives null. Otherwise the JSON written by saveCredential() is
        // deserialised.
        return if (itemJSON.isNullOrEmpty()) {
            return null
        } else {
            Gson().fromJson(itemJSON, QuanedexPendingStatus::class.java)
        }
    }

    override fun setVersion(version: Int) {
        preferences.edit().putInt("TERMS_CONDITIONS_VERSION", version).apply()
    }

    override fun setNotificationsEnabled(enabled: Boolean) {
        editor.putBoolean("POST_NOTIFICATION_PERMISSION_SHOW_IN_NOTIFICATION", enabled).commit()
    }

    override fun isDetectorEnabled(): Boolean {
        return preferences.getBoolean("DETECTOR_ENABLED", false)
    }

    override fun setDetectorEnabled(enabled: Boolean) {
        editor.putBoolean("DETECTOR_ENABLED", enabled).commit()
    }

    override fun isLocationRequested(): Boolean {
        return preferences.getBoolean("LOCATION_REQUESTED", false)
    }

    override fun setLocationRequested() {
        editor.putBoolean("LOCATION_REQUESTED", true).commit()
    }

    override fun putFlag(lineId: String, value: Boolean) {
        this.editor.putBoolean(lineId + "QUANEDEX_TRAFFIC_DETAIL_PENDING_ITEM", value).commit()
    }

    override fun clearPending() {
        AppLog.logWarning(LOG_TAG, "RATING_USES_COUNTER -> reset")
        editor.putInt("RATING_USES_COUNTER", 0).commit()
    }

    override fun removeSetting(msisdn: String) {
        editor.putString(msisdn + "_PSD2_ZERO_CREDIT_POPUP", msisdn).apply()
    }

    override fun setNotificationBadge(flag: Boolean) {
        editor.putBoolean("ANDROID_Q_SPAM_PROTECTOR_DISABLED", flag).apply()
    }

    override fun resetCounters() {
        editor.putBoolean("CREATE_ACCOUNT_POPUP_NEVER_ASK_AGAIN", true).commit()
    }

    override fun isLocked(): Boolean {
        return preferences.getBoolean("PEGA_SIMULATION_STATUS", false)
    }

    override fun setPreferenceValue(tipology: DialogButton) {
        AppLog.logWarning(LOG_TAG, "RATING_LAST_ACTION -> ${tipology.name}")
        this.editor.putString("RATING_LAST_ACTION", tipology.name).apply()
    }

    override fun getCurrentVersion(): String {
        return preferences.getString("FAVORITE_CREDIT_CARD_PREF", "") ?: ""
    }

    override fun getLimit(): Int {
        return preferences.getInt("RATING_EVENTS_COUNTER", 0)
    }

    override fun getAuthCredential(msisdn: String): String {
        return preferences.getString(msisdn + "_FAVORITE_BILLING_ACCOUNT_PREF", "") ?: ""
    }

    override fun setPermissionsAsked(asked: Boolean) {
        this.editor.putBoolean("POST_NOTIFICATION_PERMISSION_ASKED_IN_HOME", asked).commit()
    }

    override fun getAccount(): AccessPolicy? {
        // An absent key gives null. A stored name that no longer matches any AccessPolicy constant
        // makes valueOf throw, and the method then returns NONE.
        val rawValue = this.preferences.getString("BIOMETRIC_ACCESS_TYP", null) ?: return null
        return try {
            AccessPolicy.valueOf(rawValue)
        } catch (e: Throwable) {
            AccessPolicy.NONE
        }
    }

    override fun saveCredential(lineId: String, quanedexPendingStatus: QuanedexPendingStatus) {
        val item = Gson().toJson(quanedexPendingStatus)
        this.editor.putString(lineId + "E_CONTO_LAST_EDIT", item).commit()
    }

    override fun getEventsCount(): Int {
        return preferences.getInt("CREATE_ACCOUNT_POPUP", 0)
    }

    override fun getLongValue(lineId: String): Long {
        return this.preferences.getLong(lineId + "QUANEDEX_TRAFFIC_DETAIL_LAST_EDIT", 0L)
    }

    override fun isRated(): Boolean {
        return this.preferences.getBoolean("POST_NOTIFICATION_PERMISSION_ASKED_IN_HOME", false)
    }

    override fun putTimestamp(lineId: String, timestamp: Long) {
        this.editor.putLong(lineId + "QUANEDEX_TRAFFIC_DETAIL_LAST_EDIT", timestamp).commit()
    }

    override fun setCounter(value: Int) {
        editor.putInt("MONIT_SKIP", value).apply()
    }

    override fun removeDate(msisdn: String) {
        // The removal is only staged on the shared editor and reaches storage with the next
        // commit() or apply() by any method.
        editor.remove("DASHBOARD_GAUGE_CONFIGURATION_" + msisdn)
    }

    override fun resetSettings() {
        editor.remove("AUTHENTICATION_TYPE_STRING").apply()
    }

    override fun getDeviceIdentifier(): String? {
        return this.preferences.getString("IMAGE_CACHE_VERSION", null)
    }

    override fun clearDashboard() {
        editor.remove("AUTHENTICATION_CREDENTIAL_TYPE").commit()
    }

    override fun getOptionalFlag(): Boolean {
        return preferences.getBoolean("ANDROID_Q_SPAM_PROTECTOR_DISABLED", false)
    }

    override fun isSynced(): Boolean {
        return preferences.getBoolean("AUTHENTICATION_TYPE_STRING", false)
    }

    /**
     * The map is read with its full generic type, so Gson turns the stored JSON numbers into Long
     * values.
     */
    override fun getTimestamps(): MutableMap<String, Long> {
        val gson = GsonBuilder().create()
        // An absent key yields a new empty mutable map, so putDate() can add to the result in both
        // cases.
        val firstWillsMap = preferences.getString("FIRST_WILL_OF_THE_DAY", null)?.let {
            gson.fromJson<MutableMap<String, Long>>(it, object : TypeToken<MutableMap<String, Long>>() {}.type)
        } ?: mutableMapOf<String, Long>()
        return firstWillsMap as MutableMap<String, Long>
    }

    override fun getConsentCheckTime(id: String): Long {
        return preferences.getLong("ZENBETEC_LAST_UPDATE_$id", 0L)
    }

    override fun putConsentCheckTime(id: String, millis: Long) {
        editor.putLong("ZENBETEC_LAST_UPDATE_$id", millis).apply()
    }

    override fun clearConsentCheckTimes() {
        // Scans every stored key, stages removal of those with the prefix that
        // putConsentCheckTime() uses, and flushes them all with one apply().
        preferences.all.keys.filter { it.startsWith("ZENBETEC_LAST_UPDATE_") }.forEach { editor.remove(it) }
        editor.apply()
    }

    override fun putPair(msisdn: String, json: String) {
        editor.putString("DASHBOARD_GAUGE_CONFIGURATION_" + msisdn, json).commit()
    }

    override fun putDate(categoryId: String?, date: Date?) {
        val gson = GsonBuilder().create()
        // Read-modify-write of the whole map: the current map is loaded, one entry is replaced,
        // and the full JSON is stored again.
        val firstWillsMap = getTimestamps()
        // A null categoryId maps to the empty-string key and a null date to -1. For example,
        // putDate("a", null) adds "a" -> -1.
        firstWillsMap.put(categoryId ?: "", date?.time ?: -1L)
        // Written through a fresh editor, so changes pending on the shared editor are not flushed
        // by this call.
        preferences.edit().putString("FIRST_WILL_OF_THE_DAY", gson.toJson(firstWillsMap)).apply()
    }

    override fun setCreateAccountPopupShown(shown: Boolean) {
        editor.putBoolean("TUTORIAL_PSD2_NOT_SHOW_AGAIN_WIND", shown).commit()
    }

    override fun putFlagForKey(lineId: String, understood: Boolean) {
        editor.putBoolean(lineId + "QUANEDEX_HO_CAPITO", understood).commit()
    }

    override fun removeValue(newVersion: String) {
        editor.putString("IMAGE_CACHE_VERSION", newVersion).apply()
    }

    override fun putText(lineId: String, emailCid: String) {
        editor.putString(lineId + "DIGITAL_INVOICE_PENDING_ITEM", emailCid).commit()
    }

    override fun setRatingSeen(goToOffers: Boolean) {
        editor.putBoolean("GO_TO_OFFERS_PREF ", goToOffers).apply()
    }

    override fun getDeviceId(): String? {
        // Returns "" when nothing is stored. setAuthType() writes this key and clearDashboard()
        // removes it.
        return preferences.getString("AUTHENTICATION_CREDENTIAL_TYPE", "")
    }

}
