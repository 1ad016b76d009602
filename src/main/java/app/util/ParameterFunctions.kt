package app.util

import app.model7.Parameters

/**
 * True when one of the line's or product's parameters carries the given code; a null list gives false.
 */
fun List<Parameters?>?.containsCode(code: String): Boolean =
    this?.any { it?.code == code } ?: false
