/*
 * Builds a list of tag strings from the codes found among a product's parameters.
 */
package app.product

import app.model7.Parameters
import app.util.containsCode

class ProductTags {

    companion object {

        @JvmStatic
        fun collectTags(productParameters: List<Parameters>?): List<String>{
            val tags = ArrayList<String>()
            if(productParameters.containsCode(ElmeLinMode.TAGLIO.value)){
                tags.add(ElmeLinMode.TAGLIO.value)
            }
            if(productParameters.containsCode(ElmeLinMode.SOGLIA.value)){
                tags.add(ElmeLinMode.SOGLIA.value)
            }
            return tags;
        }
    }
}
