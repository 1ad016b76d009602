/*
 * Holds the app-wide current brand and turns a brand into its label; the brand stored here is what
 * SessionState.updateStackType later reads.
 */
package app.brand

class BrandManager {

    var brand : Brand? = Brand.NO_BRAND

    fun brandLabel(brand : Brand) : String {
        // Asking for a label also makes that brand the current one.
        this.brand = brand
        return when (brand) {
            Brand.ONEBRAND -> oneBrandName
            Brand.DEA      -> deaName
            else           -> ""
        }
    }

    companion object {

        val instance: BrandManager by lazy { BrandManagerHolder.instance }

        const val oneBrandName = "ONEBRAND"
        const val deaName      = "DEA"

        private object BrandManagerHolder {
            val instance = BrandManager()
        }

    }

}
