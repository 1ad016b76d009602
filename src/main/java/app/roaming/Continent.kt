/*
 * Represents a continent with its countries, image data and name, read from JSON by Gson.
 * Continents are ordered by numeric id, with the id FIRST_ID forced to the front.
 */
package app.roaming

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Continent(

    @SerializedName("countries")
    @Expose
    var countries: MutableList<Country> = mutableListOf(),
    @SerializedName("id")
    @Expose
    var id: String = "",
    @SerializedName("image")
    @Expose
    var image: String = "",
    @SerializedName("imageHash")
    @Expose
    var imageHash: String = "",
    @SerializedName("name")
    @Expose
    var name: String = ""
) : Comparable<Continent> {
    override fun compareTo(other: Continent): Int {
        // the continent with FIRST_ID always sorts first
        val thisId = id.toInt()
        val otherId = other.id.toInt()
        // Example: ids 5, 2, 1 sort as 2, 1, 5. If both ids equal FIRST_ID, the result is -1, not
        // 0.
        return if (thisId == FIRST_ID) -1 else if (otherId == FIRST_ID) 1 else thisId.compareTo(otherId)
    }

    companion object {
        const val FIRST_ID = 2
        const val EUROPA: String = "europa"
        const val AFRICA: String = "africa"
        const val OCEANIA: String = "oceania"
        const val ASIA: String = "asia"
        const val AMERICAS: String = "americhe"
    }
}
