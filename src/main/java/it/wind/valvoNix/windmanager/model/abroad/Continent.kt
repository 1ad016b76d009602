/*
 * Gson-mapped continent holding its roaming countries; it picks a card drawable from its name and
 * sorts so that the id 2 entry comes first, then the rest by numeric id.
 */
package it.wind.valvoNix.windmanager.model.abroad

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.roaming.Country
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import it.wind.valvoNix.R
import java.util.Locale

class Continent(

    @SerializedName("countries")
    @Expose
    var countries: List<Country> = ArrayList(),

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
    companion object {
        private const val NAME_AFRICA = "africa"
        private const val NAME_AMERICHE = "americhe"
        private const val NAME_ASIA = "asia"
        private const val NAME_EUROPA = "europa"
        private const val NAME_OCEANIA = "oceania"

        /**
         * Numeric id that compareTo always ranks ahead of every other continent.
         */
        private const val EUROPA_ID = 2
    }

    fun getImageDrawable(context: Context): Drawable? {

        // Lowercasing lets "Asia" or "ASIA" match; any unknown name falls back to the europa card.
        return when (name.lowercase(Locale.getDefault())) {
            NAME_OCEANIA -> ContextCompat.getDrawable(context, R.drawable.card_oceania)
            NAME_AMERICHE -> ContextCompat.getDrawable(context, R.drawable.card_america)
            NAME_ASIA -> ContextCompat.getDrawable(context, R.drawable.card_asia)
            NAME_AFRICA -> ContextCompat.getDrawable(context, R.drawable.card_africa)
            NAME_EUROPA -> ContextCompat.getDrawable(context, R.drawable.card_europa)
            else -> ContextCompat.getDrawable(context, R.drawable.card_europa)
        }
    }

    override fun compareTo(other: Continent): Int {
        // Ids must parse as integers: parseInt throws NumberFormatException on the empty default
        // or any non-numeric id.
        val first = Integer.parseInt(id)
        val second = Integer.parseInt(other.id)

        return when {
            // Example: ids "5" and "2" give 1, so "2" sorts first; "3" and "1" give a positive
            // result by plain numeric order.
            first == EUROPA_ID -> -1
            second == EUROPA_ID -> 1
            else -> first.compareTo(second)
        }
    }
}
