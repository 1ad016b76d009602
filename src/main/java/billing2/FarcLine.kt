/*
 * Holds one line record read by Gson; its fields stay mutable, and the nullable ones may be
 * missing from the JSON.
 */
package billing2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FarcLine(
    @Expose @SerializedName("id") var id: String,
    @Expose @SerializedName("paymentType") var paymentType: String,
    @Expose @SerializedName("current") var current: Boolean?,
    @Expose @SerializedName("contractStatus") var contractStatus: String?,
    @Expose @SerializedName("wasTied") var wasTied: String?,
) {

    /**
     * Prints contractStatus under the label status instead of the generated data-class form.
     */
    override fun toString(): String {
        return "FarcLine(id=$id, paymentType=$paymentType, current=$current, status=$contractStatus, wasTied=$wasTied)"
    }
}
