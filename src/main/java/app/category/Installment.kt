/*
 * Wraps the JSON installments array as a nullable, mutable list of details.
 */
package app.category

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Installment(
    @Expose
    @SerializedName("installments")
    var installments: MutableList<InstallmentDetails>? = mutableListOf()
)
