/*
 * Persists the app's flags, counters, timestamps and small JSON documents in the default
 * SharedPreferences, some app-wide and some per phone line, with per-line keys built by joining an
 * msisdn or line id onto a fixed suffix. Every getter reads sharedPref directly and returns a
 * fixed default when the key is absent. Most setters stage changes on one long-lived shared editor
 * and finish with commit() (synchronous) or apply() (asynchronous disk write), while a few open a
 * fresh edit(). Counters and the Gson-encoded maps are updated read-modify-write: the current
 * value is read, changed and written back whole.
 */
package it.wind.valvoNix.managers

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import app.model2.ContractAgreementsOrdered

import it.wind.valvoNix.arch.Constants
import app.biometric.AccessPolicy
import app.feedback.DialogButton
import app.quanedex.AddressPendingStatus
import app.quanedex.QuanedexPendingStatus
import it.wind.valvoNix.helpers.debug.LoggerHelper

import java.util.Date

class ValvoNixPreferenceManagerImpl(context: Context) : ValvoNixPreferenceManager {

    /**
     * Keys are string literals repeated at each use, so a getter and its setter refer to the same
     * entry only when their literals match character for character.
     */
    var sharedPref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * This single editor is shared by most setters: changes put on it stay pending until the next
     * commit() or apply() on it, which writes everything staged at that moment. Methods that call
     * sharedPref.edit() use a separate editor and do not flush what is staged here.
     */
    var sharedPrefEditor: SharedPreferences.Editor = sharedPref.edit()


    override fun getSelectiveRechargePopUpShow(): Boolean =
        sharedPref.getBoolean("SELECTIVE_RECHARGE_POPUP", false)

    override fun setSelectiveRechargePopUpShow(show: Boolean) {
        // commit() blocks until the value is written, unlike the apply() used by many other
        // setters; its Boolean result is ignored here.
        sharedPrefEditor.putBoolean("SELECTIVE_RECHARGE_POPUP", show).commit()
    }

    override fun clear() {
        // Only the listed keys are removed, all staged and then written by one apply(). Rating
        // counters, authentication flags and keys built from an msisdn or line id are left in
        // place.
        sharedPrefEditor.apply {
            remove("GO_TO_WINDAY_PREF")
            // This key ends with a space, as do both goToOffersDirectly overloads, so all three
            // touch the same entry.
            remove("GO_TO_OFFERS_PREF ")
            remove("AGREEMENT_SHOWN_PREF")
            remove("INTERSTITIAL_SHOWN_PREF")
            remove("FAVORITE_CREDIT_CARD_PREF")
            remove("FAVORITE_BILLING_ACCOUNT_PREF")
            remove("AGREEMENT_TRE")
            remove("CREATE_ACCOUNT_POPUP")
            remove("CREATE_ACCOUNT_POPUP_NEVER_ASK_AGAIN")
            apply()
        }
    }


    /**
     * The elvis operator turns a null from the platform getString into the same empty result that
     * a missing key gives.
     */
    override fun agreementShown(): String = sharedPref.getString("AGREEMENT_SHOWN_PREF", "") ?: ""

    override fun fbDialogShown(): Boolean = sharedPref.getBoolean("FB_PREF", false)

    override fun interstitialAlreadyShown(): Boolean =
        sharedPref.getBoolean("INTERSTITIAL_SHOWN_PREF", false)

    /**
     * Answers whether the rating alert should be held back: true when the previous call to this
     * method was less than FIVE_DAYS earlier, or when never-ask-again is set. Because each call
     * overwrites the stored time, the gap is always measured from the last call, not from when the
     * alert was shown.
     */
    override fun rateAppShown(): Boolean {
        var rateAlertShown = false
        val timeInMillisPref = Constants.TimeConstants.FIVE_DAYS
        val timeInMillis = Date().time

        // time stored by the previous check, then replaced with the current one
        val dateInMillisPref = sharedPref.getLong("VOTE_PREF", timeInMillis)
        sharedPrefEditor.putLong("VOTE_PREF", timeInMillis).apply()

        // checks for never ask again pref
        val neverAskAgain = sharedPref.getBoolean("VOTE_NEVER_ASK_AGAIN_PREF", false)
        // Example: if the stored time is t and this call runs at t plus more than FIVE_DAYS, the
        // gap is not below the limit and the result is false unless the never-ask flag is set; a
        // second call right after returns true.
        if (timeInMillis - dateInMillisPref < timeInMillisPref || neverAskAgain)
            rateAlertShown = true
        return rateAlertShown
    }

