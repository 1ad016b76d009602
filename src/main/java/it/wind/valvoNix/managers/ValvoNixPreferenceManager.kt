/*
 * Declares a contract of paired getters and setters for small stored values: Boolean flags, Int
 * counters, Long timestamps and Strings. Some values are global and others are keyed by a line id,
 * an msisdn or another id. Several getters return nullable types, so callers must handle absence,
 * while others always return a plain Long, Int or Boolean. The companion object holds compile-time
 * String constants alongside the contract.
 */
package it.wind.valvoNix.managers

import app.model2.ContractAgreementsOrdered
import app.biometric.AccessPolicy
import app.feedback.DialogButton
import app.quanedex.AddressPendingStatus
import app.quanedex.QuanedexPendingStatus
import java.util.Date

/**
 * Every member is abstract, so adding a function here forces each implementing class to add it
 * too.
 */
interface ValvoNixPreferenceManager {

    /**
     * The nullable return means a line may have no pending element, and callers must handle that
     * case; the setter stores the value under the name emailCid.
     */
    fun getDigitalInvoicePendingElement(lineId: String): String?

    fun setDigitalInvoicePendingElement(lineId: String, emailCid: String)

    /**
     * Returns null when no QuanedexPendingStatus is held for the line; it pairs with
     * setQuanedexLastEdit.
     */
    fun getQuanedexLastEdit(lineId: String): QuanedexPendingStatus?

    fun setQuanedexLastEdit(lineId: String, quanedexPendingStatus: QuanedexPendingStatus)

    /**
     * The return type is a non-null Boolean, so through this interface callers cannot tell an
     * unset status from false.
     */
    fun getQuanedexTrafficDetailStatus(lineId: String): Boolean

    fun setQuanedexTrafficDetailStatus(lineId: String, status: Boolean)

    /**
     * The result is a non-null Long, so a number comes back even for a line whose setter was never
     * called.
     */
    fun getDigitalInvoiceLastEdit(lineId: String): Long

    fun setDigitalInvoiceLastEdit(lineId: String, timestamp: Long)

    fun getQuanedexTrafficDetailLastEdit(lineId: String): Long

    fun setQuanedexTrafficDetailLastEdit(lineId: String, timestamp: Long)

    /**
     * The key parameter is named line here and lineId elsewhere; both are plain Strings.
     */
    fun setAccordsSectionLocked(line: String, locked: Boolean)

    fun isAccordsSectionLocked(line: String): Boolean

    /**
     * Its setter, setAddressLastEdit, is declared further down; the order of members in an
     * interface has no effect.
     */
    fun getAddressLastEdit(lineId: String): AddressPendingStatus?

    fun getSkipDate() : Long

    /**
     * The skip date and skip number take no line key, so each holds one global value.
     */
    fun setSkipDate(skipDate: Long)

    fun getSkipNumber(): Int

    fun setSkipNumber(skipNumber : Int)

    fun setAddressLastEdit(lineId: String, address: AddressPendingStatus)

    fun isFirstStart(): Boolean

    /**
     * Takes no argument, so callers can only mark the first start as having happened and never
     * pass an explicit value.
     */
    fun setFirstStartOccurred()

    /**
     * Accepts a candidate geo parameter that may be null and returns a Boolean decision; each
     * implementation must handle the null case.
     */
    fun isGeoParamToUpdate(newGeoParam: String?): Boolean

    /**
     * Dashboard data is keyed by msisdn and handled as a raw JSON String; the nullable getter and
     * the per-msisdn clear both act on one line only.
     */
    fun getDashboardPreferences(msisdn: String) : String?

    fun saveDashboardPreferences(msisdn: String, json: String)

    fun clearDashboardPreferences(msisdn: String)

    fun isFirstLoginLogged(): Boolean

    fun setFirstLoginLogged(firstLoginLogged: Boolean)

    fun isPermissionsCalled(): Boolean

    /**
     * Takes no argument, so the flag can only be set through this member.
     */
    fun setPermissionsCalled()

    fun fbDialogShown(): Boolean

    fun setFbDialogShown(show: Boolean)

    fun rateAppShown(): Boolean

    fun setRateAppShown(neverAskAgain: Boolean)

    fun getToolbarTapCounter(): Int

