/*
 * Holds one service entry on a line as a Gson-mapped, Java-Serializable data class with mutable
 * fields. The secondary constructors accept nullable values and turn null strings into empty ones.
 * They store a ServiceStatus as its toString() text in strStatus, which getStatusEnum later passes
 * back through valueOf. The other methods only read the current fields: the date getters reformat
 * non-empty date strings through DateTimeHelper, and the predicates scan tokenValue or actionLinks
 * for fixed marker strings.
 */
package app.category

import android.text.TextUtils
import app.repository.DateTimeHelper
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date
import app.model7.DataInsight
import app.model7.Parameters
import app.model7.ServiceStatus

data class LineInfoDetailItem(
        @Expose @SerializedName("name") var name: String = "",
        @Expose @SerializedName("activationDate") var activationDate: String = "",
        @Expose @SerializedName("renewalDate") var renewalDate: String = "",
        @Expose @SerializedName("deactivationDate") var deactivationDate: String = "",
        @Expose @SerializedName("code") var code: String = "",
        @Expose @SerializedName("popzCode") var popzCode: String = "",
        @Expose @SerializedName("productParameters") var productParameters: List<Parameters>? = ArrayList(),
        @Expose @SerializedName("status") var strStatus: String = "",
        @Expose @SerializedName("familyRole") var familyRole: String = "",
        @Transient @SerializedName("familyCode") var familyCode: String = "",
        @SerializedName("actionLinks") var actionLinks: List<ActionLink> = ArrayList(),
        @Expose @SerializedName("type") var type: String = "",
        @Expose @SerializedName("tokenValue") var tokenValue: List<String>? = ArrayList(),
        @Transient var sortingDate: Date? = null,
        @Expose @SerializedName("gigaBank") var insights: List<DataInsight>? = null,
        @Expose @SerializedName("isTariffPlan") var isTariffPlan: Boolean = false,
        @Expose @SerializedName("serviceDescription") var serviceDescription: String = "",
        @Expose @SerializedName("singleItemService") var singleItemService: SingleItemService? = null,
        @Expose @SerializedName("hasSecondLevelList") var hasSecondLevelList: Boolean = false
) : Serializable {

    // Maps a null name, any of the three dates, code or popzCode to "". A null status becomes "".
    // Fields not listed here, such as type, familyRole and serviceDescription, keep their
    // defaults.
    constructor(
            name: String?, activationDate: String?, deactivationDate: String?,
            renewalDate: String?, code: String?, popzCode: String?, productParameters: List<Parameters>?,
            actionLinks: List<ActionLink>, status: ServiceStatus?, tokenValue: List<String>?, sortingDate: Date?,
            insights: List<DataInsight>?, isTariffPlan: Boolean) : this(name = name
            ?: "", activationDate = activationDate ?: "", renewalDate = renewalDate
            ?: "", deactivationDate = deactivationDate ?: "", code = code ?: "", popzCode = popzCode
            ?: "", productParameters = productParameters, actionLinks = actionLinks, strStatus = status?.toString() ?: "", tokenValue = tokenValue,
            sortingDate = sortingDate, insights = insights, isTariffPlan = isTariffPlan)

    // Takes serviceDescription and productParameters, and leaves the renewal and deactivation
    // dates empty. A null serviceDescription is stored as "".
    constructor(
            name: String?, activationDate: String?,
            code: String?, popzCode: String?, status: ServiceStatus?, actionLinks: List<ActionLink>,
            serviceDescription: String?, tokenValue: List<String>?, productParameters: List<Parameters>?) : this(name = name
            ?: "", activationDate = activationDate ?: "", code = code
            ?: "", popzCode = popzCode ?: "", strStatus = status?.toString()
            ?: "", actionLinks = actionLinks, serviceDescription = serviceDescription
            ?: "", tokenValue = tokenValue, productParameters = productParameters)

    // Sets no status, so strStatus stays "" and getStatusEnum returns ServiceStatus.NONE.
    constructor(
            name: String?, activationDate: String?, code: String?,
            popzCode: String?, actionLinks: List<ActionLink>, singleItemService: SingleItemService?,
            hasSecondLevelList: Boolean, productParameters: List<Parameters>?) : this(name = name
            ?: "", activationDate = activationDate ?: "", code = code
            ?: "", popzCode = popzCode ?: "", actionLinks = actionLinks, singleItemService = singleItemService, productParameters = productParameters, hasSecondLevelList = hasSecondLevelList)

    // Same as the serviceDescription constructor above, except that productParameters keeps its
    // default empty list instead of being supplied.
    constructor(
            name: String?, activationDate: String?,
            code: String?, popzCode: String?, status: ServiceStatus?, actionLinks: List<ActionLink>,
            serviceDescription: String?, tokenValue: List<String>?) : this(name = name
            ?: "", activationDate = activationDate ?: "", code = code
            ?: "", popzCode = popzCode ?: "", strStatus = status?.toString()
            ?: "", actionLinks = actionLinks, serviceDescription = serviceDescription
            ?: "", tokenValue = tokenValue)

    // Same as the singleItemService constructor above, except that productParameters keeps its
    // default empty list.
    constructor(
            name: String?, activationDate: String?, code: String?,
            popzCode: String?, actionLinks: List<ActionLink>, singleItemService: SingleItemService?,
            hasSecondLevelList: Boolean) : this(name = name
            ?: "", activationDate = activationDate ?: "", code = code
            ?: "", popzCode = popzCode ?: "", actionLinks = actionLinks, singleItemService = singleItemService, hasSecondLevelList = hasSecondLevelList)

    // An empty activationDate returns "" without calling DateTimeHelper. Any other value is
    // converted from the service date format to the print date format.
    fun getFormattedActivationDate(): String {
        return if (!TextUtils.isEmpty(activationDate)) {
            DateTimeHelper.convertDateString(activationDate, DateTimeHelper.DateFormatType.SERVICE_DATE_FORMAT, DateTimeHelper.DateFormatType.PRINT_DATE_FORMAT)
        } else ""
    }

    fun getFormattedDeactivationDate(): String {
        return if (!TextUtils.isEmpty(deactivationDate)) {
            DateTimeHelper.convertDateString(deactivationDate, DateTimeHelper.DateFormatType.SERVICE_DATE_FORMAT, DateTimeHelper.DateFormatType.PRINT_DATE_FORMAT)
        } else ""
    }

    fun getFormattedRenewalDate(): String {
        return if (!TextUtils.isEmpty(renewalDate)) {
            DateTimeHelper.convertDateString(renewalDate, DateTimeHelper.DateFormatType.SERVICE_DATE_FORMAT, DateTimeHelper.DateFormatType.PRINT_DATE_FORMAT)
        } else ""
    }

    // An empty strStatus maps to NONE. Any other text must exactly match a ServiceStatus constant
    // name, because Enum.valueOf throws IllegalArgumentException otherwise.
    fun getStatusEnum(): ServiceStatus = if (TextUtils.isEmpty(strStatus)) ServiceStatus.NONE else ServiceStatus.valueOf(strStatus)

    // Returns true as soon as one token equals "FREE-UNIT", ignoring case, so "free-unit" also
    // matches. A null or empty tokenValue gives false.
    fun hasFreeUnit(): Boolean {
        tokenValue?.let {
            for (token in it) {
                if (token.equals("FREE-UNIT", true)) return true
            }
            return false
        }
        return false
    }

    // Matches on exact, case-sensitive equality with what fetchAction() returns. It gives the same
    // result as hasDeactivateAction.
    fun isDeactivatable(): Boolean {
        for (action in actionLinks) {
            if (action.fetchAction() == "DEACTIVATE") {
                return true
            }
        }
        return false
    }

    fun hasDeactivateAction(): Boolean {
        for (action in actionLinks) {
            if (action.fetchAction() == "DEACTIVATE") {
                return true
            }
        }
        return false
    }

    // Returns true if any action link reports exactly "EDIT". An empty actionLinks list gives
    // false.
    fun hasEditAction(): Boolean {
        for (action in actionLinks) {
            if (action.fetchAction() == "EDIT") {
                return true
            }
        }
        return false
    }

    // Returns true if any action link reports exactly "RENEW". Stops at the first match.
    fun hasRenewAction(): Boolean {
        for (action in actionLinks) {
            if (action.fetchAction() == "RENEW") {
                return true
            }
        }
        return false
    }
}