    override fun setAgreementShown(value: String) {
        sharedPrefEditor.putString("AGREEMENT_SHOWN_PREF", value).apply()
    }

    override fun setFbDialogShown(value: Boolean) {
        sharedPrefEditor.putBoolean("FB_PREF", value).apply()
    }

    override fun setInterstitialAlreadyShown(value: Boolean) {
        sharedPrefEditor.putBoolean("INTERSTITIAL_SHOWN_PREF", value).apply()
    }

    /**
     * This writes the never-ask-again flag read by rateAppShown, not the VOTE_PREF timestamp.
     */
    override fun setRateAppShown(value: Boolean) {
        sharedPrefEditor.putBoolean("VOTE_NEVER_ASK_AGAIN_PREF", value).apply()
    }





    override fun getFavoriteCreditCardAlias(): String {
        return sharedPref.getString("FAVORITE_CREDIT_CARD_PREF", "") ?: ""
    }

    override fun setFavoriteCreditCard(itemAlias: String) {
        sharedPrefEditor.putString("FAVORITE_CREDIT_CARD_PREF", itemAlias).apply()
    }

    /**
     * The key is the msisdn followed by the suffix, so each line keeps its own favorite billing
     * account.
     */
    override fun getFavoriteBillingAccountCode(msisdn:String): String {
        return sharedPref.getString(msisdn + "_FAVORITE_BILLING_ACCOUNT_PREF", "") ?: ""
    }

    override fun setFavoriteBillingAccount(itemCode: String, msisdn: String) {
        sharedPrefEditor.putString(msisdn + "_FAVORITE_BILLING_ACCOUNT_PREF", itemCode).apply()
    }

    override fun addLineToZeroCreditList(msisdn: String) {
        // The msisdn is stored as the value under a key built from itself;
        // isZeroCreditPopuUpAlreadyShown then looks for it inside that value.
        sharedPrefEditor.putString(msisdn + "_PSD2_ZERO_CREDIT_POPUP", msisdn).apply()
    }

    override fun isZeroCreditPopuUpAlreadyShown(msisdn: String): Boolean {
        // The check is a substring match on the stored value, which after addLineToZeroCreditList
        // is exactly the msisdn.
        val popUpZeroCreditList = sharedPref.getString(msisdn + "_PSD2_ZERO_CREDIT_POPUP", "")?: ""
        return popUpZeroCreditList.contains(msisdn)
    }

    override fun setTutorialPsd2NotShowAgainTre(value: Boolean) {
        sharedPrefEditor.run {
            putBoolean("TUTORIAL_PSD2_NOT_SHOW_AGAIN_TRE", value)
            commit()
        }
    }

    override fun getTutorialPsd2NotShowAgainTre(): Boolean {
        return sharedPref.getBoolean("TUTORIAL_PSD2_NOT_SHOW_AGAIN_TRE", false)
    }


    override fun setTutorialPsd2NotShowAgainWind(value: Boolean) {
        sharedPrefEditor.run {
            putBoolean("TUTORIAL_PSD2_NOT_SHOW_AGAIN_WIND", value)
            commit()
        }
    }

    override fun getTutorialPsd2NotShowAgainWind(): Boolean {
        return sharedPref!!.getBoolean("TUTORIAL_PSD2_NOT_SHOW_AGAIN_WIND", false)
    }


    /**
     * Returns "" when nothing is stored; clearAuthenticationType removes the key so this default
     * applies again.
     */
    override fun getAuthenticationType(): String? = sharedPref.getString("AUTHENTICATION_CREDENTIAL_TYPE","")

    override fun saveAuthenticationType(credentialTypePref: String) {
        sharedPrefEditor.run {
            putString("AUTHENTICATION_CREDENTIAL_TYPE", credentialTypePref)
            commit()
        }
    }

    override fun clearAuthenticationType() {
        sharedPrefEditor.run {
            remove("AUTHENTICATION_CREDENTIAL_TYPE")
            commit()
        }
    }

