/*
 * Models one ticket catalogue entry mapped by Gson. The image path is kept raw and gets the site
 * root prefix only when read, and entries sort by name, then by id.
 */
package it.wind.valvoNix.windmanager.model.myticket

import android.text.TextUtils
import app.ticket.CityName as BusInputtableCities
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MyTicketEntry(
        @Expose
        @SerializedName("id")
        var id: String = "",
        @Expose
        @SerializedName("imgUrl")
        private var strImgUrl: String = "",
        @Expose
        @SerializedName("priority")
        var priority: Int = 0,
        @Expose
        @SerializedName("name")
        var name: String = "",
        @Expose
        @SerializedName("isLeaf")
        var isLeaf: Boolean = false,
        @Expose
        @SerializedName("inputDinamico")
        var inputDinamico: Int = 0,
        var isFavorite: Boolean = false) : Comparable<MyTicketEntry>, Serializable {

    // Relative image paths are resolved against the site root
    var imgUrl: String
        get() = if (!TextUtils.isEmpty(strImgUrl) && !strImgUrl.contains("http") && !strImgUrl.contains("https")) {
            "https://www.tickets.example/" + strImgUrl
        } else strImgUrl
        set(imgUrl) {
            // The value is stored unchanged, so a relative path set here still gets the prefix on
            // the next read.
            strImgUrl = imgUrl
        }

    /**
     * Rebuilds the entry from the raw path, so the stored value stays unprefixed, and always
     * clears isFavorite.
     */
    fun copy() = MyTicketEntry(id, strImgUrl, priority, name, isLeaf, inputDinamico, false)

    /**
     * Name decides first and id only breaks ties, compared as strings: two entries named Bus with
     * ids 10 and 9 put 10 first.
     */
    override fun compareTo(other: MyTicketEntry) = compareValuesBy(this, other, { it.name }, { it.id })

    fun isBusInputtable(): Boolean {
        return BusInputtableCities.contains(name)
    }
}
