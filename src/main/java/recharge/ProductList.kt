/*
 * Wraps a list of product names, and the no-argument constructor gives an empty list.
 */
package recharge

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ProductList @JvmOverloads constructor(
        @SerializedName("productList")
        @Expose
        val productList: List<String> = ArrayList()
)