    /**
     * Takes no argument; the implementation decides the step, and getToolbarTapCounter reads the
     * result back.
     */
    fun increaseToolbarTapCounter()

    fun agreementShown(): String

    /**
     * agreementShown returns a non-null String, so an unset value still comes back as a String
     * that callers can compare against an app version.
     */
    fun setAgreementShown(appVersion: String)

    /**
     * The save side takes a typed ContractAgreementsOrdered, but getTreContractAgreementsOrdered
     * returns String?, so reads give a String form and not the object.
     */
    fun saveTreContractAgreementsOrdered(contractAgreementsOrdered: ContractAgreementsOrdered)

    fun getTreContractAgreementsOrdered(): String?

    fun setBiometricFeatureAccessType(accessType: AccessPolicy)

    /**
     * The nullable return lets callers detect that no AccessPolicy has been set.
     */
    fun getBiometricFeatureAccessType(): AccessPolicy?

    fun getMonitoringStatus(): Int

    /**
     * The setter takes a Boolean while getMonitoringStatus returns an Int, so the value read back
     * has a different type from the one written.
     */
    fun setMonitoringStatus(status: Boolean)

    fun getPrivacyVersion(): Int

    fun setPrivacyVersion(version: Int)

    fun getTermsConditionVersion(): Int

    fun setTermsConditionVersion(version: Int)

    fun setLastTimeSeenRating(timestamp: Long)

    fun getLastTimeSeenRating(): Long

    /**
     * The push functions take no argument, and each pairs with a reset function and a getter that
     * returns an Int count.
     */
    fun pushRatingEvent()

    fun resetRatingEvents()

    fun pushRatingUse()

    fun resetRatingUses()

    fun getRatingEvents(): Int

    fun getRatingUses(): Int

    /**
     * Takes a DialogButton, but getRatingLastAction returns a String.
     */
    fun setLastRatingAction(tipology: DialogButton)

    fun getRatingLastAction(): String

    fun clear()

    fun setFavoriteCreditCard(creditCardAlias: String)

    fun getFavoriteCreditCardAlias(): String

    /**
     * The favorite billing account is stored per msisdn, while the favorite credit card alias is
     * global.
     */
    fun setFavoriteBillingAccount(billingAccountCode: String, msisdn: String)

    fun getFavoriteBillingAccountCode(msisdn: String): String

    fun isCreateAccountPopupNeverAskAgain(): Boolean

    fun getCreateAccountPopupCount(): Int

    fun increaseCreateAccountPopupCount()

    fun hasCreateAccountPopupAlreadyShown(): Boolean

    fun setCreateAccountPopupNeverAskAgain()

    /**
     * Unlike the other reset functions, this one returns a Boolean.
     */
    fun resetAccountPopupCount(): Boolean

    /**
     * Nullable, and it has its own clear function next to the save function.
     */
    fun getAuthenticationType(): String?

    fun saveAuthenticationType(authType: String)

    fun clearAuthenticationType()

    fun clearAuthenticationWithCredential()

    fun saveAuthenticationWithCredential(authType: Boolean)

    fun isAuthenticationWithCredential(): Boolean

    fun saveAuthenticationForLineOnMultiSimAccount(authType: Boolean)

    fun isAuthenticationForLineOnMultiSimAccount(): Boolean

    fun clearAuthenticationForLineOnMultiSimAccount()

    /**
     * Overloaded: the version that takes a Boolean stores the flag, and the version without
     * arguments reads it; goToWindayDirectly follows the same pattern.
     */
    fun goToOffersDirectly(enable : Boolean)

    fun goToOffersDirectly() : Boolean

    fun goToWindayDirectly(enable : Boolean)

    fun goToWindayDirectly() : Boolean

    fun addLineToZeroCreditList(msisdn: String)

    /**
     * Checks against the per-msisdn list that addLineToZeroCreditList builds.
     */
    fun isZeroCreditPopuUpAlreadyShown(msisdn: String): Boolean

    fun interstitialAlreadyShown() : Boolean

    fun setInterstitialAlreadyShown(shown : Boolean)

    fun setSelectiveRechargePopUpShow(status: Boolean)

    fun getSelectiveRechargePopUpShow(): Boolean

