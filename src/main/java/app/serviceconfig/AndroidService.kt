/*
 * Gson model whose nullable rpoSilentEnabled flag is private and is read through a getter.
 */
package app.serviceconfig

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AndroidService(
    @SerializedName("rpoSilentEnabled")
    @Expose
    private val rpoSilentEnabled: Boolean?
) {
    val rpoSilentEnabledValue: Boolean?
        get() = rpoSilentEnabled
}
