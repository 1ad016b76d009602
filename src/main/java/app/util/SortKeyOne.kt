package app.util

import app.cpe.event.WiFiInterface

/**
 * Sort key on meshIdx. A null key is allowed by the type.
 */
internal val SortKeyOne: (WiFiInterface) -> Comparable<*>? = { it.meshIdx }
