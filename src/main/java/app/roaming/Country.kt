/*
 * Describes a country as Gson reads it: dialing prefixes and SMS, MMS and data availability kept
 * as strings, plus links to continent and geographic zone ids. Countries sort by name.
 */
package app.roaming

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Country(

    @SerializedName("name")
    @Expose
    var name: String = "",
    @SerializedName("prefix")
    @Expose
    var prefix: String = "",
    @SerializedName("prefixItaly")
    @Expose
    var prefixItaly: String = "",
    @SerializedName("smsAvailable")
    @Expose
    var smsAvailable: String = "",
    @SerializedName("mmsAvailable")
    @Expose
    var mmsAvailable: String = "",
    @SerializedName("dataAvailable")
    @Expose
    var dataAvailable: String = "",
    @SerializedName("id")
    @Expose
    var id: String = "",
    @SerializedName("continentId")
    @Expose
    var continentId: String = "",
    @SerializedName("geoZoneId")
    @Expose
    var geoZoneId: String = ""
) : Comparable<Country> {
    /**
     * String.compareTo is case-sensitive, so "Zambia" sorts before "albania". Two countries with
     * the same name compare as 0 even though data class equals still tells them apart.
     */
    override fun compareTo(other: Country): Int {
        //by default ordered naturally
        return name.compareTo(other.name)
    }

    companion object {
        const val CODE_SEVEN: String = "7"
        const val CODE_FIVE: String = "5"
    }
}
