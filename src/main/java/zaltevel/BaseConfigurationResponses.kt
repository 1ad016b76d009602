/*
 * Gson-mapped response pairing an optional list of Configuration2 entries with an msisdn; only the
 * list carries @Expose and @SerializedName.
 */
package zaltevel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BaseConfigurationResponses(
    @Expose
    @SerializedName("configurations")
    val configurations: List<Configuration2>? = null ,
    var msisdn: String
)
{
    override fun toString(): String {
        // Uses the label WillBaseConfigurationResponses, and each list entry prints through
        // Configuration2's own toString.
        return "WillBaseConfigurationResponses(" +
                "configurations=$configurations, " +
                "msisdn=$msisdn" +
                ")"
    }
}
