/*
 * Models an operator as JSON, with a commercial name, a numeric id, an oloCode and a list of
 * donating codes, all with defaults.
 */
package app.model3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Operator(

    @SerializedName("commercialName")
    @Expose
    var commercialName: String = "",

    @SerializedName("id")
    @Expose
    var operatorId: Int = 0,

    @SerializedName("oloCode")
    @Expose
    var oloCode: String = "",

    @SerializedName("donatingCodes")
    @Expose
    var donatingCodes: MutableList<String> = ArrayList()

) {

    /**
     * Labels operatorId as id, matching its JSON key; donatingCodes defaults to a fresh empty list
     * for each instance.
     */
    override fun toString(): String {
        return "Operator(commercialName=$commercialName, id=$operatorId, oloCode=$oloCode, donatingCodes=$donatingCodes)"
    }

}
