/*
 * Holds one option or plan of a line as Gson reads it from JSON and writes it back; the class is
 * also java.io.Serializable. Each constructor argument only seeds a property, sometimes under
 * another name (optionInsights becomes insights, statusValue becomes status), and the read-only
 * aliases hand those same properties out under further names. The derived members turn raw strings
 * into values for the screens: they reformat or parse dates through DateTimeHelper, resolve status
 * and classification to enum entries, map channel names to ChannelType2, and answer yes/no from
 * the action links. copy and copyWith build new instances through the constructor. equals,
 * hashCode and toString cover every constructor-backed property but not chargeMode or
 * offerDetails.
 */
package app.model7

import android.text.TextUtils
import app.category.ActionLink
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date
import app.repository.DateTimeHelper
import app.repository.DateTimeHelper.DateFormatType
import shareddata.SharedDataFamilyInfo

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor on the JVM;
 * keys missing from the JSON keep these defaults. Some parameter names differ from their
 * properties (channelsValue feeds channels, smsAbuser feeds isSmsAbuser, zeroCredit feeds
 * isZeroCredit), and copy and copyWith pass arguments by position, so this order must stay in step
 * with both.
 */
class Option(
    parameters: List<String> = ArrayList(),
    flagAnagMin: String = "",
    family: SharedDataFamilyInfo? = null,
    actionLinks: List<ActionLink> = ArrayList(),
    insightDescription: String = "",
    optionInsights: List<DataInsight> = ArrayList(),
    code: String = "",
    itemUUID: String = "",
    pinfCode: String = "",
    popzCode: String = "",
    name: String = "",
    absoluteUrl: String = "",
    statusValue: String? = null,
    activationDate: String = "",
    deactivationDate: String = "",
    renewalDate: String = "",
    channelsValue: List<String> = ArrayList(),
    type: String = "",
    tokenValue: List<String> = ArrayList(),
    master: String? = "",
    peso: String? = "",
    costo: String? = "",
    discountPrice: String? = "",
    deadlineRicaricaSpecial: String = "",
    productParameters: List<Parameters> = ArrayList(),
    isRicaricaSpecial: Boolean? = false,
    isPrezzoReal: Boolean? = false,
    smsAbuser: Boolean? = false,
    isScontoSmartphone: Boolean? = false,
    dataAbuser: Boolean? = false,
    classificationValue: String? = "",
    zeroCredit: Boolean = false,
    commercialStatusValue: String? = null,
    insightsExpiryDate: String = "",
    categoryIds: List<String>? = null
) : Serializable {
    /**
     * Plain string parameters under the JSON key "parameters", kept apart from the typed
     * productParameters list.
     */
    @SerializedName("parameters")
    @Expose
    var parameters: List<String> = parameters

    @SerializedName("flagAnagMin")
    @Expose
    var flagAnagMin: String = flagAnagMin

    @SerializedName("family")
    @Expose
    var family: SharedDataFamilyInfo? = family

    @SerializedName("actionLinks")
    @Expose
    var actionLinks: List<ActionLink> = actionLinks

    @SerializedName("insightDescription")
    @Expose
    var insightDescription: String = insightDescription

    /**
     * The JSON key is "insights", but the constructor takes this list as optionInsights; the
     * aliases below and gigabank all read this one list.
     */
    @SerializedName("insights")
    @Expose
    var insights: List<DataInsight> = optionInsights

    /** The insights under the name the dashboard and the traffic helpers read. */
    val insightList: List<DataInsight>
        get() = insights

    // The screens and the service layer read these fields under these names.
    val optionInsights: List<DataInsight> get() = insights
    /**
     * Each alias is a getter with no storage of its own, so it always reflects the current value
     * of the property it returns, including later assignments.
     */
    val dataInsights: List<DataInsight> get() = insights
    val codeName: String get() = code
    val nameValue: String get() = name
    val tokenList: List<String> get() = tokenValue
    val pinfCodeValue: String get() = pinfCode
    val popzCodeValue: String get() = popzCode
    val renewalDateValue: String get() = renewalDate
    val familyInfo: SharedDataFamilyInfo? get() = family
    val smsAbuserValue: Boolean? get() = isSmsAbuser
    /**
     * This property has the same name as the constructor parameter dataAbuser, yet it only reads
     * isDataAbuser; assigning a new value goes through isDataAbuser.
     */
    val dataAbuser: Boolean? get() = isDataAbuser
    val parametersList: List<Parameters> get() = productParameters
    val parameterList: List<Parameters> get() = productParameters
    val productParameterList: List<Parameters> get() = productParameters

    @SerializedName("code")
    @Expose
    var code: String = code

    @SerializedName("itemUUID")
    @Expose
    var itemUUID: String = itemUUID

    @SerializedName("pinfCode")
    @Expose
    var pinfCode: String = pinfCode

    @SerializedName("popzCode")
    @Expose
    var popzCode: String = popzCode

    @SerializedName("name")
    @Expose
    var name: String = name

    @SerializedName("absoluteUrl")
    @Expose
    var absoluteUrl: String = absoluteUrl

    /**
     * statusType resolves this string by enum name, so any non-empty value must match a
     * ServiceStatus entry exactly.
     */
    @SerializedName("status")
    @Expose
    var status: String? = statusValue

    @SerializedName("activationDate")
    @Expose
    var activationDate: String = activationDate

    @SerializedName("deactivationDate")
    @Expose
    var deactivationDate: String = deactivationDate

    @SerializedName("renewalDate")
    @Expose
    var renewalDate: String = renewalDate

    /**
     * channelTypes maps these names to ChannelType2 entries; a name that matches no entry is
     * dropped there.
     */
    @SerializedName("channels")
    @Expose
    var channels: List<String> = channelsValue

    @SerializedName("type")
    @Expose
    var type: String = type

    /**
     * hasFreeUnit searches these tokens for FREE_UNIT, ignoring case.
     */
    @SerializedName("tokenValue")
    @Expose
    var tokenValue: List<String> = tokenValue

    @SerializedName("master")
    @Expose
    var master: String? = master

    @SerializedName("peso")
    @Expose
    var peso: String? = peso

    /**
     * costo and discountPrice together decide whether price is null; costo supplies both the
     * activation and the next-renewal amount.
     */
    @SerializedName("costo")
    @Expose
    var costo: String? = costo

    @SerializedName("discountPrice")
    @Expose
    var discountPrice: String? = discountPrice

    @Transient
    var deadlineRicaricaSpecial: String = deadlineRicaricaSpecial

    @SerializedName("productParameters")
    @Expose
    var productParameters: List<Parameters> = productParameters

    @Transient
    var isRicaricaSpecial: Boolean? = isRicaricaSpecial

    @Transient
    var isPrezzoReal: Boolean? = isPrezzoReal

    @Transient
    var isSmsAbuser: Boolean? = smsAbuser

    @Transient
    var isScontoSmartphone: Boolean? = isScontoSmartphone

    @Transient
    var isDataAbuser: Boolean? = dataAbuser

    /**
     * classificationType resolves this string by enum name; null or empty maps to NESSUNA.
     */
    @SerializedName("classification")
    @Expose
    var classification: String? = classificationValue

    @SerializedName("zeroCredit")
    @Expose
    var isZeroCredit: Boolean = zeroCredit

    @SerializedName("commercialStatus")
    @Expose
    var commercialStatus: String? = commercialStatusValue

    @SerializedName("insightsExpiryDate")
    @Expose
    var insightsExpiryDate: String = insightsExpiryDate

    @SerializedName("categoryIds")
    @Expose
    var categoryIds: List<String>? = categoryIds

    /**
     * Counterpart of canDeactivateOther: both need a "DEACTIVATE" action, and the type test splits
     * them, so at most one of the two is true for any option.
     */
    fun canDeactivateAutorefill(): Boolean {
        return actionLinks.any { it.fetchAction() == "DEACTIVATE" } && type == AUTOREFILL
    }

    /**
     * Any type other than AUTOREFILL, including an empty one, falls here when a "DEACTIVATE"
     * action exists.
     */
    fun canDeactivateOther(): Boolean {
        return actionLinks.any { it.fetchAction() == "DEACTIVATE" } && type != AUTOREFILL
    }

    /**
     * The renewal date as the screens print it (PRINT_DATE_TIME_FORMAT for a date-time such as
     * "2025-06-30T10:00:00", else PRINT_DATE_FORMAT) and whether it carries a time of day too;
     * null when the option has no renewal date.
     */
    fun getRenewalDateInfo(): kotlin.Pair<String, Boolean>? =
        if (renewalDate.isEmpty()) null else printedRenewalDate(renewalDate)

    /** The option's price, from its cost and discounted price; null when it has neither. */
    val price: Price?
        get() = if (costo.isNullOrEmpty() && discountPrice.isNullOrEmpty()) null
        else Price(activationAmount = costo, nextRenewalAmount = costo, discountPrice = discountPrice)

    /** How the option is paid: from the credit, or charged to a card (MDP) or the bill (BILL). */
    @SerializedName("chargeMode")
    @Expose
    var chargeMode: String = ""

    /** Boxes of the offer detail (title, sub title, value, description) some plans carry. */
    @SerializedName("offerDetails")
    @Expose
    var offerDetails: List<app.model2.OfferDetail>? = null

    /** The gigabank of the first insight that has one. */
    val gigabank: GigaBank?
        get() = insights.firstOrNull { it.gigabank != null }?.gigabank

    /** The customer can remove the option: it offers a deactivation action. */
    fun isDeactivable(): Boolean = actionLinks.any { it.fetchAction() == ActionLink.ACTION_DEACTIVATE }

    /** An expired option the customer can start again: it offers a renewal action. */
    fun isRestartable(): Boolean = hasRenewAction()

    /**
     * True as soon as any link reports "EDIT"; an empty actionLinks list gives false.
     */
    fun hasEditAction(): Boolean {
        return actionLinks.any { it.fetchAction() == "EDIT" }
    }

    /**
     * isRestartable delegates here, so changing the action string changes both checks.
     */
    fun hasRenewAction(): Boolean {
        return actionLinks.any { it.fetchAction() == "RENEW" }
    }

    /**
     * Builds an instance with fresh ArrayLists for insights, channels and tokenValue, so adding to
     * them does not touch the source; every other list is shared. commercialStatus and categoryIds
     * come out null, insightsExpiryDate empty, and chargeMode and offerDetails keep their
     * defaults. copyWith keeps all of them.
     */
    fun copy(): Option {
        return Option(
            parameters,
            flagAnagMin,
            family,
            actionLinks,
            insightDescription,
            ArrayList(insights),
            code,
            itemUUID,
            pinfCode,
            popzCode,
            name,
            absoluteUrl,
            status,
            activationDate,
            deactivationDate,
            renewalDate,
            ArrayList(channels),
            type,
            ArrayList(tokenValue),
            master,
            peso,
            costo,
            discountPrice,
            deadlineRicaricaSpecial,
            productParameters,
            isRicaricaSpecial,
            isPrezzoReal,
            isSmsAbuser,
            isScontoSmartphone,
            isDataAbuser,
            classification,
            isZeroCredit,
            null,
            "",
            null
        )
    }

    /**
     * Each argument defaults to this instance's current value, so a caller names only what
     * changes, as in copyWith(status = "ACTIVE"). No list is duplicated; the new instance shares
     * the lists it was given.
     */
    fun copyWith(
        parameters: List<String> = this.parameters,
        flagAnagMin: String = this.flagAnagMin,
        family: SharedDataFamilyInfo? = this.family,
        actionLinks: List<ActionLink> = this.actionLinks,
        insightDescription: String = this.insightDescription,
        optionInsights: List<DataInsight> = this.insights,
        code: String = this.code,
        itemUUID: String = this.itemUUID,
        pinfCode: String = this.pinfCode,
        popzCode: String = this.popzCode,
        name: String = this.name,
        absoluteUrl: String = this.absoluteUrl,
        status: String? = this.status,
        activationDate: String = this.activationDate,
        deactivationDate: String = this.deactivationDate,
        renewalDate: String = this.renewalDate,
        channelsValue: List<String> = this.channels,
        type: String = this.type,
        tokenValue: List<String> = this.tokenValue,
        master: String? = this.master,
        peso: String? = this.peso,
        costo: String? = this.costo,
        discountPrice: String? = this.discountPrice,
        deadlineRicaricaSpecial: String = this.deadlineRicaricaSpecial,
        productParameters: List<Parameters> = this.productParameters,
        isRicaricaSpecial: Boolean? = this.isRicaricaSpecial,
        isPrezzoReal: Boolean? = this.isPrezzoReal,
        smsAbuser: Boolean? = this.isSmsAbuser,
        isScontoSmartphone: Boolean? = this.isScontoSmartphone,
        dataAbuser: Boolean? = this.isDataAbuser,
        classification: String? = this.classification,
        zeroCredit: Boolean = this.isZeroCredit,
        commercialStatus: String? = this.commercialStatus,
        insightsExpiryDate: String = this.insightsExpiryDate,
        categoryIds: List<String>? = this.categoryIds
    ): Option {
        // Arguments go by position and must follow the primary constructor's order; a swap between
        // two String parameters would still compile.
        return Option(
            parameters,
            flagAnagMin,
            family,
            actionLinks,
            insightDescription,
            optionInsights,
            code,
            itemUUID,
            pinfCode,
            popzCode,
            name,
            absoluteUrl,
            status,
            activationDate,
            deactivationDate,
            renewalDate,
            channelsValue,
            type,
            tokenValue,
            master,
            peso,
            costo,
            discountPrice,
            deadlineRicaricaSpecial,
            productParameters,
            isRicaricaSpecial,
            isPrezzoReal,
            smsAbuser,
            isScontoSmartphone,
            dataAbuser,
            classification,
            zeroCredit,
            commercialStatus,
            insightsExpiryDate,
            categoryIds
        ).also {
            // chargeMode and offerDetails are not constructor parameters, so they are copied after
            // construction; without this step they would reset to "" and null.
            it.chargeMode = chargeMode
            it.offerDetails = offerDetails
        }
    }

    /**
     * An empty activationDate yields "" without calling DateTimeHelper. Otherwise the date is
     * converted from SERVICE_DATE_FORMAT to PRINT_DATE_FORMAT.
     */
    val formattedActivationDate: String
        get() {
            return if (!TextUtils.isEmpty(activationDate)) {
                DateTimeHelper.convertDateString(
                    activationDate,
                    DateFormatType.SERVICE_DATE_FORMAT,
                    DateFormatType.PRINT_DATE_FORMAT
                )
            } else {
                ""
            }
        }
    /**
     * A new list is built on every read, in the order of channels. A name matching no ChannelType2
     * entry is left out, and a repeated name appears twice.
     */
    val channelTypes: List<ChannelType2>
        get() {

            val values: MutableList<ChannelType2> = ArrayList()
            for (channel in channels) {
                // The match is on the exact, case-sensitive enum name.
                for (value in ChannelType2.entries) {
                    if (channel == value.name) {
                        values.add(value)
                        // Entry names are unique, so the search can stop at the first hit for this
                        // channel.
                        break
                    }
                }
            }
            return values
        }
    /**
     * Enum valueOf throws IllegalArgumentException when the string names no Classification entry;
     * only null or empty is caught and mapped to NESSUNA.
     */
    val classificationType: Classification
        get() {
            return if (classification.isNullOrEmpty()) {
                Classification.NESSUNA
            } else Classification.valueOf(
                classification!!
            )
        }
    /**
     * Works like formattedActivationDate, but for deactivationDate: empty gives "", otherwise a
     * SERVICE_DATE_FORMAT to PRINT_DATE_FORMAT conversion.
     */
    val formattedDeactivationDate: String
        get() {
            return if (!TextUtils.isEmpty(deactivationDate)) {
                DateTimeHelper.convertDateString(
                    deactivationDate,
                    DateFormatType.SERVICE_DATE_FORMAT,
                    DateFormatType.PRINT_DATE_FORMAT
                )
            } else {
                ""
            }
        }
    /**
     * Reads renewalDate with SERVICE_DATE_FORMAT only. getRenewalDateInfo instead checks for a ":"
     * and handles a date-time input too.
     */
    val formattedRenewalDate: String
        get() {
            return if (!TextUtils.isEmpty(renewalDate)) {
                DateTimeHelper.convertDateString(
                    renewalDate,
                    DateFormatType.SERVICE_DATE_FORMAT,
                    DateFormatType.PRINT_DATE_FORMAT
                )
            } else {
                ""
            }
        }
    /**
     * A deactivation date takes priority over a renewal date. With deactivationDate "" and
     * renewalDate set, the renewal date is parsed; with both empty the result is null.
     */
    val expiryDate: Date?
        get() {
            return if (!TextUtils.isEmpty(deactivationDate)) {
                DateTimeHelper.parseDate(
                    deactivationDate,
                    DateFormatType.SERVICE_DATE_FORMAT
                )
            } else if (TextUtils.isEmpty(renewalDate)) {
                null
            } else DateTimeHelper.parseDate(
                renewalDate,
                DateFormatType.SERVICE_DATE_FORMAT
            )
        }
    /**
     * As with classificationType, a non-empty status naming no ServiceStatus entry makes valueOf
     * throw; null or empty gives NONE.
     */
    val statusType: ServiceStatus
        get() =
            if (status != null && !TextUtils.isEmpty(status)) {
                ServiceStatus.valueOf(status!!)
            } else ServiceStatus.NONE

    /**
     * Returns on the first match. For example, tokens ["free-unit"] give true, because the
     * comparison ignores case.
     */
    fun hasFreeUnit(): Boolean {
        for (value in tokenValue) if (value.equals(FREE_UNIT, true)) return true
        return false
    }

    /**
     * Compares all 35 constructor-backed properties, the transient flags included. chargeMode and
     * offerDetails are left out, so two options that differ only there are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Option) {
            return false
        }
        if (parameters != other.parameters) return false
        if (flagAnagMin != other.flagAnagMin) return false
        if (family != other.family) return false
        if (actionLinks != other.actionLinks) return false
        if (insightDescription != other.insightDescription) return false
        if (insights != other.insights) return false
        if (code != other.code) return false
        if (itemUUID != other.itemUUID) return false
        if (pinfCode != other.pinfCode) return false
        if (popzCode != other.popzCode) return false
        if (name != other.name) return false
        if (absoluteUrl != other.absoluteUrl) return false
        if (status != other.status) return false
        if (activationDate != other.activationDate) return false
        if (deactivationDate != other.deactivationDate) return false
        if (renewalDate != other.renewalDate) return false
        if (channels != other.channels) return false
        if (type != other.type) return false
        if (tokenValue != other.tokenValue) return false
        if (master != other.master) return false
        if (peso != other.peso) return false
        if (costo != other.costo) return false
        if (discountPrice != other.discountPrice) return false
        if (deadlineRicaricaSpecial != other.deadlineRicaricaSpecial) return false
        if (productParameters != other.productParameters) return false
        if (isRicaricaSpecial != other.isRicaricaSpecial) return false
        if (isPrezzoReal != other.isPrezzoReal) return false
        if (isSmsAbuser != other.isSmsAbuser) return false
        if (isScontoSmartphone != other.isScontoSmartphone) return false
        if (isDataAbuser != other.isDataAbuser) return false
        if (classification != other.classification) return false
        if (isZeroCredit != other.isZeroCredit) return false
        if (commercialStatus != other.commercialStatus) return false
        if (insightsExpiryDate != other.insightsExpiryDate) return false
        if (categoryIds != other.categoryIds) return false
        return true
    }

    /**
     * Combines the same properties equals compares, so equal options always hash alike. Each step
     * multiplies by 31 and adds the next field's hash, with null counted as 0 and isZeroCredit as
     * 1 or 0; Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = parameters.hashCode()
        result = 31 * result + flagAnagMin.hashCode()
        result = 31 * result + (family?.hashCode() ?: 0)
        result = 31 * result + actionLinks.hashCode()
        result = 31 * result + insightDescription.hashCode()
        result = 31 * result + insights.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + itemUUID.hashCode()
        result = 31 * result + pinfCode.hashCode()
        result = 31 * result + popzCode.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + absoluteUrl.hashCode()
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + activationDate.hashCode()
        result = 31 * result + deactivationDate.hashCode()
        result = 31 * result + renewalDate.hashCode()
        result = 31 * result + channels.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + tokenValue.hashCode()
        result = 31 * result + (master?.hashCode() ?: 0)
        result = 31 * result + (peso?.hashCode() ?: 0)
        result = 31 * result + (costo?.hashCode() ?: 0)
        result = 31 * result + (discountPrice?.hashCode() ?: 0)
        result = 31 * result + deadlineRicaricaSpecial.hashCode()
        result = 31 * result + productParameters.hashCode()
        result = 31 * result + (isRicaricaSpecial?.hashCode() ?: 0)
        result = 31 * result + (isPrezzoReal?.hashCode() ?: 0)
        result = 31 * result + (isSmsAbuser?.hashCode() ?: 0)
        result = 31 * result + (isScontoSmartphone?.hashCode() ?: 0)
        result = 31 * result + (isDataAbuser?.hashCode() ?: 0)
        result = 31 * result + (classification?.hashCode() ?: 0)
        result = 31 * result + (if (isZeroCredit) 1 else 0)
        result = 31 * result + (commercialStatus?.hashCode() ?: 0)
        result = 31 * result + insightsExpiryDate.hashCode()
        result = 31 * result + (categoryIds?.hashCode() ?: 0)
        return result
    }

    /**
     * The labels use the constructor parameter names (optionInsights, statusValue, channelsValue),
     * not the property names.
     */
    override fun toString(): String {
        return "Option(parameters=$parameters, flagAnagMin=$flagAnagMin, family=$family, " +
                "actionLinks=$actionLinks, insightDescription=$insightDescription, " +
                "optionInsights=$insights, code=$code, itemUUID=$itemUUID, pinfCode=$pinfCode, " +
                "popzCode=$popzCode, name=$name, absoluteUrl=$absoluteUrl, " +
                "statusValue=$status, activationDate=$activationDate, " +
                "deactivationDate=$deactivationDate, renewalDate=$renewalDate, " +
                "channelsValue=$channels, type=$type, tokenValue=$tokenValue, " +
                "master=$master, peso=$peso, costo=$costo, discountPrice=$discountPrice, " +
                "deadlineRicaricaSpecial=$deadlineRicaricaSpecial, " +
                "productParameters=$productParameters, isRicaricaSpecial=$isRicaricaSpecial, " +
                "isPrezzoReal=$isPrezzoReal, smsAbuser=$isSmsAbuser, " +
                "isScontoSmartphone=$isScontoSmartphone, dataAbuser=$isDataAbuser, " +
                "classificationValue=$classification, zeroCredit=$isZeroCredit, " +
                "commercialStatusValue=$commercialStatus, " +
                "insightsExpiryDate=$insightsExpiryDate, categoryIds=$categoryIds)"
    }

    /**
     * String codes that type, tokenValue, chargeMode, parameters and related fields are compared
     * against; comparisons here are exact unless a method says otherwise.
     */
    companion object {
        const val TIED: String = "TIED"
        const val LCK_ABUSER: String = "LCK_ABUSER"
        const val LCK_ABUSER_DATA: String = "LCK_ABUSER_DATA"
        const val TARIFF_PLAN: String = "TARIFF_PLAN"
        const val OPZ_SEC: String = "OPZ_SEC"
        const val PORT: String = "PORT"
        const val MDP: String = "MDP"
        const val BILL: String = "BILL"
        /**
         * Contains a hyphen, unlike most codes here; hasFreeUnit compares against it ignoring
         * case.
         */
        const val FREE_UNIT: String = "FREE-UNIT"
        /**
         * The type that decides between canDeactivateAutorefill and canDeactivateOther.
         */
        const val AUTOREFILL: String = "AUTOREFILL"
        const val R_SPECIAL: String = "R_SPECIAL"
        const val TRY: String = "TRY"
        const val FREE: String = "FREE"
        const val KASKO: String = "KASKO"
        const val SCONTO_TI: String = "SCONTO_TI"
        const val SC_RATA_TI: String = "SC_RATA_TI"
        const val FLG_OPZIONE_FREE: String = "FLG_OPZIONE_FREE"
        const val MM_RELOAD_PLUS: String = "MM_RELOAD_PLUS"
        const val FLG_NIGHT_DAY: String = "FLG_NIGHT_DAY"
        /**
         * These three values and ROAMING are mixed case, so an exact comparison against an
         * upper-cased string would not match them.
         */
        const val ADDITIONAL_RECURRING: String = "Additional_Recurring"
        const val ADDITIONAL_ONE_TIME: String = "Additional_OneTime"
        const val ADDITIONAL_TRAFFIC_BASED: String = "Additional_TrafficBased"
        const val SECURITY: String = "SECURITY"
        const val ROAMING: String = "Roaming"
        const val IOT: String = "IOT"
        const val POPZ_SCONTO_VALORE: String = "POPZ_SCONTO_VALORE"
    }
}

/** A service date ("2025-06-30") or date-time ("2025-06-30T10:00:00") printed as StringsHelper's renewal readers take it, and whether it has a time. */
internal fun printedRenewalDate(date: String): kotlin.Pair<String, Boolean> = date.contains(":").let { timed ->
    kotlin.Pair(DateTimeHelper.convertDateString(date, if (timed) DateFormatType.DATE_TIME_ISO else DateFormatType.SERVICE_DATE_FORMAT,
        if (timed) DateFormatType.PRINT_DATE_TIME_FORMAT else DateFormatType.PRINT_DATE_FORMAT), timed)
}
