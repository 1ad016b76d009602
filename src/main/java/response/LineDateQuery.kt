/*
 * Gson-serialized pair of a line id and a date, both as strings.
 */
package response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LineDateQuery(
    @SerializedName("lineId") @Expose val lineId: String,
    @SerializedName("date") @Expose val date: String
)