    override fun getResponseMillisecondsDate(): Long =
        sharedPref.getLong("PUB_SUB_RESPONSE_DATATIME_PREF", 0L)

    override fun getPubSubSessionId(): String =
        sharedPref.getString("PUB_SUB_RESPONSE_SETCOOKIE_PREF", "") ?: ""

    override fun getElapsedRealTime(): Long =
        sharedPref.getLong("PUB_SUB_RESPONSE_ELAPSED_REAL_TIME_PREF", 0L)

    /**
     * Decodes a JSON object whose values are epoch milliseconds. Gson reads an untyped map's
     * numbers as Double, so each value is cast to Number and turned into a Long. A missing key
     * gives a new empty map, and the result is mutable so setFirstWillOfTheDay can add to it.
     */
    override fun getFirstWillOfTheDay(): MutableMap<String, Long> {
        val gson = GsonBuilder().create()
        val willOfTheDay = sharedPref.getString("FIRST_WILL_OF_THE_DAY", null)?.let {
            gson.fromJson<Map<String, Any>>(it, Map::class.java)
                .mapValues { (it.value as Number).toLong() }.toMutableMap()
        } ?: mutableMapOf()

        return willOfTheDay
    }

    /**
     * Rewrites the whole map with one entry added or replaced; a null date is stored as -1. The
     * write uses a fresh editor, so nothing staged on sharedPrefEditor goes out with it.
     */
    override fun setFirstWillOfTheDay(msisdnHashed: String?, date: Date?) {
        val gson = GsonBuilder().create()
        val willOfTheDay = getFirstWillOfTheDay().apply {
            this[msisdnHashed ?: ""] = date?.time ?: -1
        }

        sharedPref.edit().putString("FIRST_WILL_OF_THE_DAY", gson.toJson(willOfTheDay)).apply()
    }

    /**
     * Same encoding as the first-will map: one JSON object maps each id to epoch milliseconds, and
     * a missing key yields an empty mutable map.
     */
    private fun getZenbeTecLastUpdates(): MutableMap<String, Long> {
        val gson = GsonBuilder().create()
        // Gson reads the numbers of a plain Map as Double, so each value is read as a Number.
        return sharedPref.getString("ZENBETEC_LAST_UPDATE", null)?.let {
            gson.fromJson<Map<String, Any>>(it, Map::class.java)
                .mapValues { (it.value as Number).toLong() }.toMutableMap()
        } ?: mutableMapOf()
    }

    /**
     * An id with no stored update yields 0L.
     */
    override fun getZenbeTecLastUpdateForId(id: String): Long = getZenbeTecLastUpdates()[id] ?: 0L

    /**
     * Reads the whole map, sets this id, and writes the full JSON back; entries for other ids are
     * kept.
     */
    override fun updateZenbeTecLastUpdateForId(id: String, epochMillis: Long) {
        val gson = GsonBuilder().create()
        val updates = getZenbeTecLastUpdates().apply { this[id] = epochMillis }
        sharedPref.edit().putString("ZENBETEC_LAST_UPDATE", gson.toJson(updates)).apply()
    }

    /**
     * All ids live under one key, so this single removal drops every stored update time.
     */
    override fun deleteAllZenbeTecUpdates() {
        sharedPref.edit().remove("ZENBETEC_LAST_UPDATE").apply()
    }

    override fun saveAuthenticationForLineOnMultiSimAccount(authenticationForLineOnMultiSimAccount: Boolean) {
        sharedPrefEditor.run {
            putBoolean("AUTHENTICATION_TYPE_STRING", authenticationForLineOnMultiSimAccount)
            commit()
        }
    }

    override fun clearAuthenticationForLineOnMultiSimAccount() {
        sharedPrefEditor.run {
            remove("AUTHENTICATION_TYPE_STRING")
            apply()
        }
    }
    override fun isAuthenticationForLineOnMultiSimAccount(): Boolean =
            sharedPref.getBoolean("AUTHENTICATION_TYPE_STRING", false)!!

    override fun saveAuthenticationWithCredential(authenticationWithCredential: Boolean) {
        sharedPrefEditor.run {
            putBoolean("AUTHENTICATION_CREDENTIAL_STRING", authenticationWithCredential)
            commit()
        }
    }

