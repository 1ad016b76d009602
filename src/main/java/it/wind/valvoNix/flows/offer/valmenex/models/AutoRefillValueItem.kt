package it.wind.valvoNix.flows.offer.valmenex.models

/**
 * One amount the user can pick for the autorefill (always-on top-up): the key the service knows
 * the amount by and the amount in euro.
 */
data class AutoRefillValueItem(
    var key: String = "",
    var value: Int? = 0
)
