/*
 * Holds a Gson-read summary of usage insights, with one nullable group per traffic zone and a flag
 * set when all offers are suspended. The two Switzerland groups use property names unlike their
 * JSON keys: "internationalCh" fills toSwitzerland and "roamingCh" fills inSwitzerland. A key
 * missing from the JSON leaves its group null, so callers reading groups through the fetch methods
 * must handle null.
 */
package app.model7

import app.contract2.ServiceType
import billing.TrafficGroup
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class InsightsSummary(
  @SerializedName("national")
  @Expose
  var national: InsightSummaryGroup? = null,
  @SerializedName("international")
  @Expose
  var international: InsightSummaryGroup? = null,
  @SerializedName("roaming")
  @Expose
  var roaming: InsightSummaryGroup? = null,
  @SerializedName("internationalCh")
  @Expose
  var toSwitzerland: InsightSummaryGroup? = null,
  @SerializedName("roamingCh")
  @Expose
  var inSwitzerland: InsightSummaryGroup? = null,
  @SerializedName("allOfferSuspended") @Expose var allOfferSuspended: Boolean = false) {

  /** Allowances locked on the line (incoming voice, outgoing voice, SMS), read by the SMS-abuser check. */
  @SerializedName("voiceInLocked") @Expose var voiceInLocked: InsightSummaryGroup? = null
  /**
   * These locked groups are declared in the body, not the constructor, so the generated equals,
   * hashCode, toString and copy leave them out.
   */
  @SerializedName("voiceOutLocked") @Expose var voiceOutLocked: InsightSummaryGroup? = null
  @SerializedName("smsLocked") @Expose var smsLocked: InsightSummaryGroup? = null

  fun fetchInSwitzerland(): InsightSummaryGroup? {
    return this.inSwitzerland
  }

  fun fetchInternational(): InsightSummaryGroup? {
    return this.international
  }

  fun fetchNational(): InsightSummaryGroup? {
    return this.national
  }

  fun fetchRoaming(): InsightSummaryGroup? {
    return this.roaming
  }

  fun fetchToSwitzerland(): InsightSummaryGroup? {
    return this.toSwitzerland
  }

  /**
   * Parses as (size ?: 0) > 0. A null group, a null list or an empty list gives false; a list of
   * three entries gives true.
   */
  fun hasOffers(insightAggSummaryVal: InsightSummaryGroup?) =
      insightAggSummaryVal != null &&
          insightAggSummaryVal.insightSummaryValues?.size ?: 0 > 0

  /**
   * Returns every value of both enums.
   */
  object Enums {
    fun firstEnumValues(): Array<ServiceType> {
      return ServiceType.values()
    }

    fun secondEnumValues(): Array<TrafficGroup> {
      return TrafficGroup.values()
    }
  }
}