    fun isOverflowFromWillToChatWithOperator(): Boolean

    fun setOverflowFromWillToChatWithOperator(overflowToChatWithOperator: Boolean)

    fun getPubSubSessionId(): String

    /**
     * Returns a MutableMap keyed by String with Long values, so callers receive a map type that
     * allows mutation.
     */
    fun getFirstWillOfTheDay(): MutableMap<String, Long>

    /**
     * Both parameters are nullable, so each implementation must decide how to handle a null line
     * id or date.
     */
    fun setFirstWillOfTheDay(lineId: String?, date: Date?)

    /**
     * Epoch milliseconds of the last ZenbeTec update per account or line id; 0 when none is stored.
     */
    fun getZenbeTecLastUpdateForId(id: String): Long

    fun updateZenbeTecLastUpdateForId(id: String, epochMillis: Long)

    /**
     * Removes every ZenbeTec entry at once, whereas updateZenbeTecLastUpdateForId acts on one id.
     */
    fun deleteAllZenbeTecUpdates()

    fun getResponseMillisecondsDate(): Long

    fun getElapsedRealTime(): Long

    fun getMonitoringPermissionSkipAccess(): Int

    fun setMonitoringPermissionSkipAccess(access: Int)

    fun getSpecialTopUpPopUpAppVersionLocked(): String?

    fun setSpecialTopUpPopUpAppVersionLocked(appVersion: String)

    /**
     * The Wind and Tre flags are separate values, each with its own setter and getter.
     */
    fun setTutorialPsd2NotShowAgainWind(status: Boolean)

    fun setTutorialPsd2NotShowAgainTre(status: Boolean)

    fun getTutorialPsd2NotShowAgainWind(): Boolean

    fun getTutorialPsd2NotShowAgainTre(): Boolean