    override fun clearAuthenticationWithCredential() {
        sharedPrefEditor.run {
            remove("AUTHENTICATION_CREDENTIAL_STRING")
            apply()
        }
    }

    override fun isAuthenticationWithCredential(): Boolean = sharedPref.getBoolean("AUTHENTICATION_CREDENTIAL_STRING", false)

    override fun getSpecialTopUpPopUpAppVersionLocked(): String? = sharedPref.getString("SPECIAL_TOPUP_APP_VERSION_LOCK_PREF", "")

    override fun setSpecialTopUpPopUpAppVersionLocked(value: String) {
        sharedPrefEditor.putString("SPECIAL_TOPUP_APP_VERSION_LOCK_PREF", value).apply()
    }

    /**
     * Reads the current count (0 when absent) and commits count + 1, so the first tap stores 1.
     */
    override fun increaseToolbarTapCounter() {
        val count = getToolbarTapCounter() + 1
        sharedPrefEditor.putInt("TOOLBAR_TAP_COUNTER", count).commit()
    }

    override fun getToolbarTapCounter(): Int {
        return sharedPref.getInt("TOOLBAR_TAP_COUNTER", 0)
    }

    /**
     * Returns null when nothing is stored. A stored name that matches no AccessPolicy constant
     * makes valueOf throw, and the catch turns that into AccessPolicy.NONE. The returns inside let
     * leave the whole function.
     */
    override fun getBiometricFeatureAccessType(): AccessPolicy? =
        sharedPref.getString("BIOMETRIC_ACCESS_TYP", null)?.let {
            try {
                return AccessPolicy.valueOf(it)
            } catch (e: Throwable) {
            }
            return AccessPolicy.NONE
        }

    override fun setBiometricFeatureAccessType(value: AccessPolicy) {
        sharedPrefEditor.run {
            putString("BIOMETRIC_ACCESS_TYP", value.name)
            commit()
        }
    }

    override fun isOverflowFromWillToChatWithOperator(): Boolean =
        sharedPref.getBoolean("OVERFLOW_TO_CHAT_WITH_OPERATOR", false)

    override fun setOverflowFromWillToChatWithOperator(chatOverflow: Boolean) {
        sharedPref.run {
            edit().putBoolean("OVERFLOW_TO_CHAT_WITH_OPERATOR", chatOverflow).apply()
        }
    }

    /**
     * The object is stored as a JSON string; getTreContractAgreementsOrdered returns that raw
     * string (or "" when absent) without decoding it.
     */
    override fun saveTreContractAgreementsOrdered(contractAgreementsOrdered: ContractAgreementsOrdered) {
        val gson = Gson()
        val treContractAgreementsJson = gson.toJson(contractAgreementsOrdered)
        sharedPrefEditor.run {
            putString("AGREEMENT_TRE", treContractAgreementsJson)
            commit()
        }
    }

    override fun getTreContractAgreementsOrdered(): String? = sharedPref.getString("AGREEMENT_TRE", "")


    /**
     * Values are 0 when unset, 1 when enabled and -1 when disabled, as written by
     * setMonitoringStatus.
     */
    override fun getMonitoringStatus(): Int {
        var response: Int
        try {
            response = sharedPref.getInt("MONITORING_STATUS_PREF", 0)
        } catch (e: Throwable) {
            // getInt throws when the key holds a non-Int value; removing it lets later reads fall
            // back to 0 instead of failing again.
            if (sharedPref.contains("MONITORING_STATUS_PREF")) {
                sharedPrefEditor.remove("MONITORING_STATUS_PREF")
                sharedPrefEditor.apply()
            }
            response = 0
        }

        return response
    }

    override fun setMonitoringStatus(value: Boolean) {
        sharedPrefEditor.run {
            // 1 when enabled, -1 when disabled
            putInt("MONITORING_STATUS_PREF",
                    if (value) 1
                    else -1
            ).apply()
        }
    }

    /**
     * Stays true until setFirstStartOccurred writes false.
     */
    override fun isFirstStart(): Boolean = sharedPref.getBoolean("OB_TUTORIAL_NEEDED", true)

