/*
 * Holds one ticket catalogue entry read from JSON by Gson. The entry keeps its raw image path
 * private and hands out a full URL built from it. Entries sort by name, then by id, and isFavorite
 * is a local flag that is set to false in copies.
 */
package app.ticket

import android.text.TextUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TicketEntry(
    @SerializedName("id")
    @Expose
    var id: String = ""
    ,
    @SerializedName("imgUrl")
    @Expose
    private var strImgUrl: String = ""
    ,
    @SerializedName("priority")
    @Expose
    var priority: Int = 0
    ,
    @SerializedName("name")
    @Expose
    var name: String = ""
    ,
    @SerializedName("isLeaf")
    @Expose
    var isLeaf: Boolean = false
    ,
    @SerializedName("inputDinamico")
    @Expose
    var inputDinamico: Int = 0
    ,
    var isFavorite: Boolean = false
) : Comparable<TicketEntry>, Serializable {
    override fun compareTo(other: TicketEntry): Int {
        // The ids are compared as strings, so "10" sorts before "9".
        val byName = this.name.compareTo(other.name)
        return if (byName != 0) byName else id.compareTo(other.id)
    }

    // Relative image paths are resolved against the site root
    fun getFullImgUrl(): String {
        if (!TextUtils.isEmpty(strImgUrl)) {
            // A path such as "img/a.png" becomes the site root plus that path, while a value that
            // already starts with "http" is returned unchanged.
            if (!strImgUrl.startsWith("http") && !strImgUrl.startsWith("https")) {
                return "https://www.operator.example/" + strImgUrl
            } else {
                return strImgUrl
            }
        } else {
            // An empty path stays empty instead of becoming the bare site root.
            return strImgUrl
        }
    }

    fun setImgUrl(imgUrl: String) {
        strImgUrl = imgUrl
    }

    fun isNamePresent(): Boolean {
        return CityName.contains(name)
    }

    /**
     * Returns a new entry with isFavorite set to false and every other field the same, and leaves
     * this entry as it was.
     */
    fun copyNotFavorite() = this.copy(isFavorite = false)

    override fun toString(): String {
        return "MyTicketEntry(id=$id, strImgUrl=$strImgUrl, priority=$priority, name=$name, isLeaf=$isLeaf, inputDinamico=$inputDinamico, isFavorite=$isFavorite)"
    }
}
