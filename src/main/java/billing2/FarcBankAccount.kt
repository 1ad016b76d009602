/*
 * Gson model of a customer's bank account record, with two computed properties that turn its
 * status strings into enums.
 */
package billing2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FarcBankAccount(
    @Expose @SerializedName("lastName") val lastName: String,
    @Expose @SerializedName("firstName") val firstName: String,
    @Expose @SerializedName("iban") val iban: String,
    @Expose @SerializedName("lastUpdate") val lastUpdate: String,
    @Expose @SerializedName("bankAccountStatus") val bankAccountStatus: String,
    @Expose @SerializedName("creationDate") val creationDate: String,
    @Expose @SerializedName("statusDetail") val statusDetail: String
){
    /**
     * Empty text gives UNKNOWN; otherwise the text must match an AuthorizationStatus constant name
     * exactly, since valueOf throws IllegalArgumentException on any other text.
     */
    val bankAccountStatusEnum: AuthorizationStatus get() = if(bankAccountStatus.isEmpty()) AuthorizationStatus.UNKNOWN else AuthorizationStatus.valueOf(bankAccountStatus)
    val statusDetailEnum: RequestType get() = if(statusDetail.isEmpty()) RequestType.UNKNOWN else RequestType.valueOf(statusDetail).let{
        // REQUEST is reported as CONSISTENCY; empty text gives UNKNOWN and unmatched names throw
        // as above.
        if (it == RequestType.REQUEST) RequestType.CONSISTENCY else it
    }
}

/*
bankAccountStatus=x:xxx
creationDate=xxxx-xx-xx xx:xx:xx.xxxxx
iban=xxxx
lastName=xxxx
firstName=xxxx
lastUpdate=xxxx-xx-xx xx:xx:xx.xxxxx
statusDetail=xxxx
 */