    /**
     * These are const vals, so their values are inlined at each call site, and changing one means
     * recompiling the code that uses it.
     */
    companion object {
        const val CREATE_ACCOUNT_POPUP: String = "CREATE_ACCOUNT_POPUP"
        const val CREATE_ACCOUNT_POPUP_NEVER_ASK_AGAIN: String = "CREATE_ACCOUNT_POPUP_NEVER_ASK_AGAIN"
        const val AUTHENTICATION_TYPE : String = "AUTHENTICATION_CREDENTIAL_TYPE"
        const val AUTHENTICATION_TYPE_STRING : String = "AUTHENTICATION_TYPE_STRING"
        const val AUTHENTICATION_CREDENTIAL_STRING : String = "AUTHENTICATION_CREDENTIAL_STRING"
        /**
         * Several values differ from their constant names, as with the OB_ prefix here, so a
         * search for a stored name must use the value string.
         */
        const val IS_FIRST_LOGIN_LOGGED: String = "OB_IS_FIRST_LOGIN_LOGGED"
        const val PERMISSIONS_CALLED: String = "PERMISSIONS_CALLED"
        const val TUTORIAL_NEEDED: String = "OB_TUTORIAL_NEEDED"
        const val SKIP_DATE: String = "SKIP_DATE"
        const val SKIP_NUMBER : String = "SKIP_NUMBER"
        const val TOOLBAR_TAP_COUNTER = "TOOLBAR_TAP_COUNTER"
        const val E_CONTO_LAST_EDIT = "E_CONTO_LAST_EDIT"
        const val DIGITAL_INVOICE_LAST_EDIT = "DIGITAL_INVOICE_LAST_EDIT"
        const val QUANEDEX_TRAFFIC_DETAIL_LAST_EDIT = "QUANEDEX_TRAFFIC_DETAIL_LAST_EDIT"
        const val ADDRESS_LAST_EDIT = "ADDRESS_LAST_EDIT"
        const val DIGITAL_INVOICE_PENDING_ITEM = "DIGITAL_INVOICE_PENDING_ITEM"
        const val QUANEDEX_TRAFFIC_DETAIL_PENDING_ITEM = "QUANEDEX_TRAFFIC_DETAIL_PENDING_ITEM"
        const val AGREEMENT_SHOWN_PREF = "AGREEMENT_SHOWN_PREF"
        const val AGREEMENT_TRE = "AGREEMENT_TRE"
        /**
         * The value ends with an underscore, unlike most of the constants here.
         */
        const val DASHBOARD_GAUGE_CONFIGURATION: String = "DASHBOARD_GAUGE_CONFIGURATION_"
        const val TERMS_CONDITIONS_VERSION = "TERMS_CONDITIONS_VERSION"
        const val PRIVACY_VERSION = "PRIVACY_VERSION"
        const val RATING_USES_COUNTER = "RATING_USES_COUNTER"
        const val RATING_EVENTS_COUNTER = "RATING_EVENTS_COUNTER"
        const val RATING_LAST_TIME_SEEN = "RATING_LAST_TIME_SEEN"
        const val RATING_LAST_ACTION = "RATING_LAST_ACTION"
        const val MONITORING_STATUS_PREF = "MONITORING_STATUS_PREF"
        const val BIOMETRIC_FEATURE_ON = "BIOMETRIC_FEATURE_ON"
        const val BIOMETRIC_ACCESS_TYPE = "BIOMETRIC_ACCESS_TYP"
        const val FAVORITE_CREDIT_CARD_PREF = "FAVORITE_CREDIT_CARD_PREF"
        const val FAVORITE_BILLING_ACCOUNT_PREF = "FAVORITE_BILLING_ACCOUNT_PREF"
        const val FAVORITE_HASHED_PREF = "FAVORITE_HASHED_PREF"
        const val REMEMBER_CREDENTIAL_PREF = "REMEMBER_CREDENTIAL_PREF"
        const val SNAPSHOT_EASY_LOGIN_PREF = "SNAPSHOT_EASY_LOGIN_PREF"
        const val ENRICHMENT_SELECTIVE_RECHARGE_POPUP_SEEN = "ENRICHMENT_SELECTIVE_RECHARGE_POPUP_SEEN"
        const val PSD2_ZERO_CREDIT_POPUP = "PSD2_ZERO_CREDIT_POPUP"
        const val APP_GEO_CONFIG = "APP_GEO_CONFIG"
        const val GO_TO_OFFERS_PREF = "GO_TO_OFFERS_PREF "
        const val GO_TO_WINDAY_PREF = "GO_TO_WINDAY_PREF"
        const val FIRST_STAR_PREF = "FIRST_STAR_PREF"
        const val FB_PREF = "FB_PREF"
        const val VOTE_PREF = "VOTE_PREF"
        const val VOTE_NEVER_ASK_AGAIN_PREF = "VOTE_NEVER_ASK_AGAIN_PREF"
        const val ACCORDS_SECTION_LOCKED_TIMESTAMP_PREF = "ACCORDS_SECTION_LOCKED_TIMESTAMP_PREF"
        const val PUBSUB_RESPONSE_DATATIME_PREF = "PUB_SUB_RESPONSE_DATATIME_PREF"
        const val PUBSUB_RESPONSE_ELAPSED_REALTIME_PREF = "PUB_SUB_RESPONSE_ELAPSED_REAL_TIME_PREF"
        const val PUBSUB_RESPONSE_SETCOOKIE_PREF = "PUB_SUB_RESPONSE_SETCOOKIE_PREF"
        const val INTERSTITIAL_SHOWN_PREF = "INTERSTITIAL_SHOWN_PREF"
        const val SELECTIVE_RECHARGE_POPUP = "SELECTIVE_RECHARGE_POPUP"
        const val OVERFLOW_TO_CHAT_WITH_OPERATOR = "OVERFLOW_TO_CHAT_WITH_OPERATOR"
        const val FIRST_WILL_OF_THE_DAY = "FIRST_WILL_OF_THE_DAY"
        const val MONITORING_PERMISSION_SKIP_ACCESS = "MONIT_SKIP"
        const val SPECIAL_TOPUP_APP_VERSION_LOCK_PREF = "SPECIAL_TOPUP_APP_VERSION_LOCK_PREF"
        const val TUTORIAL_PSD2_NOT_SHOW_AGAIN_WIND = "TUTORIAL_PSD2_NOT_SHOW_AGAIN_WIND"
        const val TUTORIAL_PSD2_NOT_SHOW_AGAIN_TRE = "TUTORIAL_PSD2_NOT_SHOW_AGAIN_TRE"
    }
}
