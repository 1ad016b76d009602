/*
 * Gson-mapped request body that sends the childrenLineIds list under the JSON key
 * "childrenPhoneNumbers", defaulting to empty.
 */
package shareddata

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AddSharedDataChildrenRequest(
    @Expose @SerializedName("childrenPhoneNumbers") var childrenLineIds: List<String> = arrayListOf()
)
