/*
 * Stores one text in English and Italian under the JSON keys "EN" and "IT"; BannerOffers uses it
 * for title and image URL, and a language left unset stays an empty string.
 */
package app.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LocalizedTitle (
    @Expose @SerializedName("EN")
    private var en: String = "",

    @Expose @SerializedName("IT")
    private var it: String = ""

){
    fun getEnglish(): String{
        return en
    }

    fun setEnglish(value: String) {
        en = value
    }

    fun getItalian(): String{
        return it
    }

    fun setItalian(value: String) {
        it = value
    }

    override fun toString(): String {
        return "Title(en=$en, it=$it)"
    }
}
