package app.topup4

/**
 * The network of a payment card. The server names it (JSON "network"); a card typed in the app gets
 * it from its number (fromCardNumber), by the issuer prefixes of each network. CARTA_SI (the Italian
 * CartaSi circuit) comes only from the server.
 */
enum class CardNetwork {
    VISA,
    MASTERCARD,
    MAESTRO,
    AMERICAN_EXPRESS,
    DINERS,
    POSTEPAY,
    CARTA_SI,
    UNKNOWN;

    companion object {
        /**
         * The network of a card number by its leading digits; spaces and dashes are ignored. A number
         * whose prefix belongs to no known network, or an empty one, gives UNKNOWN.
         */
        @JvmStatic
        fun fromCardNumber(cardNumber: String?): CardNetwork {
            val digits = cardNumber?.filter { it.isDigit() } ?: ""
            if (digits.isEmpty()) return UNKNOWN
            fun prefix(n: Int) = if (digits.length >= n) digits.substring(0, n).toInt() else -1
            return when {
                prefix(2) == 34 || prefix(2) == 37 -> AMERICAN_EXPRESS
                prefix(3) in 300..305 || prefix(2) == 36 || prefix(2) == 38 || prefix(2) == 39 -> DINERS
                prefix(2) in 51..55 || prefix(4) in 2221..2720 -> MASTERCARD
                prefix(2) == 50 || prefix(2) in 56..58 || prefix(4) == 6304 || prefix(4) == 6759
                        || prefix(4) in 6761..6763 -> MAESTRO
                digits[0] == '4' -> VISA
                else -> UNKNOWN
            }
        }
    }
}