    /**
     * Defaults to true, so a fresh install reports that the first login is still to be logged.
     */
    override fun isFirstLoginLogged(): Boolean = sharedPref.getBoolean("OB_IS_FIRST_LOGIN_LOGGED", true)

    override fun setFirstLoginLogged(firstLoginLogged: Boolean) {
        sharedPrefEditor.run {
            putBoolean("OB_IS_FIRST_LOGIN_LOGGED", firstLoginLogged)
            commit()
        }
    }

    override fun isPermissionsCalled(): Boolean = sharedPref.getBoolean("PERMISSIONS_CALLED", false)

    override fun getLastTimeSeenRating(): Long =
        sharedPref.getLong("RATING_LAST_TIME_SEEN", 0L)

    /**
     * Returns the name of a DialogButton constant; DialogButton.NONE.name is used both when the
     * key is absent and when getString yields null.
     */
    override fun getRatingLastAction(): String =
        sharedPref.getString("RATING_LAST_ACTION", DialogButton.NONE.name) ?: DialogButton.NONE.name

    override fun setLastTimeSeenRating(lastSeen: Long) {
        sharedPrefEditor.run {
            putLong("RATING_LAST_TIME_SEEN", lastSeen)
            commit()
        }
    }

    override fun setLastRatingAction(tipology: DialogButton) {
        sharedPrefEditor.run {
            putString("RATING_LAST_ACTION", tipology.name)
            commit()
        }
    }

    override fun getRatingEvents(): Int = sharedPref.getInt("RATING_EVENTS_COUNTER", 0)

    override fun getRatingUses(): Int = sharedPref.getInt("RATING_USES_COUNTER", 0)

    /**
     * Read-increment-commit on the events counter; resetRatingEvents puts it back to 0.
     */
    override fun pushRatingEvent() {
        val oldEventsCount = sharedPref.getInt("RATING_EVENTS_COUNTER", 0)
        val newEventsCount = oldEventsCount + 1
        sharedPrefEditor.putInt("RATING_EVENTS_COUNTER", newEventsCount).commit()
    }

    /**
     * Same pattern for the uses counter, reset by resetRatingUses.
     */
    override fun pushRatingUse() {
        val oldUsesCount = sharedPref.getInt("RATING_USES_COUNTER", 0)
        val newUsesCount = oldUsesCount + 1
        sharedPrefEditor.putInt("RATING_USES_COUNTER", newUsesCount).commit()
    }

    override fun resetRatingUses() {
        sharedPrefEditor.run {
            putInt("RATING_USES_COUNTER", 0)
            commit()
        }
    }

    override fun resetRatingEvents() {
        sharedPrefEditor.run {
            putInt("RATING_EVENTS_COUNTER", 0)
            commit()
        }
    }

    override fun setFirstStartOccurred() {
        sharedPrefEditor.run {
            putBoolean("OB_TUTORIAL_NEEDED", false)
            commit()
        }
    }

    /**
     * -1 means no privacy version has been stored yet.
     */
    override fun getPrivacyVersion(): Int = sharedPref.getInt("PRIVACY_VERSION", -1)

    override fun setPrivacyVersion(version: Int) {
        sharedPref.edit().putInt("PRIVACY_VERSION", version).apply()
    }

    /**
     * -1 means no terms version has been stored yet.
     */
    override fun getTermsConditionVersion(): Int = sharedPref.getInt("TERMS_CONDITIONS_VERSION", -1)

    override fun setTermsConditionVersion(version: Int) {
        sharedPref.edit().putInt("TERMS_CONDITIONS_VERSION", version).apply()
    }

    override fun setPermissionsCalled() {
        sharedPrefEditor.putBoolean("PERMISSIONS_CALLED", true).commit()
    }

    override fun isCreateAccountPopupNeverAskAgain(): Boolean {
        return sharedPref.getBoolean("CREATE_ACCOUNT_POPUP_NEVER_ASK_AGAIN", false)
    }

    override fun increaseCreateAccountPopupCount() {
        sharedPrefEditor.putInt("CREATE_ACCOUNT_POPUP", getCreateAccountPopupCount() + 1).commit()
    }

    override fun getCreateAccountPopupCount(): Int {
        return sharedPref.getInt("CREATE_ACCOUNT_POPUP", 0)
    }

