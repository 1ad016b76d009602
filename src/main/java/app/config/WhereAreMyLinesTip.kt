/*
 * Serializable, Gson-mapped tip with an enable flag and a nullable localized title and message;
 * its getters pick English or Italian text from a language code.
 */
package app.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

 data class WhereAreMyLinesTip(
    @SerializedName("enable")
    @Expose
    var enable: Boolean? = false,
    @SerializedName("title")
    @Expose
    var title: LocalizedTitle? = LocalizedTitle(),
    @SerializedName("message")
    @Expose
    var message: LocalizedTitle? = LocalizedTitle()): Serializable {


    // English for "en"/"EN", Italian for any other language.
    fun getTitleForLanguage(language: String):String? {
        // Any code other than exact "en"/"EN", such as "fr" or "", takes the Italian branch; a
        // null title gives null.
        return if(language == "en" || language == "EN")
            title?.getEnglish()
        else
            title?.getItalian()
    }

    fun getMessageForLanguage(language: String):String? {
        return if(language == "en" || language == "EN")
            message?.getEnglish()
        else
            message?.getItalian()
    }

}
