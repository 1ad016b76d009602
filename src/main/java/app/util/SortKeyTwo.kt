package app.util

import app.cpe.event.WiFiInterface

/**
 * Sort key on interfaceIdx. A null key is allowed by the type.
 */
internal val SortKeyTwo: (WiFiInterface) -> Comparable<*>? = { it.interfaceIdx }