    /**
     * Sets the counter to -1 only after the first start has been recorded, returning commit()'s
     * result; during the first start it writes nothing and returns false.
     */
    override fun resetAccountPopupCount(): Boolean {
        if (!isFirstStart()) {
            return sharedPrefEditor.putInt("CREATE_ACCOUNT_POPUP", -1).commit()
        }
        return false
    }

    /**
     * True only once the count exceeds 1. Example: from the default 0, two increments give 2 and
     * true; after a reset to -1, three increments are needed.
     */
    override fun hasCreateAccountPopupAlreadyShown(): Boolean {
        return getCreateAccountPopupCount() > 1
    }

    override fun setCreateAccountPopupNeverAskAgain() {
        sharedPrefEditor.putBoolean("CREATE_ACCOUNT_POPUP_NEVER_ASK_AGAIN", true).commit()
    }

    /*
     * Monitoring preferences
     */
    override fun getMonitoringPermissionSkipAccess(): Int = sharedPref.getInt("MONIT_SKIP", -1)

    override fun setMonitoringPermissionSkipAccess(value: Int) {
        sharedPrefEditor.putInt("MONIT_SKIP", value).apply()
    }

    override fun getSkipDate(): Long = sharedPref.getLong("SKIP_DATE", 0L)

    /**
     * The skip date, skip number and MONIT_SKIP are independent keys, each written separately.
     */
    override fun setSkipDate(value: Long) {
        sharedPrefEditor.run {
            putLong("SKIP_DATE", value)
            commit()
        }
    }

    override fun getSkipNumber(): Int = sharedPref.getInt("SKIP_NUMBER", 0)

    override fun setSkipNumber(value: Int) {
        sharedPrefEditor.run {
            putInt("SKIP_NUMBER", value)
            commit()
        }
    }

    override fun clearDashboardPreferences(msisdn: String) {
        // The key format matches saveDashboardPreferences and getDashboardPreferences for the same
        // msisdn.
        sharedPrefEditor.remove("DASHBOARD_GAUGE_CONFIGURATION_${msisdn}").apply()
    }

    /**
     * Returns false for a null parameter without reading anything. Otherwise it compares with the
     * stored value, whose default is Constants.EMPTY_STRING, and when they differ it commits the
     * new value and returns true. Example: stored "a", new "b" stores "b" and gives true; calling
     * again with "b" gives false.
     */
    override fun isGeoParamToUpdate(newGeoParam: String?): Boolean {
        var isGeoParamUpdated = false
        newGeoParam?.let {
            val existingGeoParam: String? = sharedPref.getString("APP_GEO_CONFIG", Constants.EMPTY_STRING)
            LoggerHelper.windLog("APPGEO", "stored $existingGeoParam")
            LoggerHelper.windLog("APPGEO", "new    $newGeoParam")
            if (newGeoParam != existingGeoParam) {
                sharedPrefEditor.putString("APP_GEO_CONFIG", newGeoParam).commit()
                isGeoParamUpdated = true
            }
        }
        return isGeoParamUpdated
    }

    /**
     * Locked while less than ONE_DAY has passed since the stored timestamp. With no timestamp the
     * default 0 makes the gap the whole current epoch time, so the section reads as unlocked.
     */
    override fun isAccordsSectionLocked(msisdn: String): Boolean =
            (Date().time - sharedPref.getLong("${msisdn}_ACCORDS_SECTION_LOCKED_TIMESTAMP_PREF", 0L)) < Constants.TimeConstants.ONE_DAY


    override fun setAccordsSectionLocked(msisdn: String, lock: Boolean) {

        // Only a true lock writes; with false nothing changes and an existing lock lapses by time
        // alone.
        if(lock)
            sharedPrefEditor.putLong("${msisdn}_ACCORDS_SECTION_LOCKED_TIMESTAMP_PREF", Date().time).apply()

    }


    override fun saveDashboardPreferences(msisdn: String, json: String) {
        sharedPrefEditor.putString("DASHBOARD_GAUGE_CONFIGURATION_${msisdn}", json).commit()
    }

    override fun getDashboardPreferences(msisdn: String) =
            sharedPref.getString("DASHBOARD_GAUGE_CONFIGURATION_${msisdn}", "")

