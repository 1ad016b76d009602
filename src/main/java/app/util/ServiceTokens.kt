package app.util

import app.model7.Option

/** True when the option carries the token among its token values. */
fun serviceHasToken(option: Option, token: String): Boolean = token in option.tokenValue
