/*
 * Wraps the single "result" string of a response, empty by default.
 */
package app.category

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TreVasResponse(@Expose @SerializedName("result") var result: String) {
    constructor() : this("")
}
