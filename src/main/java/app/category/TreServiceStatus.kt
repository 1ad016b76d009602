/*
 * Wraps the JSON boolean "status" as isActive; the no-argument constructor defaults it to false.
 */
package app.category

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TreServiceStatus(@Expose @SerializedName("status") var isActive: Boolean) {
    constructor() : this(false)
}
