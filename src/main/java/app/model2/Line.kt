/*
 * Holds one customer line as Gson fills it from the service's JSON (SerializedName/Expose), and
 * derives typed answers from the raw strings. getContractType parses strPaymentTypeValue, and most
 * checks build on it: the category, the prepaid/postpaid tests and the two WIND eligibility rules.
 * Those rules also read the shared SessionState singleton, which updateSessionLineType writes back
 * to. Some parsers fall back to NONE on an unknown value (getTiedState, getLineStatus), while
 * others rely on enum valueOf and throw. Equality and hashing cover only a fixed subset of the
 * fields.
 */
package app.model2

import android.text.TextUtils
import app.category.ActionLink
import app.category.Service2
import app.model7.BannerType
import app.model7.InsightsSummary
import app.model7.Option
import app.model7.ServiceStatus
import app.repository.DateTimeHelper
import app.brand.SessionState
import it.wind.valvoNix.windmanager.model.dashboard.shared.SharedDataRole
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * This class represents line information for a user
 */
data class Line(
    @SerializedName("sme")  @Expose var isSme: Boolean = false,
    @SerializedName("lockedCredentialsRetrieval") @Expose var isLockedCredentialsRetrieval: Boolean = false,
    @SerializedName("simType") @Expose  var simType: String = "",
    @SerializedName("editAction") @Expose  var editAction: ActionLink? = null,
    @SerializedName("lockedAutoLoginFromApps") @Expose  var isLockedAutoLoginFromApps: Boolean = false,
    @SerializedName("integrationStack") @Expose  var strIntegrationStack: String = "",
    @SerializedName("alias") @Expose  var alias: String = "",
    @SerializedName("id") @Expose  var id: String = "",
    @SerializedName("customerId") @Expose  var customerId: String = "",
    @SerializedName("contractId") @Expose  var contractId: String = "",
    @SerializedName("billingCenterCode") @Expose  var billingAccountId: String = "",
    @SerializedName("activationDate") @Expose  var activationDate: String = "",
    @SerializedName("mobile") @Expose  var isMobile: Boolean = false,
    @SerializedName("paymentType") @Expose  var strPaymentTypeValue: String = "",
    @SerializedName("credentialsRetrievalEnabled") @Expose  var isCredentialsRetrievalEnabled: Boolean = false,
    @SerializedName("tariffPlan")  @Expose var tariffPlan: Option? = null,
    @SerializedName("features") @Expose  var features: List<String> = ArrayList(),
    @SerializedName("featuresDescription") @Expose  var featuresDescription: String = "",
    @SerializedName("simCard") @Expose  var simCard: SimCard? = null,
    @SerializedName("options") @Expose  var options: List<Option> = ArrayList(),
    @SerializedName("services") @Expose  var services: List<Service2> = ArrayList(),
    @SerializedName("promos") @Expose  var promos: List<Option> = ArrayList(),
    @SerializedName("credit") @Expose  var credit: Double? = null,
    @SerializedName("insightsSummary")   @Expose var insightsSummary: InsightsSummary? = null,
    @SerializedName("powerPeriod")  @Expose var powerPeriod: PowerPeriod? = null,
    @SerializedName("gracePeriod") @Expose  var gracePeriod: UnfoldedGracePeriod? = null,
    @SerializedName("lineSubAccount")  @Expose var lineSubAccount: LineSubAccounts? = null,
    @SerializedName("lineAdslId") @Expose  var lineAdslId: String = "",
    @SerializedName("dataAttivazionePhoenix") @Expose  var dataAttivazionePhoenix: String = "",
    @SerializedName("lineStatusInfo") @Expose  var lineStatusInfo: String = "",
    @SerializedName("nextEventDate")  @Expose var nextEventDate: NextEventDate? = null,
    @SerializedName("creditBonus") @Expose  var creditBonus: Double = 0.0,
    @SerializedName("creditPrepaid") @Expose  var creditPrepaid: Double = 0.0,

    var isInActivation: Boolean = false,
    var isSuspended: Boolean = false,
    var isCeased: Boolean = false,
    @SerializedName("flagFarc") @Expose  var flagFarc: String? = null,
    @SerializedName("sharedFarcCdf") @Expose  var sharedFarc: Boolean? = false,
    @SerializedName("idBillingAccount") @Expose  var idBillingAccount: String? = "",
    @SerializedName("flagInstallment") @Expose  var flagInstallment: Boolean? = false,
    @SerializedName("wasTied") @Expose  var strWasTied: String? = "")
    : Serializable {

    /** A virtual line (no SIM of its own, e.g. a family member's data line). */
    @SerializedName("virtual") @Expose var isVirtual: Boolean = false

    /** The date until which a prepaid line stays valid (service date format); empty when none is sent. */
    @SerializedName("validityDate") @Expose var validityDate: String = ""

    // The screens and the service layer read these fields under these names.
    val lineIdValue: String get() = id
    val customerIdValue: String get() = customerId
    val idBillingAccountValue: String? get() = idBillingAccount
    val lineSubAccountValue: LineSubAccounts? get() = lineSubAccount
    // msisdn, lineId and lineIdValue all read the same id field, so the line's number and its
    // identifier are one value here.
    val msisdn: String get() = id
    val lineId: String get() = id
    val mainOffer: Option? get() = tariffPlan
    val optionList: List<Option> get() = options
    fun isCeasedFlag(): Boolean = isCeased
    fun isSuspendedFlag(): Boolean = isSuspended
    // The tariff plan is no longer active (inactive or ceased), as the G2 dashboard reads it.
    fun isIneligible(): Boolean = runCatching { tariffPlan?.statusType }.getOrNull()
        .let { it == ServiceStatus.INACTIVE || it == ServiceStatus.CEASED }
    fun isInActivationFlag(): Boolean = isInActivation
    // Delegates to getContractType, so it parses strPaymentTypeValue the same way and throws in
    // the same cases.
    fun getPaymentType(): PaymentType = getContractType()
    val simInfo: SimCard? get() = simCard
    // Set by the top-up screen when a registered billing account belongs to this line.
    var hasBillingAccount: Boolean = false
    fun getPowerPeriodValue(): PowerPeriod? = powerPeriod

    // Parses the stored tied flag, falling back to NONE when it is missing or unknown
    fun getTiedState(): YesNoAnswer {
        // valueOf is case-sensitive, so "NA" gives YesNoAnswer.NA, but "na" throws and is mapped
        // to NONE by the catch below.
        if (!TextUtils.isEmpty(strWasTied)) {
            return try {
                // strWasTied is non-null here because TextUtils.isEmpty returns true for null.
                YesNoAnswer.valueOf(strWasTied!!)
            } catch (t: Throwable) {
                YesNoAnswer.NONE
            }
        }
        return YesNoAnswer.NONE
    }

    // Needs flagFarc "Y", a non-empty idBillingAccount and the "WIND" label (case ignored), plus
    // postpaid, or prepaid whose tied state is exactly NA. A PRE line with strWasTied "N" or ""
    // gives false. The return true leaves the function, and false is the let result.
    fun isWindNaEligible() : Boolean {
        return isFarcFlagSet() && idBillingAccount?.let {
            if (it.isNotEmpty()
                        && SessionState.instance.windLabel().equals("WIND", true)
                            && (getContractType() == PaymentType.POST || (getContractType() == PaymentType.PRE &&  getTiedState() == YesNoAnswer.NA))
                ) {
                return true
            }
            false
        } ?: false
    }

    // Has the same gates as isWindNaEligible, but a prepaid line passes with any tied state except
    // N. NA passes, and so does NONE from an empty or unparsable strWasTied: a PRE line with
    // strWasTied "" gives true when the other gates hold.
    fun isWindNotNEligible() : Boolean{

        return isFarcFlagSet() && idBillingAccount?.let {
            if (it.isNotEmpty()
                        && SessionState.instance.windLabel().equals("WIND", true)
                            && (getContractType() == PaymentType.POST || (getContractType() == PaymentType.PRE && getTiedState() != YesNoAnswer.N))) {
                return true
            }
            false
        } ?: false
    }

    // True only when some option has family code exactly "FAM0006" with role PARENT. An empty
    // options list gives false.
    fun hasFamilyParentOption(): Boolean {
        return options.any { option ->
            option.family != null && option.family?.familyCode.orEmpty().isNotEmpty() && option.family?.familyCode == "FAM0006"
                && option.family?.roleEnum == SharedDataRole.PARENT
        }
    }

    // An empty activationDate returns "" without calling the converter. Any other value is
    // converted from the service date format to the print format.
    fun getFormattedActivationDate(): String {
        return if (!TextUtils.isEmpty(activationDate)) {
            DateTimeHelper.convertDateString(activationDate,
                DateTimeHelper.DateFormatType.SERVICE_DATE_FORMAT,
                DateTimeHelper.DateFormatType.PRINT_DATE_FORMAT)
        } else ""
    }

    // The contract check does not depend on the option, so a non-prepaid line gives false whatever
    // its options. A prepaid line needs an option whose type is exactly "TIED".
    fun hasTiedOption(): Boolean {
        return options.any { option ->
            (getContractType() == PaymentType.PRE && option.type == "TIED")
        }
    }

    // Only fixed (non-mobile) lines qualify, and only the first tariff-plan insight is read. A
    // null plan, null insights or an empty list gives false.
    fun isFirstInsightActive(): Boolean = !isMobile && tariffPlan?.insights?.let {
        it.isNotEmpty() && it[0].isActive
    } ?: false

    // Keeps the order of features, duplicates included. Each string must be an exact LineType
    // name, and an unrecognised one throws instead of being skipped.
    fun getFeatureEnums(): List<LineType> = mutableListOf<LineType>().apply {
        features.forEach {
            this.add(LineType.valueOf(it))
        }
    }

    // Branch order sets precedence: SME comes first, then non-mobile, and only then the payment
    // type. A non-SME fixed postpaid line is therefore Fisso, not Post. The NONE branch and the
    // else branch both give OfferType.NONE.
    fun getLineCategory(): OfferType {
        return when {
            isSme -> {
                OfferType.PreNoTax
            }
            isNotMobile() -> {
                OfferType.Fisso
            }
            getContractType() == PaymentType.POST -> {
                OfferType.Post
            }
            getContractType() == PaymentType.PRE -> {
                OfferType.Pre
            }
            getContractType() == PaymentType.NONE -> {
                OfferType.NONE
            }
            else -> {
                OfferType.NONE
            }
        }

    }

    // Replaces the data-class equality with one over fourteen fields. alias, options, credit, the
    // status flags, isVirtual, validityDate and hasBillingAccount are ignored, so lines that
    // differ only there are equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rejects null (other?.javaClass is null) and any other runtime class.
        if (javaClass != other?.javaClass) return false

        other as Line

        if (simType != other.simType) return false
        if (strIntegrationStack != other.strIntegrationStack) return false
        if (id != other.id) return false
        if (customerId != other.customerId) return false
        if (contractId != other.contractId) return false
        if (billingAccountId != other.billingAccountId) return false
        if (activationDate != other.activationDate) return false
        if (isMobile != other.isMobile) return false
        if (strPaymentTypeValue != other.strPaymentTypeValue) return false
        if (lineStatusInfo != other.lineStatusInfo) return false
        if (flagFarc != other.flagFarc) return false
        if (sharedFarc != other.sharedFarc) return false
        if (idBillingAccount != other.idBillingAccount) return false
        if (strWasTied != other.strWasTied) return false

        return true
    }

    // Folds the same fourteen fields as equals with the multiplier 31, and a null adds 0. A field
    // added to one method must go into the other, or equal lines could hash differently. Because
    // the fields are var, changing one alters the hash of a line already stored in a hash set.
    override fun hashCode(): Int {
        var result = simType.hashCode()
        result = 31 * result + strIntegrationStack.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + customerId.hashCode()
        result = 31 * result + contractId.hashCode()
        result = 31 * result + billingAccountId.hashCode()
        result = 31 * result + activationDate.hashCode()
        result = 31 * result + isMobile.hashCode()
        result = 31 * result + strPaymentTypeValue.hashCode()
        result = 31 * result + lineStatusInfo.hashCode()
        result = 31 * result + (flagFarc?.hashCode() ?: 0)
        result = 31 * result + (sharedFarc?.hashCode() ?: 0)
        result = 31 * result + (idBillingAccount?.hashCode() ?: 0)
        result = 31 * result + (strWasTied?.hashCode() ?: 0)
        return result
    }





    // lineStatusInfo must be an exact BannerType name. An empty or unknown value yields NONE.
    fun getLineStatus():BannerType =  try {
        BannerType.valueOf(lineStatusInfo)
    } catch (t : Throwable) {
        (BannerType.NONE)
    }

    // Follows the precedence of getLineCategory but returns names. A line whose contract type is
    // NONE gives "" rather than "NONE".
    fun getLineCategoryName() : String {
        return when {
            isSme  -> {
                "PreNoTax"
            }
            isNotMobile()  -> {
                "Fisso"
            }
            isPrepaid() -> {
                "Pre"
            }
            isPostpaid()  -> {
                "Post"
            }
            else  -> {
                ""
            }
        }
    }
    // An empty value gives NONE, and anything else must be an exact PaymentType name, or valueOf
    // throws IllegalArgumentException. getLineCategory, isPostpaid, isPrepaid and the eligibility
    // checks all go through this.
    fun getContractType(): PaymentType =  if (TextUtils.isEmpty(strPaymentTypeValue))  PaymentType.NONE  else PaymentType.valueOf(strPaymentTypeValue)
    fun isPostpaid() : Boolean =    getContractType() ==  PaymentType.POST
    fun isPrepaid() : Boolean =    getContractType() ==  PaymentType.PRE
    // A prepaid line that is neither suspended, ceased nor still being activated.
    fun isPreActive(): Boolean = isPrepaid() && !isSuspended && !isCeased && !isInActivation
    // A prepaid line whose validity date has passed; a line without a readable date has not expired.
    fun isPreExpired(): Boolean = isPrepaid() &&
        DateTimeHelper.parseDate(validityDate, DateTimeHelper.DateFormatType.SERVICE_DATE_FORMAT)?.before(java.util.Date()) == true
    fun isDigitalLine(): Boolean = getStackType() == LineStack.DIGITAL
    // Has no fallback: strIntegrationStack must name a LineStack constant exactly. isDigitalLine
    // and updateSessionLineType both depend on it.
    fun getStackType() : LineStack =  LineStack.valueOf(strIntegrationStack)
    fun getIntegrationStack(): String = strIntegrationStack
    // The literal is the receiver, so a null flagFarc gives false, and "y" counts as set.
    fun isFarcFlagSet(): Boolean =  "Y".equals(flagFarc, true)
    fun isNotMobile() : Boolean =   !isMobile

    // Reduces to one rule: true only when lineSubAccount and its subAccountItems are both non-null
    // and the items are non-empty. A null sub-account gives false.
    fun hasLineSubAccountList():  Boolean {
        return !(lineSubAccount == null || lineSubAccount?.subAccountItems == null || !(lineSubAccount != null && lineSubAccount?.subAccountItems != null && lineSubAccount?.subAccountItems
            ?.isNotEmpty() == true))
    }

    //Used to update SessionState with current line type

    fun updateSessionLineType() {
        // Writes shared session state, so the stack type SessionState holds follows whichever line
        // called this last.
        SessionState.instance.stackType = getStackType()
    }

    override fun toString(): String {
        // Lists the constructor properties only. isVirtual, validityDate and hasBillingAccount are
        // declared in the class body and do not appear.
        return "Line(isSme=$isSme, isLockedCredentialsRetrieval=$isLockedCredentialsRetrieval, simType=$simType, editAction=$editAction, isLockedAutoLoginFromApps=$isLockedAutoLoginFromApps, strIntegrationStack=$strIntegrationStack, alias=$alias, id=$id, customerId=$customerId, contractId=$contractId, billingAccountId=$billingAccountId, activationDate=$activationDate, isMobile=$isMobile, strPaymentTypeValue=$strPaymentTypeValue, isCredentialsRetrievalEnabled=$isCredentialsRetrievalEnabled, tariffPlan=$tariffPlan, features=$features, featuresDescription=$featuresDescription, simCard=$simCard, options=$options, services=$services, promos=$promos, credit=$credit, insightsSummary=$insightsSummary, powerPeriod=$powerPeriod, gracePeriod=$gracePeriod, lineSubAccount=$lineSubAccount, lineAdslId=$lineAdslId, dataAttivazionePhoenix=$dataAttivazionePhoenix, lineStatusInfo=$lineStatusInfo, nextEventDate=$nextEventDate, creditBonus=$creditBonus, creditPrepaid=$creditPrepaid, isInActivation=$isInActivation, isSuspended=$isSuspended, isCeased=$isCeased, flagFarc=$flagFarc, sharedFarc=$sharedFarc, idBillingAccount=$idBillingAccount, flagInstallment=$flagInstallment, strWasTied=$strWasTied)"
    }
}
