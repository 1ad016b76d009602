package app.topup4

data class OfferItem(
    var name: String = "",
    var option: TopUpOption? = null
) {
    /**
     * String conversion shows only the name; option may be null.
     */
    override fun toString() = name
}