    override fun getDigitalInvoiceLastEdit(lineId: String) =
            sharedPref.getLong("${lineId}DIGITAL_INVOICE_LAST_EDIT", 0L)

    override fun setDigitalInvoiceLastEdit(lineId: String, activationDate: Long) {
        sharedPrefEditor.run {
            putLong("${lineId}DIGITAL_INVOICE_LAST_EDIT", activationDate)
            commit()
        }
    }

    override fun getDigitalInvoicePendingElement(lineId: String) =
            sharedPref.getString("${lineId}DIGITAL_INVOICE_PENDING_ITEM", null)

    override fun setDigitalInvoicePendingElement(lineId: String, elementId: String) {
        sharedPrefEditor.run {
            putString("${lineId}DIGITAL_INVOICE_PENDING_ITEM", elementId)
            commit()
        }
    }

    override fun getQuanedexTrafficDetailLastEdit(lineId: String) =
            sharedPref.getLong("${lineId}QUANEDEX_TRAFFIC_DETAIL_LAST_EDIT", 0L)

    override fun setQuanedexTrafficDetailLastEdit(lineId: String, activationDate: Long) {
        sharedPrefEditor.run {
            putLong("${lineId}QUANEDEX_TRAFFIC_DETAIL_LAST_EDIT", activationDate)
            commit()
        }
    }

    override fun getQuanedexTrafficDetailStatus(lineId: String) =
            sharedPref.getBoolean("${lineId}QUANEDEX_TRAFFIC_DETAIL_PENDING_ITEM", false)

    override fun setQuanedexTrafficDetailStatus(lineId: String, pendingItem: Boolean) {
        sharedPrefEditor.run {
            putBoolean("${lineId}QUANEDEX_TRAFFIC_DETAIL_PENDING_ITEM", pendingItem)
            commit()
        }
    }

    /**
     * A missing or empty entry yields null; otherwise the JSON written by setAddressLastEdit is
     * decoded into AddressPendingStatus.
     */
    override fun getAddressLastEdit(lineId: String): AddressPendingStatus? {
        val addressLastEdit = sharedPref.getString("${lineId}ADDRESS_LAST_EDIT", "")
        return if (addressLastEdit.isNullOrEmpty()) null else Gson().fromJson(addressLastEdit, AddressPendingStatus::class.java)
    }

    override fun setAddressLastEdit(lineId: String, lastEdit: AddressPendingStatus) {
        sharedPrefEditor.run {
            putString("${lineId}ADDRESS_LAST_EDIT", Gson().toJson(lastEdit))
            commit()
        }
    }

    /**
     * A missing or empty entry yields null. Otherwise the JSON written by setQuanedexLastEdit is
     * parsed back.
     */
    override fun getQuanedexLastEdit(lineId: String): QuanedexPendingStatus? {
        val urlLastEdit = sharedPref.getString("${lineId}E_CONTO_LAST_EDIT", "")
        return if (urlLastEdit.isNullOrEmpty()) null else Gson().fromJson(urlLastEdit, QuanedexPendingStatus::class.java)
    }

    override fun setQuanedexLastEdit(lineId: String, quaneDexLastEdit: QuanedexPendingStatus) {
        sharedPrefEditor.run {
            // The key uses the E_CONTO_LAST_EDIT suffix, which getQuanedexLastEdit reads with the
            // same line id prefix.
            putString("${lineId}E_CONTO_LAST_EDIT", Gson().toJson(quaneDexLastEdit))
            commit()
        }
    }

    /**
     * This setter and the no-argument goToOffersDirectly overload share the key with a trailing
     * space; both setters here return the Unit from apply().
     */
    override fun goToOffersDirectly(value: Boolean) =
            sharedPrefEditor.putBoolean("GO_TO_OFFERS_PREF ", value).apply()

    override fun goToWindayDirectly(value: Boolean) =
            sharedPrefEditor.putBoolean("GO_TO_WINDAY_PREF", value).apply()

    override fun goToOffersDirectly() = sharedPref.getBoolean("GO_TO_OFFERS_PREF ", false)

    /**
     * Defaults to false when the flag was never set or was removed by clear().
     */
    override fun goToWindayDirectly() = sharedPref.getBoolean("GO_TO_WINDAY_PREF", false)

}
